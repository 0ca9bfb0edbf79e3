package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * If left out at construction, is_valid defaults to true and contactLessError to false.
 * PreviousStoreId and error must always be passed.
 */
data class ValidateCartDataModel(

    @c_2("products")
    val products: List<ValidateCartProductDataModel>,

    @c_2("store")
    val store: StoreDataModel? = null,

    @c_2("previous_store_id")
    val previousStoreId: Long,


    @c_2("is_valid")
    val is_valid: Boolean? = true,

    @c_2("contactless_error")
    val contactLessError: Boolean? = false,

    @c_2("error")
    val error: CartErrorModel?,

    @c_2("delivery_charge_text") 
    val deliveryChargeText: String? = null

)
