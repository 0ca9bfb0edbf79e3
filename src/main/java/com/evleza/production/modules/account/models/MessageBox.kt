/*
 * Models a popup's title, message, image, links and buttons as Gson fills them from JSON, and
 * flattens them into a Parcel. The nested Button list is rebuilt through Button.CREATOR.
 */
package com.evleza.production.modules.account.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MessageBox : Parcelable {
    @SerializedName("buttons")
    var buttons: List<Button>? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("image_link")
    var imageLink: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("learn_more_link")
    var learnMoreLink: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : this() {
        // Fields must be read in exactly the order writeToParcel writes them, with the list first.
        // A null buttons list is written as a null marker and comes back as null, not as an empty
        // list.
        buttons = parcel.createTypedArrayList(Button.CREATOR)
        image = parcel.readString()
        imageLink = parcel.readString()
        message = parcel.readString()
        title = parcel.readString()
        learnMoreLink = parcel.readString()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(this.buttons)
        parcel.writeString(this.image)
        parcel.writeString(this.imageLink)
        parcel.writeString(this.message)
        parcel.writeString(this.title)
        parcel.writeString(this.learnMoreLink)
    }

    companion object CREATOR : Parcelable.Creator<MessageBox> {
        override fun createFromParcel(parcel: Parcel): MessageBox {
            return MessageBox(parcel)
        }

        override fun newArray(size: Int): Array<MessageBox?> {
            return arrayOfNulls(size)
        }
    }
}
