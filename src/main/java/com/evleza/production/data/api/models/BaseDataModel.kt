package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Open so response models share these fields; all three start null and stay null unless set.
 */
open class BaseDataModel {
    @c_2("errors")
    var errors: Map<String, String>? = null

    @c_2("message")
    var message: String? = null

    @c_2("request_id")
    var requestId: String? = null

}
