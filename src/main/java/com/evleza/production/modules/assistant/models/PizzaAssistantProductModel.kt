/*
 * Turns a pizza assistant API response into Parcelable models that can be passed between Android
 * components. fromResponse copies the message and maps each cart product through
 * AssistantProductModel.fromCartProduct. That mapping flattens calories, name and price. When a
 * config cache is present, it also builds an AssistantProductConfigModel that holds a ProductCombo
 * and a ProductConfigModel. Each of the three classes writes and reads its fields in the same
 * fixed order, so a class's parcel constructor and its writeToParcel must always be changed
 * together.
 */
package com.evleza.production.modules.assistant.models

import android.os.Parcel
import android.os.Parcelable
import app.ui.ImageUrlProvider
import com.evleza.production.data.api.models.PizzaAssistantProductResponse
import com.evleza.production.modules.category.models.ProductCombo
import com.evleza.production.modules.category.models.ProductConfigModel
import com.evleza.production.modules.category.models.ProductModel
import product.ProductKind as ConfigKind

class PizzaAssistantProductModel() : Parcelable {
    var mMessage: String? = null
    var mAssistantProductModel: List<AssistantProductModel>? = null

    /**
     * Reads the fields in the order writeToParcel writes them. A null product list is written by
     * writeTypedList as a negative count, and createTypedArrayList turns that back into null
     * rather than an empty list.
     */
    constructor(parcel: Parcel) : this() {
        mMessage = parcel.readString()
        mAssistantProductModel = parcel.createTypedArrayList(AssistantProductModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mMessage)
        parcel.writeTypedList(mAssistantProductModel)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Besides the Parcelable factory methods, this companion also holds fromResponse, the entry
     * point that builds the model from network data.
     */
    companion object CREATOR : Parcelable.Creator<PizzaAssistantProductModel> {
        override fun createFromParcel(parcel: Parcel): PizzaAssistantProductModel {
            return PizzaAssistantProductModel(parcel)
        }

        override fun newArray(size: Int): Array<PizzaAssistantProductModel?> {
            return arrayOfNulls(size)
        }
        /**
         * A null cartProducts leaves mAssistantProductModel null, not empty. fromCartProduct
         * accepts a null entry and returns a model whose fields keep their defaults.
         */
        fun fromResponse(response: PizzaAssistantProductResponse) =
            PizzaAssistantProductModel().apply {
                mMessage = response.message
                mAssistantProductModel =
                    response.cartProducts?.map { AssistantProductModel.fromCartProduct(it) }

            }

    }

    class AssistantProductModel() : Parcelable {
        var mCalories: Int? = null
        var mCaloriesRange: String? = null
        var mDescription: String? = null
        var mIsCaloriesStatic: Boolean = false
        /**
         * Stays false unless the response sends true, because a null isConfigRequired is mapped to
         * false below.
         */
        var mIsConfigRequired: Boolean = false
        var mName: String? = null
        var mPriceValue: Float? =null
        var mPriceLabel: String? =null
        var mAssistantProductConfigModel: AssistantProductConfigModel? = null

        companion object CREATOR : Parcelable.Creator<AssistantProductModel> {
            override fun createFromParcel(parcel: Parcel): AssistantProductModel {
                return AssistantProductModel(parcel)
            }

            override fun newArray(size: Int): Array<AssistantProductModel?> {
                return arrayOfNulls(size)
            }
            /**
             * If cartProduct is null, the result has null fields and both flags false. Price label
             * and value are set only when priceText is present, so a line without price text keeps
             * both null.
             */
            fun fromCartProduct(cartProduct: PizzaAssistantProductResponse.CartProduct?) =
                AssistantProductModel().apply {
                    cartProduct?.let {
                        mCalories = it.calories
                        mCaloriesRange = it.caloriesRange
                        mDescription = it.description
                        mIsCaloriesStatic = it.isCaloriesStatic ?: false
                        mIsConfigRequired = it.isConfigRequired ?: false
                        mName = it.name
                        it.priceText?.let { priceText ->
                            mPriceLabel = priceText.label
                            mPriceValue = priceText.priceValue
                        }
                        it.configCache?.let { configCache ->
                            mAssistantProductConfigModel =
                                AssistantProductConfigModel().apply {
                                    // The combo is built only when both configCache.data and its
                                    // combo are non-null. Otherwise mProductCombo stays null while
                                    // the product list may still be filled.
                                    mProductCombo = configCache.data?.combo?.let { combo ->
                                        ProductCombo.createFromCombo(
                                            combo,
                                            ImageUrlProvider.getImageUrl("product")
                                        )
                                    }
                                    // Each config product becomes a ProductModel using the product
                                    // and toppings image base URLs and the outer cart product's
                                    // cartRequest. If data or products is null, the chain stops
                                    // and mProductConfigModel stays null.
                                    mProductConfigModel =
                                        configCache.data?.products?.let { products ->
                                            products.toList()
                                        }?.map { product ->
                                            ProductModel.fromProductConfig(
                                                product,
                                                ImageUrlProvider.getImageUrl("product"),
                                                null,
                                                ImageUrlProvider.getImageUrl("toppings"),
                                                it.cartRequest,
                                                true
                                            )
                                        }
                                            ?.let {
                                                // Inside this let, it is the mapped ProductModel
                                                // list and shadows the cart product, which is why
                                                // the quantity is read through cartProduct.
                                                ProductConfigModel(
                                                    it,
                                                    // Unknown kinds fall back to SINGLE
                                                    when {
                                                        // The string kind is compared against each
                                                        // ProductModel.ProductKind type in turn. For
                                                        // example, a kind equal to TWIN.type yields
                                                        // ConfigKind.TWIN. CLUB_11 and GIFT_CARD share one
                                                        // branch and both become CLUB_11_11.
                                                        configCache.kind == ProductModel.ProductKind.COMBO.type -> ConfigKind.COMBO
                                                        configCache.kind == ProductModel.ProductKind.SINGLE_COMBO.type -> ConfigKind.SINGLE_COMBO
                                                        configCache.kind == ProductModel.ProductKind.TWIN.type -> ConfigKind.TWIN
                                                        configCache.kind == ProductModel.ProductKind.CLUB_11.type || configCache.kind == ProductModel.ProductKind.GIFT_CARD.type -> ConfigKind.CLUB_11_11
                                                        else -> ConfigKind.SINGLE
                                                    },
                                                    configCache.jsData ?: "",
                                                    configCache.productId ?: "",
                                                    // The line's quantity in the answer, e.g. 2 for "2 x Small Cheese Pizza".
                                                    cartProduct.cartRequest?.quantity ?: 1
                                                )
                                            }
                                }
                        }


                    }
                }
        }

        /**
         * Must read in exactly the order writeToParcel writes. A null mPriceValue is written as
         * 0F, so after a round trip it comes back as 0.0 rather than null.
         */
        constructor(parcel: Parcel) : this() {
            // readValue returns null when a null was written, and the safe cast keeps mCalories
            // nullable.
            mCalories = parcel.readValue(Int::class.java.classLoader) as? Int
            mCaloriesRange = parcel.readString()
            mDescription = parcel.readString()
            // Booleans travel as single bytes, 1 or 0, and any nonzero byte reads back as true.
            mIsCaloriesStatic = parcel.readByte() != 0.toByte()
            mIsConfigRequired = parcel.readByte() != 0.toByte()
            mName = parcel.readString()
            mPriceValue = parcel.readFloat()
            mPriceLabel = parcel.readString()
            // A null config model written by writeParcelable reads back as null here.
            mAssistantProductConfigModel = parcel.readParcelable(AssistantProductConfigModel::class.java.classLoader)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeValue records a type tag, which lets a null Int survive, unlike writeInt.
            parcel.writeValue(mCalories)
            parcel.writeString(mCaloriesRange)
            parcel.writeString(mDescription)
            parcel.writeByte(if (mIsCaloriesStatic) 1 else 0)
            parcel.writeByte(if (mIsConfigRequired) 1 else 0)
            parcel.writeString(mName)
            // writeFloat has no null marker, so the elvis supplies 0F for a missing price.
            parcel.writeFloat(mPriceValue ?: 0F)
            parcel.writeString(mPriceLabel)
            parcel.writeParcelable(mAssistantProductConfigModel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }


    }

    /**
     * Pairs the product configuration with its combo. Either field may be null, depending on which
     * parts of the config cache the response carried.
     */
    class AssistantProductConfigModel() : Parcelable {
        var mProductConfigModel: ProductConfigModel? = null
        var mProductCombo: ProductCombo? =null

        /**
         * The config model is read before the combo, mirroring the write order below. Swapping
         * either side would hand each field the other's data.
         */
        constructor(parcel: Parcel) : this() {
            mProductConfigModel = parcel.readParcelable(ProductConfigModel::class.java.classLoader)
            mProductCombo = parcel.readParcelable(ProductCombo::class.java.classLoader)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(mProductConfigModel, flags)
            parcel.writeParcelable(mProductCombo, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AssistantProductConfigModel> {
            override fun createFromParcel(parcel: Parcel): AssistantProductConfigModel {
                return AssistantProductConfigModel(parcel)
            }

            override fun newArray(size: Int): Array<AssistantProductConfigModel?> {
                return arrayOfNulls(size)
            }
        }

    }
}
