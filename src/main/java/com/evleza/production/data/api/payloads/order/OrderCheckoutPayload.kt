package com.evleza.production.data.api.payloads.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only store, payment type and phone number are required. Every other field defaults to null, so
 * callers pass just what applies to the order.
 */
data class OrderCheckoutPayload(
    @c_2("store_id")
    val storeId: Long,
    @c_2("payment_type")
    val paymentType: String,
    @c_2("phone_number")
    val phoneNumber: PhoneNumber,
    @c_2("is_pickup_order")
    val isPickupOrder: Boolean? = null,
    @c_2("delivery_instructions")
    val deliveryInstructions: String? = null,
    @c_2("future_order_time")
    val futureOrderTime: FutureOrderTime? = null,
    @c_2("guest_user")
    val guestUser: GuestUser? = null,
    @c_2("address")
    val address: Address? = null,
    @c_2("address_id")
    val addressId: Long? = null,
    @c_2("offline_payment_type")
    val offlinePaymentType: String? = null,
    @c_2("payment_data")
    val paymentData: PaymentData? = null,
    @c_2("split_order")
    val splitOrder: Boolean? = null
)
