/*
 * Shows a loyalty card screen with the holder's name, card number and a QR code, and offers to
 * save the card to Google Wallet. onCreate inflates the layout, sets up the toolbar, registers the
 * LiveData observers and asks the Pay client whether its API is available. Each account-details
 * emission with data drives renderCard, which reads values from tokens and encodes them with a
 * timestamp into the QR text. Tapping the wallet button requests a wallet token, whose encoded
 * pass goes to savePassesJwt, and the outcome comes back through onActivityResult under
 * requestCode.
 */
package com.evleza.production.modules.club.views

import account.AccountViewModel
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.ui.base.BaseActivity
import com.google.android.gms.pay.Pay
import com.google.android.gms.pay.PayClient
import com.evleza.production.R
import com.evleza.production.data.api.payloads.Loyalty.JWTWalletTokenPayload
import com.evleza.production.databinding.ActivityScanClubCardBinding
import com.evleza.production.modules.account.models.AccountModel
import app.dialogs.ConfirmationDialog
import org.json.JSONObject
import app.session.SessionManager
import app.ui.AppUtils
import app.ui.hide
import app.ui.show
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScanClubCardActivity : BaseActivity() {

    private lateinit var binding: ActivityScanClubCardBinding

    private val viewModel by viewModels<AccountViewModel>()

    private val tag = ScanClubCardActivity::class.java.simpleName
    /**
     * Passed to savePassesJwt and compared in onActivityResult, so both places must use this same
     * value.
     */
    private val requestCode = 1000
    private lateinit var walletClient: PayClient


    /**
     * Enabled from creation, so back always finishes the activity; onSupportNavigateUp reuses it
     * for the toolbar arrow.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            this@ScanClubCardActivity.finish()
        }
    }

    private fun initWalletPlaceholder() {
    }

    /**
     * The check is asynchronous: the button is hidden on failure, and its final state is set only
     * once updateWalletButton runs on success.
     */
    private fun checkWalletAvailability() {
        val task = walletClient.getPayApiAvailabilityStatus(3)

        task.addOnSuccessListener {
            updateWalletButton(it)
        }
        task.addOnFailureListener { e ->
            binding.addToGoogleWalletButton.hide()
        }
    }

    /**
     * A null status falls into the else branch and hides the button like any non-zero status; the
     * button image follows the language reported by AppUtils.isFrench.
     */
    private fun updateWalletButton(status: Int?) {
        // a status of 0 means the Pay API is available
        if (status == 0) {
            binding.addToGoogleWalletButton.show()

            val str = if (AppUtils.isFrench()) {
                R.drawable.save_to_google_pay_fr_dark
            } else {
                R.drawable.save_to_google_pay_english_dark
            }
            binding.addToGoogleWalletButton.setImageResource(str)
        } else {
            binding.addToGoogleWalletButton.hide()
        }
    }

    /**
     * M is an unpadded month, so the id has 9 or 10 digits, e.g. March 5 at 14:07:09 gives
     * 305140709, and two calls in the same second give the same id.
     */
    private fun generateRequestId(): String {
        val date = Date()
        return SimpleDateFormat("MddHHmmss", Locale.CANADA).format(date)
    }

    /**
     * let is called without ?. so the block also runs for a null token and returns an empty
     * string. The decoded text is cut before its first comma and a brace is appended, so only the
     * first member survives, e.g. {"number":"123","exp":5} becomes {"number":"123"}. If number is
     * not that first member, getString throws and the empty string is returned.
     */
    private fun getCardNumber2(): String = viewModel.cardBalance().resource?.data?.cardBalanceToken.let { token: String? ->
        var result = ""
        if (token != null) {
            var jwtHeader: String = AppUtils.decodeJwt(token)
            if (jwtHeader.contains(",")) {
                jwtHeader = jwtHeader.substring(0, jwtHeader.indexOf(","))
                jwtHeader = "$jwtHeader}"
            }
            try {
                val finalJwt = JSONObject(jwtHeader)
                result = finalJwt.getString("number")
            } catch (e: Exception) {
                val msg = "Error with getCardNumber() = ${e.message}"
            }
        }
        result
    }

    //this uses the jwt to decode parts of it and retrieve the legacycustomerid
    private fun getLegacyCustomerId2(accountModel : AccountModel?): String =  SessionManager.getToken()?.accessToken.let { acc ->
        var result = accountModel?.mCustomerId ?: ""
        // Starts from accountModel.mCustomerId (or empty) and replaces it only when parsing
        // succeeds, which needs legacy_customer_id to be the first member of the decoded text for
        // the same comma cut as getCardNumber2.
        if (acc != null) {
            var jwtHeader: String = AppUtils.decodeJwt(acc)
            if (jwtHeader.contains(",")) {
                jwtHeader = jwtHeader.substring(0, jwtHeader.indexOf(","))
                jwtHeader = "$jwtHeader}"
            }
            try {
                val finalJwt = JSONObject(jwtHeader)
                val legacyId = finalJwt.getLong("legacy_customer_id")
                result = legacyId.toString()
            } catch (e: Exception) {
                val msg = "Error with getLegacyCustomerId() = ${e.message}"
            }
        }
        result
    }

    /**
     * Values come from the view model's current state, so the accountModel argument only supplies
     * the customer id fallback. The holder's name is written into the cardBalance view.
     */
    private fun renderCard(accountModel : AccountModel?) {
        // Set user name
        viewModel.accountDetails().value?.data?.let { // data -> AccountModel
            binding.cardBalance.text = String.format(Locale.CANADA, "%s %s", it.mFirstName, it.mLastName)
        }

        // The visible card number comes from the loyalty card, while the QR encodes the number
        // found in the card balance token, so the two may differ.
        viewModel.loyaltyCard().resource?.data?.let { data ->
            binding.userCardNumber.text = data.cardNumber
            //extracting the card number and legacy customer id from the jwt
            var cardNumber  = getCardNumber2()
            var legacyCustomerId = getLegacyCustomerId2(accountModel)
            val requestId = generateRequestId()

            // With cardNumber 123, customer id 45 and request id 305140709 the text is <data
            // type="loyaltyCard"><card card_number="123"/></data><data
            // type="wallet"><customer_id>45</customer_id><request_id>305140709</request_id></data>.
            val barcodeData = buildBarcodeData(
                cardNumber,
                legacyCustomerId,
                requestId
            )
            val msg = "Bar code: $barcodeData"
            val bitmap = AppUtils.generateQrCode(barcodeData)
            binding.qrImage.setImageBitmap(bitmap)
            // Returning here keeps the QR section visible; only a missing loyalty card reaches the
            // hiding below.
            return
        }

        binding.qrImageHeaderTitle.hide()
        binding.qrImageContainer.hide()
    }

    /**
     * Each observer maps state to the spinner: data stops it and acts, an error stops it, anything
     * else shows it. Every data emission re-renders the card with a new request id and QR code.
     */
    private fun observeData() {
        // Account Data
        viewModel.accountDetails().observe(this) {
            when {
                it?.data != null -> {
                    setLoading(false)
                    renderCard(it.data)
                }
                it?.error != null -> setLoading(false)
                else -> setLoading(true)
            }
        }

        // Wallet Token
        viewModel.walletToken().observe(this) {
            when {
                it?.data != null -> {
                    setLoading(false)
                    // Opens the wallet save flow; its result arrives in onActivityResult.
                    walletClient.savePassesJwt(it.data.encodedPass, this, requestCode)
                }
                it?.error != null -> {
                    setLoading(false)
                    showGenericDialog()
                }
                else -> setLoading(true)
            }
        }

        // Nothing happens if account details or their mLoyaltyCardToken are not loaded yet; the
        // spinner set here is cleared by the walletToken observer.
        binding.addToGoogleWalletButton.setOnClickListener {
            viewModel.accountDetails().value?.data?.mLoyaltyCardToken?.let { token ->
                setLoading(true)
                viewModel.walletTokenRequest().trigger(JWTWalletTokenPayload(token))
            }
        }
    }

    private fun setUpToolbar() {
        setSupportActionBar(binding.toolbar.root as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
        title = ""
        binding.toolbar.toolbarTitle.text = getString(R.string.scan_card)
    }

    private fun buildBarcodeData(cardNumber: String, customerId: String, requestId: String): String {
        return "<data type=\"loyaltyCard\"><card card_number=\"$cardNumber\"/></data>" +
                "<data type=\"wallet\"><customer_id>$customerId</customer_id><request_id>$requestId</request_id></data>"
    }

    private fun setLoading(isLoading: Boolean) {
        if (isLoading) binding.scanCardLoading.show() else binding.scanCardLoading.hide()
    }

    /**
     * Results for other request codes are passed only to super. The confirmation dialog is skipped
     * when the activity is finishing, a cancel shows nothing, and code 2 shows the generic dialog
     * only when a data intent came back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            when (resultCode) {
                RESULT_OK -> {
                    if (!isFinishing) {
                        val msgResId = R.string.done
                        val dialog = ConfirmationDialog().apply { setMessageFromRes(this@ScanClubCardActivity, msgResId) }
                        dialog.show(supportFragmentManager, "dialog")
                    }
                    return
                }
                RESULT_CANCELED -> {
                    val msg = "Wallet add cancelled: $resultCode"
                    return
                }
                // the wallet reported an error while saving the pass
                2 -> {
                    data?.let {
                        val errMsg = it.getStringExtra("extra_api_error_message") ?: ""
                        val msg = "Wallet add save error: $errMsg"
                        showGenericDialog()
                    }
                    return
                }
                else -> {
                    val errMsg = "Wallet add non-API exception: $resultCode"
                    return
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanClubCardBinding.inflate(layoutInflater).also {
            applyWindowInsets(it.root, it.toolbar.root)
            setContentView(it.root)
        }
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        viewAnalyticsHelper.trackScreen(this@ScanClubCardActivity)

        // Must be assigned before checkWalletAvailability and any wallet click use it, since
        // walletClient is lateinit.
        walletClient = Pay.getClient(this)

        initWalletPlaceholder()

        setUpToolbar()
        observeData()
        checkWalletAvailability()
    }

    /**
     * Routes the toolbar arrow through the back callback so both paths finish the activity the
     * same way.
     */
    override fun onSupportNavigateUp(): Boolean {
        backPressedCallback.handleOnBackPressed()
        return true
    }
}
