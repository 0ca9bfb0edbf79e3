/*
 * Reports one cart product by name, whether it passed validation, and a reason that may be null.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class ValidateCartProductDataModel(

    @SerializedName("name")
    val name: String,

    @SerializedName("is_valid")
    val isValid: Boolean,

    @SerializedName("invalid_reason")
    val invalidReason: String?
)
