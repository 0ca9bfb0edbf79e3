/*
 * Holds one Context, fixed at construction, and returns it on request.
 */
package app.payment2

import android.content.Context

class ContextHolder(private val context: Context) {

    fun getContext(): Context {
        return context
    }

}
