/*
 * Hosts a credit card form that runs as a bundled HTML page inside a WebView, and turns the card
 * token the page returns into an add, update or default-card request, or into a card result handed
 * back to the calling screen. On setup the page loads and the view model results are observed;
 * refresh() then asks the page for a token. The page's JavaScript can answer through the
 * AndroidHook interface by calling tokenCallback with JSON, which picks one of four paths from the
 * guest flags and whether an existing card token was passed in. Each request result then either
 * closes the activity, chains a set-default request, or shows an error dialog whose retry repeats
 * the matching step.
 */
package com.evleza.production.modules.payment.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.activityViewModels
import app.base.BaseViewModel
import app.checkout.OnPaymentSelectedEvent as PaymentSelectedEvent
import extensions.showGenericDialog
import extensions.showGenericRetryDialog
import app.payment2.PaymentViewModel
import app.session.SessionManager
import appprefs.createAppPreferences
import app.ui.AppUtils
import app.ui.hide
import app.ui.show
import com.google.gson.Gson
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.Card
import com.evleza.production.data.api.models.DefaultPaymentMethodModel
import com.evleza.production.data.api.models.GetCardsResponse
import com.evleza.production.data.api.models.TokenModel
import com.evleza.production.data.api.payloads.AddCreditCardPayload
import com.evleza.production.data.api.payloads.UpdateCreditCardPayload
import com.evleza.production.databinding.FragmentPaymentCreditcardWebBinding
import com.evleza.production.modules.payment.models.PaymentModel
import org.greenrobot.eventbus.EventBus

/**
 * Declared as a BaseViewModel subclass, but it inflates a view, reads arguments and overrides
 * refresh() to start the token request.
 */
class PaymentCreditCardWebFragment : BaseViewModel() {
    /**
     * Shared with the host activity, so results posted to cardsChanged reach other screens in that
     * activity.
     */
    private val viewModel: PaymentViewModel by activityViewModels()

    private val tag = PaymentCreditCardWebFragment::class.java.simpleName

    /**
     * When true, onPageFinished ticks and locks the page's default checkbox.
     */
    private var isDefaultPayment: Boolean = false
    /**
     * Set only by getRefreshLiveData; it makes tokenCallback return the card directly instead of
     * saving it.
     */
    private var guestPayment: Boolean = false
    private var hideDefaultPayment: Boolean = false
    private var hasToken: Boolean = false

    /**
     * A card token from the arguments; when not empty, tokenCallback updates that card instead of
     * adding a new one.
     */
    private var token = ""
    
    private lateinit var binding: FragmentPaymentCreditcardWebBinding

    /**
     * Filled only by tokenCallback, so finishWithResult must not run before a token has arrived.
     */
    private lateinit var mTokenModel: TokenModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentCreditcardWebBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupArguments()
        
    }

    private fun setupArguments() {
        // Missing arguments fall back to false, or to an empty string for the token.
        isDefaultPayment = arguments?.getBoolean("IS_DEFAULT_PAYMENT") ?: false
        hideDefaultPayment = arguments?.getBoolean("HIDE_DEFAULT_PAYMENT") ?: false
        token = arguments?.getString("INTENT_EXTRA_TOKEN") ?: ""
        hasToken = !TextUtils.isEmpty(token)
        // A guest session overrides both argument flags, so guests never see or set the default
        // toggle.
        if (SessionManager.isGuest()){
            isDefaultPayment = false
            hideDefaultPayment = true
        }
        // The WebView clients and the AndroidHook interface are set up before the page loads, so
        // onPageFinished and the page's callbacks are already in place on the first load.
        setupWebView()
        getCachedAddresses()
        observeViewModel()
        // Enables the toolbar check icon on whichever of the two known host activities holds this
        // fragment; any other host is left unchanged.
        if (activity is PaymentAddEditActivity) {
            (activity as PaymentAddEditActivity).binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg.setImageDrawable(
                resources.getDrawable(
                    R.drawable.toolbar_check_white, null
                )
            )
            (activity as PaymentAddEditActivity).binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg.isEnabled =
                true
        } else if (activity is PaymentAddCreditCardWebActivity) {
            (activity as PaymentAddCreditCardWebActivity).binding.addCreditWebToolbar.paymentAddeditToolbarCheckImg.setImageDrawable(
                resources.getDrawable(
                    R.drawable.toolbar_check_white, null
                )
            )
            (activity as PaymentAddCreditCardWebActivity).binding.addCreditWebToolbar.paymentAddeditToolbarCheckImg.isEnabled =
                true
        }
    }

    /**
     * Each result is routed to its own handler, and each handler may fire a follow-up trigger, so
     * the three observers together form a small chain.
     */
    private fun observeViewModel() {
        // Result of adding the card
        viewModel.addCardResult.observe(viewLifecycleOwner) { resource ->
            handleTokenResult(resource)
        }
        // Result of updating an existing card
        viewModel.updateCardResult.observe(viewLifecycleOwner) { resource ->
            handleDefaultResult(resource)
        }
        // Observe after the token is added to set itself as the default
        viewModel.setDefaultCardResult.observe(viewLifecycleOwner) { resource ->
            handleUpdateResult(resource)
        }
    }


    /**
     * Kept after a successful add so that retryUpdateRequest can send the set-default request
     * again without asking the page for a new token.
     */
    private var recentToken: String? = ""
    private fun handleTokenResult(result: Resource<*>?) {
        // Hides loading for any result, including states that are neither loaded nor error.
        setLoading(false)
        when {
            result?.hasLoaded() == true -> {
                // The isInitialized check guards the lateinit field; without a token model the
                // card is treated as not default and the activity simply closes.
                if (::mTokenModel.isInitialized && mTokenModel.isDefaultChecked) {
                    eventAnalyticsHelper.trackPaymentType("Credit card")
                    val data = result.data as GetCardsResponse?
                    recentToken = data?.recentToken
                    // Chains a set-default request for the newly added card; its result goes to
                    // handleUpdateResult.
                    viewModel.setDefaultCardTrigger.fire(
                        DefaultPaymentMethodModel(
                            paymentMethod = "WALLET",
                            token = recentToken
                        )
                    )
                } else {
                    eventAnalyticsHelper.trackSave(true)
                    viewModel.cardsChanged.postValue(true)
                    requireActivity().finish()
                }
            }

            // The pay_profile_disabled and token causes show their own description, or the generic
            // message when none is given, with no retry; any other error offers a retry.
            result?.hasError() == true -> {
                if (result.error?.causedBy("pay_profile_disabled") == true) {
                    val errorMessage =
                        result.error?.getCauseDescription("pay_profile_disabled")
                            ?: getString(com.evleza.production.R.string.generic_error_dialog_content)
                    showGenericDialog(
                        message = errorMessage
                    )
                } else if (result.error?.causedBy("token") == true) {
                    val errorMessage =
                        result.error?.getCauseDescription("token")
                            ?: getString(com.evleza.production.R.string.generic_error_dialog_content)
                    showGenericDialog(
                        message = errorMessage
                    )
                } else {
                    showGenericRetryDialog(
                        title = getString(com.evleza.production.R.string.generic_error_dialog_title),
                        message = getString(com.evleza.production.R.string.generic_error_dialog_content),
                        retryAction = { retryTokenRequest() },
                        retryText = getString(com.evleza.production.R.string.generic_error_dialog_retry),
                        null,
                        cancelText = getString(com.evleza.production.R.string.cancel)
                    )
                }
            }
        }
    }

    /**
     * Retrying asks the page for a fresh token, so the whole tokenize-then-add path runs again.
     */
    private fun retryTokenRequest() {
        requestToken()
    }

    /**
     * Handles the result of updating an existing card: on success it marks cards as changed and
     * closes the activity.
     */
    private fun handleDefaultResult(result: Resource<*>?) {
        setLoading(false)
        when {
            result?.hasLoaded() == true -> {
                eventAnalyticsHelper.trackSave(true)
                viewModel.cardsChanged.postValue(true)
                requireActivity().finish()
            }
            result?.hasError() == true -> {
                if (result.error?.causedBy("pay_profile_disabled") == true) {
                    val errorMessage =
                        result.error?.getCauseDescription("pay_profile_disabled")
                            ?: getString(com.evleza.production.R.string.generic_error_dialog_content)
                    showGenericDialog(
                        message = errorMessage
                    )
                } else {
                    showGenericRetryDialog(
                        title = getString(com.evleza.production.R.string.generic_error_dialog_title),
                        message = getString(com.evleza.production.R.string.generic_error_dialog_content),
                        retryAction = { retryDefaultRequest() },
                        retryText = getString(com.evleza.production.R.string.generic_error_dialog_retry),
                        null,
                        cancelText = getString(com.evleza.production.R.string.cancel)
                    )
                }
            }
        }
    }

    /**
     * Re-dispatches the page's getToken event, so tokenCallback runs again and sends the update
     * with a new token.
     */
    private fun retryDefaultRequest() {
        requestToken()
    }


    /**
     * Unlike the other handlers, loading is cleared only on a loaded or error result, so other
     * states keep the spinner visible.
     */
    private fun handleUpdateResult(result: Resource<*>?) {
        when {
            result?.hasLoaded() == true -> {
                setLoading(false)

                viewModel.cardsChanged.postValue(true)
                requireActivity().finish()
            }
            result?.hasError() == true -> {
                setLoading(false)
                showGenericRetryDialog(
                    title = getString(com.evleza.production.R.string.generic_error_dialog_title),
                    message = getString(com.evleza.production.R.string.generic_error_dialog_content),
                    retryAction = { retryUpdateRequest() },
                    retryText = getString(com.evleza.production.R.string.generic_error_dialog_retry),
                    null,
                    cancelText = getString(com.evleza.production.R.string.cancel)
                )
            }
        }
    }

    /**
     * Shows loading and resends the set-default request with the saved recentToken.
     */
    private fun retryUpdateRequest() {
        setLoading(true)
        viewModel.setDefaultCardTrigger.fire(
            DefaultPaymentMethodModel(
                paymentMethod = "WALLET",
                token = recentToken
            )
        )
    }

    /**
     * Loads the checkout page rather than any address data: it picks the French or English asset
     * and hands it to the WebView.
     */
    private fun getCachedAddresses() {
        // The checkout page is a bundled asset chosen by locale. It loads under a fixed base URL
        // so that its relative resources and script resolve against that origin; the BASE_URL
        // setting, when set, points it at that server.
        val htmlAsset = if (AppUtils.isFrenchLocale()) {
            "CustomCheckout_fr.html"
        } else {
            "CustomCheckout_en.html"
        }
        val html = AppUtils.readAssetText(requireActivity(), htmlAsset)
        // A missing asset falls back to an empty document, and a missing base URL setting falls
        // back to the fixed default origin.
        binding.paymentWebview.loadDataWithBaseURL(requireContext().createAppPreferences().baseUrlSetting ?: "http://shop.example", html ?: "", "text/html; charset=utf-8", "UTF-8", null)
    }

    /**
     * WebView calls this method from its own background thread rather than the main thread, which
     * is why failures are routed through postError.
     */
    @JavascriptInterface
    fun tokenCallback(response: String) {
        val gson = Gson()
        try {
            // Malformed JSON, or any exception thrown while firing a trigger, lands in the catch
            // block and shows the generic error dialog.
            mTokenModel = gson.fromJson(response, TokenModel::class.java)
            // Order matters: the guestPayment flag is checked before the session guest state, and
            // both come before the existing-card update and the add-card path.
            if (guestPayment)
                finishWithResult()
            else if (SessionManager.isGuest()) {
                finishWithResult(fromGuest = true)
            } else if (hasToken) {
                viewModel.updateCardTrigger.fire(
                    UpdateCreditCardPayload(
                        name = mTokenModel.name,
                        token = mTokenModel.token,
                        existingCardToken = token
                    )
                )
            } else {
                viewModel.addCardTrigger.fire(
                    AddCreditCardPayload(
                        name = mTokenModel.name,
                        token = mTokenModel.token,
                        isDefaultChecked = mTokenModel.isDefaultChecked
                    )
                )
            }
        } catch (ex: Exception) {
            postError(getString(com.evleza.production.R.string.generic_error_dialog_content))
        }
    }

    /**
     * Builds the card model handed back to the caller; mTokenModel must already be set by
     * tokenCallback.
     */
    private fun finishWithResult(fromGuest: Boolean? = false) {
        val returnIntent = Intent()
        val paymentMethod = PaymentModel.PaymentMethod().apply {
            mName = mTokenModel.name
            mToken = mTokenModel.token
            // With last4 "4242" a guest gets "**** **** **** 4242", any other caller gets "****
            // 4242".
            mNumber =
                "${if (fromGuest == true) "**** **** **** " else "**** "}${mTokenModel.last4}"
            // Brand strings are matched exactly and in lower case; any other value, including
            // null, gets the blank card images and id 12, and mCardType is left unset.
            when (mTokenModel.brand) {
                "visa" -> {
                    mId = 8L
                    mImgRes = R.drawable.payment_option_visa
                    mImgMiniRes = R.drawable.payment_visacard
                    mCardType = Card.CARD_TYPE_VISA
                }

                "mastercard" -> {
                    mId = 9L
                    mImgRes = R.drawable.payment_option_mc
                    mImgMiniRes = R.drawable.payment_mastercard
                    mCardType = Card.CARD_TYPE_MASTERCARD
                }

                "amex" -> {
                    mId = 10L
                    mImgRes = R.drawable.payment_option_amex
                    mImgMiniRes = R.drawable.payment_amex
                    mCardType = Card.CARD_TYPE_AMERICAN_EXPRESS
                }

                else -> {
                    mImgRes = R.drawable.payment_blankcard
                    mImgMiniRes = R.drawable.payment_blankcard
                    mId = 12L
                }
            }
        }
        returnIntent.putExtra(
            "INTENT_RESULT_CARD_DATA",
            paymentMethod
        )
        // Only the guest path also broadcasts the selection on the default EventBus, on top of
        // returning it as the activity result.
        if (fromGuest == true) {
            EventBus.getDefault().post(
                PaymentSelectedEvent(
                    paymentMethod
                )
            )
        }
        requireActivity().setResult(Activity.RESULT_OK, returnIntent)
        requireActivity().finish()
    }

    /**
     * Only a PaymentAddEditActivity host has its check icon toggled here; the loading view is
     * shown or hidden on any host.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            (activity as? PaymentAddEditActivity)?.binding?.addEditPaymentToolbar?.paymentAddeditToolbarCheckImg?.isEnabled =
                false
            show(binding.addPaymentLoading)
        } else {
            (activity as? PaymentAddEditActivity)?.binding?.addEditPaymentToolbar?.paymentAddeditToolbarCheckImg?.isEnabled =
                true
            hide(binding.addPaymentLoading)
        }
    }

    private fun setupWebView() {
        binding.paymentWebview.settings.javaScriptEnabled = true
        binding.paymentWebview.webChromeClient = WebChromeClient()
        // Exposes this fragment's @JavascriptInterface methods to page script under the name
        // AndroidHook.
        binding.paymentWebview.addJavascriptInterface(this, "AndroidHook")
        binding.paymentWebview.webViewClient = PaymentWebViewClient()
    }

    /**
     * Moves the error onto the UI thread; if the fragment is no longer attached to an activity,
     * nothing is shown.
     */
    private fun postError(errorMsg: String) {
        val activity = activity
        activity?.runOnUiThread { showErrorDialog(errorMsg) }
    }

    private fun showErrorDialog(errorMsg: String) {
        // Stops a late callback from opening a dialog after the fragment has been removed.
        if (!isAdded) return
        setLoading(false)
        showGenericDialog(message = errorMsg)
    }

    /**
     * Starts a save: shows loading, then asks the page for a token; the rest continues in
     * tokenCallback.
     */
    override fun refresh() {
        setLoading(true)
        requestToken()
    }

    /**
     * Despite its name it returns nothing; it only switches tokenCallback to return the card
     * without saving it.
     */
    fun getRefreshLiveData() {
        guestPayment = true
    }

    /**
     * Fires a getToken CustomEvent on the page's checkout-form element; the page is expected to
     * answer through AndroidHook.tokenCallback.
     */
    private fun requestToken() {
        binding.paymentWebview?.evaluateJavascript(
            "var event = new CustomEvent('getToken', {}); document.getElementById('checkout-form').dispatchEvent(event);", null
        )
    }

    inner class PaymentWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs after every page load; locking the default checkbox takes priority over hiding
            // the toggle when both flags are set.
            if (isDefaultPayment) {
                binding.paymentWebview?.evaluateJavascript(
                    "document.getElementById('defaultCheckBox')" +
                            ".checked = 'true';" +
                            "document.getElementById('defaultCheckBox')" +
                            ".disabled = 'true';", null
                )
            }else if (hideDefaultPayment){
                // Hides the default toggle by running inline script through a javascript: URL.
                binding.paymentWebview?.loadUrl("javascript:document.getElementById(\"toggleField\").setAttribute(\"style\",\"display:none;\");")

            }
        }

        override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
            super.onUnhandledKeyEvent(view, event)
            // Enter key closes the soft keyboard
            if (event != null && event.keyCode == 66 && view != null) {
                AppUtils.hideKeyboard(requireContext(), view)
            }
        }

        /**
         * Returning true cancels every navigation, so links and redirects from the page never
         * leave the loaded checkout document.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return true
        }
    }

    companion object {
        fun newInstance(): PaymentCreditCardWebFragment {
            return PaymentCreditCardWebFragment()
        }
    }
}
