package com.evleza.production.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * The product script's verdict on one configuration (a topping group, say) of a product: whether
 * no more options can be added, whether a choice is still required, and whether it holds options
 * the product includes.
 */
data class Configuration(
    @SerializedName("isMaximumAmountReached")
    val isMaximumAmountReached: Boolean = false,
    @SerializedName("isSelectionRequired")
    val isSelectionRequired: Boolean = false,
    @SerializedName("hasIncludedOptions")
    val hasIncludedOptions: Boolean = false
)
