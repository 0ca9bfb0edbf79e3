/*
 * Collects a card holder name, card number, expiry and CVV, validates them through a Form, and
 * sends the number and CVV to PageEncryption.protectCard before anything is submitted. The
 * embedded-mode success callback feeds submitCard. It either hands a masked
 * PaymentModel.PaymentMethod back to the calling activity (for guests, or after
 * markProtectPending) or triggers the activity-scoped PaymentViewModel to add or update a saved
 * card. Three LiveData observers then finish the flow: an add that should become default is
 * followed by a set-default call with the token from the add response, and each final success
 * posts cardsUpdated and finishes the activity. protectedResult and recentToken are kept so the
 * retry dialogs can resend without calling protectCard again. applyArguments must run in
 * onViewCreated before refresh, because it creates the protection callback and the field
 * validators.
 */
package com.evleza.production.modules.payment.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import app.base.BaseViewModel
import app.payment.CardCredentials
import app.checkout.OnPaymentSelectedEvent as PaymentSelectedEvent
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationCardEditText.CardType
import com.evleza.production.common.views.PPEditText
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.Card
import com.evleza.production.data.api.models.ChaseCardData
import com.evleza.production.data.api.models.DefaultPaymentMethodModel
import com.evleza.production.data.api.models.GetCardsResponse
import com.evleza.production.data.api.payloads.AddCreditCardPayload
import com.evleza.production.data.api.payloads.UpdateCreditCardPayload
import com.evleza.production.databinding.FragmentPaymentCreditcardBinding
import com.evleza.production.modules.payment.models.PaymentModel
import com.renralia.securedatamobile.sdw.IVPCallback
import com.renralia.securedatamobile.sdw.VPException
import com.renralia.securedatamobile.sdw.VPProtectedCardEmbeddedResult
import com.renralia.securedatamobile.sdw.VPProtectedCardExternalResult
import com.renralia.securedatamobile.sdw.VPProtectedStringResult
import dialogs.showGenericDialog
import dialogs.showGenericRetryDialog
import app.analytics2.PageEncryption
import forms.Form
import org.greenrobot.eventbus.EventBus
import app.payment2.PaymentViewModel
import app.session.SessionManager
import app.ui.ViewUtils
import app.ui.hide
import app.ui.show
import validators.CardNumberValidator
import validators.ExpiryValidator
import validators.LuhnValidator
import validators.RequiredValidator
import java.util.Locale

/**
 * As the Form's ValidationListener, this class enables or greys the toolbar check whenever the
 * Form reports the registered fields as valid or invalid.
 */
class CreditCardPaymentFragment : BaseViewModel(), Form.ValidationListener {

    private val logTag = CreditCardPaymentFragment::class.java.simpleName

    private lateinit var binding: FragmentPaymentCreditcardBinding

    /**
     * Holds the four fields added in registerFormFields and reports to this fragment through
     * onValid and onInvalid once applyArguments sets the listener.
     */
    private val cardValidator = Form()

    /**
     * When true, the default switch is forced on and locked. It is read from IS_DEFAULT_PAYMENT
     * and cleared for guests.
     */
    private var isDefaultPayment = false
    private var hideDefaultPayment = false
    /**
     * Set when a non-empty INTENT_EXTRA_TOKEN argument is given. submitCard then sends an update
     * for that token instead of adding a card, and the default switch is hidden.
     */
    private var isEditMode = false
    /**
     * The last result handed to submitCard, kept so the save and update retry dialogs can resend
     * it without a new protectCard call.
     */
    private var protectedResult: VPProtectedCardEmbeddedResult? = null
    /**
     * Length of the expiry text after the last formatExpiryInput pass; comparing against it tells
     * typing from deleting.
     */
    private var previousExpiryLength = 0
    /**
     * Once markProtectPending sets this, submitCard returns the card to the caller instead of
     * saving it. Nothing here resets it.
     */
    private var protectPending = false

    private val viewModel by activityViewModels<PaymentViewModel>()

    /**
     * Token of the card just added, taken from the add response; retrySetDefaultPayment sends it
     * again.
     */
    private var recentToken: String? = ""

    /**
     * Needs binding from onCreateView. With no arguments bundle, as from newInstance, every flag
     * stays false and paymentToken stays empty, so the screen adds a new card with a visible,
     * editable default switch (unless the user is a guest).
     */
    private fun applyArguments() {
        isDefaultPayment = arguments?.getBoolean("IS_DEFAULT_PAYMENT") ?: false
        hideDefaultPayment = arguments?.getBoolean("HIDE_DEFAULT_PAYMENT") ?: false
        paymentToken = arguments?.getString("INTENT_EXTRA_TOKEN") ?: ""
        isEditMode = !TextUtils.isEmpty(paymentToken)

        // Guests get no default option: the switch is forced off and hidden, and submitCard
        // returns their card instead of saving it.
        if (SessionManager.isGuest()) {
            isDefaultPayment = false
            hideDefaultPayment = true
        }

        binding.nameOnCreditCardEdittext.mField.inputType = InputType.TYPE_CLASS_TEXT
        binding.numberOnCreditCardEdittext.mField.inputType = InputType.TYPE_CLASS_NUMBER
        binding.expiryOnCreditCardEdittext.mField.inputType = InputType.TYPE_CLASS_NUMBER
        binding.cvvOnCreditCardEdittext.mField.inputType = InputType.TYPE_CLASS_NUMBER
        binding.expiryOnCreditCardEdittext.mField.imeOptions = EditorInfo.IME_ACTION_NEXT
        binding.cvvOnCreditCardEdittext.mField.imeOptions = EditorInfo.IME_ACTION_DONE

        // Assigning the filters array replaces any filters the field already had; the name is
        // capped at 50 characters.
        binding.nameOnCreditCardEdittext.mField.filters = arrayOf(InputFilter.LengthFilter(50))
        binding.nameOnCreditCardEdittext.addValidator(RequiredValidator())

        binding.cvvOnCreditCardEdittext.addValidator(RequiredValidator())
            .addValidator(CardNumberValidator(binding.numberOnCreditCardEdittext))
        binding.numberOnCreditCardEdittext.mField.filters = arrayOf(InputFilter.LengthFilter(19))
        // LuhnValidator checks the card number's check digit. The cast below throws
        // ClassCastException unless mField is a PPEditText.
        binding.numberOnCreditCardEdittext.addValidator(RequiredValidator())
            .addValidator(LuhnValidator())
        (binding.numberOnCreditCardEdittext.mField as PPEditText).selectionEnabled = false

        // Five characters fits MM/YY, with the slash inserted by formatExpiryInput.
        binding.expiryOnCreditCardEdittext.mField.filters = arrayOf(InputFilter.LengthFilter(5))
        binding.expiryOnCreditCardEdittext.addValidator(RequiredValidator())
        binding.expiryOnCreditCardEdittext.addValidator(ExpiryValidator())
        (binding.expiryOnCreditCardEdittext.mField as PPEditText).selectionEnabled = false
        // The setText inside formatExpiryInput fires this watcher again. That nested pass sees a
        // length other than 2 and changes nothing.
        binding.expiryOnCreditCardEdittext.mField.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                formatExpiryInput()
            }
        })

        // The card type read in updateCvvMaxLength depends on the number, so the CVV cap is
        // recomputed after each change.
        binding.numberOnCreditCardEdittext.mField.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateCvvMaxLength()
            }
        })

        binding.cvvOnCreditCardEdittext.addValidator(RequiredValidator())
        cardValidator.setValidationListener(this)

        // Only embedded-mode success and failure are acted on; external-mode and string results do
        // nothing.
        ipvCallback = object : IVPCallback {
            override fun protectCardUsingEmbeddedModeSucceeded(
                result: VPProtectedCardEmbeddedResult?,
                contextId: Int
            ) {
                submitCard(result)
            }

            override fun protectCardUsingExternalModeSucceeded(
                result: VPProtectedCardExternalResult?,
                contextId: Int
            ) {

            }

            override fun protectStringSucceeded(result: VPProtectedStringResult?, contextId: Int) {

            }

            // Clears the overlay that refresh turned on and shows a plain message. Nothing is
            // stored for a retry on this path.
            override fun protectFailed(exception: VPException?, contextId: Int) {
                setLoading(false)
                val message = getString(R.string.payment_encryption_failure_error)
                showGenericDialog(message = message)
            }
        }

        // A card that must be default keeps the switch checked and locked, so a successful add is
        // always followed by a set-default call in handleSaveCardResult.
        if (isDefaultPayment) {
            binding.paymentSetDefaultSwitch.isEnabled = false
            binding.paymentSetDefaultSwitch.isChecked = true
        }

        // Edit mode offers no default option, since the update payload has no default flag.
        if (hideDefaultPayment || isEditMode) {
            binding.paymentSetDefaultSwitch.hide()
        }
    }

    /**
     * AMEX gets a 4-digit CVV cap; every other card type gets 3.
     */
    private fun updateCvvMaxLength() {
        if (binding.numberOnCreditCardEdittext.mCardType == CardType.AMEX) {
            binding.cvvOnCreditCardEdittext.mField.filters = arrayOf(InputFilter.LengthFilter(4))
        } else {
            binding.cvvOnCreditCardEdittext.mField.filters = arrayOf(InputFilter.LengthFilter(3))
        }
    }

    // Adds the "/" after the month while typing and trims it again while deleting
    private fun formatExpiryInput() {
        val expiry: String = binding.expiryOnCreditCardEdittext.mField.text.toString()

        // Typing case. For example, with a previous length of 1 and text "12", the text becomes
        // "12/" with the cursor at the end.
        if (previousExpiryLength <= expiry.length) {
            if (expiry.length == 2) {
                binding.expiryOnCreditCardEdittext.mField.setText(
                    String.format(
                        Locale.CANADA,
                        "%s/", expiry
                    )
                )
                binding.expiryOnCreditCardEdittext.mField.setSelection(
                    binding.expiryOnCreditCardEdittext.mField.text.toString().length
                )
            }
        } else if (previousExpiryLength >= expiry.length) {
            // Deleting case. Removing the slash from "12/" leaves "12", which is cut to "1", so
            // the second month digit goes with the slash.
            if (expiry.length == 2) {
                val newExpiry = expiry.substring(0, expiry.length - 1)
                binding.expiryOnCreditCardEdittext.mField.setText(newExpiry)
                binding.expiryOnCreditCardEdittext.mField.setSelection(
                    binding.expiryOnCreditCardEdittext.mField.text.length
                )
            }
        }

        // Recorded after any setText, so the next pass compares against the formatted text; after
        // "12/" it holds 3.
        previousExpiryLength =
            binding.expiryOnCreditCardEdittext.mField.text.toString().length
    }

    /**
     * Each observer is tied to the view lifecycle, so it is removed when the view is destroyed and
     * added again in the next onViewCreated.
     */
    private fun observeViewModel() {
        viewModel.addCardResult.observe(viewLifecycleOwner) {
            handleSaveCardResult(it)
        }

        // Results of an edit-mode update go to handleDefaultCardResult. Results of the set-default
        // call go to handleWalletUpdateResult.
        viewModel.updateCardResult.observe(viewLifecycleOwner) {
            handleDefaultCardResult(it)
        }

        viewModel.setDefaultCardResult.observe(viewLifecycleOwner) {
            handleWalletUpdateResult(it)
        }
    }

    /**
     * Handles the add-card Resource. If the switch is checked on success, the activity is not
     * finished yet: the new card's recentToken is sent as the WALLET default, and
     * handleWalletUpdateResult finishes once that call succeeds. Without the switch, it posts
     * cardsUpdated and finishes at once.
     */
    private fun handleSaveCardResult(it: Resource<*>?) {
        if (it != null && it.hasLoaded()) {
            setLoading(false)
            if (binding.paymentSetDefaultSwitch.isChecked) {
                // The cast throws if data is a non-null value of another type. Null data leaves
                // recentToken null, and that null goes into the default request.
                recentToken = (it.data as GetCardsResponse?)?.recentToken
                viewModel.setDefaultCardTrigger.submit(
                    DefaultPaymentMethodModel(
                        "WALLET",
                        recentToken
                    )
                )

                eventAnalyticsHelper.trackPaymentSelected("Credit card")
            } else {
                viewModel.cardsUpdated.postValue(true)
                requireActivity().finish()
            }
        } else if (it != null && it.hasError()) {
            setLoading(false)

            val error = it.error
            // token_failed is checked first, so it wins when both checks would hold. Both branches
            // fall back to the generic text when no description is found.
            when {
                error?.causedBy("token_failed") == true -> {
                    val message = error.getCauseDescription("token_failed")
                        ?: getString(R.string.generic_error_dialog_content)
                    showGenericDialog(message = message)
                }
                error?.causedBy("token") == true -> {
                    val message = error.getCauseDescription("token")
                        ?: getString(R.string.generic_error_dialog_content)
                    showGenericDialog(message = message)
                }
                else -> {
                    // Any other error offers a retry that resends the stored protected card
                    // through submitCard rather than protecting the card again.
                    showGenericRetryDialog(
                        getString(R.string.generic_error_dialog_title),
                        getString(R.string.generic_error_dialog_content),
                        { retryProtectFromSave() },
                        getString(R.string.generic_error_dialog_retry),
                        null,
                        getString(R.string.cancel)
                    )
                }
            }
        } else if (it != null && it.isLoading()) {
            setLoading(true)
        }
    }

    /**
     * Resends protectedResult. If markProtectPending was called in the meantime, the card is
     * returned to the caller instead.
     */
    private fun retryProtectFromSave() {
        submitCard(protectedResult)
    }

    /**
     * Handles the edit-mode update result. Success marks the card saved on eventAnalyticsHelper,
     * posts cardsUpdated and finishes. A token_failed cause shows its description; any other error
     * offers a resend of the stored protected card.
     */
    private fun handleDefaultCardResult(it: Resource<*>?) {
        // Cleared first for every state; a loading Resource turns it back on below.
        setLoading(false)
        if (it != null && it.hasLoaded()) {
            setLoading(false)
            eventAnalyticsHelper.setCardSaved(true)
            viewModel.cardsUpdated.postValue(true)
            requireActivity().finish()
        } else if (it != null && it.hasError()) {
            setLoading(false)
            val error = it.error
            if (error?.causedBy("token_failed") == true) {
                val message = error.getCauseDescription("token_failed")
                    ?: getString(R.string.generic_error_dialog_content)
                showGenericDialog(message = message)
            } else {
                showGenericRetryDialog(
                    getString(R.string.generic_error_dialog_title),
                    getString(R.string.generic_error_dialog_content),
                    { retryProtectFromDefault() },
                    getString(R.string.generic_error_dialog_retry),
                    null,
                    getString(R.string.cancel)
                )
            }
        } else if (it != null && it.isLoading()) {
            setLoading(true)
        }
    }

    /**
     * Same resend as retryProtectFromSave; in edit mode, submitCard builds the update payload
     * again.
     */
    private fun retryProtectFromDefault() {
        submitCard(protectedResult)
    }

    /**
     * Handles the set-default call that follows a successful add. The card is already saved at
     * this point, so the retry only repeats the default request with recentToken.
     */
    private fun handleWalletUpdateResult(resource: Resource<*>?) {
        if (resource != null && resource.hasLoaded()) {
            setLoading(false)
            viewModel.cardsUpdated.postValue(true)
            requireActivity().finish()
        } else if (resource != null && resource.hasError()) {
            setLoading(false)

            showGenericRetryDialog(
                getString(R.string.generic_error_dialog_title),
                getString(R.string.generic_error_dialog_content),
                { retrySetDefaultPayment() },
                getString(R.string.generic_error_dialog_retry),
                null,
                getString(R.string.cancel)
            )
        } else if (resource != null && resource.isLoading()) {
            setLoading(true)
        }
    }

    /**
     * Shows the overlay right away instead of waiting for a loading Resource.
     */
    private fun retrySetDefaultPayment() {
        setLoading(true)

        viewModel.setDefaultCardTrigger.submit(
            DefaultPaymentMethodModel(
                "WALLET",
                recentToken
            )
        )
    }

    /**
     * Only fields added here count toward the Form's valid or invalid result. Their validators
     * were attached earlier in applyArguments.
     */
    private fun registerFormFields() {
        cardValidator.addField(binding.nameOnCreditCardEdittext)
        cardValidator.addField(binding.numberOnCreditCardEdittext)
        cardValidator.addField(binding.expiryOnCreditCardEdittext)
        cardValidator.addField(binding.cvvOnCreditCardEdittext)
    }

    // Hands the protected card back to the calling activity instead of saving it
    private fun returnCardResult(
        isGuestPayment: Boolean?,
        result: VPProtectedCardEmbeddedResult?
    ) {
        // With a null result, no extra is added and method stays null, but the activity still gets
        // RESULT_OK.
        val intent = Intent()

        var method: PaymentModel.PaymentMethod? = null
        result?.apply {
            method = PaymentModel.PaymentMethod().apply {
                mName = binding.nameOnCreditCardEdittext.mField.text.toString()
                cardData = PaymentModel.ChaseCard().apply {
                    pan = getPAN()
                    cvv = getCVV()
                    integrity = getIntegrity()
                    expiry = binding.expiryOnCreditCardEdittext.mField.text.toString()
                }
                // Guest payments show the protected PAN after three masked groups; signed-in ones
                // show it after one.
                mNumber = if (isGuestPayment == true) {
                    "**** **** **** ${getPAN()}"
                } else {
                    "**** ${getPAN()}"
                }
                // The card type comes from the number field. Any type other than MASTERCARD, VISA
                // or AMEX gets the blank card images and leaves mCardType unset here.
                when (binding.numberOnCreditCardEdittext.mCardType) {
                    CardType.MASTERCARD -> {
                        mId = 9
                        mImgRes = R.drawable.payment_option_mc
                        mImgMiniRes = R.drawable.payment_mastercard
                        mCardType = Card.CARD_TYPE_MASTERCARD
                    }
                    CardType.VISA -> {
                        mId = 8
                        mImgRes = R.drawable.payment_option_visa
                        mImgMiniRes = R.drawable.payment_visacard
                        mCardType = Card.CARD_TYPE_VISA
                    }
                    CardType.AMEX -> {
                        mId = 10
                        mImgRes = R.drawable.payment_option_amex
                        mImgMiniRes = R.drawable.payment_option_amex
                        mCardType = Card.CARD_TYPE_AMERICAN_EXPRESS
                    }
                    else -> {
                        mImgRes = R.drawable.payment_blankcard
                        mImgMiniRes = R.drawable.payment_blankcard
                        mId = 12
                    }
                }
            }

            intent.putExtra("INTENT_RESULT_CARD_DATA", method)
        }

        // Guests also get the method posted on the default EventBus; with a null result, the event
        // carries null.
        if (isGuestPayment == true) {
            EventBus.getDefault().post(PaymentSelectedEvent(method))
        }

        // The result is set before finish so the calling activity receives it.
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Only a PaymentAddEditActivity host has its toolbar check disabled while loading; other hosts
     * only see the overlay change. Unlike setToolbarCheckEnabled, it does not swap the check
     * drawable.
     */
    private fun setLoading(loading: Boolean) {
        (activity as? PaymentAddEditActivity)?.binding?.addEditPaymentToolbar?.paymentAddeditToolbarCheckImg?.isEnabled =
            !loading
        if (loading) {
            binding.addPaymentLoading.root.show()
        } else {
            binding.addPaymentLoading.root.hide()
        }
    }

    /**
     * Stores the result for retries, then picks a path: protectPending first, then guest, then a
     * server save. Because the pending check comes first, a guest in pending mode gets the short
     * mask and no EventBus post. For a signed-in user, a null result sends nothing.
     */
    private fun submitCard(result: VPProtectedCardEmbeddedResult?) {
        protectedResult = result

        if (protectPending) {
            returnCardResult(false, result)
        } else if (SessionManager.isGuest()) {
            returnCardResult(true, result)
        } else {
            result?.apply {
                val nickName = binding.nameOnCreditCardEdittext.mField.text.toString()
                val makeDefault = binding.paymentSetDefaultSwitch.isChecked
                val expiry = binding.expiryOnCreditCardEdittext.mField.text.toString()
                val chaseCardData = ChaseCardData(
                    this.getPAN(),
                    this.getCVV(),
                    expiry,
                    this.getIntegrity()
                )

                // The session token from the view model goes into both payloads.
                val token = viewModel.getSessionToken()
                // The update names the existing card by paymentToken. The add carries the switch
                // state, which handleSaveCardResult reads again on success.
                if (isEditMode) {
                    viewModel.updateCardTrigger.trigger(
                        UpdateCreditCardPayload(
                            name = nickName,
                            existingCardToken = paymentToken,
                            token = token,
                            card = chaseCardData
                        )
                    )
                } else {
                    viewModel.addCardTrigger.trigger(
                        AddCreditCardPayload(
                            name = nickName,
                            isDefaultChecked = makeDefault,
                            card = chaseCardData,
                            token = token
                        )
                    )
                }
            }
        }
    }

    /**
     * Token of the card being edited, from INTENT_EXTRA_TOKEN; an empty value means add mode.
     */
    private var paymentToken = ""

    /**
     * Supports two host types, each with its own toolbar binding. Enabled shows the white check
     * and disabled shows the grey one; any other host is left unchanged.
     */
    private fun setToolbarCheckEnabled(activity: Activity, isEnabled: Boolean) {
        val filterToGrey = R.drawable.toolbar_check_grey
        if (activity is PaymentAddEditActivity) {
            activity.binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg.isEnabled = isEnabled
            activity.binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg.setImageDrawable(
                ViewUtils.getDrawableCompat(
                    resources,
                    if (isEnabled) R.drawable.toolbar_check_white else filterToGrey
                )
            )
        } else if (activity is PaymentAddCreditCardWebActivity) {
            activity.binding.addCreditWebToolbar.paymentAddeditToolbarCheckImg.isEnabled = isEnabled
            activity.binding.addCreditWebToolbar.paymentAddeditToolbarCheckImg.setImageDrawable(
                ViewUtils.getDrawableCompat(
                    resources,
                    if (isEnabled) R.drawable.toolbar_check_white else filterToGrey
                )
            )
        }
    }

    /**
     * Created in applyArguments and read by refresh, so calling refresh before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var ipvCallback: IVPCallback

    /**
     * Starts a submit by showing the overlay and passing the raw number and CVV to
     * PageEncryption.protectCard. The result arrives through ipvCallback, and submitCard then
     * reads the expiry and name from the fields again.
     */
    override fun refresh() {
        setLoading(true)
        val cardNumber = binding.numberOnCreditCardEdittext.mField.text.toString()
        val cvv = binding.cvvOnCreditCardEdittext.mField.text.toString()
        val expiry = binding.expiryOnCreditCardEdittext.mField.text.toString()
        val nickName = binding.nameOnCreditCardEdittext.mField.text.toString()
        val creditCardHolder = CardCredentials(cardNumber, cvv)

        PageEncryption.protectCard(requireContext(), creditCardHolder, ipvCallback)
    }

    /**
     * The Form calls this when every registered field passes.
     */
    override fun onValid() {
        setToolbarCheckEnabled(requireActivity(), true)
    }

    /**
     * The Form calls this when any registered field fails.
     */
    override fun onInvalid() {
        setToolbarCheckEnabled(requireActivity(), false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPaymentCreditcardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: applyArguments needs binding and sets the Form listener, registerFormFields
     * then adds the configured fields, and observers start last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyArguments()
        registerFormFields()
        observeViewModel()
    }

    companion object {

        /**
         * Sets no arguments, so applyArguments falls back to add mode, with the default switch
         * shown and editable for signed-in users.
         */
        fun newInstance(): CreditCardPaymentFragment {
            val fragment = CreditCardPaymentFragment()

            return fragment
        }
    }

    /**
     * After this call, every later submitCard hands the card back to the calling activity as a
     * non-guest result instead of saving it. The flag is never cleared here.
     */
    fun markProtectPending() {
        protectPending = true
    }
}
