/*
 * Lets a user either add a one-time amount to a loyalty card or set up, change or remove an
 * automatic reload, depending on the mode passed in the launching intent. On create it reads the
 * mode and card, wires observers, then asks the view models for the funds settings, the payment
 * methods and the card balance. Settings arrive first; only then is the saved auto reload data
 * observed, and that data fills the spinners, email fields and payment preselection and adds the
 * validation rules. The chosen payment method lives in walletViewModel.credit, which the load
 * callbacks, the card-add result and back navigation all write. Submitting, saving or removing
 * sends a request whose result callback hides the loader and finishes the screen or shows an error
 * dialog.
 */
package com.evleza.production.modules.club.views

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.ui.base.BaseActivity
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationEditText
import com.evleza.production.common.validation.ValidationSpinner
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.ClubLoyalty.LoyaltyCardResponse
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.databinding.ActivityLoyaltyAddReloadFundsBinding
import com.evleza.production.modules.club.models.AddFundsSettingsModel
import com.evleza.production.modules.club.models.AutoFundsModel
import com.evleza.production.modules.club.models.LoyaltyCardModel
import com.evleza.production.modules.payment.models.PaymentModel
import com.evleza.production.modules.payment.views.PaymentAddCreditCardWebActivity
import com.evleza.production.modules.payment.views.PaymentSelectActivity
import app.dialogs.AmountPickerDialog
import forms.Form
import java.io.Serializable
import java.util.Locale
import app.loyalty.ClubLoyaltyViewModel
import navigation.Navigator
import navigation.TransitionType
import app.payment2.SessionViewModel
import app.ui.formatCurrency
import app.ui.hide
import app.ui.show
import utils.ternary
import validators.EmailValidator
import validators.MatchFieldValidator
import validators.RequiredValidator
import validators.SpinnerValidationRule

class ClubLoyaltyAddReloadFundsActivity : BaseActivity() {

    private lateinit var binding: ActivityLoyaltyAddReloadFundsBinding
    /**
     * Handles both the system back action and toolbar up navigation (onSupportNavigateUp calls it
     * directly), clearing the selected payment method before finishing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            walletViewModel.credit.value = null
            finish()
        }
    }

    /**
     * Set once in onCreate from the intent extra; the toolbar, form setup, submit and payment-cell
     * click all branch on it, so it must be assigned before any of them run.
     */
    lateinit var mActivityType: FUNDS_ACT_TYPE
    enum class FUNDS_ACT_TYPE {
        ADD_FUNDS,
        AUTOMATIC_RELOAD
    }

    /**
     * Picks the first card flagged as configured for adding funds and makes it the selected
     * method; if no card has the flag, the current selection is left as it is.
     */
    private fun onAddFundsPaymentLoaded(resource: Resource<PaymentModel>) {
        setLoading(false)
        resource.data?.let {
            val method = it.listCard.firstOrNull { card -> card.mAddFundsConfigured }
            method?.let { selected -> walletViewModel.credit.postValue(selected) }
        }
    }

    private var loyaltyCard : LoyaltyCardModel? = null
    /**
     * Load amount chosen in the amount spinner or taken from the saved auto reload setup; it is
     * sent for both one-time funds and auto reload.
     */
    private var amount: Double = 0.0
    /**
     * Upper bound handed to the threshold picker; starts at 100 and only grows, raised in
     * populateForm to the largest offered load amount.
     */
    private var maxAmount: Double = 100.0
    private var settings: AddFundsSettingsModel? = null
    private var autoFunds : AutoFundsModel? = null
    /**
     * Never reassigned in this class, so every auto reload request sends true.
     */
    private var saveCard: Boolean = true
    /**
     * Assigned from the saved auto reload email or from typing in the email field; reading any of
     * these lateinit values before assignment throws.
     */
    private lateinit var mEmail: String
    private lateinit var mBamboraName: String
    private lateinit var mBamboraToken: String
    /**
     * mType and mFrequency are set from the saved setup or by the spinner listeners and are only
     * read on the auto reload path.
     */
    private lateinit var mType: AddFundsSettingsModel.ModelType
    private lateinit var mFrequency: AddFundsSettingsModel.ModelType
    /**
     * Balance level at which a threshold-based reload triggers, taken from the saved setup or the
     * amount picker dialog.
     */
    private var thresholdAmount: Double = 0.0

    /**
     * Collects the spinners and email fields registered in setupSpinnerValidation and
     * setupEmailValidation; its listener enables the submit button only while all rules pass.
     */
    private val formValidator = Form()
    /**
     * Holds the selected payment method in credit, shared by every callback that picks, restores
     * or clears a card.
     */
    val walletViewModel: SessionViewModel by viewModels()
    private val viewModel: ClubLoyaltyViewModel by viewModels()

    /**
     * A null method leaves the payment cell in its current state; otherwise the cell shows the
     * card and its action reads as a change link.
     */
    private fun showSelectedPayment(method: PaymentModel.PaymentMethod?) {
        method?.let {
            binding.fundsPayment.setContent(it)
            binding.fundsPayment.binding.paymentAction.text = getString(R.string.cart_payment_change)
        }
    }

    /**
     * On success shows the form and starts observing the auto reload data, so populateForm always
     * has the type, frequency and amount lists before it runs. A null resource or a resource with
     * neither data nor error does nothing; an error offers a retry that fires the settings load
     * again.
     */
    private fun onSettingsLoaded(resource: Resource<AddFundsSettingsModel?>?) {
        val settings = resource?.data
        if (settings != null) {
            binding.addReloadFundsScrollview.visibility = View.VISIBLE
            this.settings = settings
            viewModel.autoFunds?.observe(this) { onAutoFundsLoaded(it) }
        } else if (resource?.error != null) {

            val title = getString(R.string.generic_error_dialog_title)
            val content = getString(R.string.generic_error_dialog_content)
            showErrorDialog(title = title, message = content, onRetry = {
                viewModel.loadAddFundsSettings.fire(Unit)
            })
        }
    }

    /**
     * Data fills the form and then registers validation rules in a fixed order; a missing result,
     * including an error, shows a dialog whose retry reloads the card balance.
     */
    private fun onAutoFundsLoaded(resource: Resource<AutoFundsModel>?) {
        setLoading(false)
        resource?.data?.let {
            autoFunds = it
            populateForm()
            setupSpinnerValidation()
            setupEmailValidation()
        } ?: run {
            val title = getString(R.string.generic_error_dialog_title)
            val content = getString(R.string.generic_error_dialog_content)
            showErrorDialog(title = title, message = content, onRetry = {
                loadCardBalance()
            })
        }
    }

    /**
     * Read once when the activity object is built, from the profile value already held by the
     * repository; when it is null, submitting and balance loading do nothing.
     */
    private val loyaltyCardToken : String? = AccountRepository.getInstance().getProfile(true).value?.data?.loyaltyCardToken

    /**
     * Proceeds only when the form validates, a payment method is selected and a card token exists;
     * otherwise the tap has no effect. The request's outcome arrives through the result observers
     * registered in bindListeners.
     */
    private fun onSubmitClicked() {
        if (formValidator.validate()) {
            val methodSelected = walletViewModel.credit.value
            if (methodSelected != null) {
                loyaltyCardToken?.let { token ->
                    setLoading(true)
                    // With payment available the method is sent by name and token; otherwise its
                    // raw card data is sent instead.
                    if (walletViewModel.isPaymentAvailable()) {
                        // Missing name or token are sent as empty strings.
                        mBamboraName = methodSelected.mName ?: ""
                        mBamboraToken = methodSelected.mToken ?: ""
                        if (mActivityType == FUNDS_ACT_TYPE.ADD_FUNDS) {
                            viewModel.addFundsWithBambora(amount, mEmail, token, mBamboraName, mBamboraToken)
                        } else {
                            // Auto reload needs both a type value and a frequency value; if either
                            // is null no request is sent.
                            mType.mValue?.let { typeValue ->
                                mFrequency.mValue?.let { frequencyValue ->
                                    viewModel.setupAutoFundsWithBambora(saveCard, typeValue, frequencyValue, thresholdAmount, amount, mEmail, token,
                                        mBamboraName, mBamboraToken
                                    )
                                }
                            }
                        }
                    } else {
                        // On this path the selected method must carry card data, as it is
                        // force-unwrapped below.
                        val cardData = methodSelected.cardData
                        if (mActivityType == FUNDS_ACT_TYPE.ADD_FUNDS) {
                            viewModel.addFundsWithCard(amount, mEmail, token, cardData!!)
                        } else {
                            mType.mValue?.let { typeValue ->
                                mFrequency.mValue?.let { frequencyValue ->
                                    viewModel.setupAutoFundsWithCard(saveCard, typeValue, frequencyValue, thresholdAmount, amount, mEmail, token, cardData!!)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation first; only the dialog's positive action shows the loader and fires
     * the removal, whose outcome reaches onRemoveResult.
     */
    private fun onCancelClicked() {
        val title = getString(R.string.dialoge_title_remove_auto_payment)
        val content = getString(R.string.dialoge_message_remove_auto_payment)
        val positiveText = getString(R.string.caps_okay)
        showGenericDialog(title = title, msg = content, okMsg = positiveText, okAction = {
            setLoading(true)
            viewModel.removeAutoFunds.fire(true)
        })
    }

    /**
     * Success logs the frequency label to analytics and closes the screen. On error the message
     * comes from the cause tied to the threshold_amount field, so a rejected threshold is
     * explained to the user, with the generic text as fallback.
     */
    private fun onAutoFundsSaved(resource: Resource<out AutoFundsModel?>?) {
        resource?.data?.let {
            setLoading(false)
            val modelAnalytics = mFrequency
            modelAnalytics.mLabel?.let { label -> getEventAnalyticsHelper().autoReloadEnabled(label) }
            finish()
        } ?: resource?.error?.let {
            var description = it.getCauseDescription("threshold_amount")
            setLoading(false)
            val title = getString(R.string.generic_error_dialog_title)
            if (description == null) {
                description = getString(R.string.generic_error_dialog_content)
            }
            showGenericDialog(title = title, msg = description)
        }
    }

    /**
     * Handles the one-time add funds result. Success records the new available balance in
     * analytics and the view model, returns it to the caller under
     * KEY_TRANSFER_BALANCE_SUCCESS_DATA with RESULT_OK, and finishes.
     */
    private fun onTransferResult(resource: Resource<LoyaltyCardResponse>?) {
        val response = resource?.data
        if (response != null) {
            val available = response.available
            getEventAnalyticsHelper().addTransferBalance(available)
            viewModel.updateAvailableBalance(available)
            val resultIntent = Intent().apply {
                putExtra("KEY_TRANSFER_BALANCE_SUCCESS_DATA", available)
            }
            setResult(RESULT_OK, resultIntent)
            setLoading(false)
            finish()
        } else if (resource?.error != null) {
            setLoading(false)
            val title = getString(R.string.generic_error_dialog_title)
            val content = getString(R.string.generic_error_dialog_content)
            // Retry reloads the card balance rather than resubmitting the funds request.
            showErrorDialog(title = title, message = content, onRetry = {
                setLoading(true)
                loadCardBalance()
            })
        }
    }

    /**
     * Only an explicit true counts as removed; a false result without an error leaves the loader
     * visible and the screen open.
     */
    private fun onRemoveResult(resource: Resource<Boolean>) {
        if (resource.data == true) {
            setLoading(false)
            walletViewModel.credit.value = null
            finish()
        } else if (resource.error != null) {
            setLoading(false)
            val title = getString(R.string.generic_error_dialog_title)
            val content = getString(R.string.generic_error_dialog_content)
            showGenericDialog(title = title, msg = content)
        }
    }

    /**
     * Hides the default action bar title and writes the mode-specific title into the layout's own
     * title view instead.
     */
    private fun setupToolbar() {
        val toolbar = binding.addFundsToolbar.root as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = ""
        // Screen-view analytics are tracked here, once per mode, as part of choosing the title.
        binding.addFundsToolbar.toolbarTitle.text = if (mActivityType == FUNDS_ACT_TYPE.ADD_FUNDS) {
            viewAnalyticsHelper.trackClubAddFunds(this)
            resources.getString(R.string.funds_add_funds)
        } else {
            viewAnalyticsHelper.trackClubAutoReload(this)
            resources.getString(R.string.funds_auto_reload)
        }
        binding.fundsPayment.showEmptyState(this)
    }

    /**
     * Fills the spinners from settings, shows the card number and balance, then, when auto reload
     * data exists, preselects its saved values, payment method and mode-specific buttons.
     */
    private fun populateForm() {
        // Each spinner starts with the prompt entries of its string array, so list positions are offset by one.
        settings?.mType?.let { types ->
            val typeList = arrayListOf<String>()
            typeList.addAll(resources.getStringArray(R.array.funds_reload_type))
            typeList.addAll(
                types.map { type ->
                    type.mLabel ?: ""
                }
            )
            binding.fundsReload.fundsTypeSpinner.setEntries(typeList.toTypedArray())
        }

        settings?.mFrequencies?.let { frequencies ->
            val freqList = arrayListOf<String>()
            freqList.addAll(resources.getStringArray(R.array.funds_reload_freq))
            freqList.addAll(frequencies.map { it.mLabel ?: "" })
            binding.fundsReload.fundsFreqSpinner.setEntries(freqList.toTypedArray())
        }

        settings?.mLoadAmounts?.let { amounts ->
            val amountList = arrayListOf<String>()
            amountList.addAll(resources.getStringArray(R.array.funds_reload_amount))
            amountList.addAll(amounts.map {
                // Example: load amounts 25, 50 and 200 raise maxAmount from 100 to 200; amounts
                // all below 100 leave it at 100.
                if (it.toDouble() > maxAmount) maxAmount = it.toDouble()
                // Uses the Canadian locale with a literal dollar sign, so 25 shows as $25.00.
                String.format(Locale.CANADA,"$%.2f", it.toDouble())
            })
            binding.fundsReload.fundsAmountSpinner.setEntries(amountList.toTypedArray())
        }
        binding.fundsTopLayout.cardNumber.text = loyaltyCard?.mCardNumber
        // The balance is formatted with two decimals and passed through the bal_format string,
        // which is parsed as HTML.
        binding.fundsTopLayout.cardBalance.text = Html.fromHtml(getString(R.string.bal_format,
            String.format(Locale.CANADA,"%.2f", loyaltyCard?.mAvailable).formatCurrency()))
        autoFunds?.let {
            // Finds the settings type whose value matches the saved type; as the match comes from
            // the same list, its index is never negative.
            settings?.mType?.firstOrNull { model -> model.mValue == it.type }?.let { selected ->
                val idx = settings?.mType?.indexOf(selected)
                if (idx != null) {
                    mType = selected
                    // Example: a saved type at list index 1 selects spinner position 2, past the
                    // prompt entry.
                    binding.fundsReload.fundsTypeSpinner.setSelection(idx + 1)
                }
            }
            settings?.mFrequencies?.firstOrNull { model -> model.mValue == it.frequency }?.let { selected ->
                val idx2 = settings?.mFrequencies?.indexOf(selected)
                if (idx2 != null) {
                    mFrequency = selected
                    binding.fundsReload.fundsFreqSpinner.setSelection(idx2 + 1)
                }
            }
            // idx3 is null only when there is no load-amount list, and then the saved amount is
            // not applied.
            val idx3 = settings?.mLoadAmounts?.indexOf(it.amount)
            if (idx3 != null) it.amount?.let { autoAmount ->
                amount = autoAmount.toDouble()
                binding.fundsReload.fundsAmountSpinner.setSelection(idx3 + 1) }
            val threshold = it.thresholdAmount
            if (threshold != null) {
                thresholdAmount = threshold.toDouble()
                // The threshold is shown through the funds_reload_amount_format string and kept
                // for submission.
                binding.fundsReload.fundsThresholdAmtSpinner.text = getString(R.string.funds_reload_amount_format, thresholdAmount)
            }
            // The saved email fills both the email and confirmation fields so they pass the match
            // rule.
            it.email?.let { email ->
                this.mEmail = email
                binding.fundsEmail.fundsEmailEdittext.mField.setText(email)
                binding.fundsEmail.fundsEmailConfirmEdittext.mField.setText(email)
            }
            // Preselects the saved payment method of the auto reload setup.
            walletViewModel.getPaymentMethod()?.observe(this) { resource ->
                resource?.data?.let { payments ->
                    val method = payments.listCard.firstOrNull { card -> card.mName == it.payment?.name }
                    if (method != null) {
                        // In add funds mode a card not configured for adding funds is not
                        // preselected.
                        if (mActivityType == FUNDS_ACT_TYPE.ADD_FUNDS && !method.mAddFundsConfigured) {
                            return@observe
                        }
                        walletViewModel.credit.postValue(method)
                        binding.fundsPayment.binding.paymentAction.text = getString(R.string.cart_payment_change)
                    }
                }
            }
            when (mActivityType) {
                FUNDS_ACT_TYPE.ADD_FUNDS -> {
                    binding.fundsTopLayout.description.text = resources.getString(R.string.funds_add_reload_header)
                    binding.fundsButton.text = resources.getString(R.string.funds_proceed_reload)
                    binding.fundsButton.show()
                }
                FUNDS_ACT_TYPE.AUTOMATIC_RELOAD -> {
                    binding.fundsTopLayout.description.text = resources.getString(R.string.funds_add_autoreload_header)
                    // An existing setup (one with a saved email) gets a save label and a visible
                    // remove button; a new setup gets the proceed label and no remove button.
                    binding.fundsButton.text = getString(if (isAutoFundsConfigured()) R.string.save else R.string.funds_proceed_auto_reload)
                    binding.fundsCancelButton.text = getString(R.string.remove)
                    if (isAutoFundsConfigured()) binding.fundsCancelButton.show() else binding.fundsCancelButton.hide()
                    binding.fundsButton.show()
                }
            }
        }
    }

    /**
     * Add funds mode validates only the amount spinner; auto reload validates type, frequency and
     * amount, so the submit button stays disabled until all three pass.
     */
    private fun setupSpinnerValidation() {
        when (mActivityType) {
            FUNDS_ACT_TYPE.ADD_FUNDS -> {
                binding.fundsReload.fundsReloadTitle.text = resources.getString(R.string.funds_amount_title)
                binding.fundsReload.fundsAmountSpinner.show()

                binding.fundsReload.fundsAmountSpinner.addRule(SpinnerValidationRule())
                formValidator.add(binding.fundsReload.fundsAmountSpinner)
            }
            FUNDS_ACT_TYPE.AUTOMATIC_RELOAD -> {
                binding.fundsReload.fundsReloadTitle.text = resources.getString(R.string.funds_reload_title)
                binding.fundsReload.fundsTypeSpinner.show()
                binding.fundsReload.fundsFreqSpinner.show()
                binding.fundsReload.fundsAmountSpinner.show()

                binding.fundsReload.fundsTypeSpinner.addRule(SpinnerValidationRule())
                binding.fundsReload.fundsFreqSpinner.addRule(SpinnerValidationRule())
                binding.fundsReload.fundsAmountSpinner.addRule(SpinnerValidationRule())
                formValidator.add(binding.fundsReload.fundsAmountSpinner)
                formValidator.add(binding.fundsReload.fundsTypeSpinner)
                formValidator.add(binding.fundsReload.fundsFreqSpinner)
            }
        }
    }

    /**
     * The confirmation field must also equal the main email field's text.
     */
    private fun setupEmailValidation() {
        binding.fundsEmail.fundsEmailEdittext
            .addRule(RequiredValidator())
            .addRule(EmailValidator())
        binding.fundsEmail.fundsEmailConfirmEdittext
            .addRule(RequiredValidator())
            .addRule(EmailValidator())
            .addRule(RequiredValidator())
            .addRule(MatchFieldValidator(binding.fundsEmail.fundsEmailEdittext.mField))
        formValidator.add(binding.fundsEmail.fundsEmailEdittext)
        formValidator.add(binding.fundsEmail.fundsEmailConfirmEdittext)
    }

    /**
     * Registers every observer and click handler; called from onCreate before any load is fired.
     */
    private fun bindListeners() {
        // Both payment observers feed credit, which in turn redraws the payment cell.
        walletViewModel.getPaymentMethod().observe(this) { onAddFundsPaymentLoaded(it) }
        walletViewModel.credit.observe(this) { showSelectedPayment(it) }

        viewModel.addFundsSettings.observe(this) { onSettingsLoaded(it) }

        formValidator.setValidationListener(object : Form.ValidationListener {
            override fun onValid() {
                binding.fundsButton.isEnabled = true
            }
            override fun onInvalid() {
                binding.fundsButton.isEnabled = false
            }
        })
        binding.fundsButton.setOnClickListener { onSubmitClicked() }
        binding.fundsCancelButton.setOnClickListener { onCancelClicked() }
        viewModel.saveAutoFundsResult?.observe(this) { onAutoFundsSaved(it) }
        viewModel.addFundsResult?.observe(this) { onTransferResult(it) }
        viewModel.removeAutoFundsResult.observe(this) { onRemoveResult(it) }

        binding.fundsReload.fundsTypeSpinner.setChangeListener(object  : ValidationSpinner.ChangeListener {
            override fun onIndexSelected(idx: Int) {
                // Position 0 is the prompt and is ignored; for example, with types A and B,
                // position 2 sets mType to B.
                if (idx == 0) return
                settings?.mType?.let {
                    mType = it[idx - 1]
                }
            }
        })
        binding.fundsReload.fundsFreqSpinner.setChangeListener(object  : ValidationSpinner.ChangeListener {
            override fun onIndexSelected(idx: Int) {
                if (idx == 0) return
                settings?.mFrequencies?.let {
                    mFrequency = it[idx - 1]
                    val freqValue = mFrequency.mValue
                    // The threshold group is shown only when the chosen frequency's value equals
                    // the threshold_reached_frequency_value string, compared ignoring case; any
                    // other frequency hides it.
                    val condition = freqValue.equals(getString(R.string.threshold_reached_frequency_value), true)
                    binding.fundsReload.groupThreshold.visibility = condition.ternary(View.VISIBLE, View.GONE)
                }
            }
        })
        binding.fundsReload.fundsThresholdAmtSpinner.setOnClickListener {
            // The picker is capped at maxAmount; the chosen value updates both the label and
            // thresholdAmount.
            val dialog = AmountPickerDialog.newInstance(maxAmount)
            dialog.show(supportFragmentManager, "dialog")
            dialog.setOnAmountSelectedListener {
                binding.fundsReload.fundsThresholdAmtSpinner.text = getString(R.string.funds_reload_amount_format, it)
                thresholdAmount = it
            }
        }
        binding.fundsReload.fundsAmountSpinner.setChangeListener(object  : ValidationSpinner.ChangeListener {
            override fun onIndexSelected(idx: Int) {
                if (idx == 0) return
                settings?.mLoadAmounts?.let {
                    // Example: load amounts 25 and 50, position 2 sets amount to 50.0.
                    amount = it[idx - 1].toDouble()
                }

            }
        })
        binding.fundsEmail.fundsEmailEdittext.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                    // Keeps mEmail in step with the typed text, so a submitted request uses what
                    // is in the field.
                    mEmail = text
            }
        })
        // Add funds opens the card-add screen and expects the new card back; auto reload opens the
        // method picker limited to credit cards, without waiting for a result.
        binding.fundsPayment.binding.paymentCell.setOnClickListener {
            if (mActivityType == FUNDS_ACT_TYPE.ADD_FUNDS) {
                val b = Bundle().apply { this.putBoolean("TYPE_ADD_FUNDS", true) }
                // The added card comes back in onActivityResult with request code 101.
                Navigator.startActivityForResult(this, PaymentAddCreditCardWebActivity::class.java, b, null, 101, TransitionType.FROM_RIGHT)
            } else {
                val b = Bundle().apply { this.putSerializable("PAYMENT_SELECT_STATE", PaymentSelectActivity.PaymentState.CREDIT_CARD_ONLY) }
                Navigator.startActivity(this, PaymentSelectActivity::class.java, b, null, TransitionType.FROM_RIGHT)
            }
        }
    }

    /**
     * Only toggles the overlay; it does not block input or disable buttons.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.addReloadLoading.visibility = View.VISIBLE
        } else {
            binding.addReloadLoading.visibility = View.GONE
        }
    }

    /**
     * A saved setup counts as configured when it has a non-empty email.
     */
    private fun isAutoFundsConfigured(): Boolean {
        return !(autoFunds?.email.isNullOrEmpty())
    }

    /**
     * A null token skips both the loader and the request.
     */
    private fun loadCardBalance() {
        loyaltyCardToken?.let {
            setLoading(true)
            viewModel.loadAvailableBalance.fire(it)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 101, the card-add screen, is handled; any
        // other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 101) {

            val card = data?.let {
                // API 33 and later use the typed extra lookup; older versions cast the untyped
                // result and get null on a mismatch, leaving the selection unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra("INTENT_RESULT_CARD_DATA", PaymentModel.PaymentMethod::class.java)
                } else {
                    it.getParcelableExtra<Parcelable>("INTENT_RESULT_CARD_DATA") as? PaymentModel.PaymentMethod
                }
            }
            card?.let {
                walletViewModel.credit.value = it
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoyaltyAddReloadFundsBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.addFundsToolbar.root)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        val fundType: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("fundTypeTag", FUNDS_ACT_TYPE::class.java)
        } else {
            intent.getSerializableExtra("fundTypeTag") as? FUNDS_ACT_TYPE
        }
        // The mode extra is required: a missing or different value makes this cast throw and the
        // screen fails to open.
        mActivityType = fundType as FUNDS_ACT_TYPE
        loyaltyCard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("loyaltyCard", LoyaltyCardModel::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("loyaltyCard") as? LoyaltyCardModel
        }
        // The toolbar reads mActivityType, so it must run after the mode is set; observers are
        // bound before the three loads are fired.
        setupToolbar()
        bindListeners()
        viewModel.loadAddFundsSettings.fire(Unit)

        walletViewModel.loadAddFundsPayments().fire(Unit)
        loadCardBalance()
    }

    override fun onSupportNavigateUp(): Boolean {
        backPressedCallback.handleOnBackPressed()
        return true
    }

    companion object

}
