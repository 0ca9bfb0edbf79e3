package core.lazy;

public enum LazyThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    private static final hc.a_2 $ENTRIES = hc.b_2.a(values());

    public static hc.a_2 getEntries() {
        return $ENTRIES;
    }
}
