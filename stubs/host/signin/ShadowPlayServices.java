/*
 * Host stand-in: Google Play services is an app of the device, which Robolectric has not. This
 * shadow of GooglePlayServicesUtilLight, where the libraries' availability checks end (registered in
 * src/test/resources/robolectric.properties), answers that Play services is there when its package
 * is installed on the emulated device (testing/Device installs it, as a phone has it), and otherwise
 * asks the library, as before. What the service then answers is in ShadowGoogleSignIn, the vision
 * and maps stand-ins.
 */
package signin;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(GooglePlayServicesUtilLight.class)
public class ShadowPlayServices {
    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minVersion) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return Shadow.directlyOn(GooglePlayServicesUtilLight.class, "isGooglePlayServicesAvailable",
                    ClassParameter.from(Context.class, context), ClassParameter.from(int.class, minVersion));
        }
    }
}
