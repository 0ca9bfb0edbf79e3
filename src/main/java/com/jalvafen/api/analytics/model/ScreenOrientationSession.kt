package com.jalvafen.api.analytics.model

/**Mobile Analytics API module.
 * This data class is used to store screen orientation session information .
 * @param screen_orientation_session_id - Stores screen orientation session ID
 * @param screen_orientation - Stores screen orientation
 * @param screen_orientation_timestamp - Stores screen orientation timestamp
 */
data class ScreenOrientationSession(
    var screen_orientation_timestamp: Long = 0L,
    var screen_orientation: String? = null,
    var screen_orientation_session_id: String? = null
)
