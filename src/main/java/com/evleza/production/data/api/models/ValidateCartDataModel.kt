/*
 * Holds a cart validation result from JSON: per-product checks, the store, the previous store id,
 * validity and contactless flags, an error and delivery charge text.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Defaults fill in the store, the validity flag, the contactless flag and the charge text when
 * Kotlin code omits them.
 */
data class ValidateCartDataModel(

    @SerializedName("products")
    val products: List<ValidateCartProductDataModel>,

    @SerializedName("store")
    val store: StoreDataModel? = null,

    @SerializedName("previous_store_id")
    val previousStoreId: Long,


    @SerializedName("is_valid")
    val is_valid: Boolean? = true,

    @SerializedName("contactless_error")
    val contactLessError: Boolean? = false,

    @SerializedName("error")
    val error: CartErrorModel?,

    @SerializedName("delivery_charge_text") 
    val deliveryChargeText: String? = null

)
