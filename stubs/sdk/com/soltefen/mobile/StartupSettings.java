// Stand-in for the session-recording SDK's startup settings and their builder, which no registry
// serves: holds what the app sets.
package com.soltefen.mobile;

import android.content.Context;

public final class StartupSettings {
    private final Context applicationContext;
    private final String reportUrl;
    private final String appId;

    private StartupSettings(Context applicationContext, String reportUrl, String appId) {
        this.applicationContext = applicationContext;
        this.reportUrl = reportUrl;
        this.appId = appId;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getAppId() {
        return appId;
    }

    public static final class StartupSettingsBuilder {
        private Context applicationContext;
        private String reportUrl;
        private String appId;

        private StartupSettingsBuilder() {
        }

        public static StartupSettingsBuilder aSettingsBuilder() {
            return new StartupSettingsBuilder();
        }

        public StartupSettingsBuilder withApplicationCtx(Context context) {
            applicationContext = context.getApplicationContext();
            return this;
        }

        public StartupSettingsBuilder withReportUrl(String url) {
            reportUrl = url;
            return this;
        }

        public StartupSettingsBuilder withAppId(String id) {
            appId = id;
            return this;
        }

        public StartupSettings build() {
            return new StartupSettings(applicationContext, reportUrl, appId);
        }
    }
}
