package utils

/**
 * Picks one of two values by a condition: ternary(condition, a, b), or condition.ternary(a, b).
 */
fun <T> ternary(condition: Boolean, ifTrue: T, ifFalse: T): T = if (condition) ifTrue else ifFalse

@JvmName("ternaryOf")
fun <T> Boolean.ternary(ifTrue: T, ifFalse: T): T = ternary(this, ifTrue, ifFalse)
