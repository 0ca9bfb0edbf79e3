package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * errorCode is Int?, so a missing code reads as null rather than zero.
 */
open class BaseJsResponseModel {
    @c_2(value = "debugErrorMessage")
    var debugErrorMessage: String? = null

    @c_2(value = "errorCode")
    var errorCode: Int? = null

    @c_2(value = "errorMessage")
    var errorMessage: String? = null
}
