// Stand-in for the session-replay SDK's custom event (obfuscated name v_2), which no registry
// serves: a name and the properties the app puts on it.
package com.bravemex.core

class v_2(val name: String) {
    val properties = LinkedHashMap<String, Any?>()

    /** Puts a text property. */
    fun o(key: String, value: String?): v_2 = apply { properties[key] = value }

    /** Puts a number property. */
    fun n(key: String, value: Double): v_2 = apply { properties[key] = value }
}
