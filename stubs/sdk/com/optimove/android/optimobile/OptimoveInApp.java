// Stand-in for the in-app messaging SDK's in-app messages, which no registry serves: keeps the
// app's button handler; shows no message.
package com.optimove.android.optimobile;

public final class OptimoveInApp {
    private static final OptimoveInApp INSTANCE = new OptimoveInApp();

    public InAppDeepLinkHandlerInterface deepLinkHandler;

    private OptimoveInApp() {
    }

    public static OptimoveInApp getInstance() {
        return INSTANCE;
    }

    public void setDeepLinkHandler(InAppDeepLinkHandlerInterface handler) {
        deepLinkHandler = handler;
    }
}
