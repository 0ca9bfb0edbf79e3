package app.ui

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A LiveData that a view model sets to start a request: the repositories switchMap on it, so each
 * value set starts a new load. Callers written at different times name the setter trigger, emit,
 * fire, submit, send or post; all of them set the value.
 */
class TriggerLiveData<T> : MutableLiveData<T>() {
    fun trigger(input: T) {
        value = input
    }

    fun emit(input: T) = trigger(input)
    /** Also called from a WebView page's script bridge, on its own thread: the value is posted to the main thread there. */
    fun fire(input: T) = if (Looper.myLooper() == Looper.getMainLooper()) trigger(input) else postValue(input)
    fun submit(input: T) = trigger(input)
    fun send(input: T) = trigger(input)
    fun post(input: T) = trigger(input)
}
