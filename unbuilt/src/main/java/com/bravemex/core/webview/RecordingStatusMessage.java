/*
 * JSON message of type BRAVEMEX_WEB_VIEW_RECORDING_STATUS that carries the session's three ids and
 * a status flag; the bridge sends it to every registered web view.
 */
package com.bravemex.core.webview;

import com.bravemex.core.SessionContext;

import org.json.JSONException;
import org.json.JSONObject;

class RecordingStatusMessage extends JSONObject {
    final SessionContext session;
    final boolean status;

    RecordingStatusMessage(SessionContext sessionContext, boolean status) throws JSONException {
        super();
        session = sessionContext;
        this.status = status;
        put("type", "BRAVEMEX_WEB_VIEW_RECORDING_STATUS");
        put("appID", session.appId);
        put("recordingID", session.recordingId);
        put("sessionID", session.sessionId);
        put("status", this.status);
    }
}
