package com.jalvafen.api.analytics.model

/**
 * Every property is a mutable var with a default, so an empty session can be built and filled in
 * field by field. The keystroke lists start empty, but the autofill lists and height/width start
 * null, so readers must null-check those. equals, hashCode and copy cover every property; copy
 * shares the same ArrayList instances, so changing a list in one session also changes it in the
 * copy.
 */
data class InputSession(
    var input_session_id: String? = null,
    var element_id: Int = 0,
    var input_session_start_timestamp: Long = 0,

    var focus_start_timestamp: Long = 0, // The time when form field was focused.
    var focus_stop_timestamp: Long = 0, // The time when form field lost focus.
    var focus_method: String? = null, // the method used to enter the formfield.
    var is_pasted: Boolean = false, // Did the user copy and paste text in the form field?
    var is_hardware_keyboard: Boolean? = false, // Is the hardware keyboard attached?
    var view_type: String? = null,
    var threshold: Int? = null,
    var epoch_autofill: ArrayList<Long> ? = null, // The timestamps of autofill events
    var autofilled_item_indices: ArrayList<Int> ? = null, // The index positions of the autofilled items
    var autofilled_item_coordinates: ArrayList<AutofillItemCoordinate>? = null,
    var first_character_timestamp: Long = 0, // The time when the form field received the first character.
    var last_character_timestamp: Long = 0, // The time when the form field received the last character.
    var all_epoch_input_keys: ArrayList<Long> = ArrayList(), // The timestamps for each character typed.
    var epoch_input_keys: ArrayList<Long> = ArrayList(), // The timestamps for each character typed into the form field.
    var ms_difference_between_characters: ArrayList<Int> = ArrayList(), // The ms gaps between keypress into the form field.
    var all_ms_difference_between_characters: ArrayList<Int> = ArrayList(),
    var epoch_deletions: ArrayList<Long> = ArrayList(), // The timestamps for each character deleted from the form field.
    var input_length: Int = 0, // The length of text entered into the form field.
    var number_of_keys_tapped: Int = 0, // The number of taps into the form field whether character typed or deleted.
    var current_ms_per_character: Float = 0f, // Average ms per character.
    var ms_total_time_focused: Int = 0, // Total time in ms the form field was focused.
    var height: Int? = null, // height and width in pixel of the form field
    var width: Int? = null // height and width in pixel of the form field
)
