/*
 * Stores one touch sample's time, x and y position and view size.
 */
package com.jalvafen.api.analytics.model

data class TouchCoordinate(
    var timeStamp: Long = 0,
    var x: Double? = null,
    var y: Double? = null,
    var height: Int? = null,
    var width: Int? = null
)
