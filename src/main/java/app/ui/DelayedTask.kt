package app.ui

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Runs the task on the main thread after the delay, by default once the next frame's work (its
 * layout and drawing) is done.
 */
class DelayedTask(task: () -> Unit, delayMillis: Long = 0L) {
    init {
        val handler = Handler(Looper.getMainLooper())
        if (delayMillis == 0L) {
            Choreographer.getInstance().postFrameCallback { handler.post(task) }
        } else {
            handler.postDelayed(task, delayMillis)
        }
    }
}
