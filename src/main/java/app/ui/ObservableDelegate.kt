/*
 * A property delegate that stores a value and, on each assignment of a non-null value, calls every
 * entry of that value's listFor() list with it.
 */
package app.ui

import kotlin.reflect.KProperty

class ObservableDelegate(
    private var value: Any?
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return value
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: Any?) {
        value = newValue
        newValue?.listFor()?.forEach { listener ->
            (listener as (Any?) -> Unit)(newValue)
        }
    }
}
