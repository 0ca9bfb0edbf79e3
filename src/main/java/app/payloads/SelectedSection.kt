/*
 * Holds the chosen product with its configuration and sub-configuration ids, any of which may be
 * null.
 */
package app.payloads

import com.evleza.production.modules.category.models.ProductModel

data class SelectedSection(
    val product: ProductModel?,
    val configurationId: String?,
    val subConfigurationId: String?
)
