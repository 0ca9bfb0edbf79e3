/*
 * Wraps a mutable list and reports each insertion or removal to at most one listener as positions
 * and counts. Appends always land at the end, and clear reports the whole old range. The backing
 * list is shared by getItems and values, so edits made through them are not reported.
 */
package app.ui

class ObservableList(items: MutableList<Any>) {

    private val items: MutableList<Any> = items
    private var listener: ChangeListener? = null

    interface ChangeListener {
        fun onItemInserted(position: Int)
        fun onItemRangeInserted(position: Int, itemCount: Int)
        fun onItemRemoved(position: Int)
        fun onItemRangeRemoved(position: Int, itemCount: Int)
    }

    fun add(item: Any) {
        items.add(item)
        listener?.onItemInserted(items.size - 1)
    }

    fun addAll(items: MutableCollection<Any>) {
        var itemStart = this.items.size
        this.items.addAll(items)
        // The count comes from the argument; adding 3 items to 5 reports start 5, count 3.
        listener?.onItemRangeInserted(itemStart, items.size)
    }

    fun clear() {
        // Size is read before clearing so the listener gets the number removed.
        var itemCount = items.size
        items.clear()
        listener?.onItemRangeRemoved(0, itemCount)
    }

    fun get(item : Int) : Any? {
        return items.get(item)
    }

    fun getItems(): MutableList<Any> {
        return items
    }

    /** The items themselves, as a read-only view. */
    val values: List<Any>
        get() = items

    fun size(): Int {
        return items.size
    }

    fun indexOf(obj: Any): Int {
        return items.indexOf(obj)
    }

    fun remove(item: Any) {
        // The index is taken before removal; only the first equal element goes, and nothing is
        // reported if absent.
        var itemPosition = items.indexOf(item)
        if (items.remove(item)) listener?.onItemRemoved(itemPosition)
    }

    fun setListener(listener : ChangeListener?) {
        this.listener = listener
    }
}
