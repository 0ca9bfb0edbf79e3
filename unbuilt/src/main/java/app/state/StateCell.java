package app.state;

import java.util.concurrent.atomic.AtomicReference;

import app.statemap.StateMap;
import app.statemap.StateMaps;

/**
 * Holds an atomically swapped StateMap keyed by thread id, starting from the empty map.
 */
public final class StateCell {
    private final AtomicReference state = new AtomicReference<>(StateMaps.empty());
    private final Object lock = new Object();

    public final Object getValue() {
        // Looks up the current thread's id, so each thread reads only its own entry.
        return ((StateMap) this.state.get()).get(Thread.currentThread().getId());
    }
}
