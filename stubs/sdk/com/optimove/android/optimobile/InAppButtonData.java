// Stand-in for the data of an in-app message button press, which no registry serves: the deep-link
// data of the button and the data of its message.
package com.optimove.android.optimobile;

import org.json.JSONObject;

public final class InAppButtonData {
    private final JSONObject deepLinkData;
    private final JSONObject messageData;

    public InAppButtonData(JSONObject deepLinkData, JSONObject messageData) {
        this.deepLinkData = deepLinkData;
        this.messageData = messageData;
    }

    public JSONObject getDeepLinkData() {
        return deepLinkData;
    }

    public JSONObject getMessageData() {
        return messageData;
    }
}
