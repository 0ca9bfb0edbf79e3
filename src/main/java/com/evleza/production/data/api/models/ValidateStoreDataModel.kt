/*
 * Gson maps a store validation reply here, with validity and open-store flags, a type, the store
 * itself and a list of valid hours.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class ValidateStoreDataModel(
    @SerializedName("is_openstore")
    val isOpenstore: Boolean,
    @SerializedName("is_valid")
    val isValid: Boolean,
    @SerializedName("store")
    val store: StoreDataModel,
    @SerializedName("type")
    val type: String,
    @SerializedName("valid_hours")
    val validHours: List<ValidHour>
)
