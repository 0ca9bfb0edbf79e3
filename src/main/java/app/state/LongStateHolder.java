package app.state;

/**
 * Stores a long behind the generic value holder interfaces. The boxed getter and the Object setter
 * both route through the primitive accessors.
 */
public interface LongStateHolder extends ValueHolder, MutableValueHolder {
    long getLongValue();

    void setLongValue(long value);

    @Override
    default void setValue(Object o) {
        // A Double 7.8 is truncated to 7 by longValue. Null or a non-number throws.
        setValue(((Number) o).longValue());
    }

    @Override
    default Long getValue() {
        return getLongValue();
    }

    default void setValue(long l) {
        setLongValue(l);
    }
}
