package app.ui

import android.os.Handler
import android.os.Looper

/**
 * Runs the task on the main thread after the delay (by default once the current frame's work
 * is done).
 */
class DelayedTask(task: () -> Unit, delayMillis: Long = 0L) {
    init {
        Handler(Looper.getMainLooper()).postDelayed(task, delayMillis)
    }
}
