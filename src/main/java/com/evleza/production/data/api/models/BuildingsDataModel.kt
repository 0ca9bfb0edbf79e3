/*
 * Gson model pairing a building key with a building name, both declared non-null.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class BuildingsDataModel(
    @SerializedName("building_key")
    val buildingKey: String,
    @SerializedName("building_name")
    val buildingName: String
)
