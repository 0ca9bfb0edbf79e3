/*
 * Gson model for one top-level configuration choice, carrying its title, id, selection flag,
 * sequence and nested SubConfiguration list.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so callers must handle absent keys; not_available is read as integers.
 */
data class TopConfiguration(
    @SerializedName("title") val title: String?,
    @SerializedName("selected") val selected: Boolean?,

    @SerializedName("not_available") val notAvailable: List<Int>?,
    @SerializedName("sub_configurations") val subConfigurations: List<SubConfiguration>?,
    @SerializedName("font_key") val fontKey: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("sequence") val sequence: Int?
)
