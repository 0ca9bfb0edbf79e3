// Stand-in for the in-app messaging SDK's entry point (obfuscated name d_2), which no registry
// serves: initialising hands the configuration to the messaging core (t6.d_2); no network call.
package n8;

import android.app.Application;

public final class d_2 {
    private d_2() {
    }

    /** Initialises the SDK. */
    public static void h(Application application, e_2 config) {
        t6.d_2.init(application, config);
    }
}
