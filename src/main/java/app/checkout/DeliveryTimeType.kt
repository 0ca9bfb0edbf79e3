package app.checkout

/** When the order is wanted: as soon as possible, or at a chosen later time. */
enum class DeliveryTimeType {
    NOW,
    LATER
}
