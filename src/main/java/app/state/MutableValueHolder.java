package app.state;

/**
 * Adds an untyped setter to the read-only value holder.
 */
public interface MutableValueHolder extends ValueHolder {
    void setValue(Object value);
}
