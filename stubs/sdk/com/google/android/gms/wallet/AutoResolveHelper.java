// Stand-in for Google Pay's resolution helper, which no registry serves: Google Pay is not
// available here, so no resolution ever runs and no result carries a status.
package com.google.android.gms.wallet;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public final class AutoResolveHelper {
    /** The result code of a resolution that failed. */
    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    public static Status getStatusFromIntent(Intent data) {
        return null;
    }
}
