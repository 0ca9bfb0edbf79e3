/*
 * Host stand-in for Facebook's sign-in service (the Facebook app, or its web login), which the
 * Facebook SDK's login screen (FacebookActivity) opens and which can't be reached here. answer(...)
 * answers the login request that the SDK's LoginManager starts (FacebookActivity with the SDK's
 * LoginClient.Request) as that screen hands it back, in the SDK's own LoginClient.Result: the
 * made-up Facebook user in `user` logs in and agrees to the permissions asked, and the result holds
 * an access token for that user, one token per user; with no user (a test sets null), the user
 * backs out (cancel). The test device (testing/Device) hands it such requests. The app's own code
 * takes the token from there to the backend's social sign-in.
 */
package signin;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.Intent;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class FacebookLogin {
    /** The Facebook user who logs in at Facebook's sign-in and agrees; null: the user backs out there. */
    public static String user = "Sam Lee";

    private FacebookLogin() {
    }

    /** The login screen's answer to the SDK's login request. */
    public static ActivityResult answer(Intent request) {
        LoginClient.Request login = request.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        if (user == null) {
            return new ActivityResult(Activity.RESULT_CANCELED,
                    new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createCancelResult(login, "User canceled log in.")));
        }
        long now = System.currentTimeMillis();
        AccessToken token = new AccessToken(token(user), login.getApplicationId(), Long.toString(user.hashCode() & 0xffffffffL),
                login.getPermissions(), Collections.emptyList(), Collections.emptyList(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(now + TimeUnit.DAYS.toMillis(60)), new Date(now), new Date(now + TimeUnit.DAYS.toMillis(90)));
        return new ActivityResult(Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(login, token)));
    }

    /** The access token Facebook gives the app for this user. */
    public static String token(String user) {
        return "facebook." + Base64.encodeToString(user.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
