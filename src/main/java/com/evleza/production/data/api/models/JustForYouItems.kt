/*
 * Holds the top-level just-for-you response, its cards plus a meta block, and either may be null.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class JustForYouItems(
    @field:SerializedName("cards")
    val cards: List<JustForYouCard>?,
    @field:SerializedName("meta")
    val meta: Meta?
)
