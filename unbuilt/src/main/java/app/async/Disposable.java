/*
 * Declares a handle that can be cancelled or disposed, plus a shared factory reached through the
 * interface's factory constant.
 */
package app.async;

import app.functions.AddressCallback;

public interface Disposable {
    DisposableFactory factory = DisposableFactory.instance;

    void cancel();

    void dispose();

    final class DisposableFactory {
        static final DisposableFactory instance = new DisposableFactory();

        private DisposableFactory() {
        }

        public final SimpleDisposable create(Runnable runnable, AddressCallback<?, ?> callback) {
            // A callback-backed disposable is made only when both runnable and callback are
            // non-null; otherwise a plain one is built with null, 1 and null.
            return runnable != null && callback != null ? new CallbackDisposable(runnable, callback) : new SimpleDisposable(null, 1, null);
        }
    }
}
