/*
 * Holds the checkout details that Gson reads from JSON, binding each field by its @SerializedName
 * key. The order's lines are nested as OrderLine items, and the summary is an optional
 * OrderSummaryModel. Amounts come in mixed forms: total is a Double, while the club earnings field
 * stays a String.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Only summary is declared nullable, but Gson fills fields by reflection, so a missing key can
 * still leave a non-null field holding null.
 */
data class OrderCheckoutDataModel(
    @SerializedName("address_nickname")
    val addressNickname : String,
    @SerializedName("club_11_11_earnings")
    val club1111Earnings : String,
    @SerializedName("delivery_address")
    val deliveryAddress : String,
    @SerializedName("guarantee_text")
    val guaranteeText : String,
    @SerializedName("guarantee_time")
    val guaranteeTime : String,
    @SerializedName("name")
    val name: String,
    @SerializedName("order_date")
    val orderDate : String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("order_lines")
    val orderLines: List<OrderLine>,
    @SerializedName("order_time")
    val orderTime : String,
    @SerializedName("order_type")
    val orderType: String,
    @SerializedName("order_type_text")
    val orderTypeText: String,
    @SerializedName("phone_number")
    val phoneNumber : String,
    @SerializedName("pickup_address")
    val pickupAddress : String,
    @SerializedName("summary")
    val summary : OrderSummaryModel?,
    @SerializedName("total")
    val total : Double
)
