package app.loyalty

import com.evleza.production.modules.club.models.TransactionModel

/**
 * Pairs a TransactionModel with a separate Float amount.
 */
class TransactionItem(val transaction: TransactionModel, val amount: Float)
