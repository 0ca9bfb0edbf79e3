package com.jalvafen.api.analytics.model

/**Mobile Analytics API module.
 * This data class is used to store progress session information .
 * @param progressbar_session_id - Stores ID
 * @param progressbar_tap_begin_timestamp - Stores begin timestamp
 * @param progressbar_tap_end_timestamp - Stores end timestamp
 * @param element_id - Stores element ID.
 * @param initial_progress - Stores Initial progress
 * @param x_coordinate - Stores x-coordinate
 * @param y_coordinate - Stores Y-coordinate
 * @param current_progress - Stores current progress
 * @param max_progress - Stores maximum progress limit
 * @param min_progress - Stores minimum progress limit
 * @param view_type - Stores view type
 * @param height - Stores height
 * @param width - Stores width
 */
data class ProgressbarSession(
    var progressbar_session_id: String? = null,
    var progressbar_tap_begin_timestamp: Long = 0,
    var progressbar_tap_end_timestamp: Long = 0,
    var element_id: Int = 0,
    var initial_progress: Int = 0,
    var x_coordinate: Double? = null,
    var y_coordinate: Double? = null,
    var current_progress: Int = 0,
    var max_progress: Int = 0,
    var min_progress: Int? = null,
    var view_type: String? = null,
    var height: Int? = null,
    var width: Int? = null
)
