package app.config.models

/**
 * The disclaimer row of a configuration list that shows the current validation message.
 */
class ValidationMessageItem(message: String? = null) : BannerItemModel(text = message) {

    var message: String?
        get() = text
        set(value) {
            text = value
        }
}
