/*
 * Holds a card number with a Double amount, without any logic or validation.
 */
package app.loyalty

class CardAmount (
    val cardNumber: String,
    val amount: Double
)
