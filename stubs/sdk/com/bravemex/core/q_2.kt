// Stand-in for the session-replay SDK's options (obfuscated name q_2), which no registry serves:
// keeps the values the app sets.
package com.bravemex.core

class q_2 {
    var appId: String? = null
        private set
    /** An int setting the app passes (300); the SDK's meaning for it is not known here. */
    var u: Int = 0
        private set

    /** Sets the app id. */
    fun S(appId: String): q_2 = apply { this.appId = appId }

    fun U(value: Int): q_2 = apply { u = value }
}
