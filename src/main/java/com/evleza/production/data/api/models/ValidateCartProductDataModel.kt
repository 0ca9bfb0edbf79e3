package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each product must carry isValid, while invalidReason may be null.
 */
data class ValidateCartProductDataModel(

    @c_2("name")
    val name: String,

    @c_2("is_valid")
    val isValid: Boolean,

    @c_2("invalid_reason")
    val invalidReason: String?
)
