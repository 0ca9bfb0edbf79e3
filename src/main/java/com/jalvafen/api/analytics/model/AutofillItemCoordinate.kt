/*
 * Mutable x/y pair of nullable doubles; either axis may stay unset.
 */
package com.jalvafen.api.analytics.model

data class AutofillItemCoordinate(
    var x: Double? = null,
    var y: Double? = null
)
