package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * One page of stores; cursor is the next page's, null on the last one. storeIdForMenu is the store
 * whose menu shows for the search, subLabelText the line under the results.
 */
data class StoreListDataModel(
    @SerializedName("stores")
    val stores: List<StoreDataModel>?,
    @SerializedName("cursor")
    val cursor: String?,
    @SerializedName("store_id_for_menu")
    val storeIdForMenu: Long?,
    @SerializedName("sub_label_text")
    val subLabelText: String?,
    @SerializedName("surcharge_pickup_text")
    val surchargePickupText: String?
)
