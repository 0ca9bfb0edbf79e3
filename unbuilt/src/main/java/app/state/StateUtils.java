/*
 * Static entry points for creating mutable state and getting equality policies. Every method
 * forwards directly to MutableStates or EqualityPolicies.
 */
package app.state;

public abstract class StateUtils {
    public static final MutableValueHolder createState(Object initialValue, SnapshotEqualityPolicy policy) {
        return MutableStates.createState(initialValue, policy);
    }

    /**
     * The defaults mask and marker are passed through unchanged to
     * MutableStates.createStateDefault.
     */
    public static MutableValueHolder createStateDefault(Object initialValue, SnapshotEqualityPolicy policy, int defaultsMask, Object marker) {
        return MutableStates.createStateDefault(initialValue, policy, defaultsMask, marker);
    }

    /**
     * The never-equal policy makes every assignment count as a change, even the same object.
     */
    public static final SnapshotEqualityPolicy neverEqualPolicy() {
        return EqualityPolicies.neverEqualPolicy();
    }

    /**
     * The referential policy compares values by reference only.
     */
    public static final SnapshotEqualityPolicy referentialEqualityPolicy() {
        return EqualityPolicies.referentialEqualityPolicy();
    }

    public static final SnapshotEqualityPolicy structuralEqualityPolicy() {
        return EqualityPolicies.structuralEqualityPolicy();
    }
}
