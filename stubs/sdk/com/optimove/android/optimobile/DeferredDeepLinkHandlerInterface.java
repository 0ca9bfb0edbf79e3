// Stand-in for the in-app messaging SDK's deferred deep-link handler, which no registry serves.
package com.optimove.android.optimobile;

import android.content.Context;

public interface DeferredDeepLinkHandlerInterface {
    void handle(Context context, DeferredDeepLinkHelper.DeepLinkResolution resolution, String link,
            DeferredDeepLinkHelper.DeepLink data);
}
