/*
 * Keeps a date and a time as two separate, unparsed strings.
 */
package com.evleza.production.data.api.payloads.stores

data class OrderTime(
    val date: String,
    val time: String
)
