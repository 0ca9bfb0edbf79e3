// Stand-in for Google Pay's payment result, which no registry serves: Google Pay is not available
// here, so no payment sheet ever returns one; PaymentsClient makes one when a test makes it available.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    /** The payment data a payment sheet put in its result; there is never any here. */
    public static PaymentData getFromIntent(Intent data) {
        return null;
    }

    public String toJson() {
        return json;
    }
}
