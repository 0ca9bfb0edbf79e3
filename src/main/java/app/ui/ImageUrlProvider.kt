/*
 * Maps an image type key to its base URL from the loaded configuration, adding "2x/" for category,
 * featured, toppings and any unknown type, which falls back to the product URL.
 */
package app.ui

import com.evleza.production.data.repos.SettingsRepository

/**
 * Read once, when this file's top-level properties are initialized, so later configuration changes
 * are not picked up.
 */
private val imageUrls = SettingsRepository.instance.config.value?.data?.webLinks?.imageUrls

fun getImageUrl(type: String): String {
    return when (type) {
        "combo" -> imageUrls?.combo
        "order" -> imageUrls?.order
        "category" -> "${imageUrls?.category}2x/"
        "featured" -> "${imageUrls?.featured}2x/"
        "base_pizza" -> imageUrls?.basePizza
        "just_for_you" -> imageUrls?.just_for_you
        "toppings" -> "${imageUrls?.toppings}2x/"
        "profile_images" -> imageUrls?.profileImages
        "toppings_overlay" -> imageUrls?.toppingsOverlay
        "stores" -> imageUrls?.stores
        else -> "${imageUrls?.product}2x/"
    }.toString()
}

/** The image url lookup as an object, the form its callers use. */
object ImageUrlProvider {
    fun getImageUrl(type: String): String = app.ui.getImageUrl(type)
}
