/*
 * Holds two Boolean flags Gson maps from the facebook and google keys.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class Social(
    @SerializedName("facebook")
    val isFacebook: Boolean,

    @SerializedName("google")
    val isGoogle: Boolean
)
