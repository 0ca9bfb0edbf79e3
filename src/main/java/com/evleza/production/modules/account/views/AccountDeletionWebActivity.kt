/*
 * Shows the account deletion page for the user's email inside a WebView and reacts to the outcome
 * the page reports. onCreate builds the target URL, configures the WebView with two JavaScript
 * bridges that report back through onAccountDeleteResult, then loads the page and wires the back
 * and close controls. A successful deletion leads, after the dialog action, to provider sign-out,
 * session clearing and finishing with RESULT_OK.
 */
package com.evleza.production.modules.account.views

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import appprefs.createAppPreferences
import base.BaseActivity
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.evleza.production.R
import com.evleza.production.data.api.models.AccountDeleteDataResponse
import com.evleza.production.databinding.ActivityAccountDeletionWebBinding
import app.session.SessionManager
import app.ui.AppUtils
import app.ui.hide
import app.ui.pick
import app.ui.show

class AccountDeletionWebActivity : BaseActivity(), AccountDeleteCallback  {

    private lateinit var binding: ActivityAccountDeletionWebBinding

    private var accountEmail: String? = null
    private val tag3 = AccountDeletionWebActivity::class.java.simpleName
    private var currentUrl = ""
    private var uatBaseUrl = "https://uat.shop.example/"
    private var prodBaseUrl = "https://www.shop.example/"
    private var deleteAccountPath = "/user/delete-account/"

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountDeletionWebBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.toolbar)
        setContentView(binding.root)

        // Order matters: currentUrl must be built before loadInitialUrl reads it, and the client
        // and bridges from setupWebView must be installed before the real page starts loading.
        buildAccountUrl()
        setupWebView()
        loadInitialUrl()
        setupListeners()
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    // Back handling
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Leaving by back or by the close icon always reports RESULT_OK, the same result a
            // completed deletion returns.
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun setupWebView() {
        binding.progress.visibility = View.VISIBLE
        binding.toolbarTitle.text = getString(R.string.account_deletion_title)
        binding.imgClose.setImageResource(R.drawable.ic_arrow_back_white_24dp)

        // Configure WebView settings
        val webSettings = binding.webview.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        binding.webview.webViewClient = object : WebViewClient() {
            // Hides the element with id cart-overlay-component as soon as the page first becomes
            // visible, before loading finishes.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                view?.loadUrl("javascript:document.getElementById(\"cart-overlay-component\").setAttribute(\"style\",\"display:none;\");")
            }

            // Runs the hide script again in case the element appeared later, then injects the
            // bundled account_delete.js asset, which is read again on every page finish.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progress.visibility = View.GONE
                view?.loadUrl("javascript:document.getElementById(\"cart-overlay-component\").setAttribute(\"style\",\"display:none;\");")
                val js = assets.open("account_delete.js").bufferedReader().use { it.readText() }
                view?.evaluateJavascript(js, null)
            }
        }

        // Two separate bridge instances are exposed under different JavaScript names, both
        // reporting to this activity as AccountDeleteCallback.
        binding.webview.addJavascriptInterface(
            AccountDeletionJsBridge(this),
            "dataCallbackHandler"
        )

        binding.webview.addJavascriptInterface(
            AccountDeletionJsBridge(this),
            "buttonCallbackHandler"
        )
        // Starts from an empty HTML document; loadInitialUrl then replaces it with the deletion
        // page.
        binding.webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null)
    }

    private fun buildAccountUrl() {
        accountEmail = intent.getStringExtra("EXTRA_ACCOUNT_EMAIL")
        // The BASE_URL setting, when set, points the page at that server.
        val baseUrl = createAppPreferences().baseUrlSetting
            ?: if (AppUtils.isTestBuild()) uatBaseUrl else prodBaseUrl
        // A French locale adds the fr segment between the base URL and the path; otherwise nothing
        // is added.
        val localizationPrefix = pick(AppUtils.isFrenchLocale(), "fr", "")
        currentUrl = baseUrl + localizationPrefix + deleteAccountPath + accountEmail
    }

    private fun setupListeners() {
        binding.imgClose.setOnClickListener {
            backCallback.handleOnBackPressed()
        }
    }

    private fun loadInitialUrl() {
        loadUrl(currentUrl)
    }

    private fun loadUrl(url: String) {
        binding.webview.loadUrl(url)
    }

    private fun signOutGoogle() {
        val gso = GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN
        ).build()
        // signOut returns a Task that is not awaited, so the session is cleared without waiting
        // for it.
        GoogleSignIn.getClient(this, gso).signOut()
    }

    private fun signOutFacebook() {
        // Revokes the app's permissions through the Graph API asynchronously; the callback does
        // nothing further with the result.
        GraphRequest.newDeleteObjectRequest(null, "/me/permissions") { response: GraphResponse ->
            response.getJSONObject()?.let {
                if (response.error == null && it.optBoolean("success")) {
                    // Logged out
                }
            }
        }.executeAsync()
    }

    override fun onAccountDeleteResult(flow: DeletionState, data: AccountDeleteDataResponse?) {
        // All handling runs inside runOnUiThread because views may only be touched on the UI
        // thread and the caller's thread is not guaranteed.
        runOnUiThread {
            when (flow) {
                DeletionState.LOADING -> {
                    binding.progress.show()
                }

                DeletionState.SUCCESS -> {
                    binding.progress.hide()
                    showAlertDialog(
                        title = getString(R.string.account_deletion_title),
                        message = data?.message ?: "Success",
                        onActionClick = {
                            logoutAndFinish()
                        }
                    )
                }

                DeletionState.FAILED -> {
                    binding.progress.hide()
                    var errorMessage = getString(R.string.generic_error_dialog_content)
                    // Only an authentication_error entry in the errors map replaces the generic
                    // message; other error keys are ignored, and a null entry keeps the generic
                    // text.
                    if (data?.errors?.containsKey("authentication_error") == true) {
                        errorMessage = data.errors?.get("authentication_error") ?: getString(R.string.generic_error_dialog_content)
                    }
                    showAlertDialog(
                        message = errorMessage
                    )
                }

                else -> {}
            }
        }
    }

    private fun logoutAndFinish() {
        // Provider sign-out is chosen by comparing SessionManager.currentOrderType with the login
        // type values; any other value skips provider sign-out but still clears the session.
        if (SessionManager.currentOrderType == SignInActivity.LoginType.FACEBOOK.type) {
            signOutFacebook()
        } else if (SessionManager.currentOrderType == SignInActivity.LoginType.GOOGLE.type) {
            signOutGoogle()
        }
        clearSession()
        setResult(RESULT_OK)
        finish()
    }

    enum class DeletionState {
        DEFAULT,
        LOADING,
        SUCCESS,
        FAILED
    }
}
