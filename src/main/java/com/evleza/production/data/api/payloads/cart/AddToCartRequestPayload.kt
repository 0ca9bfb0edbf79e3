package com.evleza.production.data.api.payloads.cart

/**
 * Treats "NONE" in any letter case as absent; null and other values pass through unchanged.
 */
fun String?.filterByNoneSubConfigCode(): String? {
    return if (this.equals("NONE", true)) null else this
}
