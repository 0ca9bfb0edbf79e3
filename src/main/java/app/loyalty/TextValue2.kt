package app.loyalty

/**
 * Immutable holder for one string, read as text.
 */
class TextValue2(val text: String)
