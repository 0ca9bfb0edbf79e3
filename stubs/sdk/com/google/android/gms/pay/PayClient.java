// Stand-in for Google Wallet's pass client, which no registry serves: the Pay API is not available
// here, so it answers a non-zero status (0 would mean available) and saves no pass. Test code alone
// may set `available`: then it answers available, and savePassesJwt opens the stand-in save screen
// (SavePassesActivity), where the user agrees and the passes are kept in `passes`.
package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class PayClient {
    private static final int AVAILABLE = 0;
    private static final int NOT_AVAILABLE = 1;

    /** Off for the app and the start; only a test sets it. */
    public static boolean available;

    /** The pass objects saved to the wallet, in the order saved. */
    public static final List<JSONObject> passes = new ArrayList<>();

    PayClient() {
    }

    public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
        return Tasks.forResult(available ? AVAILABLE : NOT_AVAILABLE);
    }

    /**
     * Saves nothing while the API is not available (the app offers it only while available);
     * otherwise opens the save screen, whose result reaches the activity's onActivityResult under
     * requestCode.
     */
    public void savePassesJwt(String jwt, Activity activity, int requestCode) {
        if (available) {
            activity.startActivityForResult(new Intent(activity, SavePassesActivity.class).putExtra(SavePassesActivity.EXTRA_JWT, jwt), requestCode);
        }
    }
}
