/*
 * Turns messages that a WebView's JavaScript posts into account-deletion states for the hosting
 * activity. The activity passed in is the callback only if it implements AccountDeleteCallback; if
 * it does not, no state is reported. Button messages report LOADING, unknown messages report
 * FAILED, and data messages are parsed as JSON into AccountDeleteDataResponse and reported with
 * that response.
 */
package com.evleza.production.modules.account.views

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.GsonBuilder
import com.evleza.production.data.api.models.AccountDeleteDataResponse

class AccountDeletionJsBridge(context: AppCompatActivity) {
    private var context: Context = context
    private val callback = context as? AccountDeleteCallback

    private fun handleResponse(response: String, callback: AccountDeleteCallback?) {
        val accountDeleteResponse: AccountDeleteDataResponse = GsonBuilder().create().fromJson(
            response,
            AccountDeleteDataResponse::class.java
        )
        // Only an explicit true counts as success; false, or a success field that is missing and
        // so null, is reported as FAILED.
        if (accountDeleteResponse.success == true) {
            callback?.onAccountDeleteResult(AccountDeletionWebActivity.DeletionState.SUCCESS, accountDeleteResponse)
        } else {
            callback?.onAccountDeleteResult(AccountDeletionWebActivity.DeletionState.FAILED, accountDeleteResponse)
        }
    }

    @JavascriptInterface
    fun postButtonMessage(response: String) {
        callback?.onAccountDeleteResult(AccountDeletionWebActivity.DeletionState.LOADING)
    }

    @JavascriptInterface
    fun postDataMessage(response: String) {
        println("dataCallbackHandler response $response")
        handleResponse(response, callback)
    }

    @JavascriptInterface
    fun postUnknownMessage(response: String) {
        callback?.onAccountDeleteResult(AccountDeletionWebActivity.DeletionState.FAILED)
    }
}
