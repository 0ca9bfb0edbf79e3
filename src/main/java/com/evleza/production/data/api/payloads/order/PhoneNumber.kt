package com.evleza.production.data.api.payloads.order

import i6.c_2

/**
 * Extension has no default, so pass null explicitly when absent.
 */
data class PhoneNumber(
    @c_2("phone_number")
    val phoneNumber: String,
    @c_2("type")
    val type: String,
    @c_2("extension")
    val extension: String?
)
