/*
 * Holds one named configuration option with a code and a validity flag, mapped from JSON by Gson
 * and passable through an Android Parcel.
 */
package com.evleza.production.data.api.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubConfigOption(
    @SerializedName("config_code") val configCode: String,
    @SerializedName("is_valid") val isValid: Boolean,
    @SerializedName("name") val name: String
) : Parcelable {
    /**
     * A null string read back becomes "" so the non-null properties stay valid, and the flag comes
     * from a single byte where any non-zero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: ""
    )

    /**
     * Order here must match the Parcel constructor: code, flag as 1 or 0, then name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(configCode)
        parcel.writeByte(if (isValid) 1 else 0)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SubConfigOption> {
        override fun createFromParcel(parcel: Parcel): SubConfigOption {
            return SubConfigOption(parcel)
        }

        override fun newArray(size: Int): Array<SubConfigOption?> {
            return arrayOfNulls(size)
        }
    }
}
