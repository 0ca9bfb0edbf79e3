package app.state;

/**
 * Equality policy under which no two values are ever equivalent, not even the same object.
 */
final class NeverEqualPolicy implements SnapshotEqualityPolicy {
    public static final NeverEqualPolicy instance = new NeverEqualPolicy();

    private NeverEqualPolicy() {
    }

    @Override
    public boolean equivalent(Object a, Object b) {
        // Returning false for every pair means each write counts as a change.
        return false;
    }

    @Override
    public String toString() {
        return "NeverEqualPolicy";
    }
}
