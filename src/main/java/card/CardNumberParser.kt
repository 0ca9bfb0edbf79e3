package card

/**
 * Card network from the leading digits of a card number, as the codes that
 * ValidationCardEditText.setCardIcon shows: 8 Visa, 9 Mastercard, 10 American Express, 0 other.
 */
object CardNumberParser {
    fun parseCardType(cardNumber: String): Long {
        val prefix2 = cardNumber.take(2).toIntOrNull() ?: 0
        val prefix4 = cardNumber.take(4).toIntOrNull() ?: 0
        return when {
            cardNumber.startsWith("4") -> 8L
            prefix2 in 51..55 || (cardNumber.length >= 4 && prefix4 in 2221..2720) -> 9L
            prefix2 == 34 || prefix2 == 37 -> 10L
            else -> 0L
        }
    }
}
