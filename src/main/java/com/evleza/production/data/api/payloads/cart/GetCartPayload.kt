/*
 * Carries the flags and store id sent when fetching the cart; the age-verification flag is
 * optional and defaults to null.
 */
package com.evleza.production.data.api.payloads.cart

import com.google.gson.annotations.SerializedName

class GetCartPayload(
    @SerializedName("is_delivery")
    val isDelivery: Boolean,
    @SerializedName("accept_changes")
    val removeInvalid: Boolean,
    @SerializedName("store_id")
    val storeId: Long,
    @SerializedName("is_age_verified")
    val isAgeVerified: Boolean? = null
)
