/*
 * Runs one screen in three modes, chosen by the launching intent: redeeming loyalty balance,
 * moving a gift card's balance onto the loyalty card, or adding a gift card. onCreate reads the
 * mode and balance extras, shows the fragment for the current mode and step in one container, and
 * sets up the toolbar and header. In the two card modes, the first button click asks the view
 * model for the entered card's balance, and the observed result moves the screen to a second step
 * with that card. The second click then redeems or transfers. Results come back through LiveData
 * observers, which either finish with RESULT_OK and extras or show a retry dialog.
 */
package com.evleza.production.modules.club.views

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.ClubLoyalty.LoyaltyCardResponse
import com.evleza.production.data.api.payloads.Loyalty.LoyaltyCardPayload
import com.evleza.production.databinding.ActivityTransferBinding
import com.evleza.production.modules.club.models.GiftCardModel
import java.util.Locale
import app.loyalty.LoyaltyBalanceViewModel
import navigation.Navigator
import navigation.TransitionType
import app.ui.AppUtils
import app.ui.ViewUtils

class TransferActivity : BaseActivity() {
    private lateinit var binding: ActivityTransferBinding
    private val viewModel: LoyaltyBalanceViewModel by viewModels()
    /**
     * Both come from the launching intent. They are only read for the transfer header and for the
     * amount given to the redeem fragment.
     */
    private var availableCardNumber: String? = null
    private var availableBalance = 0.0
    /**
     * Set only through updateTransferInputs. The number is copied onto the looked-up card model
     * and returned in the result intent.
     */
    private var giftCardNumber: String? = null
    private var giftCardPin: String? = null
    /**
     * Set once in onCreate and never changed, so every branch below can test it before looking at
     * step.
     */
    lateinit var state: State
    /**
     * Assigned only in the two card modes. Every REDEEM path checks state first and never reads
     * it.
     */
    lateinit var step: Step
    /**
     * Set when step 2 is reached. Its token is what the step-2 redeem or transfer sends.
     */
    private var giftCard: GiftCardModel? = null
    /**
     * Each fragment exists only in some cases: redeemFragment only in REDEEM, and step2Fragment
     * only after proceedToStep2. The amount reads later depend on this.
     */
    lateinit var step1Fragment: TransferStepOneFragment
    lateinit var step2Fragment: TransferStepTwoFragment
    lateinit var redeemFragment: LoyaltyRedeemFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransferBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.transferToolbar.root)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        ViewUtils.setScreenSecure(this, true)
        // The cast throws if the extra is missing or is not a State, so every caller must pass
        // one.
        state = intent?.getSerializableExtra("TRANSFER_ACTIVITY_STATE") as State
        availableBalance = intent?.getDoubleExtra("AVAILABLE_BALANCE", 0.0) ?: 0.0
        availableCardNumber = intent?.getStringExtra("AVAILABLE_CARD_NUMBER")
        // configureToolbar runs after this and applies the toolbar settings again once
        // setSupportActionBar has installed the toolbar.
        updateUiForState()
        bindObservers()
        configureToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow shares the system back handler. Both finish without calling setResult, so
        // the caller sees RESULT_CANCELED.
        return if (item.itemId == android.R.id.home) {
            backPressedCallback.handleOnBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun configureToolbar() {
        setSupportActionBar(binding.transferToolbar.root as Toolbar)
        when (state) {
            State.REDEEM -> {
                binding.clubInfoLayout.root.visibility = View.GONE
                binding.redeemBalanceInfoLayout.visibility = View.VISIBLE
                binding.transferToolbar.toolbarTitle.text = getString(R.string.redeem)
                binding.transferButton.text = getString(R.string.redeem).uppercase(Locale.getDefault())
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
                supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorPrimary)))
            }
            State.TRANSFER_FROM_CARD -> {
                binding.clubInfoLayout.root.visibility = View.VISIBLE
                binding.redeemBalanceInfoLayout.visibility = View.GONE
                binding.transferToolbar.toolbarTitle.text = getString(R.string.transfer_balance)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorPrimary)))
                binding.clubInfoLayout.description.text = getString(R.string.transfer_balance_string_desc)
                binding.clubInfoLayout.cardNumber.text = availableCardNumber
                // The balance goes through Double.toString before formatting, so 12.5 arrives as
                // "12.5" and 3.0 as "3.0".
                binding.clubInfoLayout.cardBalance.text = AppUtils.formatBalance(
                    getString(R.string.bal_format, availableBalance.toString())
                )
            }
            State.ADD_ANOTHER_CARD -> {
                binding.clubInfoLayout.root.visibility = View.GONE
                binding.redeemBalanceInfoLayout.visibility = View.GONE
                binding.transferToolbar.toolbarTitle.text = getString(R.string.add_gift_card)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
                supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorPrimary)))
            }
        }
    }

    /**
     * Always enabled. It is a property, so it exists before onCreate registers it with the
     * dispatcher.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    private fun updateUiForState() {
        title = ""
        // A placeholder. Every branch below replaces it with a string resource.
        binding.transferToolbar.toolbarTitle.text = state.name
        when (state) {
            State.REDEEM -> {
                showFragmentForState()
                binding.clubInfoLayout.root.visibility = View.GONE
                binding.redeemBalanceInfoLayout.visibility = View.VISIBLE
                binding.transferToolbar.toolbarTitle.text = getString(R.string.redeem)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
                supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorPrimary)))
            }
            State.TRANSFER_FROM_CARD -> {
                // Each card mode starts at STEP_1 here, before showFragmentForState reads step.
                step = Step.STEP_1
                showFragmentForState()
                binding.clubInfoLayout.root.visibility = View.VISIBLE
                binding.redeemBalanceInfoLayout.visibility = View.GONE
                binding.transferToolbar.toolbarTitle.text = getString(R.string.transfer_balance)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorPrimary)))
            }
            State.ADD_ANOTHER_CARD -> {
                step = Step.STEP_1
                showFragmentForState()
                binding.clubInfoLayout.root.visibility = View.GONE
                binding.redeemBalanceInfoLayout.visibility = View.GONE
                binding.transferToolbar.toolbarTitle.text = getString(R.string.add_gift_card)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
                supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorPrimary)))
            }
        }
    }

    private fun proceedToStep2(giftCard: GiftCardModel) {
        step = Step.STEP_2
        this.giftCard = giftCard
        showFragmentForState(giftCard)
    }

    /**
     * giftCard is only used in the STEP_2 branch. REDEEM and STEP_1 ignore it.
     */
    private fun showFragmentForState(giftCard: GiftCardModel? = null) {
        if (state == State.REDEEM) {
            redeemFragment = LoyaltyRedeemFragment.newInstance(availableBalance)
            Navigator.navigate(
                this,
                redeemFragment,
                supportFragmentManager,
                R.id.transfer_fragment,
                false,
                TransitionType.NO_ANIMATION
            )
            binding.transferButton.text = getString(R.string.redeem).uppercase(Locale.getDefault())
            binding.transferButton.isEnabled = true
        } else {
            when (step) {
                Step.STEP_1 -> {
                    if (state == State.TRANSFER_FROM_CARD) {
                        screenTracker.trackTransferStepOne(this)
                    } else if (state == State.ADD_ANOTHER_CARD) {
                        screenTracker.trackAddCardStepOne(this)
                    }
                    step1Fragment = TransferStepOneFragment.newInstance()
                    Navigator.navigate(
                        this,
                        step1Fragment,
                        supportFragmentManager,
                        R.id.transfer_fragment,
                        false,
                        TransitionType.NO_ANIMATION
                    )
                    binding.transferButton.text = getString(R.string.continue_step_2)
                    // The button starts disabled. In this step it only becomes enabled through
                    // updateTransferInputs.
                    binding.transferButton.isEnabled = false
                }
                Step.STEP_2 -> {
                    if (state == State.TRANSFER_FROM_CARD) {
                        screenTracker.trackTransferStepTwo(this)
                    } else if (state == State.ADD_ANOTHER_CARD) {
                        screenTracker.trackAddCardStepTwo(this)
                    }
                    // Number and amount may be null when no card was passed.
                    step2Fragment = TransferStepTwoFragment.newInstance(
                        giftCard?.giftCardNumber,
                        giftCard?.giftCardAmount
                    )
                    Navigator.navigate(
                        this,
                        step2Fragment,
                        supportFragmentManager,
                        R.id.transfer_fragment,
                        false,
                        TransitionType.FROM_RIGHT
                    )
                    binding.transferButton.text = getString(R.string.complete_transfer)
                    // The enabled state depends only on whether the looked-up amount is exactly
                    // 0.0. A null card compares as not equal.
                    binding.transferButton.isEnabled =
                        ViewUtils.choose(giftCard?.giftCardAmount == 0.0, false, true)
                }
            }
        }
    }

    private fun bindObservers() {
        // Redeem results go to handleRedeemResponse, while transfer results go to
        // handleRedeemResult below.
        viewModel.getRedeemResult()?.observe(this) { value: Resource<Double?>? ->
            handleRedeemResponse(
                value
            )
        }
        // The values are ignored. In REDEEM mode the loyalty card token is read later through
        // getLoyaltyCardResource.
        viewModel.getLoyaltyCard().observe(this) { resource: Resource<LoyaltyCardResponse>? ->
            ignoreResource(
                resource
            )
        }
        viewModel.getCardBalance().observe(this) { result: MutableLiveData<Resource<GiftCardModel>>? ->
            handleGiftCardResult(
                result
            )
        }
        viewModel.getTransferResult()
            .observe(this) { r: Resource<Double?>? -> handleRedeemResult(r) }
        binding.transferButton.setListener { v -> onTransferClicked(v) }
    }

    private fun onTransferClicked(view: View) {
        // Loading is switched on before branching, so each result handler, or a failed
        // precondition, has to switch it off again.
        binding.transferButton.setLoading(true)
        if (state == State.REDEEM) {
            // The amount is tracked before the request is built, reading the same redeemFragment
            // value that submitRedemption uses.
            eventAnalyticsHelper.trackRedeem(redeemFragment.getSelectedAmount())
            submitRedemption()
        } else {
            when (step) {
                Step.STEP_1 -> {
                    // Step 1 only starts a balance lookup. Moving on to step 2 happens when
                    // handleGiftCardResult receives the card.
                    requestCardBalance()
                }
                Step.STEP_2 -> {
                    // Adding a card in step 2 redeems against the gift card's token instead of
                    // transferring to the loyalty card.
                    if (state == State.ADD_ANOTHER_CARD) {
                        submitRedemption()
                    } else {
                        submitGiftCardTransfer()
                    }
                }
            }
        }
    }

    /**
     * Handles the transfer outcome. A success finishes the screen, and an error offers a retry
     * that sends the transfer again.
     */
    private fun handleRedeemResult(resource: Resource<Double?>?) {
        binding.transferButton.setLoading(false)
        if (resource?.data != null) {
            // The view model's balance is updated before the result intent is built. The caller
            // receives the card number and the returned amount.
            viewModel.updateBalance(resource.data)
            val result = Intent()
            result.putExtra("KEY_TRANSFER_CARD_NUMBER", giftCardNumber)
            result.putExtra("KEY_TRANSFER_BALANCE_SUCCESS_DATA", resource.data)
            setResult(RESULT_OK, result)
            finish()
        } else if (resource?.error != null) {
            // The error's description for "transfer_balance" is preferred. If there is none, the
            // generic dialog text is shown.
            var causeFeedback = resource.error.getCauseDescription("transfer_balance")
            if (causeFeedback == null) {
                causeFeedback = getString(R.string.generic_error_dialog_content)
            }
            showErrorDialog(
                message = causeFeedback,
                onRetry = { submitGiftCardTransfer() }
            )
        }
    }

    private fun handleGiftCardResult(result: MutableLiveData<Resource<GiftCardModel>>?) {
        binding.transferButton.setLoading(false)
        // Step 2 starts only if a card model arrived and a card number is stored from the inputs.
        // Otherwise the data is not used.
        val model = result?.value?.data
        val cardNumber = giftCardNumber
        if (model != null && cardNumber != null) {
            model.giftCardNumber = cardNumber
            // Returning here skips the reset below, so the successful value stays in the LiveData.
            proceedToStep2(model)
            return
        }
        if (result?.value?.error != null) {
            showGenericRetryDialog { requestCardBalance() }
        }
        // Clear the handled result so it is not delivered again
        result?.value = Resource()
    }

    /**
     * Serves both REDEEM and step 2 of ADD_ANOTHER_CARD. Both finish with the card number and the
     * redeemed amount.
     */
    private fun handleRedeemResponse(resource: Resource<Double?>?) {
        if (resource?.data != null) {
            binding.transferButton.setLoading(false)
            if (state == State.ADD_ANOTHER_CARD) {
                // The add-card event fires only in ADD_ANOTHER_CARD and only when a card number is
                // stored.
                giftCardNumber?.let { eventAnalyticsHelper.trackAddCard(it) }
            }
            val result = Intent()
            result.putExtra("KEY_TRANSFER_CARD_NUMBER", giftCardNumber)
            result.putExtra("KEY_REDEEM_SUCCESS_DATA", resource.data)
            setResult(RESULT_OK, result)
            finish()
        } else if (resource?.error != null) {
            binding.transferButton.setLoading(false)
            showGenericRetryDialog { submitRedemption() }
        }
    }

    /**
     * An explicit no-op handler for the loyalty card observer.
     */
    private fun ignoreResource(resource: Resource<LoyaltyCardResponse>?) {}

    private fun requestCardBalance() {
        val cardNumber = giftCardNumber
        // Without a stored card number, nothing is triggered.
        if (cardNumber != null) {
            // An empty or null pin is sent as null. Otherwise it is parsed with toInt, so "0042"
            // becomes 42 and any non-digit text throws NumberFormatException.
            viewModel.getCardInput()
                .trigger(
                    LoyaltyCardPayload(
                        cardNumber,
                        if (TextUtils.isEmpty(giftCardPin)) null else giftCardPin?.toInt()
                    )
                )
        }
    }

    private fun submitRedemption() {
        var cardBalanceToken: String? = null
        // REDEEM takes the token from the cached loyalty card resource. The card modes use the
        // token of the card found in step 1.
        if (state == State.REDEEM) {
            cardBalanceToken = viewModel.getLoyaltyCardResource().resource?.data?.cardBalanceToken
        } else if (giftCard != null) {
            cardBalanceToken = giftCard!!.giftCardToken
        }
        // The amount comes from whichever fragment is showing: redeemFragment in REDEEM, otherwise
        // the step-2 fragment.
        val amount =
            if (state == State.REDEEM) redeemFragment.getSelectedAmount() else step2Fragment.getSelectedAmount()
        val isSecured = viewModel.isSecured
        val storeId = viewModel.storeId
        // The request goes out only when token, store id and amount are all present. isSecured is
        // passed as it is.
        if (cardBalanceToken != null &&
            storeId != null &&
            amount != null) {
                viewModel.requestRedeem(cardBalanceToken, amount, isSecured, storeId)
        } else {
            // With missing inputs, only the loading state is cleared, and no dialog is shown.
            binding.transferButton.setLoading(false)
        }
    }

    private fun submitGiftCardTransfer() {
        var giftCardToSend: String? = null
        if (giftCard != null) {
            giftCardToSend = giftCard!!.giftCardToken
        }
        // The loyalty card token is read from the profile's current value at click time, not
        // observed.
        val profileResourceValue = viewModel.getProfile3().value
        val token: String? = profileResourceValue?.data?.loyaltyCardToken
        val amount = step2Fragment.getSelectedAmount()
        // The transfer is sent only when the gift card token, the loyalty card token and the
        // amount are all present.
        if (giftCardToSend != null && token != null && amount != null) {
            viewModel.requestTransfer(token, giftCardToSend, amount)
        }
    }

    /**
     * Both values are overwritten on every call, and their defaults are null, so passing only
     * enabled clears the stored number and pin.
     */
    fun updateTransferInputs(enabled: Boolean, cardNumber: String? = null, pinCode: String? = null) {
        giftCardNumber = cardNumber
        giftCardPin = pinCode
        binding.transferButton.isEnabled = enabled
    }

    /**
     * Passed as a serializable intent extra, and read back in onCreate.
     */
    public enum class State {
        REDEEM, TRANSFER_FROM_CARD, ADD_ANOTHER_CARD
    }

    public enum class Step {
        STEP_1, STEP_2
    }

    companion object
}
