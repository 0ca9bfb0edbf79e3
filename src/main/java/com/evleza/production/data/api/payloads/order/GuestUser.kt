package com.evleza.production.data.api.payloads.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three fields are required, non-null Strings; nothing here validates them.
 */
data class GuestUser(
    @field:c_2("email")
    val email: String,
    @field:c_2("first_name")
    val firstName: String,
    @field:c_2("last_name")
    val lastName: String
)
