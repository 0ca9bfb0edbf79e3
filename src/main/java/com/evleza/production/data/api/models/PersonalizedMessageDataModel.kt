/*
 * Holds a personalized message template parsed by Gson: its header text, a custom message, the
 * list of messages and the template id.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class PersonalizedMessageDataModel(

    @field:SerializedName("custom_message")
    val customMessage: CustomMessage,

    @field:SerializedName("header_text")
    val headerText: String,

    @field:SerializedName("messages")
    val messages: List<Message>,

    @field:SerializedName("personalize_template_id")
    val personalizeTemplateId: Int
)
