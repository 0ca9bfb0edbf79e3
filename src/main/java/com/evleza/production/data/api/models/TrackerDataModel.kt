/*
 * Holds one tracking entry parsed by Gson, with its description, image data, kind, status, title
 * and tracking URL, each read from the snake_case JSON key named in its annotation.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class TrackerDataModel(
    @SerializedName("description")
    val description: String,

    @SerializedName("image_data")
    val imageData: String,

    @SerializedName("kind")
    val kind: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("tracking_url")
    val trackingUrl: String
)
