package callbacks

/**
 * Implemented by the activity hosting the Club tab, which shows the loyalty reward once the card is
 * full: the balance before the reward, the balance with it, and the card's progress percentage.
 */
interface LoyaltyCallback {
    fun showLoyaltyReward(originalBalance: Double, updatedBalance: Double, percentage: Double)
}
