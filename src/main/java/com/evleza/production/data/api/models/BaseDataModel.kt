/*
 * Open base for API models, giving every subclass an optional error map, message and request id.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

open class BaseDataModel {
    @SerializedName("errors")
    var errors: Map<String, String>? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("request_id")
    var requestId: String? = null

}
