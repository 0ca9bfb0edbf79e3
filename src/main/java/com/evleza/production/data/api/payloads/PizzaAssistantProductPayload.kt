/*
 * Gson request body sending free input text together with the store id it targets.
 */
package com.evleza.production.data.api.payloads

import com.google.gson.annotations.SerializedName

data class PizzaAssistantProductPayload (
    @SerializedName("input_text")
    var mInputText:String,

    @SerializedName("store_id")
    var mStoreId:Long

)
