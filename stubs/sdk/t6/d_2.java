// Stand-in for the in-app messaging SDK's core (obfuscated name t6.d_2), which no registry serves:
// takes the calls and keeps what it is given (push handler, user, events, the intents and window
// focus the launch screen reports); shows no message, receives no push and makes no network call.
package t6;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.optimove.android.optimobile.PushActionHandlerInterface;

import java.util.ArrayList;
import java.util.List;

import n8.e_2;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private static e_2 config;

    public Application application;
    public PushActionHandlerInterface pushActionHandler;
    public String userId;
    public final List<Object> events = new ArrayList<>();
    public Intent lastIntent;
    public Bundle savedInstanceState;
    public boolean windowFocused;

    private d_2() {
    }

    /** Called by n8.d_2 when the app initialises the SDK. */
    public static void init(Application application, e_2 configuration) {
        INSTANCE.application = application;
        config = configuration;
    }

    /** The configuration, or null before the SDK was initialised. */
    public static e_2 e() {
        return config;
    }

    public static d_2 f() {
        return INSTANCE;
    }

    /** Sets the handler of push notification actions. */
    public void w(PushActionHandlerInterface handler) {
        pushActionHandler = handler;
    }

    /** Ties later events to this user; null unties them. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Tracks an event. */
    public void o(Object event) {
        events.add(event);
    }

    /** The launch screen was created with this intent. */
    public void s(Intent intent, Bundle savedInstanceState) {
        lastIntent = intent;
        this.savedInstanceState = savedInstanceState;
    }

    /** The launch screen's window gained or lost focus. */
    public void q(boolean hasFocus) {
        windowFocused = hasFocus;
    }

    /** The launch screen received a new intent. */
    public void r(Intent intent) {
        lastIntent = intent;
    }
}
