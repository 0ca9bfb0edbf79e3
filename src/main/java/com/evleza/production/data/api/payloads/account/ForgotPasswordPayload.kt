/*
 * Carries a username; Gson keys it by the property name.
 */
package com.evleza.production.data.api.payloads.account

data class ForgotPasswordPayload(
    val username: String
)
