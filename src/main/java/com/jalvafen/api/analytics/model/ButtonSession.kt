package com.jalvafen.api.analytics.model

/**
 * Button session model
 * @property button_session_id String?
 * @property button_tap_begin_timestamp Long
 * @property button_tap_end_timestamp Long
 * @property button_title String?
 * @property element_id String?
 * @property is_long_pressed Boolean?
 * @property x_coordinate Double?
 * @property y_coordinate Double?
 * @property height Int?
 * @property width Int?
 */
data class ButtonSession (
    // optional properties
    var button_session_id: String? = null,
    var button_tap_begin_timestamp: Long = 0,
    var button_tap_end_timestamp: Long = 0,
    var button_title: String? = null,
    var element_id: String? = null,
    var is_long_pressed: Boolean? = false,
    var x_coordinate: Double? = null,
    var y_coordinate: Double? = null,
    var height: Int? = null,
    var width: Int? = null
)
