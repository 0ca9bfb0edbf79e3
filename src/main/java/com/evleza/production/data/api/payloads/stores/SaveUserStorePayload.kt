/*
 * Sends a store id; set_default is optional and stays null unless the caller supplies it.
 */
package com.evleza.production.data.api.payloads.stores

import com.google.gson.annotations.SerializedName

data class SaveUserStorePayload(
    @SerializedName("store_id")
    val storeId: Long,
    @SerializedName("set_default")
    val shouldSetDefault: Boolean? = null
)
