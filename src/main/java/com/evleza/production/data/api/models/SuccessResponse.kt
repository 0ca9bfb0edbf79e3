/*
 * Wraps the single success flag of a JSON API reply.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class SuccessResponse(
    @SerializedName("success") val success: Boolean
)
