/*
 * Gson model grouping three prompt messages (delivery pickup, delivery unavailable, stores
 * closed), each declared with a non-null type, unlike the other models' fields.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class PromptMessages(
	@SerializedName("delivery_pickup")
	val deliveryPickup: DeliveryPickup,
	@SerializedName("delivery_unavailable")
	val deliveryUnavailable: DeliveryUnavailable,
	@SerializedName("stores_closed")
	val storesClosed: StoresClosed
)
