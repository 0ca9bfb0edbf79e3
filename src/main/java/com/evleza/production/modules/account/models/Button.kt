/*
 * Holds a button's action, label and url as Gson fills them from the same-named JSON keys, and
 * carries them through a Parcel. MessageBox nests a list of these.
 */
package com.evleza.production.modules.account.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Button : Parcelable {
    @SerializedName("action")
    var action: String? = null

    @SerializedName("label")
    var label: String? = null

    @SerializedName("url")
    var url: String? = null

    constructor() : super()

    /**
     * Reads the strings in the same order that writeToParcel writes them, so reordering one side
     * without the other swaps fields. Null strings come back as null.
     */
    constructor(parcel: Parcel) : this() {
        action = parcel.readString()
        label = parcel.readString()
        url = parcel.readString()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.action)
        parcel.writeString(this.label)
        parcel.writeString(this.url)
    }

    companion object CREATOR : Parcelable.Creator<Button> {
        override fun createFromParcel(parcel: Parcel): Button {
            return Button(parcel)
        }

        override fun newArray(size: Int): Array<Button?> {
            return arrayOfNulls(size)
        }
    }
}
