package app.payment

/**
 * The card number and security code that PageEncryption encrypts before a card is saved.
 */
data class CardCredentials(val pan: String, val cvv: String)
