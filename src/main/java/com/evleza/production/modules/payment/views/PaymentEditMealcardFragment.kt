/*
 * Shows a saved meal card read-only and lets the user make it the default payment method or delete
 * it, sending both requests through an activity-scoped PaymentViewModel. onViewCreated reads the
 * card from the arguments and registers result observers, then binds the fields, then attaches
 * listeners. That order matters because bindPaymentMethod reads paymentMethod, which
 * observeResults assigns. The toolbar check is lit only while the switch differs from the card's
 * stored default flag, and refresh submits the set-default request. On success the fragment posts
 * cardsUpdated and finishes the activity; on failure it hides the progress and offers a retry
 * dialog that repeats the same request.
 */
package com.evleza.production.modules.payment.views

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.activityViewModels
import app.dialog.showGenericDialog
import app.payment2.PaymentViewModel
import app.ui.AppUtils
import app.base.BaseViewModel
import forms.Form
import app.ui.hide
import app.ui.show
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.DefaultPaymentMethodModel
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.databinding.FragmentPaymentEditMealcardBinding
import com.evleza.production.modules.payment.models.PaymentModel

/**
 * As a Form.ValidationListener, an invalid form always greys the toolbar check, while a valid one
 * defers to isDefaultChanged.
 */
class PaymentEditMealcardFragment : BaseViewModel(), Form.ValidationListener {

    private lateinit var binding : FragmentPaymentEditMealcardBinding

    private var handler: Form = Form()
    /**
     * Assigned in observeResults from the "PAYMENT_METHOD" argument and read by binding, the
     * switch logic and both requests.
     */
    private lateinit var paymentMethod : PaymentModel.PaymentMethod

    /**
     * Shared with the host activity, so the results and cardsUpdated are visible to it as well as
     * to this fragment.
     */
    private val viewModel by activityViewModels<PaymentViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentEditMealcardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeResults()
        bindPaymentMethod()
        setupListeners()
    }

    private fun observeResults() {
        var mealCard: PaymentModel.PaymentMethod? = null
        arguments?.let {
            // The typed getParcelable overload only exists from API 33 on
            mealCard = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                it.getParcelable("PAYMENT_METHOD", PaymentModel.PaymentMethod::class.java)
            }else{
                it.getParcelable<Parcelable>("PAYMENT_METHOD") as? PaymentModel.PaymentMethod
            }
            // If the parcel is missing or of another type, an empty PaymentMethod is used instead.
            paymentMethod = mealCard?:PaymentModel.PaymentMethod()
        }
        // Observers tied to viewLifecycleOwner stop once the view is destroyed, so the handlers do
        // not touch a binding that is gone.
        viewModel.deleteMealCardResult.observe(viewLifecycleOwner){handleDeleteResponse(it)}
        viewModel.setDefaultCardResult.observe(viewLifecycleOwner){handleSetDefaultResponse(it)}
    }

    private fun handleDeleteResponse(resource: Resource<SuccessResponse>?) {
        // Success here means non-null data. A resource with neither data nor error is ignored and
        // leaves the progress showing.
        if(resource?.data != null ){
            viewModel.cardsUpdated.postValue(true)
            activity?.finish()
        }else{
            if(resource?.error != null){
                hide(binding.paymentMealEditProgress)
                val title = getString(R.string.generic_error_dialog_title)
                val content = getString(R.string.generic_error_dialog_content)
                val diaglButton = getString(R.string.generic_error_dialog_retry)
                val cancelButton = getString(R.string.cancel)
                // The retry callback shows the progress again and resends the delete.
                this.showGenericDialog(title,content,::retryDelete,diaglButton,null,dialogButton2Text = cancelButton)
            }
        }
    }
    private fun retryDelete(){
        show(binding.paymentMealEditProgress)
        deletePaymentMethod()
    }

    private fun handleSetDefaultResponse(resource : Resource<*>?) {
        // Unlike the delete handler, this one relies on the resource's own hasLoaded and hasError
        // flags rather than null checks.
        if(resource?.hasLoaded() == true){
            viewModel.cardsUpdated.postValue(true)
            eventAnalyticsHelper.setPaymentPending(false)
            // The analytics event is recorded only when the switch ends up on.
            if(binding.paymentSetDefaultMealSwitch.isChecked){
                eventAnalyticsHelper.trackDefaultPaymentMethod("Student Meal Card")
            }
            requireActivity().finish()
        }else{
            if(resource?.hasError() == true){
                hide(binding.paymentMealEditProgress)
                val title = getString(R.string.generic_error_dialog_title)
                val content = getString(R.string.generic_error_dialog_content)
                val diaglButton = getString(R.string.generic_error_dialog_retry)
                val cancelButton = getString(R.string.cancel)
                this.showGenericDialog(title,content,::retrySetDefault,diaglButton,null,dialogButton2Text = cancelButton)
            }
        }
    }

    private fun retrySetDefault(){
        show(binding.paymentMealEditProgress)
        // Retrying goes through clearAddressCache, so nothing is resent if the switch now matches
        // the stored flag again.
        clearAddressCache()
    }

    private fun setupListeners(){
        binding.paymentSetDefaultMealSwitch.setOnCheckedChangeListener(::onSwitchChecked)
        binding.deletePaymentMealcardButton.setOnClickListener(::onDeleteClicked)
    }

    private fun onSwitchChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // The isChecked argument is ignored. Comparing against the stored flag greys the check
        // again when the user toggles back to the original state.
        updateToolbarCheck(isDefaultChanged())
    }

    private fun onDeleteClicked(view: View) {
        val context = requireContext()
        val dialogFragment = GenericDialogFragment.GenericDialogBuilder(context)
            .setTitle(R.string.payment_delete_dialog_title)
            .setContent(R.string.payment_delete_dialog_detail)
            .setLeftButton(R.string.no)
            .setRightButton(R.string.yes, ::confirmDelete)
            .build()
        // The confirm dialog calls confirmDelete only from its right-hand "yes" button.
        dialogFragment.showIfNotNull(activity?.supportFragmentManager,"dialog")
    }

    private fun confirmDelete(){
        deletePaymentMethod()
    }

    override fun onValid() {updateToolbarCheck(isDefaultChanged())}
    override fun onInvalid() {updateToolbarCheck(false)}

    private fun bindPaymentMethod() {
        // A card that is already default cannot be unset here. For example, mDefault=true shows
        // the switch on and disabled, while mDefault=false shows it off and enabled.
        binding.paymentSetDefaultMealSwitch.isEnabled = !paymentMethod.mDefault
        binding.paymentSetDefaultMealSwitch.isChecked = paymentMethod.mDefault
        binding.nameOnMealCardEdittext.mField.inputType = InputType.TYPE_CLASS_TEXT
        // The name and number fields are display only: focus is disabled and both are marked
        // non-editable.
        binding.nameOnMealCardEdittext.mField.isFocusable = false
        binding.nameOnMealCardEdittext.mField.setText(paymentMethod.mName)
        binding.nameOnMealCardEdittext.setEditable(false)

        // The number passes through maskCardNumberIfNeeded before it is shown.
        binding.numberOnMealCardEdittext.mField.setText(AppUtils.maskCardNumberIfNeeded(paymentMethod.mNumber))
        binding.numberOnMealCardEdittext.mField.isFocusable = false
        binding.numberOnMealCardEdittext.setEditable(false)
        // The card's mImgRes is drawn as the left compound drawable of the number field.
        binding.numberOnMealCardEdittext.mField.setCompoundDrawablesWithIntrinsicBounds(paymentMethod.mImgRes, 0,0 , 0)
        binding.numberOnMealCardEdittext.mField.setCompoundDrawablePadding(18)
        binding.deletePaymentMealcardButton.visibility = View.VISIBLE
    }

    /**
     * Shows the white check image when enable is true and the grey one otherwise.
     */
    private fun updateToolbarCheck(enable: Boolean) {
        if (enable) {
            (activity as PaymentAddEditActivity).binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg.setImageDrawable(resources.getDrawable(R.drawable.toolbar_check_white,null));
        } else {
            (activity as PaymentAddEditActivity).binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg.setImageDrawable(resources.getDrawable(R.drawable.toolbar_check_grey,null));
        }
    }
    /**
     * Overridden from BaseViewModel, this is the entry point that sends the set-default request.
     */
    override fun refresh() {
        clearAddressCache()
    }

    /**
     * For example, with stored mDefault=false and the switch on, this returns true; turning the
     * switch off again returns false.
     */
    private fun isDefaultChanged(): Boolean {
        val defChecked = binding.paymentSetDefaultMealSwitch.isChecked
        return defChecked != paymentMethod.mDefault
    }

    fun clearAddressCache() {
        // Nothing is sent when the switch matches the stored flag or the token is null, and the
        // progress is shown only when a request is actually submitted.
        if (isDefaultChanged()) {
            val token = paymentMethod.mToken
            if (token != null) {
                show(binding.paymentMealEditProgress)
                // The request pairs the fixed type "MEAL_CARD" with the card's token.
                viewModel.setDefaultCardTrigger.submit(DefaultPaymentMethodModel("MEAL_CARD",token))
            }
        }
    }

    fun deletePaymentMethod() {
        show(binding.paymentMealEditProgress)
        // No token or card data is passed from here; the trigger fires with Unit.
        viewModel.deleteMealCardTrigger.trigger(Unit)
    }

    companion object {
        /**
         * Stores the card under "PAYMENT_METHOD", the same key observeResults reads, so the two
         * must change together.
         */
        fun newInstance(paymentMethod: PaymentModel.PaymentMethod): PaymentEditMealcardFragment {
            val fragment = PaymentEditMealcardFragment()
            val args = Bundle()
            args.putParcelable("PAYMENT_METHOD", paymentMethod)
            fragment.arguments = args
            return fragment
        }
    }
}
