/*
 * Immutable values parsed from a web view activity message. fromJson reads the appID, webViewID
 * and activityTime keys and throws JSONException if any key is missing or cannot be read as the
 * needed type.
 */
package com.bravemex.core.webview;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityPayload {
    final String appId;
    final long webViewId;
    final long activityTime;

    private ActivityPayload(String appIdVal, long webViewIdVal, long activityTimeVal) {
        appId = appIdVal;
        webViewId = webViewIdVal;
        activityTime = activityTimeVal;
    }

    static ActivityPayload fromJson(JSONObject payload) throws JSONException {
        return new ActivityPayload(payload.getString("appID"), payload.getLong("webViewID"), payload.getLong("activityTime"));
    }
}
