/*
 * Carries the choices for loading funds: frequencies, load amounts and types, each read by Gson
 * from a JSON array.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName

data class AddFundsSettingsResponse(
    @SerializedName("frequency")
    val frequency: List<Frequency>,
    @SerializedName("load_amount")
    val loadAmount: List<Double>,
    @SerializedName("type")
    val type: List<Type>
) {
    /**
     * Frequency and Type share one shape, a display label paired with a value string.
     */
    data class Frequency(
        @SerializedName("label")
        val label: String,
        @SerializedName("value")
        val value: String
    )

    data class Type(
        @SerializedName("label")
        val label: String,
        @SerializedName("value")
        val value: String
    )
}
