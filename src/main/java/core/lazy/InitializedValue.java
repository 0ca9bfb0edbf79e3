/*
 * Holds a value fixed at construction and always reports itself initialized; toString of a null
 * value gives the text null.
 */
package core.lazy;

import java.io.Serializable;

public final class InitializedValue implements kotlin.Lazy, Serializable {
    private final Object value;

    @Override
    public boolean isInitialized() {
        return true;
    }

    public InitializedValue(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    public String toString() {
        return String.valueOf(getValue());
    }
}
