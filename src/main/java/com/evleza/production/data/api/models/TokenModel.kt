/*
 * Plain holder for a token with its name, last4, brand and default flag.
 */
package com.evleza.production.data.api.models

data class TokenModel(
    val token: String,
    val name: String,
    val last4: String,
    val brand: String,
    val isDefaultChecked: Boolean
)
