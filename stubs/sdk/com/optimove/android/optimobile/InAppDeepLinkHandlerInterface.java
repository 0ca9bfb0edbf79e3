// Stand-in for the in-app messaging SDK's handler of in-app message buttons, which no registry
// serves.
package com.optimove.android.optimobile;

import android.content.Context;

public interface InAppDeepLinkHandlerInterface {
    void handle(Context context, InAppButtonData data);
}
