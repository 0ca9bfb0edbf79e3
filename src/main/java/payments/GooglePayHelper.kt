package payments

import android.content.Context
import app.wallet.PaymentRequests
import appprefs.createAppPreferences
import com.evleza.production.data.repos.SettingsRepository
import com.google.android.gms.wallet.IsReadyToPayRequest
import org.json.JSONObject

/**
 * Asks Google Pay whether this device can pay with the app's card methods, and remembers the
 * answer in the app preferences. The config can turn Google Pay off whatever the device says.
 */
class GooglePayHelper(private val context: Context, private val settingsRepository: SettingsRepository) {

    fun checkGooglePay(onSuccess: (Boolean) -> Unit, onFailure: (String) -> Unit) {
        val request = JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
            .put("allowedPaymentMethods", PaymentRequests.getAllowedPaymentMethods())
        PaymentRequests.createPaymentsClient(context)
            .isReadyToPay(IsReadyToPayRequest.fromJson(request.toString()))
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val ready = task.result == true && settingsRepository.isGPayEnabled
                    context.createAppPreferences().setHasGooglePay(ready)
                    onSuccess(ready)
                } else {
                    onFailure(task.exception?.message ?: "")
                }
            }
    }
}
