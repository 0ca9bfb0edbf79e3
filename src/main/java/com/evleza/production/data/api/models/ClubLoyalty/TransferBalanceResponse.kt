/*
 * Carries the numeric "balance" value that Gson reads from a JSON reply.
 */
package com.evleza.production.data.api.models.ClubLoyalty

import com.google.gson.annotations.SerializedName

data class TransferBalanceResponse(
    @SerializedName("balance")
    val balance: Double
)
