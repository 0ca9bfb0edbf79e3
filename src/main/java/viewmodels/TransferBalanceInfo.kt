package viewmodels

/**
 * The row explaining the balance transfer in the last card registration step; it carries no data.
 */
class TransferBalanceInfo
