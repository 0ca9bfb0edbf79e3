package app.models

/**
 * getItems returns the stored list itself, not a copy, so changes a caller makes show up here too.
 */
class ItemList(private var items: java.util.ArrayList<*>) {
    fun getItems(): java.util.ArrayList<*> {
        return items
    }
}
