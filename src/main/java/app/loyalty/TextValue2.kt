package app.loyalty

/**
 * Immutable holder for one string, which getText returns unchanged.
 */
class TextValue2(private val text: String) {
    fun getText() = text
}
