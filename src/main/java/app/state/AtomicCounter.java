/*
 * Wraps an int in an AtomicInteger set once at construction.
 */
package app.state;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter {
    private final AtomicInteger counter;

    public AtomicCounter(int initialValue) {
        this.counter = new AtomicInteger(initialValue);
    }
}
