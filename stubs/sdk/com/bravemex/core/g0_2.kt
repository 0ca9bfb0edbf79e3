// Stand-in for the session-replay SDK's entry point (obfuscated name g0_2), which no registry
// serves: takes the calls and keeps what it is given in memory; records no screen and makes no
// network call.
package com.bravemex.core

import android.app.Application
import android.content.Context
import logging.RequestCapture
import logging.ResponseCapture

object g0_2 {
    /** The options the app set at start, or null before [i] runs. */
    var options: q_2? = null
        private set
    /** Custom events tracked with [l], oldest first. */
    val events: MutableList<v_2> = java.util.Collections.synchronizedList(ArrayList())
    var userId: String? = null
        private set
    var traits: Map<String, String?> = emptyMap()
        private set
    /** The last [MAX_CAPTURES] network calls captured, oldest first. */
    val captures = ArrayDeque<ResponseCapture>()
    private const val MAX_CAPTURES = 50

    /** Starts the SDK: the app fills the options in [configure]. */
    fun i(application: Application, base: Context, configure: (q_2) -> Unit) {
        options = q_2().also(configure)
    }

    /** Tracks a custom event. */
    fun l(event: v_2) {
        events.add(event)
    }

    /** Identifies the user with traits. */
    fun h(userId: String?, traits: Map<String, String?>) {
        this.userId = userId
        this.traits = HashMap(traits)
    }

    /** Starts capturing one network call. */
    fun j(): RequestCapture = RequestCapture()

    internal fun keep(capture: ResponseCapture) = synchronized(captures) {
        if (captures.size == MAX_CAPTURES) captures.removeFirst()
        captures.addLast(capture)
    }
}
