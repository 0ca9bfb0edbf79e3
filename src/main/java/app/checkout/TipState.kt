/*
 * A tip amount as text paired with a mutable selection flag.
 */
package app.checkout

class TipState(val tipAmount: String, var isSelected: Boolean)
