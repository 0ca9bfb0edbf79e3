// Stand-in for the session-recording SDK's entry point, which no registry serves: takes the calls,
// keeps the settings and reports the session to the callback; records nothing and makes no network
// call.
package com.soltefen.mobile;

import com.soltefen.mobile.exceptions.GlassboxRecordingException;

import java.util.HashMap;
import java.util.Map;

public final class Glassbox {
    private static SessionCallback sessionCallback;
    private static StartupSettings settings;

    private Glassbox() {
    }

    public static void setSessionCallback(SessionCallback callback) {
        sessionCallback = callback;
    }

    public static boolean isStarted() {
        return settings != null;
    }

    /** Starts a session with the settings; incomplete settings are refused. */
    public static void start(StartupSettings startupSettings) throws GlassboxRecordingException {
        if (startupSettings.getApplicationContext() == null || startupSettings.getAppId() == null
                || startupSettings.getReportUrl() == null) {
            throw new GlassboxRecordingException("Startup settings need an application context, an app id and a report URL");
        }
        settings = startupSettings;
        if (sessionCallback != null) {
            Map<String, String> configuration = new HashMap<>();
            configuration.put("appId", startupSettings.getAppId());
            configuration.put("reportUrl", startupSettings.getReportUrl());
            sessionCallback.onSessionInitialized();
            sessionCallback.onSessionStarted(configuration);
        }
    }
}
