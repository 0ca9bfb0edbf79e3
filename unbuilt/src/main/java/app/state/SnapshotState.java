package app.state;

import app.changes.StateChangeSet;
import app.snapshot.Snapshot;

/**
 * Contract for stepping through state groups, children, values and changes within a snapshot. It
 * exposes a shared companion for the sentinel value.
 */
public interface SnapshotState {
    Companion COMPANION = Companion.instance;

    void start();

    StateScope getScope();

    void startGroup(int key);

    Object nextValue();

    StateChangeSet getChanges();

    SnapshotState startChild(int key);

    boolean isSkipping();

    void end();

    Snapshot getSnapshot();

    void updateValue(Object value);

    void skip();

    boolean changed(Object value);

    final class Companion {
        static final Companion instance = new Companion();
        // Shared sentinel value.
        private static final Object empty = new Object() {
            @Override
            public String toString() {
                return "Empty";
            }
        };

        private Companion() {
        }

        public final Object getEmpty() {
            return empty;
        }
    }
}
