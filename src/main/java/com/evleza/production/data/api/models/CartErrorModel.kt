/*
 * Carries an error code, message and title read from JSON; only errorCode is a var, so it can be
 * reassigned after parsing.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class CartErrorModel(
    @SerializedName("error_code")
    var errorCode: String,
    @SerializedName("error_msg")
    val errorMessage: String,
    @SerializedName("error_title")
    val errorTitle: String
)
