package com.evleza.production.data.api.payloads.order

import com.google.gson.annotations.SerializedName

/**
 * Identifies a guest customer by email and name, which Gson maps to snake_case JSON keys.
 */
data class GuestUser(
    @field:SerializedName("email")
    val email: String,
    @field:SerializedName("first_name")
    val firstName: String,
    @field:SerializedName("last_name")
    val lastName: String
)
