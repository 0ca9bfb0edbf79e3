/*
 * Holds a tree of configuration groups, each with options, and moves it between Android components
 * through Parcel. Each class writes its fields in one fixed order, and its Parcel constructor
 * reads them back in that same order. Adding or reordering a field therefore means changing both
 * sides together. Configuration nests its own type for sub-groups and Option nests MenuOptions, so
 * parceling a root walks the whole tree.
 */
package com.evleza.production.modules.config.models

import android.os.Parcel
import android.os.Parcelable
import app.catalog.Quantified

class Configuration(): Parcelable {
    var mId: String? = null
    var mTitle: String? = null
    var mSubConfigurations: ArrayList<Configuration>? = null
    var mOptions: ArrayList<Option>? = null
    var mSequence: Int? = 1
    var mFontIcon: String? = null
    var templateId: Int? = -1

    constructor(parcel: Parcel) : this() {
        mId = parcel.readString()
        mTitle = parcel.readString()
        // Uses this class's own CREATOR, so sub-groups are rebuilt recursively to any depth.
        mSubConfigurations = parcel.createTypedArrayList(CREATOR)
        mOptions = parcel.createTypedArrayList(Option.CREATOR)
        mSequence = parcel.readInt()
        mFontIcon = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mId)
        parcel.writeString(mTitle)
        parcel.writeTypedList(mSubConfigurations)
        parcel.writeTypedList(mOptions)
        // A null sequence is written as 1, so after a round trip it reads back as 1, never null.
        parcel.writeInt(mSequence ?: 1)
        parcel.writeString(mFontIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * One choice inside a group, carrying selection, quantity, side and availability state
     * alongside its display text.
     */
    class Option(): Parcelable, Quantified {
        enum class OptionType {
            QUANTITY_AND_SIDE, MULTI_OPTIONS, SELECTABLE, QUANTITY
        }
        var mType: OptionType = OptionType.SELECTABLE
        var mId: String? = null
        var mParentId: String? = null
        var mTitle: String? = null
        var mImageUrl: String? = null
        var mCals = 0
        var mSubtext: String? = null
        var mPrice: String? = null
        var mSelected = false
        var mNotAvailable = false
        var mExpanded = false
        var mMultiOptions: ArrayList<MenuOptions>? = null
        var mOptionSelected: Int = 0
        var mOptionCode: String? = null
        var mSameToppingLimit: Int = Int.MAX_VALUE
        var mConfigurationBadge: ConfigurationBadge? = null
        var mProductOptionSelected: List<Boolean>? = mutableListOf()
        var mProductOptionIdList: List<Int?>? = mutableListOf()
        var mNotAvailableList = ArrayList<Int>()
        var mSequence: Int? = 1
        override var mQuantity: Int = 0
        var mSizeTag: String? = null
        /**
         * Defaults to WHOLE (1); the side constants live in CREATOR.
         */
        var mSide: Int = WHOLE

        constructor(parcel: Parcel) : this() {
            // The enum is written with writeValue and cast back to OptionType on read.
            mType = parcel.readValue(OptionType::class.java.classLoader) as OptionType
            mId = parcel.readString()
            mParentId = parcel.readString()
            mTitle = parcel.readString()
            mImageUrl = parcel.readString()
            mCals = parcel.readInt()
            mSubtext = parcel.readString()
            mPrice = parcel.readString()
            // Expanded is read before selected because writeToParcel writes them in that order.
            mExpanded = parcel.readByte() != 0.toByte()
            mSelected = parcel.readByte() != 0.toByte()
            mMultiOptions = parcel.createTypedArrayList(MenuOptions)
            mOptionSelected = parcel.readInt()
            mOptionCode = parcel.readString()
            mSide = parcel.readInt()
            mQuantity = parcel.readInt()
            mSequence = parcel.readInt()
            mSameToppingLimit = parcel.readInt()
            // readList appends into the existing list rather than replacing it, so the freshly
            // built empty list ends up holding the parcelled items.
            parcel.readList(mNotAvailableList, Int::class.javaPrimitiveType!!.classLoader)
            parcel.readList(mProductOptionIdList ?: ArrayList<Int>(), Int::class.javaPrimitiveType!!.classLoader)
            mConfigurationBadge = parcel.readParcelable(ConfigurationBadge::class.java.classLoader)
            mSizeTag = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(mType)
            parcel.writeString(mId)
            parcel.writeString(mParentId)
            parcel.writeString(mTitle)
            parcel.writeString(mImageUrl)
            parcel.writeInt(mCals)
            parcel.writeString(mSubtext)
            parcel.writeString(mPrice)
            parcel.writeByte(if (mExpanded) 1 else 0)
            parcel.writeByte(if (mSelected) 1 else 0)
            parcel.writeTypedList(mMultiOptions)
            parcel.writeInt(mOptionSelected)
            parcel.writeString(mOptionCode)
            parcel.writeInt(mSide)
            parcel.writeInt(mQuantity)
            // As in Configuration, a null sequence is stored as 1.
            parcel.writeInt(mSequence ?: 1)
            parcel.writeInt(mSameToppingLimit)
            parcel.writeList(mNotAvailableList)
            parcel.writeList(mProductOptionIdList)
            parcel.writeParcelable(mConfigurationBadge, flags)
            parcel.writeString(mSizeTag)
        }

        /**
         * Maps mSide to a word: 0 gives left, 2 gives right, and 1 or any other value, for example
         * 5, gives whole.
         */
        fun returnSideString(): String {
            return when (mSide) {
                HALF_LEFT -> "left"
                HALF_RIGHT -> "right"
                else -> {
                    "whole"
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Besides building Options from a Parcel, this companion holds the side constants that
         * mSide takes.
         */
        companion object CREATOR : Parcelable.Creator<Option> {
            // Which part of the item an option covers
            val HALF_LEFT = 0
            val WHOLE = 1
            val HALF_RIGHT = 2

            override fun createFromParcel(parcel: Parcel): Option {
                return Option(parcel)
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A titled, coded entry inside an Option's multi-option list.
     */
    class MenuOptions(var mTitle: String? = null, var mCode: String? = null,
                      var mFontKey: String? = null, var mSequence: Int? = 1) : Parcelable {
        /**
         * The sequence is read with readValue to match writeValue, so unlike in Configuration and
         * Option, a null sequence survives the round trip as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mTitle)
            parcel.writeString(mCode)
            parcel.writeString(mFontKey)
            parcel.writeValue(mSequence)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MenuOptions> {
            override fun createFromParcel(parcel: Parcel): MenuOptions {
                return MenuOptions(parcel)
            }

            override fun newArray(size: Int): Array<MenuOptions?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Lets Parcel rebuild a Configuration, including the nested sub-groups read in the
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<Configuration> {
        override fun createFromParcel(parcel: Parcel): Configuration {
            return Configuration(parcel)
        }

        override fun newArray(size: Int): Array<Configuration?> {
            return arrayOfNulls(size)
        }
    }
}
