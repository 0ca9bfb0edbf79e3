package app.state;

/**
 * Stores a float behind the generic value holder interfaces. The boxed getter and the Object
 * setter both route through the primitive accessors.
 */
public interface FloatStateHolder extends ValueHolder, MutableValueHolder {
    float getFloatValue();

    void setFloatValue(float f);

    @Override
    default void setValue(Object o) {
        // Any Number is narrowed to float, so a Double 0.1 may lose precision. Null or a
        // non-number throws.
        setValue(((Number) o).floatValue());
    }

    @Override
    default Float getValue() {
        return getFloatValue();
    }

    default void setValue(float f) {
        setFloatValue(f);
    }
}
