package app.state;

/**
 * Stores a double behind the generic value holder interfaces. The boxed getter and the Object
 * setter both funnel through the primitive accessors.
 */
public interface DoubleStateHolder extends ValueHolder, MutableValueHolder {
    double getDoubleValue();

    void setDoubleValue(double d);

    @Override
    default void setValue(Object o) {
        // The argument must be a Number: an Integer 3 is stored as 3.0, while null or a non-number
        // throws.
        setValue(((Number) o).doubleValue());
    }

    @Override
    default Double getValue() {
        return getDoubleValue();
    }

    default void setValue(double d) {
        setDoubleValue(d);
    }
}
