/*
 * Holds a value tied to the thread that constructed it and refuses to hand that value to any other
 * thread.
 */
package app.async;

class ThreadBoundValue<T> {

    private final T value;
    private final Thread owner;

    ThreadBoundValue(T value) {
        this.value = value;
        // The owner is captured here, so ownership belongs to whichever thread calls the
        // constructor.
        this.owner = Thread.currentThread();
    }

    public T getValue() {
        if (!isOwnedByCurrentThread()) {
            throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
        }
        return value;
    }

    public boolean isOwnedByCurrentThread() {
        return owner == Thread.currentThread();
    }
}
