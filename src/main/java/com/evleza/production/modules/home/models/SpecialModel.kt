/*
 * Holds one product card for a paged list and carries it between Android components inside a
 * Parcel. createFromProduct fills a model from an API Product. pageWidth picks the card's share of
 * the page from its type. writeToParcel and the Parcel constructor must write and read the same
 * fields in the same order. The nested SpecialConfiguration follows the same Parcel pattern for a
 * titled group of ProductModel items.
 */
package com.evleza.production.modules.home.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.Product
import com.evleza.production.modules.category.models.ProductModel
import pager.ListItem

class SpecialModel() : ListItem, Parcelable {

    private val WIDTH_ALL: Float = 0.4f
    private val WIDTH_REST: Float = 0.9f

    /**
     * Delegating to the primary constructor first gives every field its default. The body then
     * reads the fields back in exactly the order writeToParcel wrote them, so moving one read
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        mImageUrl = parcel.readString()
        mPrice = parcel.readValue(Float::class.java.classLoader) as? Float
        mPriceLabel = parcel.readString()
        mTitle = parcel.readString()
        mContent = parcel.readString()
        mCalories = parcel.readString()
        mProduct =
            parcel.readParcelable(ProductModel::class.java.classLoader)
        // A null written by writeValue reads back as null here and replaces the false default.
        mHidePrice = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        mCategoryId = parcel.readString()
        mSeoTitle = parcel.readString()
        mType = parcel.readValue(SpecialType::class.java.classLoader) as? SpecialType
        // Stays null when a null list was written.
        mConfigurations = parcel.createTypedArrayList(SpecialConfiguration.CREATOR)
    }

    var mType: SpecialType? = null
    var mImageUrl: String? = null
    var mPrice: Float? = null
    var mPriceLabel: String? = null
    var mTitle: String? = null
    var mContent: String? = null
    var mCalories: String? = null
    var mProduct: ProductModel? = null
    /**
     * False only by default; createFromProduct leaves this field, mCategoryId and mConfigurations
     * unset.
     */
    var mHidePrice: Boolean? = false
    var mConfigurations: ArrayList<SpecialConfiguration>? = null
    var mCategoryId: String? = null
    var mSeoTitle: String? = null
    enum class SpecialType {
        NEW,
        NORMAL,
        ALL
    }

    class SpecialConfiguration() : Parcelable {

        var mTitle: String? = null
        var mSubtitle: String? = null
        var mImageUrl: String? = null
        var mColor: Int = 0
        var mType: ProductModel.ProductType? = null
        var mProducts: ArrayList<ProductModel> = ArrayList()
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mTitle)
            parcel.writeString(mSubtitle)
            parcel.writeString(mImageUrl)
            parcel.writeInt(mColor)
            parcel.writeValue(mType)
            parcel.writeTypedList(mProducts)
        }

        override fun describeContents(): Int {
            return 0
        }

        constructor(parcel: Parcel) : this() {
            mTitle = parcel.readString()
            mSubtitle = parcel.readString()
            mImageUrl = parcel.readString()
            mColor = parcel.readInt()
            mType = parcel.readValue(ProductModel.ProductType::class.java.classLoader) as? ProductModel.ProductType
            // A null products list comes back as an empty list, so mProducts is never null after
            // reading.
            mProducts = parcel.createTypedArrayList(ProductModel.CREATOR) ?: ArrayList()
        }

        companion object CREATOR :
            Parcelable.Creator<SpecialConfiguration> {
            override fun createFromParcel(parcel: Parcel): SpecialConfiguration {
                return SpecialConfiguration(parcel)
            }

            override fun newArray(size: Int): Array<SpecialConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * ALL gives 0.4 of the page; NEW, NORMAL and a null type all give 0.9.
     */
    override val pageWidth: Float get() {
        return if (mType == SpecialType.ALL) {
            WIDTH_ALL
        } else {
            WIDTH_REST
        }
    }

    companion object CREATOR :
        Parcelable.Creator<SpecialModel> {
        override fun createFromParcel(parcel: Parcel): SpecialModel {
            return SpecialModel(parcel)
        }

        override fun newArray(size: Int): Array<SpecialModel?> {
            return arrayOfNulls(size)
        }

        fun createFromProduct(
            dataValue: Product,
            productUrl: String? = null,
            type: String? = null
        ): SpecialModel {
            val model = SpecialModel()
            // With no productUrl only the image path is used; with base "cdn/" and image "a.png"
            // the result is "cdn/a.png".
            model.mImageUrl = productUrl.orEmpty() + dataValue.image
            // The badge text must match an enum name exactly, such as "NEW", or valueOf throws. A
            // missing badge or missing text yields NORMAL.
            model.mType = SpecialType.valueOf(dataValue.marketingBadge?.text ?: "NORMAL")
            model.mContent = dataValue.description
            model.mTitle = dataValue.name
            model.mCalories = dataValue.calorieText
            model.mPrice = dataValue.priceText.priceValue
            model.mPriceLabel = dataValue.priceText.label
            model.mProduct = ProductModel.CREATOR.fromProduct(dataValue, type.orEmpty())
            model.mSeoTitle = dataValue.seoTitle
            return model
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Must mirror the Parcel constructor's read order, field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mImageUrl)
        parcel.writeValue(mPrice)
        parcel.writeString(mPriceLabel)
        parcel.writeString(mTitle)
        parcel.writeString(mContent)
        parcel.writeString(mCalories)
        parcel.writeParcelable(mProduct, flags)
        parcel.writeValue(mHidePrice)
        parcel.writeString(mCategoryId)
        parcel.writeString(mSeoTitle)
        parcel.writeValue(mType)
        parcel.writeTypedList(mConfigurations)
    }
}
