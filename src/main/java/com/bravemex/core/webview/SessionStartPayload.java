/*
 * Immutable values from a BRAVEMEX_WEB_VIEW_NEW_SESSION message. After an appID check, the bridge
 * passes recordingId and sessionId to the core to start a session. fromJson throws JSONException
 * on a missing key.
 */
package com.bravemex.core.webview;

import org.json.JSONException;
import org.json.JSONObject;

class SessionStartPayload {
    final String appId;
    final String recordingId;
    final int sessionId;
    final long webViewId;

    private SessionStartPayload(String appIdVal, String recordingIdVal, int sessionIdVal, long webViewIdVal) {
        appId = appIdVal;
        recordingId = recordingIdVal;
        sessionId = sessionIdVal;
        webViewId = webViewIdVal;
    }

    static SessionStartPayload fromJson(JSONObject payload) throws JSONException {
        return new SessionStartPayload(payload.getString("appID"), payload.getString("recordingID"), payload.getInt("sessionID"), payload.getLong("webViewID"));
    }
}
