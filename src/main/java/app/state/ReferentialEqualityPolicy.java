package app.state;

/**
 * Equality policy that treats two values as equivalent only when they are the same reference.
 */
final class ReferentialEqualityPolicy implements SnapshotEqualityPolicy {
    public static final ReferentialEqualityPolicy instance = new ReferentialEqualityPolicy();

    private ReferentialEqualityPolicy() {
    }

    @Override
    public boolean equivalent(Object a, Object b) {
        // Two distinct but equal strings count as different here.
        return a == b;
    }

    @Override
    public String toString() {
        return "ReferentialEqualityPolicy";
    }
}
