package app.metrics2

/** The events the app reports to the messaging service. */
enum class EventType {
    APP_ACTIVE,
    PAYMENT_INFO
}
