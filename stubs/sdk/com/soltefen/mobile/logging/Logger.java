// Stand-in for the session-recording SDK's logger, which no registry serves: writes to the Android
// log under the class name it was made for.
package com.soltefen.mobile.logging;

import android.util.Log;

public final class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    /** Logs an error at level 'e', anything else as a warning. */
    public void log(char level, String message, Throwable throwable) {
        if (level == 'e') {
            Log.e(tag, message, throwable);
        } else {
            Log.w(tag, message, throwable);
        }
    }
}
