/*
 * Host stand-in for Google sign-in's service, which Google Play services runs on a device and
 * Robolectric has not. Two answers of that service, each a plain stand-in:
 * - its sign-in screen: answer(...) answers the request that the sign-in library's hub screen sends
 *   to Play services with the first Google account on the device, as the user picking it does (none
 *   on the device: the user backs out). The test device (testing/Device) hands it such requests.
 * - its token service: this shadow of GoogleAuthUtil (registered in
 *   src/test/resources/robolectric.properties) hands back an access token for the account asked
 *   for, one token per account, as the service does once the user has agreed.
 * The app's own code takes it from there to the backend's social sign-in.
 */
package signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;

@Implements(GoogleAuthUtil.class)
public class ShadowGoogleSignIn {

    @Implementation
    public static String getToken(Context context, Account account, String scope) {
        return "google." + Base64.encodeToString(account.name.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /** Play services' answer to a request for its sign-in screen, or null for any other request. */
    public static ActivityResult answer(Context context, Intent request) {
        if (!"com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(request.getAction())) return null;
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) return new ActivityResult(Activity.RESULT_CANCELED, null);
        try {
            // Play services hands the account back in its own parcel type, which it alone builds.
            Constructor<SignInAccount> made = SignInAccount.class.getDeclaredConstructor(String.class, GoogleSignInAccount.class, String.class);
            made.setAccessible(true);
            SignInAccount account = made.newInstance(accounts[0].name, GoogleSignInAccount.fromAccount(accounts[0]), accounts[0].name);
            return new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("signInAccount", account));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
