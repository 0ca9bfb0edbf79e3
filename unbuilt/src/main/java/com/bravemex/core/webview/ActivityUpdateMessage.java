/*
 * Message with the same shape as ActivityMessage, used to relay activity reported by one web view
 * to the others. The ids come from the local session and activityTime comes from the relayed
 * payload. The payload's appID and webViewID are not copied.
 */
package com.bravemex.core.webview;

import com.bravemex.core.SessionContext;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityUpdateMessage extends JSONObject {
    final WebViewSessionBridge bridge;
    final SessionContext session;
    final ActivityPayload payload;

    ActivityUpdateMessage(WebViewSessionBridge sessionBridge, SessionContext sessionContext, ActivityPayload activityPayload) throws JSONException {
        super();
        bridge = sessionBridge;
        session = sessionContext;
        payload = activityPayload;
        put("type", "BRAVEMEX_WEB_VIEW_ACTIVITY");
        put("appID", session.appId);
        put("recordingID", session.recordingId);
        put("sessionID", session.sessionId);
        put("activityTime", payload.activityTime);
    }
}
