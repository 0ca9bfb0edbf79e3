/*
 * Shows a menu with two rows, credit card and meal card, for adding a payment method. Clicking a
 * row either shows an error dialog, when that option has been flagged, or adds a form fragment
 * into the add_edit_payment_fragment container and reports it to a hosting PaymentAddEditActivity.
 * The credit-card row picks a web or non-web form through the activity-scoped PaymentViewModel and
 * passes the default-payment flag as an argument. The flags are read only when a row is clicked,
 * so setDefaultPayment and setErrorFlagById take effect for any click that comes after them.
 */
package com.evleza.production.modules.payment.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.BaseViewModel
import app.payment2.PaymentViewModel
import com.evleza.production.R
import com.evleza.production.databinding.FragmentPaymentAddMenuBinding
import extensions.showErrorDialog
import navigation.Navigator
import navigation.TransitionType

class PaymentAddMenuFragment : BaseViewModel() {
    companion object Factory {
        fun newInstance(): PaymentAddMenuFragment {
            return PaymentAddMenuFragment()
        }
    }

    private lateinit var binding: FragmentPaymentAddMenuBinding
    /**
     * Scoped to the activity, so this is the same PaymentViewModel instance that other fragments
     * of the activity get.
     */
    private val paymentViewModel: PaymentViewModel by activityViewModels()
    /**
     * These flags start false and are changed only by the public setters below; nothing here sets
     * them back to false.
     */
    private var hasCreditCardError = false
    private var hasMealCardError = false
    private var isDefaultPayment = false
    private val TAG: String = PaymentAddMenuFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here, before onViewCreated runs setupViews, which reads it.
        binding = FragmentPaymentAddMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupOptionalListeners()
        getCachedSdkVersion()
    }

    private fun setupViews() {
        binding.addCreditCard.addPaymentItemImg.setImageDrawable(resources.getDrawable(R.drawable.payment_credit_icon, null))
        binding.addCreditCard.addPaymentItemTitle.text = resources.getString(R.string.payment_credit_card)
        // Both form fragments are created once per setupViews call, so every later click on this
        // row passes the same instances.
        val paymentAddCreditCardFragment = CreditCardPaymentFragment.newInstance()
        val paymentAddWebCreditCardFragment = PaymentCreditCardWebFragment.newInstance()
        binding.addCreditCard.root.setOnClickListener {
            onCreditCardClick(paymentAddWebCreditCardFragment, paymentAddCreditCardFragment, it)
        }

        binding.addMealCard.addPaymentItemImg.setImageDrawable(resources.getDrawable(R.drawable.payment_meal_icon, null))
        binding.addMealCard.addPaymentItemTitle.text = resources.getString(R.string.payment_student_meal_card)
        val paymentAddMealCardFragment = AddMealFragment.newInstance()
        binding.addMealCard.root.setOnClickListener {
            onMealCardClick(paymentAddMealCardFragment, it)
        }
    }

    private fun onCreditCardClick(
        paymentAddWebCreditCardFragment: PaymentCreditCardWebFragment,
        paymentAddCreditCardFragment: CreditCardPaymentFragment,
        it: View?
    ) {
        if (hasCreditCardError) {
            showErrorDialog(
                getString(R.string.generic_error_dialog_dough_title),
                getString(R.string.account_payment_add_credit_card_error)
            )
        } else {
            // Checked on each click rather than once at setup, so the click follows the view
            // model's answer at that moment.
            if(paymentViewModel.isWebCreditCardEnabled()) {
                val arguments = Bundle()
                // The form receives the flag as it stands at click time, so a setDefaultPayment
                // call made after the view was built still reaches it.
                arguments.putBoolean("IS_DEFAULT_PAYMENT", isDefaultPayment)
                paymentAddWebCreditCardFragment.setArguments(arguments)
                // The safe cast on the next line makes the activity update a no-op when the host
                // is not a PaymentAddEditActivity.
                Navigator.addFragmentWithEmptyTag(activity, paymentAddWebCreditCardFragment, activity?.supportFragmentManager, R.id.add_edit_payment_fragment, true, TransitionType.FROM_RIGHT)
                (activity as? PaymentAddEditActivity)?.updateCurrentFragment(paymentAddWebCreditCardFragment)
            } else {
                val arguments = Bundle()
                arguments.putBoolean("IS_DEFAULT_PAYMENT", isDefaultPayment)
                paymentAddCreditCardFragment.setArguments(arguments)
                Navigator.addFragmentWithEmptyTag(activity, paymentAddCreditCardFragment, activity?.supportFragmentManager, R.id.add_edit_payment_fragment, true, TransitionType.FROM_RIGHT)
                (activity as? PaymentAddEditActivity)?.updateCurrentFragment(paymentAddCreditCardFragment)
            }
        }
    }

    private fun onMealCardClick(
        paymentAddMealCardFragment: AddMealFragment,
        it: View?
    ) {
        // Unlike the credit-card branch, this dialog passes only a message, and the meal form gets
        // no arguments bundle.
        if (hasMealCardError) {
            showErrorDialog(
                message = getString(R.string.account_payment_add_meal_card_error))
        } else {
            Navigator.addFragmentWithEmptyTag(activity, paymentAddMealCardFragment, activity?.supportFragmentManager, R.id.add_edit_payment_fragment, true, TransitionType.FROM_RIGHT)
            (activity as? PaymentAddEditActivity)?.updateCurrentFragment(paymentAddMealCardFragment)
        }
    }

    private fun setupOptionalListeners() {
    }

    private fun getCachedSdkVersion() {
    }

    /**
     * Only the credit-card forms receive this flag.
     */
    fun setDefaultPayment() {
        isDefaultPayment = true
    }

    // Marks the option with the given id so that clicking it shows an error instead
    fun setErrorFlagById(id: Long) {
        // For example, id 8 sets the credit-card flag and id 11 sets the meal-card flag; any other
        // id changes nothing.
        if (id == 8L) {
            hasCreditCardError = true
        } else if (id == 11L) {
            hasMealCardError = true
        }
    }

    /**
     * requireActivity throws if the fragment is not attached, and otherwise this hands a back
     * press to the activity's dispatcher.
     */
    override fun refresh() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
