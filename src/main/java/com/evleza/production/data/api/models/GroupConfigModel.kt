/*
 * Holds the counts for a group: adults, children, a hunger value, and vegetarian, gluten and vegan
 * diners, all starting at zero. writeToParcel writes the six integers in one fixed order, and
 * CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.evleza.production.data.api.models

import android.os.Parcel
import android.os.Parcelable

class GroupConfigModel() : BaseDataModel(), Parcelable {

    var adultCount = 0
    var childCount = 0
    var hungerValue = 0
    var vegetariansCount = 0
    var glutenCount = 0
    var veganCount = 0


    /**
     * Reads must follow the same order as writeToParcel, because swapping two lines would silently
     * move values between fields.
     */
    constructor(parcel: Parcel) : this() {
        adultCount = parcel.readInt()
        childCount = parcel.readInt()
        hungerValue = parcel.readInt()
        vegetariansCount = parcel.readInt()
        glutenCount = parcel.readInt()
        veganCount = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(adultCount)
        parcel.writeInt(childCount)
        parcel.writeInt(hungerValue)
        parcel.writeInt(vegetariansCount)
        parcel.writeInt(glutenCount)
        parcel.writeInt(veganCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupConfigModel> {
        override fun createFromParcel(parcel: Parcel): GroupConfigModel {
            return GroupConfigModel(parcel)
        }

        override fun newArray(size: Int): Array<GroupConfigModel?> {
            return arrayOfNulls(size)
        }
    }

}
