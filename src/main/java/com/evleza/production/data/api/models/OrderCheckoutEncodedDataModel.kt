/*
 * Wraps the single string read from the encoded_order_key field.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class OrderCheckoutEncodedDataModel(
    @SerializedName("encoded_order_key")
    val encodedOrderKey: String
)
