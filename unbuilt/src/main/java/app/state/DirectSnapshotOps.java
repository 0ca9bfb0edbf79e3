package app.state;

import app.callbacks.FailureCallback;
import app.snapshot.Snapshot;

/**
 * Singleton snapshot operations object. Its constructor is private, and each method passes itself
 * to the matching SnapshotOps.Defaults helper.
 */
final class DirectSnapshotOps implements SnapshotOps {
    public static final DirectSnapshotOps instance = new DirectSnapshotOps();

    private DirectSnapshotOps() {
    }

    @Override
    public Object fold(Object initial, FailureCallback operation) {
        // fold, get, plus and minusKey all share this pattern, so their behaviour is defined in
        // Defaults.
        return SnapshotOps.Defaults.fold(this, initial, operation);
    }

    @Override
    public Snapshot.Element get(Snapshot.Key key) {
        return SnapshotOps.Defaults.get(this, key);
    }

    @Override
    public Snapshot plus(Snapshot context) {
        return SnapshotOps.Defaults.plus(this, context);
    }

    @Override
    public Snapshot minusKey(Snapshot.Key key) {
        return SnapshotOps.Defaults.minusKey(this, key);
    }
}
