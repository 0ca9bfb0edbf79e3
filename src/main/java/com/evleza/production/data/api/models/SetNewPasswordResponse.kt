/*
 * Wraps one boolean read from the status key of the JSON.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class SetNewPasswordResponse(
    @SerializedName("status")
    val status: Boolean
)
