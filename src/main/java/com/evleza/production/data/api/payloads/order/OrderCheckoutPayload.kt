/*
 * Describes the JSON body of a checkout request, which Gson maps through the snake_case key in
 * each SerializedName annotation, with PhoneNumber and PaymentData nested inside it.
 */
package com.evleza.production.data.api.payloads.order

import com.google.gson.annotations.SerializedName

/**
 * Only storeId, paymentType and phoneNumber must be supplied. Every other field defaults to null,
 * so a caller passes just the options a given checkout uses.
 */
data class OrderCheckoutPayload(
    @SerializedName("store_id")
    val storeId: Long,
    @SerializedName("payment_type")
    val paymentType: String,
    @SerializedName("phone_number")
    val phoneNumber: PhoneNumber,
    @SerializedName("is_pickup_order")
    val isPickupOrder: Boolean? = null,
    @SerializedName("delivery_instructions")
    val deliveryInstructions: String? = null,
    @SerializedName("future_order_time")
    val futureOrderTime: FutureOrderTime? = null,
    @SerializedName("guest_user")
    val guestUser: GuestUser? = null,
    @SerializedName("address")
    val address: Address? = null,
    @SerializedName("address_id")
    val addressId: Long? = null,
    @SerializedName("offline_payment_type")
    val offlinePaymentType: String? = null,
    @SerializedName("payment_data")
    val paymentData: PaymentData? = null,
    @SerializedName("split_order")
    val splitOrder: Boolean? = null
)
