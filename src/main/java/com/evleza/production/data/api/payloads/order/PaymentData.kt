package com.evleza.production.data.api.payloads.order

import com.evleza.production.data.api.models.ChaseCardData
import com.google.gson.annotations.SerializedName as c_2

/**
 * Nullable fields without defaults must still be passed, even as null. Gateway alone may change
 * after construction.
 */
data class PaymentData(
    @c_2("meal_card_number")
    val mealCardNumber: Long?,
    @c_2("university_code")
    val universityCode: String?,
    @c_2("university_name")
    val universityName: String?,
    @c_2("name")
    val name: String?,
    @c_2("token")
    val token: String? = null,
    @c_2("card")
    val card: ChaseCardData? = null,
    @c_2("gateway")
    var gateway: String? = null,
    @c_2("device_data")
    val deviceData: String?
)
