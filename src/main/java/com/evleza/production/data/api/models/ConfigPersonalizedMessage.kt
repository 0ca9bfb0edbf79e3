package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Data class representing personalized message configuration
 *
 * Properties:
 * @property displayPersonalizedMessage: Boolean flag indicating if personalized message should be displayed
 * @property id: ID of the personalized template, may be null
 */
data class ConfigPersonalizedMessage(
    @SerializedName("display_personalized_message")
    val displayPersonalizedMessage: Boolean = false,
    @SerializedName("personalized_template_id")
    val id: Int?
)
