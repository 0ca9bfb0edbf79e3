/*
 * Exposes one shared DefaultBuiltIns built with useNative true; only that flag makes the
 * constructor call f(false).
 */
package builtins

import app.async.f_2
import builtins.g_2

class DefaultBuiltIns(useNative: Boolean = true) : g_2(f_2("DefaultBuiltIns")) {

    init {
        if (useNative) f(false)
    }

    companion object {
        private val DEFAULT = DefaultBuiltIns()

        @JvmStatic
        val instance: DefaultBuiltIns
            get() {
                return DEFAULT
            }
    }
}
