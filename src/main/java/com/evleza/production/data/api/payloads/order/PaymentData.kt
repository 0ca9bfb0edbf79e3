/*
 * Holds the payment details nested under the payment_data key of a checkout body.
 */
package com.evleza.production.data.api.payloads.order

import com.evleza.production.data.api.models.ChaseCardData
import com.google.gson.annotations.SerializedName

/**
 * mealCardNumber, universityCode, universityName, name and deviceData have no defaults, so each
 * must be passed, even as null. Only gateway is a var and can change after construction.
 */
data class PaymentData(
    @SerializedName("meal_card_number")
    val mealCardNumber: Long?,
    @SerializedName("university_code")
    val universityCode: String?,
    @SerializedName("university_name")
    val universityName: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("card")
    val card: ChaseCardData? = null,
    @SerializedName("gateway")
    var gateway: String? = null,
    @SerializedName("device_data")
    val deviceData: String?
)
