/*
 * Open base for responses with optional error details: a nullable integer code and two message
 * strings, each left null when absent.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

open class BaseJsResponseModel {
    @SerializedName(value = "debugErrorMessage")
    var debugErrorMessage: String? = null

    @SerializedName(value = "errorCode")
    var errorCode: Int? = null

    @SerializedName(value = "errorMessage")
    var errorMessage: String? = null
}
