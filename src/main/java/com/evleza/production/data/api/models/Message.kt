/*
 * Maps a JSON message holding a default flag, its text, and an id read from
 * personalize_message_id.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class Message(
        @SerializedName("default")
        val default: Boolean,
        @SerializedName("message")
        val message: String,
        @SerializedName("personalize_message_id")
        val personalizeMessageId: Int
) {
}
