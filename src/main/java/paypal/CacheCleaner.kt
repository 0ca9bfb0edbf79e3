package paypal

import android.app.Activity

/**
 * The PayPal checkout. Given the client token the server hands out, it opens PayPal and reports
 * the payment nonce and device data, or a result code when no nonce comes back. No PayPal service
 * can be reached from this app, so a launched checkout ends at once with the DEFAULT result (the
 * screen then says PayPal is unavailable) and no nonce is ever reported.
 */
class CacheCleaner private constructor() {

    class PayPalResult {
        enum class ResultCode {
            DEFAULT,
            CANCELED
        }
    }

    /** Whether the saved payment methods hold a PayPal account. */
    var isCardPresent = false

    private var clientToken: String? = null
    private var tokenListener: ((String?, String?) -> Unit)? = null
    private var resultCodeListener: ((PayPalResult.ResultCode) -> Unit)? = null

    fun setOnTokenListener(listener: (nonce: String?, deviceData: String?) -> Unit) {
        tokenListener = listener
    }

    fun setOnResultCodeListener(listener: (PayPalResult.ResultCode) -> Unit) {
        resultCodeListener = listener
    }

    fun setClientToken(token: String) {
        clientToken = token
    }

    /** A client token is held, so a checkout can start. */
    fun isReady(): Boolean = clientToken != null

    fun isLoggedOn(): Boolean = isCardPresent

    fun launch(activity: Activity) {
        resultCodeListener?.invoke(PayPalResult.ResultCode.DEFAULT)
    }

    /** A checkout left for PayPal would come back here; none ever leaves, so there is none to finish. */
    fun handleResume(activity: Activity) {
    }

    /** Forgets the client token and the saved account, as at sign out. */
    fun clear() {
        clientToken = null
        isCardPresent = false
    }

    companion object {
        @get:JvmName("sharedInstance")
        val instance = CacheCleaner()

        fun getInstance(): CacheCleaner = instance
    }
}
