/*
 * JSON message of type BRAVEMEX_WEB_VIEW_SESSION_INFO with the session's appID, recordingID and
 * sessionID. The bridge adds confirmed when the session is confirmed, and postToView adds
 * webViewID.
 */
package com.bravemex.core.webview;

import com.bravemex.core.SessionContext;

import org.json.JSONException;
import org.json.JSONObject;

class SessionInfoMessage extends JSONObject {
    final WebViewSessionBridge bridge;
    final SessionContext session;

    SessionInfoMessage(WebViewSessionBridge sessionBridge, SessionContext sessionContext) throws JSONException {
        super();
        bridge = sessionBridge;
        session = sessionContext;
        put("type", "BRAVEMEX_WEB_VIEW_SESSION_INFO");
        put("appID", session.appId);
        put("recordingID", session.recordingId);
        put("sessionID", session.sessionId);
    }
}
