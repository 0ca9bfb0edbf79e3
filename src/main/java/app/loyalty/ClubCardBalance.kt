/*
 * Holds a card number and a Double balance amount, without any behaviour.
 */
package app.loyalty

class ClubCardBalance (
    val cardNumber: String,
    val amount: Double
)
