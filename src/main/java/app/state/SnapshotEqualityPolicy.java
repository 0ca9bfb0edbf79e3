package app.state;

/**
 * Decides whether two state values are equivalent and optionally merges them.
 */
public interface SnapshotEqualityPolicy {
    default Object merge(Object base, Object first, Object second) {
        // By default merge returns null for any inputs.
        return null;
    }

    boolean equivalent(Object first, Object second);
}
