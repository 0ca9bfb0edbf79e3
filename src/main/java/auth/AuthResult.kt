/*
 * Models how an auth flow ended: Success carries the return Uri plus the request's code, url and
 * body; otherwise Cancelled.
 */
package auth

import android.net.Uri
import org.json.JSONObject

sealed class AuthResult {
    class Success(val returnUrl: Uri, private val requestCode: Int, private val requestUrl: Uri, val body: JSONObject?) : AuthResult() {
        constructor(returnUrl: Uri, originalRequest: AuthRequest): this(returnUrl, originalRequest.requestCode, originalRequest.url, originalRequest.body)
    }

    object Cancelled : AuthResult()
}
