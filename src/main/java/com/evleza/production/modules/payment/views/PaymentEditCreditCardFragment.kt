/*
 * Shows one saved card read-only and lets the user make it the default card or delete it.
 * newInstance parcels the card into the arguments. onViewCreated reads it back into
 * mPaymentMethod, fills the fields and then wires the listeners, in that order because everything
 * else reads mPaymentMethod. Deleting sends a request through deleteCardTrigger on the
 * activity-scoped PaymentViewModel, and a default change sends one through setDefaultCardTrigger
 * from refresh or getCachedAddresses. Both result observers finish the activity on success and
 * post cardsUpdated, or show an error or retry dialog on failure.
 */
package com.evleza.production.modules.payment.views

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.BaseViewModel
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.models.DefaultPaymentMethodModel
import com.evleza.production.databinding.FragmentPaymentEditCreditcardBinding
import com.evleza.production.modules.payment.models.PaymentModel
import dialogs.showMessageDialog
import dialogs.showRetryDialog
import app.ui.AppUtils
import app.ui.hide
import app.ui.show
import app.payment2.PaymentViewModel

class PaymentEditCreditCardFragment: BaseViewModel()
{
    private val tag = PaymentEditCreditCardFragment::class.java.simpleName
    private lateinit var binding: com.evleza.production.databinding.FragmentPaymentEditCreditcardBinding
    /**
     * activityViewModels scopes this view model to the hosting activity, so its triggers, results
     * and cardsUpdated are shared with anything else in that activity that uses it.
     */
    private val viewModel: PaymentViewModel by activityViewModels()
    /**
     * Set only in loadArguments and read by every helper, so no helper may run before
     * onViewCreated has loaded it.
     */
    private lateinit var mPaymentMethod: PaymentModel.PaymentMethod

    companion object
    {
        // Stores the card under "PAYMENT_METHOD", the same key loadArguments reads back.
        fun newInstance(paymentMethod: PaymentModel.PaymentMethod): PaymentEditCreditCardFragment {
            val fragment = PaymentEditCreditCardFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("PAYMENT_METHOD", paymentMethod)
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = com.evleza.production.databinding.FragmentPaymentEditCreditcardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be loaded first, because populateFields and the listeners read
        // mPaymentMethod.
        loadArguments()
        populateFields()
        setupListeners()
    }

    /**
     * Helper functions
     */

    private fun hasDefaultChanged(): Boolean
    {
        // True only when the switch differs from the stored flag. For example, a stored false with
        // the switch turned on gives true, and turning the switch back off gives false again.
        val hasDefaultChanged = binding.paymentSetDefaultSwitch.isChecked != mPaymentMethod.mDefault

        return hasDefaultChanged
    }

    private fun loadArguments()
    {
        arguments?.let {
            // From API 33 the typed getParcelable is used. Older versions read an untyped
            // Parcelable, and the safe cast turns a value of another type into null.
            val json: PaymentModel.PaymentMethod? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("PAYMENT_METHOD", PaymentModel.PaymentMethod::class.java)
            } else {
                it.getParcelable<Parcelable>("PAYMENT_METHOD") as? PaymentModel.PaymentMethod
            }

            // When the key is missing or the cast fails, an empty PaymentMethod is used instead.
            mPaymentMethod = json ?: PaymentModel.PaymentMethod()
        }
    }

    private fun resetSelectedAddress()
    {
        // A null token or card type is sent as an empty string rather than skipping the request.
        val token = mPaymentMethod.mToken ?: ""
        val cardType = mPaymentMethod.mCardType ?: ""

        viewModel.deleteCardTrigger.trigger(PaymentViewModel.CardIdentifier(token, cardType))
    }


    /**
     * Setup
     */

    private fun setupListeners()
    {
        // The toolbar check follows whether a change is pending, so toggling back to the original
        // state greys it again.
        binding.paymentSetDefaultSwitch.setOnCheckedChangeListener { _, _ ->
            updateToolbarCheck(hasDefaultChanged())
        }

        binding.deletePaymentButton.setOnClickListener {
            val deleteAddressDialog = GenericDialogFragment.GenericDialogBuilder(requireContext())
                .setTitle(R.string.payment_delete_dialog_title )
                .setContent(R.string.payment_delete_dialog_detail)
                .setLeftButton(R.string.no)
                .setRightButton(R.string.yes) {
                    // The progress shown here is hidden by the deleteCardResult observer once a
                    // load or error result arrives.
                    binding.paymentEditProgress.show()
                    resetSelectedAddress()
                }
                .build()

            deleteAddressDialog.showIfNotNull(activity?.supportFragmentManager, "dialog")
        }

        // Observed with the view lifecycle as owner, so results from the shared activity view
        // model arrive for as long as this fragment's view lives.
        viewModel.deleteCardResult.observe(viewLifecycleOwner) {
            // Results that are neither loaded nor errored, or are null, leave the screen
            // unchanged.
            if (it != null && it.hasLoaded()) {
                binding.paymentEditProgress.hide()
                requireActivity().finish()
                // Posted after finish so other observers of cardsUpdated reload the card
                // list.
                viewModel.cardsUpdated.postValue(true)
            } else if (it != null && it.hasError()) {
                binding.paymentEditProgress.hide()
                // The two named causes show a message with the cause's own description, falling
                // back to the generic error text when it is null. Any other error offers a retry
                // that repeats the delete.
                if (it.error?.causedBy("pay_profile_disabled") == true) {
                    var message = it.error?.getCauseDescription("pay_profile_disabled")
                    if (message == null) {
                        message = getString(R.string.generic_error_dialog_content)
                    }

                    showMessageDialog(message = message)
                } else if (it.error?.causedBy("token_failed") == true) {
                    var message = it.error?.getCauseDescription("token_failed")
                    if (message == null) {
                        message = getString(R.string.generic_error_dialog_content)
                    }

                    showMessageDialog(message = message)
                } else {
                    showRetryDialog(getString(R.string.generic_error_dialog_title), getString(R.string.generic_error_dialog_content), {
                        binding.paymentEditProgress.show()
                        resetSelectedAddress()
                    }, getString(R.string.generic_error_dialog_retry), null, getString(R.string.cancel))
                }
            }
        }
        viewModel.setDefaultCardResult.observe(viewLifecycleOwner) {
            if (it != null && it.hasLoaded()) {
                // Analytics are sent before finishing, and the default-method event is sent only
                // when the switch is on.
                eventAnalyticsHelper.trackPaymentMethodUpdated(true)

                if (binding.paymentSetDefaultSwitch.isChecked) {
                    eventAnalyticsHelper.trackDefaultPaymentMethod("Credit card")
                }

                binding.paymentEditProgress.hide()
                requireActivity().finish()
                viewModel.cardsUpdated.postValue(true)
            } else if (it != null && it.hasError()) {
                binding.paymentEditProgress.hide()
                // Retrying goes through getCachedAddresses, which sends nothing if the switch now
                // matches the stored flag.
                showRetryDialog(getString(R.string.generic_error_dialog_title), getString(R.string.generic_error_dialog_content), {
                    binding.paymentEditProgress.show()
                    getCachedAddresses()
                }, getString(R.string.generic_error_dialog_retry), null, getString(R.string.cancel))
            }
        }
    }


    private fun populateFields()
    {
        // A card that is already the default gets a disabled, checked switch, so here it can only
        // be made default, never unset.
        binding.paymentSetDefaultSwitch.isEnabled = !mPaymentMethod.mDefault
        binding.paymentSetDefaultSwitch.isChecked = mPaymentMethod.mDefault
        binding.nameOnCreditCardEdittext.mField.inputType = InputType.TYPE_CLASS_TEXT
        binding.nameOnCreditCardEdittext.mField.isFocusable = false
        binding.nameOnCreditCardEdittext.mField.setText(mPaymentMethod.mName)
        binding.nameOnCreditCardEdittext.setEditable(false)

        // The number is passed through maskCardNumberIfNeeded before it is shown, and neither
        // field can be focused or edited.
        binding.numberOnCreditCardEdittext.mField.setText(AppUtils.maskCardNumberIfNeeded(mPaymentMethod.mNumber))
        binding.numberOnCreditCardEdittext.mField.isFocusable = false
        binding.numberOnCreditCardEdittext.setEditable(false)

        setCardImage(mPaymentMethod.mImgMiniRes)

        binding.deletePaymentButton.visibility = View.VISIBLE
    }

    private fun setCardImage(imgRes: Int)
    {
        binding.numberOnCreditCardEdittext.mField.setCompoundDrawablesWithIntrinsicBounds(imgRes, 0, 0,0)
        // setCompoundDrawablePadding takes pixels, so the gap is 18 px on every screen density.
        binding.numberOnCreditCardEdittext.mField.compoundDrawablePadding = 18
    }

    private fun updateToolbarCheck(enabled: Boolean)
    {
        // A white check means a change can be saved, and a grey one means there is nothing to
        // save.
        if (enabled) {
            (activity as PaymentAddEditActivity).binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg
                .setImageDrawable(resources.getDrawable(R.drawable.toolbar_check_white, null))
        } else {
            (activity as PaymentAddEditActivity).binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg
                .setImageDrawable(resources.getDrawable(R.drawable.toolbar_check_grey, null))
        }
    }


    /**
     * Refreshing sends the default-card change, if there is one.
     */
    override fun refresh() {
        getCachedAddresses()
    }

    fun getCachedAddresses()
    {
        // With no pending change this returns before showing progress or sending a request. A null
        // token also returns at the next step.
        if (!hasDefaultChanged()) {
            return
        }

        val token = mPaymentMethod.mToken ?: return

        binding.paymentEditProgress.show()

        // The card is sent as a "WALLET" payment method identified only by its token.
        val defaultCard = DefaultPaymentMethodModel(paymentMethod = "WALLET" , token = token)
        viewModel.setDefaultCardTrigger.trigger(defaultCard)
    }
}
