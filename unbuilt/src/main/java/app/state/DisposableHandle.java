package app.state;

import app.callbacks.FailureCallback;

/**
 * Handle that takes a failure callback and can be disposed.
 */
public interface DisposableHandle {
    void setCallback(FailureCallback callback);

    void dispose();
}
