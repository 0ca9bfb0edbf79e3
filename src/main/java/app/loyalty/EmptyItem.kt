package app.loyalty

/**
 * The row shown in the transaction history when the card has no transactions; it carries no data.
 */
class EmptyItem
