// Stand-in for the in-app messaging SDK's deferred deep-link types, which no registry serves. The
// stand-in resolves no link (that takes the vendor's servers), so it never calls the app's
// DeferredDeepLinkHandlerInterface and has no resolution to name.
package com.optimove.android.optimobile;

import org.json.JSONObject;

public final class DeferredDeepLinkHelper {
    private DeferredDeepLinkHelper() {
    }

    /** How a link was resolved. */
    public enum DeepLinkResolution { }

    /** A resolved link's data. */
    public static final class DeepLink {
        public final JSONObject data;

        public DeepLink(JSONObject data) {
            this.data = data;
        }
    }
}
