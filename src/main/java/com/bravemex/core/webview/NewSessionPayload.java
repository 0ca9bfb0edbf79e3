/*
 * Immutable values from a BRAVEMEX_WEB_VIEW_LINK_VIEW message, as MessageListener routes it.
 * fromJson throws JSONException when any of the five keys is absent or cannot be read as its type.
 */
package com.bravemex.core.webview;

import org.json.JSONException;
import org.json.JSONObject;

class NewSessionPayload {
    final String appId;
    final String recordingId;
    final int sessionId;
    final String tabId;
    /**
     * Kept as a long, though the bridge casts it to int for the init event and compares it with
     * int view ids.
     */
    final long webViewId;

    private NewSessionPayload(String appIdVal, String recordingIdVal, int sessionIdVal, String tabIdVal, long webViewIdVal) {
        appId = appIdVal;
        recordingId = recordingIdVal;
        sessionId = sessionIdVal;
        tabId = tabIdVal;
        webViewId = webViewIdVal;
    }

    static NewSessionPayload fromJson(JSONObject payload) throws JSONException {
        return new NewSessionPayload(payload.getString("appID"), payload.getString("recordingID"), payload.getInt("sessionID"), payload.getString("tabID"), payload.getLong("webViewID"));
    }
}
