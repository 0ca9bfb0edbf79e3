/*
 * Splits integer store ids into those listed under failed_stores and those under saved_stores.
 */
package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

data class SaveUserStoreResponse(
    @SerializedName("failed_stores")
    val failedStores: List<Int>,
    @SerializedName("saved_stores")
    val savedStores: List<Int>
)
