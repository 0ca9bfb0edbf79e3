/*
 * Holds one combo's image, info, name, groups and description, filled either from a Parcel or from
 * an API Combo via createFromCombo, and written back to a Parcel in the same field order.
 */
package com.evleza.production.modules.category.models

import android.os.Parcel
import android.os.Parcelable

class ProductCombo() : Parcelable {
    var mImage: String? = null
    var mComboItemInfo: String? = null
    var mName: String? = null
    var mGroups: List<ProductGroup>? = null
    var mDescription: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them; a groups list written as null
     * comes back null.
     */
    constructor(parcel: Parcel) : this() {
        mImage = parcel.readString()
        mComboItemInfo = parcel.readString()
        mName = parcel.readString()
        mGroups = parcel.createTypedArrayList(ProductGroup.CREATOR)
        mDescription = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mImage)
        parcel.writeString(mComboItemInfo)
        parcel.writeString(mName)
        parcel.writeTypedList(mGroups)
        parcel.writeString(mDescription)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductCombo> {
        override fun createFromParcel(parcel: Parcel) =
            ProductCombo(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ProductCombo>(size)

        /**
         * A null combo yields an instance with every field null. The image is imageUrl prefixed to
         * combo.image, so "base/" and "a.png" give "base/a.png", and groups that fromGroup maps to
         * null are dropped.
         */
        fun createFromCombo(combo: com.evleza.production.data.api.models.Combo?, imageUrl: String?) =
            ProductCombo().apply {
                if (combo != null) {
                    mComboItemInfo = combo.comboItemInfo
                    mDescription = combo.description
                    mImage = "$imageUrl${combo.image}"
                    mName = combo.name
                    mGroups = combo.groups?.mapNotNull { ProductGroup.CREATOR.fromGroup(it) }
                }
            }
    }
}
