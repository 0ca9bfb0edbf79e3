/*
 * Represents a titled, selectable category entry that can travel in a Parcel. create builds one
 * from a title, with selection off by default. The title is written before the selection byte and
 * read back in the same order.
 */
package com.evleza.production.modules.category.models

import android.os.Parcel
import android.os.Parcelable

class BrowseCategory() : Parcelable {

    var mTitle: String? = null
    var mSelected: Boolean = false

    companion object CREATOR : Parcelable.Creator<BrowseCategory> {
        override fun createFromParcel(parcel: Parcel): BrowseCategory {
            return BrowseCategory(parcel)
        }

        override fun newArray(size: Int): Array<BrowseCategory?> {
            return arrayOfNulls(size)
        }

        /**
         * title is non-null here, but mTitle stays nullable because the Parcel constructor reads
         * it with readString.
         */
        fun create(title: String, selected: Boolean = false): BrowseCategory {
            val browseObject = BrowseCategory()
            browseObject.mTitle = title
            browseObject.mSelected = selected
            return browseObject
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(mTitle)
        writeByte(if (mSelected) 1.toByte() else 0.toByte())
    }

    constructor(parcel: Parcel) : this() {
        mTitle = parcel.readString()
        mSelected = parcel.readByte() != 0.toByte()
    }
}
