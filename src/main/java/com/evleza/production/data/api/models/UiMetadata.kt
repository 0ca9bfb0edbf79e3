/*
 * Carries optional style, background colour, size and group-ordering settings, mapped from JSON by
 * Gson and passable through an Android Parcel.
 */
package com.evleza.production.data.api.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UiMetadata(
    @SerializedName("style") val style: String?,
    @SerializedName("background_color") val backgroundColor: String?,
    @SerializedName("size") val size: String?,
    @SerializedName("is_group_ordering") val isGroupOrdering: Boolean?
) : Parcelable {

    /**
     * Strings keep null through readString, but the flag is rebuilt from a byte and is never null
     * again. For example, a null isGroupOrdering is written as 0 and comes back as false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * Writes fields in the same order the Parcel constructor reads them, and only true is written
     * as 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
        parcel.writeString(backgroundColor)
        parcel.writeString(size)
        parcel.writeByte(if (isGroupOrdering == true) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UiMetadata> {
        override fun createFromParcel(parcel: Parcel): UiMetadata = UiMetadata(parcel)
        override fun newArray(size: Int): Array<UiMetadata?> = arrayOfNulls(size)
    }
}
