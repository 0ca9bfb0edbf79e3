/*
 * Holds one phone number parsed by Gson, with its extension and type; any of these fields may be
 * null.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class PhoneNumber(

    @field:SerializedName("extension")
    val extension: String?,

    @field:SerializedName("phone_number")
    val phoneNumber: String?,

    @field:SerializedName("type")
    val type: String?
)
