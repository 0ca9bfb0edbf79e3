/*
 * Gson model for one sub-configuration with its id, title, sequence, a not_available integer list
 * and a personalized message. Its multiple-option and half-and-half flags default to false when it
 * is built in code.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class SubConfiguration (
    @SerializedName("allow_multiple_options") val allowMultipleOptions: Boolean = false,
    @SerializedName("not_available")val notAvailable:List<Int>?,
    @SerializedName("id") val id:String?,
    @SerializedName("allow_half_and_half") val allowHalfAndHalf:Boolean = false,
    @SerializedName("title") val title: String?,
    @SerializedName("personalized_message") val personalizedMessage: ConfigPersonalizedMessage,
    @SerializedName("sequence") val sequence: Int?,
)
