/*
 * Wraps one MessageBox found under the message_box_v2 JSON key and parcels it by handing off to
 * MessageBox's own Parcelable code.
 */
package com.evleza.production.modules.account.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class StoreMessageBox : Parcelable {
    @SerializedName("message_box_v2")
    var messageBox: MessageBox? = null

    constructor() : super()

    constructor(parcel: Parcel) : this() {
        // MessageBox's class loader lets the Parcel resolve the class name that writeParcelable
        // stored. A null messageBox is written as null and read back as null.
        messageBox = parcel.readParcelable<MessageBox>(MessageBox::class.java.classLoader)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(this.messageBox, flags)
    }

    companion object CREATOR : Parcelable.Creator<StoreMessageBox> {
        override fun createFromParcel(parcel: Parcel): StoreMessageBox {
            return StoreMessageBox(parcel)
        }

        override fun newArray(size: Int): Array<StoreMessageBox?> {
            return arrayOfNulls(size)
        }
    }
}
