package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Whether a personalized message may be written freely, and its length and label.
 */
data class CustomMessage(
    @field:SerializedName("allow_custom_message")
    val allowCustomMessage: Boolean?,
    @field:SerializedName("custom_message_limit")
    val customMessageLimit: Int?,
    @field:SerializedName("custom_message_label")
    val customMessageLabel: String?
)
