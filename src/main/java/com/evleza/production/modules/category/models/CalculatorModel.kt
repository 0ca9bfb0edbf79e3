/*
 * Holds a single title and passes it through a Parcel as one string; a null string read back
 * becomes an empty title.
 */
package com.evleza.production.modules.category.models

import android.os.Parcel
import android.os.Parcelable

class CalculatorModel(var title: String) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CalculatorModel> {
        override fun createFromParcel(parcel: Parcel) =
            CalculatorModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<CalculatorModel>(size)
    }
}
