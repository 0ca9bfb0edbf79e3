package com.evleza.production.data.repos

/**
 * Enum based Order types
 */
enum class OrderType(val type: String) {
    /**
     * Each constant carries its lowercase string form in type.
     */
    NONE("none"),
    DELIVERY("delivery"),
    PICKUP("pickup");
}
