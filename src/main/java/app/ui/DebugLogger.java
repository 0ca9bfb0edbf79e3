/*
 * Singleton logger whose enabled flag is taken from the test-build check when the class loads; its
 * log method has an empty body.
 */
package app.ui;

public final class DebugLogger {

    public static final DebugLogger INSTANCE = new DebugLogger();

    private static boolean debugEnabled;

    static {
        debugEnabled = AppUtils.Companion.isTestBuild();
    }

    private DebugLogger() {
    }

    public final void log(String title, String message) {
    }
}
