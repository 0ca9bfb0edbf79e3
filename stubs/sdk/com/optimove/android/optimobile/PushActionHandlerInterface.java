// Stand-in for the in-app messaging SDK's handler of push notification actions, which no registry
// serves.
package com.optimove.android.optimobile;

import android.content.Context;

public interface PushActionHandlerInterface {
    void handle(Context context, PushMessage pushMessage, String actionId);
}
