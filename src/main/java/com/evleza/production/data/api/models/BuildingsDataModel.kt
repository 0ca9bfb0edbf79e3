package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both key and name are non-null, and data-class equality compares both of them.
 */
data class BuildingsDataModel(
    @c_2("building_key")
    val buildingKey: String,
    @c_2("building_name")
    val buildingName: String
)
