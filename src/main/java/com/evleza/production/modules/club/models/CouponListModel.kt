/*
 * Holds one page of coupons with a cursor string for the next page, parceled as the string
 * followed by a typed list of CouponModel. The constructor reads them back in that order, using
 * CouponModel.CREATOR to rebuild each entry.
 */
package com.evleza.production.modules.club.models

import android.os.Parcel
import android.os.Parcelable

class CouponListModel() : Parcelable {

    var cursor: String? = null
    var coupons: List<CouponModel>? = null

    constructor(parcel: Parcel) : this() {
        cursor = parcel.readString()
        coupons = parcel.createTypedArrayList(CouponModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cursor)
        parcel.writeTypedList(coupons)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponListModel> {
        override fun createFromParcel(parcel: Parcel): CouponListModel {
            return CouponListModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponListModel?> {
            return arrayOfNulls(size)
        }
    }
}
