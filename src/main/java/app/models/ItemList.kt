package app.models

/**
 * getItems returns the stored list itself, not a copy, so changes a caller makes show up here too.
 * A list given as a MutableList is copied into an ArrayList first.
 */
class ItemList<T>(val items: java.util.ArrayList<T>) {
    constructor(items: MutableList<T>) : this(java.util.ArrayList(items))

    @JvmName("itemList")
    fun getItems(): java.util.ArrayList<*> {
        return items
    }

    fun getList(): java.util.ArrayList<T> = items
}
