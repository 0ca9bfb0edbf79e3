package com.evleza.production.data.api.payloads.cart

import com.google.gson.annotations.SerializedName as c_2

/**
 * removeInvalid is sent under the accept_changes key; isAgeVerified defaults to null.
 */
class GetCartPayload(
    @c_2("is_delivery")
    val isDelivery: Boolean,
    @c_2("accept_changes")
    val removeInvalid: Boolean,
    @c_2("store_id")
    val storeId: Long,
    @c_2("is_age_verified")
    val isAgeVerified: Boolean? = null
)
