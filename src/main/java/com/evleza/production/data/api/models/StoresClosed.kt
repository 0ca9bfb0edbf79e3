/*
 * Gson model holding a title and a message read from JSON.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class StoresClosed(
    @SerializedName("message") val message: String,
    @SerializedName("title") val title: String
)
