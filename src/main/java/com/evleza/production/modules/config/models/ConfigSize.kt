/*
 * Describes one selectable size option of a configuration, with display text, price, ordering, a
 * size code and grouped product ids. Every property is nullable and defaults to null, so callers
 * pass only what they know. writeToParcel and the parcel constructor handle the eleven properties
 * in the same order, and the companion object serves both as the Parcelable CREATOR and as the
 * holder of the size-code constants.
 */
package com.evleza.production.modules.config.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Description: Object representing a configurations size property see [SIZE_CODE_SMALL], [SIZE_CODE_LARGE], [SIZE_CODE_MED], [SIZE_CODE_XLARGE]
 */
class ConfigSize (
        val size: String?= null,
        val label: String?= null,
        var selected: Boolean?= null,
        val title: String? = null,
        val subTitle: String? = null,
        val id: Int? = null,
        val price: Float? = null,
        var sequence: Int? = null,
        var sizeCode: String? = null,
        var groupedProductLineId: Int? = null,
        var groupedProductOptionId: Int? = null


    ): Parcelable {

        /**
         * Because the companion is named CREATOR, Android finds the creator under the name it
         * requires, and the constants are reached as ConfigSize.SIZE_CODE_SMALL and so on.
         */
        companion object CREATOR : Parcelable.Creator<ConfigSize> {
            const val SIZE_CODE_SMALL = "SML"
            const val SIZE_CODE_LARGE = "LRG"
            const val SIZE_CODE_MED = "MED"
            const val SIZE_CODE_XLARGE = "EX"



            override fun createFromParcel(parcel: Parcel): ConfigSize {
                return ConfigSize(parcel)
            }

            override fun newArray(size: Int): Array<ConfigSize?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * Strings go through readString, while the nullable Boolean, Int and Float go through
         * readValue, which keeps null distinct from 0 or false. The as? casts turn a value of any
         * other type into null instead of throwing.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readValue(Float::class.java.classLoader) as? Float,
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readValue(Int::class.java.classLoader) as? Int,
        )

        override fun describeContents(): Int {
            return 0
        }

    /**
     * The write order here must match the read order in the parcel constructor one for one, since
     * the parcel carries values only, in sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(size)
        parcel.writeString(label)
        parcel.writeValue(selected)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeValue(id)
        parcel.writeValue(price)
        parcel.writeValue(sequence)
        parcel.writeString(sizeCode)
        parcel.writeValue(groupedProductLineId)
        parcel.writeValue(groupedProductOptionId)
    }
}
