/*
 * Models a product option group with an image, title, sequence, child item ids, a multi-select
 * flag and a selection cap. fromGroup builds it from an API Group, and as a Parcelable it can be
 * passed between components. writeToParcel and the Parcel constructor must keep the same field
 * order. The nullable numbers and the boolean go through writeValue and readValue, so null values
 * survive the round trip.
 */
package com.evleza.production.modules.category.models

import android.os.Parcel
import android.os.Parcelable

import com.evleza.production.data.api.models.Group

class ProductGroup() : Parcelable {

    var mGroupImage: String? = null
    var mGroupTitle: String? = null
    var mSequence: Int? = null
    /**
     * Starts as an empty list rather than null because the Parcel constructor reads child ids into
     * this existing instance.
     */
    var mChildItems: ArrayList<Int>? = ArrayList()
    var mAllowMultipleOptions: Boolean? = null
    var mMaxSelection: Int? = null

    companion object CREATOR : Parcelable.Creator<ProductGroup> {
        override fun createFromParcel(parcel: Parcel): ProductGroup {
            return ProductGroup(parcel)
        }

        override fun newArray(size: Int): Array<ProductGroup?> {
            return arrayOfNulls(size)
        }

        /**
         * Always returns a non-null ProductGroup. A null group yields one with default fields: an
         * empty child list and nulls elsewhere.
         */
        fun fromGroup(group: Group?): ProductGroup? {
            val productGroup = ProductGroup()
            with(productGroup) {
                if (group != null) {
                    mAllowMultipleOptions = group.allowMultipleOptions
                    // A null child id becomes 0. For example, [5, null, 7] becomes [5, 0, 7].
                    mChildItems = group.childItems?.map { it ?: 0 } as ArrayList<Int>?
                    mGroupImage = group.groupImage
                    mGroupTitle = group.groupTitle
                    mMaxSelection = group.maxSelection
                    mSequence = group.sequence
                }
            }
            return productGroup
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(mGroupImage)
        writeString(mGroupTitle)
        writeValue(mSequence)
        // writeList writes the list length and then each element as a typed value, and readList in
        // the Parcel constructor reads it back in that order.
        writeList(mChildItems)
        writeValue(mAllowMultipleOptions)
        writeValue(mMaxSelection)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        mGroupImage = parcel.readString()
        mGroupTitle = parcel.readString()
        // With as? Int, a null written by writeValue is read back as null instead of failing the
        // cast.
        mSequence = parcel.readValue(Int::class.java.classLoader) as? Int
        // readList appends to the list that the field initializer created. Because that list
        // starts empty, it ends up holding exactly the written ids.
        parcel.readList(mChildItems as List<*>, Int::class.java.classLoader)
        mAllowMultipleOptions = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        mMaxSelection = parcel.readValue(Int::class.java.classLoader) as? Int
    }
}
