package utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs a blocking job (the Google token request) off the main thread, then onPostExecute on the
 * main thread once it is done.
 */
class AsyncTokenTask(
    private val background: () -> Unit,
    private val onPostExecute: () -> Unit
) {
    fun execute() {
        val mainThread = Handler(Looper.getMainLooper())
        Executors.newSingleThreadExecutor().also { worker ->
            worker.execute {
                try {
                    background()
                } finally {
                    mainThread.post(onPostExecute)
                    worker.shutdown()
                }
            }
        }
    }
}
