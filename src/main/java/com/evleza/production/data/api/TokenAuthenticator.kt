/*
 * Renews the access token when an OkHttp call gets a 401, then replays the failed request with the
 * new token. It posts the stored access and refresh tokens to the renewal call, saves the returned
 * pair in SessionManager, and rebuilds the request with new X-ACCESS-TOKEN and retry headers. A
 * preferences flag, isTokenRefreshStarted, marks a renewal in progress, and authenticate is
 * synchronized on the instance. The optional session-failure callback runs when a token is empty,
 * the renewal call itself got the 401, the retry limit is passed, or renewal returns no usable
 * body.
 */
package com.evleza.production.data.api

import android.content.Context
import appprefs.createAppPreferences
import app.session.SessionManager
import com.evleza.production.common.user.Token
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.io.IOException

class TokenAuthenticator(
    private val context: Context?,
    private val controller: ApiController,
    val onSessionFailure: (() -> Unit)? = null) : Authenticator {

    private fun invokeSessionFailure() {
        onSessionFailure?.invoke()
    }

    /**
     * Matches the renewal endpoint in the failed request's URL, so a 401 from renewal itself ends
     * the session instead of renewing again.
     */
    private fun isRenewTokenUnauthorized(response: Response?): Boolean {
        val responseString = response?.request?.url?.toString()
        "Renew Request URL: ${responseString}"
        responseString?.let {
            if (it.contains("auth/renew_token")) {
                return true
            }
        }
        return false
    }

    private fun reAuthenticateRequestUsingRefreshToken(request: Request?, retry: Int, data: HashMap<String, String>): Request? {
        // If a renewal is already flagged, returning null makes OkHttp give up on this response
        // rather than start a second renewal; with a null context the flag is never read or set.
        val isTokenRefreshStarted = context?.let { context.createAppPreferences()?.isTokenRefreshStarted }
        if (isTokenRefreshStarted == true) {
            return null
        }
        context?.let { it.createAppPreferences()?.isTokenRefreshStarted = true }
        // The retry count is the header value plus one, so a request already replayed with
        // retry_header "1" arrives as 2, exceeds RETRY_LIMIT 1 and ends the session.
        if (retry > RETRY_LIMIT) {
            invokeSessionFailure()
            context?.let { it.createAppPreferences()?.isTokenRefreshStarted = false }
            return null
        }
        val responseCall = controller.mService.getRenewTokenCallback(data)
        val response = try {
            responseCall.execute()
        } catch (e: IOException) {
            context?.let { it.createAppPreferences()?.isTokenRefreshStarted = false }
            throw e
        }
        if (response.isSuccessful && response.body() != null) {
            // The new pair is stored first because the replayed request reads the token back from
            // SessionManager.
            SessionManager.storeToken(
                Token(
                    accessToken = response.body()?.accessToken,
                    refreshToken = response.body()?.refreshToken
                )
            )
            context?.let { it.createAppPreferences()?.isTokenRefreshStarted = false }
            return request?.let {
                val token = SessionManager.getToken()
                // header() replaces any earlier value, so the replay carries only the new token
                // and the current attempt count that retryCount reads on the next 401.
                it.newBuilder()
                    .header("X-ACCESS-TOKEN", token?.accessToken ?: "")
                    .header(RETRY_HEADER, retry.toString())
                    .build()
            }
        } else {
            context?.let { it.createAppPreferences()?.isTokenRefreshStarted = false }
            invokeSessionFailure()
            return null
        }
    }

    /**
     * Reads retry_header from the request that failed; a request without it counts as 0.
     */
    private fun retryCount(response: Response?): Int {
        response?.request?.let {
            it.header(RETRY_HEADER)?.let { count ->
                return count.toInt()
            }
        }
        return 0
    }

    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        // Any code other than 401 returns null, so OkHttp returns that response unchanged.
        if (response.code == 401) {
            // A signed-out session stops here without running the failure callback.
            if (SessionManager.isSignedOut()) {
                return null
            } else {
                val token = SessionManager.getToken()
                val data = hashMapOf(
                    "access_token" to (token?.accessToken ?: ""),
                    "refresh_token" to (token?.refreshToken ?: "")
                )
                // Any missing token value ends the session instead of trying a renewal
                data.values.takeIf { it.isNotEmpty() }?.forEach {
                    if (it.isEmpty()) {
                        invokeSessionFailure()
                        return null
                    }
                }
                if (isRenewTokenUnauthorized(response)) {
                    invokeSessionFailure()
                    return null
                }
                val renewTokenModel = reAuthenticateRequestUsingRefreshToken(
                    response.request,
                    retryCount(response) + 1,
                    data
                )
                return renewTokenModel
            }
        } else {
            return null
        }
    }

    companion object {
        val TAG = TokenAuthenticator::class.java.simpleName
        const val RETRY_LIMIT = 1
        const val RETRY_HEADER = "retry_header"
    }
}
