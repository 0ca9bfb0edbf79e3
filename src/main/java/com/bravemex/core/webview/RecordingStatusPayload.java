/*
 * Immutable values from a recording status message. fromJson throws JSONException if any key is
 * missing or cannot be read.
 */
package com.bravemex.core.webview;

import org.json.JSONException;
import org.json.JSONObject;

class RecordingStatusPayload {
    final String appId;
    final String recordingId;
    final int sessionId;
    final long webViewId;
    /**
     * The bridge acts only when this is true and appID, recordingID and sessionID all match the
     * current session. A false status is ignored.
     */
    final boolean status;

    private RecordingStatusPayload(String appIdVal, String recordingIdVal, int sessionIdVal, long webViewIdVal, boolean statusVal) {
        appId = appIdVal;
        recordingId = recordingIdVal;
        sessionId = sessionIdVal;
        webViewId = webViewIdVal;
        status = statusVal;
    }

    static RecordingStatusPayload fromJson(JSONObject payload) throws JSONException {
        return new RecordingStatusPayload(payload.getString("appID"), payload.getString("recordingID"), payload.getInt("sessionID"), payload.getLong("webViewID"), payload.getBoolean("status"));
    }
}
