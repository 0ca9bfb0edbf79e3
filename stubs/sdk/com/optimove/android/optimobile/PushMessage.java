// Stand-in for the in-app messaging SDK's push message, which no registry serves: the data sent
// with the notification.
package com.optimove.android.optimobile;

import org.json.JSONObject;

public final class PushMessage {
    private final JSONObject data;

    public PushMessage(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
