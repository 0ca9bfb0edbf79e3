/*
 * Gives every receiver, of any type, the same lazily created list.
 */
package app.ui

private val lazyList: Lazy<List<Any?>> = lazy { ArrayList<Any?>() }

fun Any.listFor(): List<Any?> {
    return lazyList.value
}
