/*
 * Carries a template id and an optional already loaded Resource for a personalized message
 * request.
 */
package app.payloads

import com.evleza.production.data.api.Resource

data class GetPersonalizedMessagePayload(
    val templateId: Int,
    val cached: Resource<*>? = null
)
