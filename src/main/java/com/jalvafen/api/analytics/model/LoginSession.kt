package com.jalvafen.api.analytics.model

/**Mobile Analytics API module.
 * This data class is used to store login session information .
 * @param login_session_id - Stores login session ID
 * @param login_success - Stores login_success
 * @param login_timestamp - Stores login_timestamp
 * @param login_attempts - Stores login_attempts
 * @param login_failure - Stores login_failure
 */
data class LoginSession(
    var login_success: Boolean? = false,
    var login_session_id: String? = null,
    var login_failure: Boolean? = false,
    var login_attempts: Int = 0,
    var login_timestamp: Long = 0L,
)
