/*
 * Runs a Google Pay payment and hands the card token to a listener. setupClient must run first:
 * until then paymentsClient is null, so requestPayment does nothing and no callback fires.
 * requestPayment sends the JSON from PaymentRequests to loadPaymentData. A direct success is
 * handled in the completion listener. When the API needs a payment sheet, it launches one for
 * result, and the host activity must pass its onActivityResult calls here so handlePaymentData can
 * finish the job. getInstance shares one instance, so the client and the listener are shared state
 * for all callers.
 */
package app.wallet

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import org.json.JSONObject

class PaymentManager {
    private var paymentsClient: PaymentsClient? = null
    /**
     * Only one listener is kept, and each setListener call replaces it; while it is null, every
     * outcome is dropped.
     */
    private var listener: PaymentListener? = null

    interface PaymentListener {
        fun onSuccess(encoded: String, token: String?)
        fun onError()
        fun onCanceled()
    }

    fun setupClient(activity: FragmentActivity) {
        paymentsClient = PaymentRequests.createPaymentsClient(activity)
    }

    /**
     * Kotlin's toByteArray encodes as UTF-8, and NO_WRAP gives a single line with no trailing
     * newline, so "ab" becomes "YWI=".
     */
    private fun encodeBase64(data: String): String =
        Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP)

    fun requestPayment(activity: FragmentActivity, price: String) {
        val request = PaymentDataRequest.fromJson(
            PaymentRequests.buildPaymentRequest(price).toString()
        )
        // The task completes later on the main thread, so the listener is called asynchronously.
        val task = paymentsClient?.loadPaymentData(request)
        task?.addOnCompleteListener { future ->
            if (future.isSuccessful) {
                try {
                    val result = JSONObject(future.result.toJson())
                    // The token sits at paymentMethodData.tokenizationData.token; a missing key or
                    // bad JSON throws JSONException, and the catch below turns that into onError.
                    val token = result
                        .getJSONObject("paymentMethodData")
                        .getJSONObject("tokenizationData")
                        .getString("token")
                    val wlet = token.trim()
                    listener?.onSuccess(encodeBase64(wlet), null)
                } catch (e: Exception) {
                    listener?.onError()
                }
            } else if (future.isCanceled) {
                listener?.onCanceled()
            } else {
                val exception = future.exception
                if (exception is ApiException) {
		    	val statusCode = exception.statusCode
                    	// RESOLUTION_REQUIRED shows the Google Pay sheet, and its result comes
                    	// back through the host's onActivityResult with
                    	// LOAD_PAYMENT_DATA_REQUEST_CODE.
                    	if (statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
			try {
			    exception.status.startResolutionForResult(activity, LOAD_PAYMENT_DATA_REQUEST_CODE)
			} catch (e: IntentSender.SendIntentException) {
			    listener?.onError()
			}
		    } else if (statusCode == CommonStatusCodes.INTERNAL_ERROR) {
			// An internal error may still carry a pending intent; if it does, that intent is
			// launched with the same request code, and otherwise onError is called.
			val resolution = exception.status.resolution
			if (resolution != null) {
			    try {
				activity.startIntentSenderForResult(resolution.intentSender, LOAD_PAYMENT_DATA_REQUEST_CODE, null, 0, 0, 0)
			    } catch (e: IntentSender.SendIntentException) {
				listener?.onError()
			    }
			} else {
			    listener?.onError()
			}
                    } else {
			listener?.onError()
                    }
                } else {
                    listener?.onError()
                }
            }
        }
    }

   fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
	// Results for other request codes are ignored, so the host can forward every result here.
	if (requestCode != LOAD_PAYMENT_DATA_REQUEST_CODE) return
	when (resultCode) {
	    Activity.RESULT_OK -> {
		// RESULT_OK with null data makes no listener call.
		if (data != null) {
		    val paymentData = PaymentData.getFromIntent(data)
		    handlePaymentData(paymentData)
		}
	    }
	    AutoResolveHelper.RESULT_ERROR -> {
		listener?.onError()
		val status = AutoResolveHelper.getStatusFromIntent(data)
		val message = "Error code = $status.statusCode"
	    }
	    // Any other result code counts as a cancellation
	    else -> listener?.onCanceled()
	}
    }

    private fun handlePaymentData(paymentData: PaymentData?) {
        if (paymentData == null) return
        // The token path is the same as in requestPayment, but nothing here catches JSONException,
        // so a missing key throws out of onActivityResult.
        val result = JSONObject(paymentData.toJson())
        val token = result
            .getJSONObject("paymentMethodData")
            .getJSONObject("tokenizationData")
            .getString("token")
        val wlet = token.trim()
        listener?.onSuccess(encodeBase64(wlet), null)
    }

    fun setListener(listener: PaymentListener?) {
        this.listener = listener
    }

    companion object {
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 4576

        @Volatile private var instance: PaymentManager? = null
        private val TAG = PaymentManager::class.java.simpleName

        fun getInstance(): PaymentManager =
            instance ?: synchronized(this) {
                instance ?: PaymentManager().also { instance = it }
            }
    }
}
