// Stand-in for the in-app messaging SDK's configuration (obfuscated name e_2) and its builder,
// which no registry serves: holds what the app sets.
package n8;

import com.optimove.android.optimobile.DeferredDeepLinkHandlerInterface;

public final class e_2 {
    /** In-app message consent strategies. */
    public enum c_2 { AUTO_ENROLL }

    /** In-app message display modes. */
    public enum d_2 { PAUSED }

    public final String optimoveCredentials;
    public final String optimobileCredentials;
    public final c_2 inAppConsentStrategy;
    public final d_2 inAppDisplayMode;
    public final DeferredDeepLinkHandlerInterface deferredDeepLinkHandler;
    public final int pushSmallIconId;

    private e_2(b_2 builder) {
        optimoveCredentials = builder.optimoveCredentials;
        optimobileCredentials = builder.optimobileCredentials;
        inAppConsentStrategy = builder.inAppConsentStrategy;
        inAppDisplayMode = builder.inAppDisplayMode;
        deferredDeepLinkHandler = builder.deferredDeepLinkHandler;
        pushSmallIconId = builder.pushSmallIconId;
    }

    public static final class b_2 {
        private final String optimoveCredentials;
        private final String optimobileCredentials;
        private c_2 inAppConsentStrategy;
        private d_2 inAppDisplayMode;
        private DeferredDeepLinkHandlerInterface deferredDeepLinkHandler;
        private int pushSmallIconId;

        public b_2(String optimoveCredentials, String optimobileCredentials) {
            this.optimoveCredentials = optimoveCredentials;
            this.optimobileCredentials = optimobileCredentials;
        }

        /** Enables in-app messages. */
        public b_2 c(c_2 consentStrategy, d_2 displayMode) {
            inAppConsentStrategy = consentStrategy;
            inAppDisplayMode = displayMode;
            return this;
        }

        /** Enables deferred deep links with the handler. */
        public b_2 b(DeferredDeepLinkHandlerInterface handler) {
            deferredDeepLinkHandler = handler;
            return this;
        }

        /** Sets the small icon of push notifications. */
        public b_2 g(int iconId) {
            pushSmallIconId = iconId;
            return this;
        }

        public e_2 a() {
            return new e_2(this);
        }
    }
}
