package app.ui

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
    fun fire(input: T) = trigger(input)
    fun submit(input: T) = trigger(input)
    fun send(input: T) = trigger(input)
    fun post(input: T) = trigger(input)
}
