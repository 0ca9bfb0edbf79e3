// Stand-in for Google Pay's payments client, which no registry serves: Google Pay is not available
// here, so it answers "not ready" and fails every payment request; it pays nothing. Test code alone
// may set `available`: then it answers ready, as Google Pay does for a user who can pay, and a
// payment request with a gateway token made for the request's total.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class PaymentsClient {
    /** Off for the app and the start; only a test sets it. */
    public static boolean available;

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(available);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (available) {
            try {
                JSONObject token = new JSONObject().put("id", UUID.randomUUID().toString())
                        .put("amount", new JSONObject(request.json).getJSONObject("transactionInfo").getString("totalPrice"));
                return Tasks.forResult(new PaymentData(new JSONObject().put("paymentMethodData", new JSONObject().put("type", "CARD")
                        .put("tokenizationData", new JSONObject().put("type", "PAYMENT_GATEWAY").put("token", token.toString()))).toString()));
            } catch (JSONException e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")));
    }
}
