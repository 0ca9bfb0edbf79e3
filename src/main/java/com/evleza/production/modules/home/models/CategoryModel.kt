/*
 * Makes a category list entry that can be paged (it reports a pageWidth fraction) and sent across
 * Android Parcels. The secondary constructor reads fields back in exactly the order writeToParcel
 * writes them, and CREATOR routes unparcelling through that constructor.
 */
package com.evleza.production.modules.home.models

import android.os.Parcel
import android.os.Parcelable
import pager.ListItem

class CategoryModel(
    val title: String,
    val img: String?,
    val color: Int,
    val parentId: Long,
    val id: Long,
    val seoTitle: String,
    val featuredCatId: String? = "",
    val isGroupOrdering: Boolean = false
) : ListItem, Parcelable {
    override var pageWidth = 0.6f
    var backgroundColor: Int? = 0

    /**
     * A null featuredCatId or seoTitle is read back as "", so after a round trip those fields are
     * never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()?: "",
        parcel.readString()?: "",
        parcel.readByte() != 0.toByte()
    ) {
        // Read after the primary constructor runs, so the parcelled values replace the 0.6f and 0
        // defaults.
        pageWidth = parcel.readFloat()
        // Becomes null if the stored value is missing or not an Int.
        backgroundColor = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(img)
        parcel.writeInt(color)
        parcel.writeLong(parentId)
        parcel.writeLong(id)
        parcel.writeString(seoTitle)
        parcel.writeString(featuredCatId)
        parcel.writeByte(if (isGroupOrdering) 1 else 0)
        parcel.writeFloat(pageWidth)
        parcel.writeValue(backgroundColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryModel> {
        override fun createFromParcel(parcel: Parcel): CategoryModel {
            return CategoryModel(parcel)
        }

        override fun newArray(size: Int): Array<CategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
