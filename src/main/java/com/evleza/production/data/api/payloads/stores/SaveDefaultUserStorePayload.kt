/*
 * Wraps one store id, which Gson writes under the JSON key default_store_id.
 */
package com.evleza.production.data.api.payloads.stores

import com.google.gson.annotations.SerializedName

data class SaveDefaultUserStorePayload(
    @SerializedName("default_store_id")
    val defaultStoreId: Long
)
