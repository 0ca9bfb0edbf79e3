/*
 * A phone number with its type and extension, each nullable, under its JSON key names.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class ContactNumberModel(
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("extension")
    val extension: String?
)
