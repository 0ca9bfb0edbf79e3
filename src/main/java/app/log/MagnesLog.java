/*
 * Offers static debug-logging entry points gated by a JVM system property that is read once when
 * the class loads. Both methods take the calling class and a numeric type. When the flag is set
 * and the type is 0 through 3, they build a prefixed message from either the given text or a
 * throwable's message.
 */
package app.log;

public abstract class MagnesLog {

    /**
     * Boolean.valueOf is true only for the text true in any letter case, so any other value or an
     * absent property leaves debugging off; later property changes are not seen.
     */
    private static boolean DEBUG_MODE = Boolean.valueOf(System.getProperty("magnes.debug.mode", Boolean.FALSE.toString()));

    // Messages are assembled but not written to any output.
    public static void log(Class caller, int logType, String logMessage) {
        if (DEBUG_MODE) {
            // Types outside 0 to 3 match no case and return without touching the caller or the
            // message.
            switch (logType) {
                case 0:
                    caller.getSimpleName();
                    new StringBuilder().append("****MAGNES DEBUGGING MESSAGE**** : ").append(logMessage);
                    return;
                case 1:
                    caller.getSimpleName();
                    new StringBuilder().append("****MAGNES DEBUGGING MESSAGE**** : ").append(logMessage);
                    return;
                case 2:
                    caller.getSimpleName();
                    new StringBuilder().append("****MAGNES DEBUGGING MESSAGE**** : ").append(logMessage);
                    return;
                case 3:
                    caller.getSimpleName();
                    new StringBuilder().append("****MAGNES DEBUGGING MESSAGE**** : ").append(logMessage);
                    return;
            }
        }
    }

    /**
     * With debugging on and a type from 0 to 3, a null caller or throwable throws
     * NullPointerException here; with debugging off, neither argument is touched.
     */
    public static void logError(Class caller, int logType, Throwable throwable) {
        if (DEBUG_MODE) {
            switch (logType) {
                case 0:
                    caller.getSimpleName();
                    new StringBuilder().append("****MAGNES DEBUGGING MESSAGE**** : ").append(throwable.getMessage());
                    return;
                case 1:
                    caller.getSimpleName();
                    new StringBuilder().append("****MAGNES DEBUGGING MESSAGE**** : ").append(throwable.getMessage());
                    return;
                case 2:
                    caller.getSimpleName();
                    new StringBuilder().append("****MAGNES DEBUGGING MESSAGE**** : ").append(throwable.getMessage());
                    return;
                case 3:
                    caller.getSimpleName();
                    new StringBuilder().append("****MAGNES DEBUGGING MESSAGE**** : ").append(throwable.getMessage());
                    return;
            }
        }
    }
}
