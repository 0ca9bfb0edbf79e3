// Stand-in for the in-app messaging SDK's push switch (obfuscated name push.PushManager), which no
// registry serves: keeps whether push messages are enabled; registers with no push service.
package push;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean enabled;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }
}
