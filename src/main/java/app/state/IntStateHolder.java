package app.state;

/**
 * Stores an int behind the generic value holder interfaces. The boxed getter and the Object setter
 * both route through the primitive accessors.
 */
public interface IntStateHolder extends ValueHolder, MutableValueHolder {
    int getIntValue();

    void setIntValue(int i);

    @Override
    default void setValue(Object o) {
        // A Double 2.9 becomes 2, because intValue truncates. Null or a non-number throws.
        setValue(((Number) o).intValue());
    }

    @Override
    default Integer getValue() {
        return getIntValue();
    }

    default void setValue(int i) {
        setIntValue(i);
    }
}
