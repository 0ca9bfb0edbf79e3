/*
 * Gson-mapped metadata with optional image and title plus a nullable integer read from home_limit.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class Meta(
        @SerializedName("image") val image: String?,
        @SerializedName("home_limit") val homeLimit: Int?,
        @SerializedName("title") val title: String?
) {
}
