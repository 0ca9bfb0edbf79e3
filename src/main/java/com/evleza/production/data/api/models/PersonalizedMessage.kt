/*
 * Carries a personalized message with its sender and recipient, filled by Gson from JSON keys and
 * passed between Android components as a Parcelable.
 */
package com.evleza.production.data.api.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PersonalizedMessage(
    @field:SerializedName("message")
    val message: String,

    @field:SerializedName("message_from")
    val messageFrom: String,

    @field:SerializedName("message_to")
    val messageTo: String
): Parcelable
{
    // Reads the three strings in the same order writeToParcel writes them, and turns a null read
    // into an empty string.
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    // This field order must match the order the parcel constructor reads.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(messageFrom)
        parcel.writeString(messageTo)
    }

    override fun describeContents(): Int {
        return 0
    }

    // It is named CREATOR so that Android can rebuild instances from a parcel.
    companion object CREATOR : Parcelable.Creator<PersonalizedMessage> {
        override fun createFromParcel(parcel: Parcel): PersonalizedMessage {
            return PersonalizedMessage(parcel)
        }

        override fun newArray(size: Int): Array<PersonalizedMessage?> {
            return arrayOfNulls(size)
        }
    }
}
