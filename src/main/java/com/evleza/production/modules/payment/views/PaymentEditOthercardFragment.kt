/*
 * Shows one saved wallet payment method passed in the "PAYMENT_METHOD" argument (id 1 or 13), lets
 * the user make it the default and, for id 13, delete it. setupViews reads the argument and picks
 * the wallet type and method name, bindItemType fills the icon and labels from that choice, and
 * bindListeners wires the switch, the delete button and the result observers. Flipping the switch
 * only updates the toolbar check icon; the request is sent when refresh runs. Requests and their
 * results pass through the activity-scoped PaymentViewModel. Success closes the host activity, and
 * failure shows a dialog that can retry.
 */
package com.evleza.production.modules.payment.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import app.base.BaseViewModel
import app.payment2.PaymentViewModel
import dialogs.showErrorDialog
import dialogs.showMessageDialog
import app.ui.hide
import app.ui.show
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.DefaultPaymentMethodModel
import com.evleza.production.databinding.FragmentPaymentEditOthercardBinding
import com.evleza.production.modules.payment.models.PaymentModel
import java.util.Locale

class PaymentEditOthercardFragment : BaseViewModel() {

    /**
     * activityViewModels shares this instance with the host activity, so triggers and results go
     * through a model that outlives this fragment's view.
     */
    private val viewModel: PaymentViewModel by activityViewModels()

    /**
     * Set from the arguments in setupViews; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentMethod: PaymentModel.PaymentMethod
    private var checkIcon: ImageView? = null
    /**
     * True while the white check icon is shown, that is, while the switch differs from the stored
     * default flag.
     */
    private var checkEnabled: Boolean = false

    private val logTag = PaymentEditOthercardFragment::class.java.simpleName

    /**
     * Stays null when mId is neither 1 nor 13, and then bindItemType and the default-payment
     * analytics do nothing.
     */
    private var walletType: WalletType? = null

    private lateinit var binding: FragmentPaymentEditOthercardBinding

    /**
     * Example: stored default false and switch on gives true. For a method that is already default
     * the switch starts checked and disabled, so this stays false.
     */
    private fun hasDefaultChanged(): Boolean {
        return binding.paymentOtherSetDefaultSwitch.isChecked != paymentMethod.mDefault
    }

    enum class WalletType {
        GOOGLEPAY,
        PAYPAL
    }

    /**
     * Assigned only in the two id branches of setupViews, so reading it for any other id throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var methodName: String

    private fun setupViews() {
        // The cast is to a non-null type, so a missing argument makes this line throw instead of
        // yielding null.
        paymentMethod = arguments?.get("PAYMENT_METHOD") as PaymentModel.PaymentMethod
        when (paymentMethod.mId) {
            1L -> { walletType = WalletType.GOOGLEPAY; methodName = "GooglePay";}
            13L -> {
                walletType = WalletType.PAYPAL
                // Uppercasing gives "PAYPAL", and that value is later sent in
                // DefaultPaymentMethodModel.
                methodName = "PayPal".uppercase(Locale.getDefault())
                binding.deletePaymentPaypalButton.show()
            }
        }
        // The host must be PaymentAddEditActivity, or this cast throws ClassCastException; the
        // icon belongs to that activity's toolbar.
        checkIcon = (activity as PaymentAddEditActivity).binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg

        // A method that is already default can't be switched off here, because its switch is
        // disabled while checked.
        binding.paymentOtherSetDefaultSwitch.isEnabled = !paymentMethod.mDefault
        binding.paymentOtherSetDefaultSwitch.isChecked = paymentMethod.mDefault
    }

    private fun resetSelectedAddress() {
        binding.paymentOtherEditProgress.show()
        // The identifier is mNumber for id 13 and mToken otherwise, and null values become empty
        // strings.
        viewModel.removeCardTrigger.trigger(
            PaymentViewModel.CardIdentifier(
                (when (paymentMethod.mId) {
                    13L -> paymentMethod.mNumber // paypal
                    else -> paymentMethod.mToken  // GooglePay
                }) ?: "",
                paymentMethod.mCardType ?: ""
            )
        )
    }

    private fun bindListeners() {
        binding.paymentOtherSetDefaultSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onDefaultSwitchChanged(buttonView, isChecked)
        }

        binding.deletePaymentPaypalButton.setOnClickListener {
            onDeleteClicked(it)
        }

        // These observers use the view lifecycle as owner, so results are delivered for as
        // long as this fragment's view lives.
        viewModel.setDefaultCardResult.observe(viewLifecycleOwner, {
            onUpdateResult(it)
        })

        viewModel.removeCardResult.observe(viewLifecycleOwner, {
            onDeleteResult(it)
        })
    }

    private fun onDefaultSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Returning the switch to its stored value greys the icon again.
        updateCheckIcon(isChecked != paymentMethod.mDefault)
    }

    private fun onDeleteClicked(it: View) {
        // Only the Yes button is given an action, and it starts the removal through
        // confirmDeleteAction.
        val dialog = GenericDialogFragment.GenericDialogBuilder(requireContext())
            .setTitle(R.string.payment_delete_dialog_title)
            .setContent(R.string.payment_delete_dialog_detail)
            .setLeftButton(R.string.no)
            .setRightButton(R.string.yes) {
                confirmDeleteAction()
            }
            .build()

        dialog.showIfNotNull(activity?.supportFragmentManager, "dialog")
    }

    private fun confirmDeleteAction() {
        binding.paymentOtherEditProgress.show()
        resetSelectedAddress()
    }

    /**
     * A null result, or one that has neither loaded nor failed, matches no branch and leaves the
     * progress indicator showing.
     */
    private fun onUpdateResult(result: Resource<*>?) {

        when {
            result != null && result.hasLoaded() -> {
                // Posting to the shared cardsUpdated lets other observers of the view model react
                // before this activity finishes.
                viewModel.cardsUpdated.postValue(true)
                eventAnalyticsHelper.trackPaymentSuccess(true)

                // The default-payment event is sent only when the switch is on, and nothing is
                // sent when walletType is null.
                if (binding.paymentOtherSetDefaultSwitch.isChecked) {
                    when (walletType) {
                        WalletType.GOOGLEPAY -> eventAnalyticsHelper.trackDefaultPayment("Android Pay")
                        WalletType.PAYPAL -> eventAnalyticsHelper.trackDefaultPayment("PayPal")
                        null -> {}
                    }
                }

                // Finishing the activity removes the view, so the progress indicator is not hidden
                // in this branch.
                requireActivity().finish()
            }
            result != null && result.hasError() -> {
                binding.paymentOtherEditProgress.hide()
                showErrorDialog(
                    title = getString(R.string.generic_error_dialog_title),
                    message = getString(R.string.generic_error_dialog_content),
                    retryAction = { retryUpdate() },
                    retryButtonText = getString(R.string.generic_error_dialog_retry),
                    null,
                    cancelButtonText = getString(R.string.cancel)
                )
            }
        }
    }

    /**
     * Retrying goes back through clearAddressCache, so the request is rebuilt from the current
     * switch state.
     */
    private fun retryUpdate() {
        binding.paymentOtherEditProgress.show()
        clearAddressCache()
    }

    private fun onDeleteResult(result: Resource<*>?) {
        when {
            result != null && result.hasLoaded() -> {
                binding.paymentOtherEditProgress.hide()
                // The activity finishes before cardsUpdated is posted. The view model is scoped to
                // this activity, so observers elsewhere in it receive the value only if they are
                // still active.
                requireActivity().finish()
                viewModel.cardsUpdated.postValue(true)
            }
            result != null && result.hasError() -> {
                binding.paymentOtherEditProgress.hide()

                val error = result.error
                // A "pay_profile_disabled" cause gets a plain message dialog with its own
                // description (generic text if none) and no retry. Any other error gets the retry
                // dialog.
                if (error != null && error.causedBy("pay_profile_disabled")) {
                    val errorMsg = error.getCauseDescription("pay_profile_disabled") ?: getString(R.string.generic_error_dialog_content)
                    showMessageDialog(message = errorMsg)
                } else {
                    showErrorDialog(
                        title = getString(R.string.generic_error_dialog_title),
                        message = getString(R.string.generic_error_dialog_content),
                        retryAction = { retryDelete() },
                        retryButtonText = getString(R.string.generic_error_dialog_retry),
                        null,
                        cancelButtonText = getString(R.string.cancel)
                    )
                }
            }
        }
    }

    private fun retryDelete() {
        binding.paymentOtherEditProgress.show()
        resetSelectedAddress()
    }

    private fun bindItemType() {

        binding.paymentOtherItemTypeTitle.text = resources.getString(R.string.payment_other_item_type)

        when (walletType) {
            WalletType.GOOGLEPAY -> {
                binding.paymentOtherItemIcon.setImageResource(R.drawable.payment_option_googlepay)
                binding.paymentOtherItemType.text = resources.getString(R.string.payment_other_item_googlepay)
            }
            WalletType.PAYPAL -> {
                binding.paymentOtherItemIcon.setImageResource(R.drawable.payment_option_paypal)
                binding.paymentOtherItemType.text = resources.getString(R.string.payment_other_item_paypal)
            }
            null -> {}
        }
    }

    /**
     * The only path that submits the default change; toggling the switch alone sends nothing.
     */
    override fun refresh() {
        clearAddressCache()
    }

    private fun clearAddressCache() {
        // With no change nothing is triggered, so no result arrives and the progress indicator
        // stays hidden.
        if (hasDefaultChanged()) {
            binding.paymentOtherEditProgress.show()

            // The model carries methodName ("GooglePay" or "PAYPAL") and a null second field.
            viewModel.setDefaultCardTrigger.trigger(
                DefaultPaymentMethodModel(
                    methodName,
                    null
                )
            )
        }
    }

    private fun updateCheckIcon(enable: Boolean) {
        when (enable) {
            true -> {
                // The !! throws if setupViews has not set checkIcon yet.
                checkIcon!!.setImageDrawable(resources.getDrawable(R.drawable.toolbar_check_white, null))
                checkEnabled = true
            }
            false -> {
                checkIcon!!.setImageDrawable(resources.getDrawable(R.drawable.toolbar_check_grey, null))
                checkEnabled = false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentEditOthercardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews must run first, because bindItemType reads walletType and the listeners'
        // handlers read paymentMethod and methodName.
        setupViews()
        bindItemType()
        bindListeners()
    }

    companion object {
        /**
         * The instance has no arguments, so "PAYMENT_METHOD" must be set on it before its view is
         * created, or setupViews throws.
         */
        fun newInstance(): PaymentEditOthercardFragment {
            return PaymentEditOthercardFragment()
        }
    }
}
