/*
 * Carries an access token and platform; JSON keys match property names.
 */
package com.evleza.production.data.api.payloads.account

data class SocialAuthPayload(
    val access_token: String,
    val platform: String
)
