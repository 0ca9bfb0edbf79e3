package com.jalvafen.api.analytics.model

/**Mobile Analytics API module.
 * This class class is used to store FormSession, DeviceSession details.
 * @param merchant_id - Stores merchant id
 * @param device_data - Stores device_data
 * @param form_data- Stores form_data
 * @param session_id - Stores session id.
 */
data class PostPayLoad(
    var device_data: DeviceData? = null,
    var form_data: FormSession? = null,
    var merchant_id: String? = null,
    var session_id: String? = null
)
