package app.loyalty

/**
 * Wraps one text String in a read-only property.
 */
class TextValue(val text: String)
