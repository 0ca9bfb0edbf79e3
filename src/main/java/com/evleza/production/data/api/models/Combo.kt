/*
 * Holds one combo's configuration, which Gson fills from the matching JSON keys; every field is
 * nullable, so any missing key becomes null.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * A missing "groups" key gives null rather than an empty list, so callers must check before
 * iterating.
 */
data class Combo(
    @SerializedName("image") val image: String?,
    @SerializedName("combo_item_info") val comboItemInfo: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("groups") val groups: List<Group>?,
    @SerializedName("description") val description: String?
)
