/*
 * Maps a JSON badge object through Gson; every field is nullable, so absent keys stay null.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class MarketingBadge(
        @SerializedName("color") val color: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("font_key") val fontKey: String?
) {

}
