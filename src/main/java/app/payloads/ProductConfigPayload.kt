/*
 * Bundles a context, store id, product id and an optional cached Resource for loading a product
 * configuration.
 */
package app.payloads

import android.content.Context
import com.evleza.production.data.api.Resource

data class ProductConfigPayload(
    val context: Context,
    val storeId: String,
    val productId: String,
    val cached: Resource<*>? = null
)
