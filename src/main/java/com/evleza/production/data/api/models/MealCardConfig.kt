/*
 * Gson maps is_enabled, min_length and max_length into nullable fields, so a missing key leaves
 * null rather than a default.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class MealCardConfig(
        @SerializedName("is_enabled")
        val enabled: Boolean?,

        @SerializedName("max_length")
        val maxLength: Int?,

        @SerializedName("min_length")
        val minLength: Int?
) {
}
