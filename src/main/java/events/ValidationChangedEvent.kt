package events

import com.evleza.production.data.api.models.GetProductInfoJsResponse

/**
 * Posted on the EventBus with each new product-info response, so the visible option lists
 * re-apply its validation.
 */
data class ValidationChangedEvent(val response: GetProductInfoJsResponse)
