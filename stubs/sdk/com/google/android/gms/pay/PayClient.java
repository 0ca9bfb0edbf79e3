// Stand-in for Google Wallet's pass client, which no registry serves: the Pay API is not available
// here, so it answers a non-zero status (0 would mean available) and saves no pass.
package com.google.android.gms.pay;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PayClient {
    private static final int NOT_AVAILABLE = 1;

    PayClient() {
    }

    public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
        return Tasks.forResult(NOT_AVAILABLE);
    }

    /** Saves nothing: the app offers this only while the API answers available. */
    public void savePassesJwt(String jwt, Activity activity, int requestCode) {
    }
}
