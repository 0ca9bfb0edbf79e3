/*
 * Holds one recorded spinner interaction as mutable fields: tap time, touch position, chosen item
 * and view size.
 */
package com.jalvafen.api.analytics.model

/**
 * Non-null numbers default to zero, so an unset value reads the same as a real zero; equals and
 * copy use all eleven fields.
 */
data class SpinnerSession(
    var spinner_session_id: String? = null,
    var spinner_tap_timestamp: Long = 0,
    var x_coordinate: Double? = null,
    var y_coordinate: Double? = null,
    var screen_x_coordinate: Double? = null,
    var screen_y_coordinate: Double? = null,
    var selected_item_index: Int = 0,
    var selected_item_timestamp: Long = 0,
    var element_id: Int = 0,
    var height: Int? = null,
    var width: Int? = null
)
