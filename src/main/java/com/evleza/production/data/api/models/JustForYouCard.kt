/*
 * Holds one card of the just-for-you feed with its id, kind, sequence, data payload, image and
 * label, and Gson leaves any missing key null.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class JustForYouCard(
    @field:SerializedName("id")
    val id: String?,
    @field:SerializedName("kind")
    val kind: String?,
    @field:SerializedName("sequence")
    val sequence: Int?,
    @field:SerializedName("data")
    val data: Data?,
    @field:SerializedName("image")
    val image: String?,
    @field:SerializedName("label")
    val label: String?
)
