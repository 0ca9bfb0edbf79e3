/*
 * JSON message of type BRAVEMEX_WEB_VIEW_ACTIVITY that the bridge broadcasts to every registered
 * web view. It carries the session's appID, recordingID and sessionID plus the given activity
 * time. The bridge and session are only kept as fields, and postToView adds webViewID later.
 */
package com.bravemex.core.webview;

import com.bravemex.core.SessionContext;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityMessage extends JSONObject {
    final WebViewSessionBridge bridge;
    final SessionContext session;
    final long activityTime;

    ActivityMessage(WebViewSessionBridge sessionBridge, SessionContext sessionContext, long activityTimeVal) throws JSONException {
        super();
        bridge = sessionBridge;
        session = sessionContext;
        activityTime = activityTimeVal;
        put("type", "BRAVEMEX_WEB_VIEW_ACTIVITY");
        put("appID", session.appId);
        put("recordingID", session.recordingId);
        put("sessionID", session.sessionId);
        put("activityTime", activityTime);
    }
}
