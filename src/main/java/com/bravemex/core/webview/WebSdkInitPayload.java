/*
 * Holds only the appID of an SDK init message. The bridge does not read it and answers any
 * registered view.
 */
package com.bravemex.core.webview;

import org.json.JSONException;
import org.json.JSONObject;

class WebSdkInitPayload {
    final String appId;

    private WebSdkInitPayload(String appIdVal) {
        appId = appIdVal;
    }

    static WebSdkInitPayload fromJson(JSONObject payload) throws JSONException {
        return new WebSdkInitPayload(payload.getString("appID"));
    }
}
