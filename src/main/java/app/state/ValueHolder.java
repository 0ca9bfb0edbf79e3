package app.state;

/**
 * Read-only access to a single untyped value.
 */
public interface ValueHolder {
    Object getValue();
}
