package app.loyalty

/**
 * Card display values, where requiredAmount, earnedText and requiredText are private and
 * unreadable outside the class.
 */
class LoyaltyCardInfo(
    val cardHolderFullName: String,
    val cardNumber: String,
    val earnedAmount: Float,
    private val requiredAmount: Float,
    val progress: Float,
    private val earnedText: String,
    private val requiredText: String,
    val club1111earningsText: String
)
