package app.state;

import java.lang.ref.WeakReference;

/**
 * Weak reference base class whose referent is null from construction.
 */
public abstract class WeakStateRef extends WeakReference {
    protected WeakStateRef() {
        // Passing null means get() returns null from the start.
        super(null);
    }
}
