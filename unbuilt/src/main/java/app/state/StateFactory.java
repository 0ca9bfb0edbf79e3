package app.state;

import app.statemap.StateFactoryImpl;

/**
 * Exposes one default factory through a shared companion.
 */
public interface StateFactory {
    Companion COMPANION = Companion.instance;

    final class Companion {
        static final Companion instance = new Companion();
        /**
         * Created once, when the Companion class initialises, and returned on every getDefault
         * call.
         */
        private static final StateFactory defaultFactory = StateFactoryImpl.create();

        private Companion() {
        }

        public final StateFactory getDefault() {
            return defaultFactory;
        }
    }
}
