package app.ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A LiveData that lets a value through only once delayMillis have passed without a newer one, so
 * typing a search runs one lookup for the settled text rather than one per key.
 */
class DebouncedLiveData<T>(private val delayMillis: Long) : MutableLiveData<T>() {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    override fun setValue(value: T) = schedule(value)

    override fun postValue(value: T) {
        handler.post { schedule(value) }
    }

    private fun schedule(value: T) {
        pending?.let { handler.removeCallbacks(it) }
        pending = Runnable { deliver(value) }.also { handler.postDelayed(it, delayMillis) }
    }

    private fun deliver(value: T) {
        super.setValue(value)
    }
}
