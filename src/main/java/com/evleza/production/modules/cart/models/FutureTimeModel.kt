/*
 * Holds one date with its list of time strings and a selection flag. fromResponse builds it from
 * an API response, and as a Parcelable it can be passed between Android components. writeToParcel
 * and the Parcel constructor must keep the same field order: date, times, then the flag as one
 * byte.
 */
package com.evleza.production.modules.cart.models

import android.os.Parcel
import android.os.Parcelable

import com.evleza.production.data.api.models.CartFutureOrderTimesResponse

class FutureTimeModel() : Parcelable {

    var mDate: String? = null
    var mTimes: List<String>? = null
    var mSelected: Boolean = false

    companion object CREATOR : Parcelable.Creator<FutureTimeModel> {

        override fun createFromParcel(parcel: Parcel): FutureTimeModel {
            return FutureTimeModel(parcel)
        }

        override fun newArray(size: Int): Array<FutureTimeModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Copies only date and times, so mSelected stays false until a caller sets it.
         */
        fun fromResponse(model: CartFutureOrderTimesResponse): FutureTimeModel {
            val futureTimeModel = FutureTimeModel()
            futureTimeModel.mDate = model.date
            futureTimeModel.mTimes = model.times
            return futureTimeModel
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(mDate)
        writeStringList(mTimes)
        writeByte(if (mSelected) 1.toByte() else 0.toByte())
    }

    constructor(parcel: Parcel) : this() {
        mDate = parcel.readString()
        // createStringArrayList returns null when writeStringList was given a null list, so a
        // missing time list round-trips as null.
        mTimes = parcel.createStringArrayList()
        mSelected = parcel.readByte() != 0.toByte()
    }
}
