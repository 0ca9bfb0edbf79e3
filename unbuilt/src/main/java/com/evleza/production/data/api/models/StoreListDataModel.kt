package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * One page of stores; cursor is the next page's, null on the last one.
 */
data class StoreListDataModel(
    @SerializedName("stores")
    val stores: List<StoreDataModel>?,
    @SerializedName("cursor")
    val cursor: String?
)
