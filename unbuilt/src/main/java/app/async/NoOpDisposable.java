/*
 * Single shared Disposable whose cancel and dispose do nothing, for places that need a handle but
 * have no cleanup.
 */
package app.async;

public final class NoOpDisposable implements Disposable {

    public static final NoOpDisposable INSTANCE = new NoOpDisposable();

    private NoOpDisposable() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void dispose() {
    }
}
