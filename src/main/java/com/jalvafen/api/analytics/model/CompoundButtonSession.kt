package com.jalvafen.api.analytics.model

/**
 * Compound button session model
 * @property compound_button_session_id String?
 * @property compound_button_title String?
 * @property compound_button_tap_timestamp Long
 * @property initial_state Boolean?
 * @property current_state Boolean?
 * @property element_id Int
 * @property view_type String?
 * @property x_coordinate Double?
 * @property y_coordinate Double?
 * @property screen_x_coordinate Double?
 * @property screen_y_coordinate Double?
 * @property height Int?
 * @property width Int?
 */
data class CompoundButtonSession (
    var compound_button_session_id: String? = null,
    var compound_button_title: String? = null,
    var compound_button_tap_timestamp: Long = 0,
    var initial_state: Boolean? = null,
    var current_state: Boolean? = null,
    var element_id: Int = 0,
    var view_type: String? = null,
    var x_coordinate: Double? = null,
    var y_coordinate: Double? = null,
    var screen_x_coordinate: Double? = null,
    var screen_y_coordinate: Double? = null,
    var height: Int? = null,
    var width: Int? = null
)
