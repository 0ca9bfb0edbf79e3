/*
 * Checks whether Android packages or activities are available on the device, using the
 * PackageManager taken from a Context or passed in directly. Both methods are static and keep no
 * state between calls.
 */
package app.io;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Iterator;
import java.util.List;

public abstract class PackageUtils {

    /**
     * Returns true if at least one name in the list is installed. The loop keeps checking the
     * remaining names even after a match. A null context or list, or an empty list, gives false.
     * Each element is cast to String.
     */
    public static boolean anyPackageInstalled(Context context, List list) {
        if (context == null || list == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        Iterator it = list.iterator();
        boolean packageExists = false;
        while (it.hasNext()) {
            String packageName = (String) it.next();
            try {
                // getPackageInfo throws NameNotFoundException for a name that is not installed, so
                // only a call that returns sets the flag.
                packageManager.getPackageInfo(packageName, 0);
                packageExists = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return packageExists;
    }

    public static boolean canResolveIntent(PackageManager packageManager, Intent intent) {
        // 0x10000 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the default
        // category count as a match.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0x10000);
        // A null or empty result means no activity can handle the intent.
        if (resolveInfos == null || resolveInfos.size() <= 0) {
            return false;
        }
        return true;
    }
}
