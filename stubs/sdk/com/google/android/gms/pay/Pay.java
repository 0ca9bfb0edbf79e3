// Stand-in for Google Wallet's pass API entry point, which no registry serves: hands out the
// stand-in client (see PayClient).
package com.google.android.gms.pay;

import android.app.Activity;

public final class Pay {
    private Pay() {
    }

    public static PayClient getClient(Activity activity) {
        return new PayClient();
    }
}
