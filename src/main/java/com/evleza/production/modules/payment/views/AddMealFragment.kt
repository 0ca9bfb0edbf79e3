/*
 * Adds a student meal card from a holder name, a card number and a university picked in a spinner,
 * and checks the input through a Form. onViewCreated wires the observers and validators, registers
 * the fields and asks the shared PaymentViewModel for universities. Only those with an enabled
 * meal card config fill the spinner after a hint entry. When refresh passes validation, a guest
 * gets the card handed back to the calling activity. Otherwise the card is saved, may then be made
 * the default payment method, and the activity finishes. The toolbar check icon of the host
 * PaymentAddEditActivity shows grey or white to reflect validity and whether the default switch
 * changed.
 */
package com.evleza.production.modules.payment.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.activityViewModels
import app.base.BaseViewModel
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationSpinner
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.DefaultPaymentMethodModel
import com.evleza.production.data.api.models.MealCardModel
import com.evleza.production.data.api.models.UniversityDataModel
import com.evleza.production.data.api.payloads.SaveMealCardPayload
import com.evleza.production.databinding.FragmentPaymentMealcardBinding
import com.evleza.production.modules.payment.models.PaymentModel.PaymentMethod
import dialogs.showGenericDialog
import forms.Form
import forms.Form.ValidationListener
import app.session.SessionManager
import app.ui.hide
import validators.LengthRange
import validators.RequiredValidator
import validators.SpinnerValidationRule
import app.payment2.PaymentViewModel

/**
 * Must be hosted by PaymentAddEditActivity, because onValid, onInvalid and updateToolbarCheck cast
 * the activity without a check and would throw otherwise.
 */
class AddMealFragment : BaseViewModel(), ValidationListener {
    private lateinit var binding: FragmentPaymentMealcardBinding


    /**
     * activityViewModels shares one PaymentViewModel with the host activity, so values posted
     * here, such as cardsUpdated, reach observers outside this fragment.
     */
    private val viewModel : PaymentViewModel by activityViewModels()
    companion object {
        fun newInstance(): AddMealFragment {
            return AddMealFragment()
        }
    }

    /**
     * Observers use viewLifecycleOwner, so they stop delivering once this fragment's view is
     * destroyed.
     */
    private fun setupViews() {
        viewModel.universitiesResult.observe(viewLifecycleOwner) { onUniversitiesLoaded(it) }
        viewModel.saveMealCardResult.observe(viewLifecycleOwner) { handleSaveResult(it) }
        viewModel.setDefaultCardResult.observe(viewLifecycleOwner) { handleSubmitResult(it) }

        // Caps the holder name at 50 characters while typing.
        binding.nameOnMealCardEdittext.mField.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        binding.nameOnMealCardEdittext.addValidator(RequiredValidator())
        binding.nameOnMealCardEdittext.mField.inputType = InputType.TYPE_CLASS_TEXT
        binding.numberOnMealCardEdittext.mField.inputType = InputType.TYPE_CLASS_NUMBER

        binding.nameOnMealCardEdittext.addValidator(RequiredValidator())
        binding.numberOnMealCardEdittext.addValidator(RequiredValidator()).addValidator(lengthRange)
        binding.universityOnMealCardSpinner.addValidator(SpinnerValidationRule())

        // Caps typed numbers at 17 digits, the same length used when a university has no meal card
        // config.
        binding.numberOnMealCardEdittext.mField.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(17))

        // The hint sits at index 0, so spinner position p refers to universities[p - 1] once
        // populateUniversities has appended the names.
        universityNames = arrayListOf(resources.getString(R.string.payment_university_hint))

        binding.universityOnMealCardSpinner.setEntries(
            universityNames.toArray(Array(universityNames.size) { it.toString() })
        )
        binding.universityOnMealCardSpinner.setChangeListener(object : ValidationSpinner.ChangeListener {
            override fun onIndexSelected(position: Int) {
                // Position 0 is the hint entry
                if (position != 0) {
                    binding.numberOnMealCardEdittext.withValidator(lengthRange)
                    // Position 3, for example, reads universities[2]; a university without a
                    // config, or without min and max lengths, falls back to exactly 17 digits.
                    val mealCardConfig = universities?.get(position - 1)?.mealCardConfig
                    val minLength = mealCardConfig?.minLength ?: 17
                    val maxLength = mealCardConfig?.maxLength ?: 17
                    // lengthRange is reassigned before it is added, so the number field is checked
                    // against the range of the newly chosen university.
                    lengthRange = LengthRange(minLength, maxLength)
                    binding.numberOnMealCardEdittext.addValidator(lengthRange)
                    binding.universityOnMealCardSpinner.addValidator(SpinnerValidationRule())
                }
            }
        })


        // The Form reports its outcome to onValid and onInvalid on this fragment.
        validator.setValidationListener(this)
    }

    private val tag = AddMealFragment::class.java.simpleName
    /**
     * Non-null data counts as success even if an error is also set. A resource with neither data
     * nor error, or a null resource, is ignored. On error, retry fires the load again and cancel
     * leaves the screen.
     */
    private fun onUniversitiesLoaded(resource: Resource<List<UniversityDataModel>>?) {
        val data = resource?.data
        if (data != null) {
          populateUniversities(data)
        } else if (resource?.error != null) {
            showGenericDialog(
                this,
                getString(R.string.generic_error_dialog_title),
                getString(R.string.generic_error_dialog_content),
                { retryUniversitiesLoad() },
                getString(R.string.generic_error_dialog_retry),
                { navigateBack() },
                getString(R.string.cancel)
            )
        }
    }

    private fun retryUniversitiesLoad() {
        viewModel.universitiesTrigger.trigger(Unit)
    }

    private fun navigateBack() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * On success the server's token replaces the one on paymentMethod, so
     * updateDefaultPaymentMethod sends the token of the card just saved.
     */
    private fun handleSaveResult(resource: Resource<MealCardModel>?) {
        setLoading(false)
        if (resource?.data != null) {
            getEventAnalyticsHelper().trackPaymentSaved(false)
            if (binding.paymentMealcardSetDefaultSwitch.isChecked) {
                getEventAnalyticsHelper().trackDefaultPayment("Student Meal Card")
            }
            // A changed switch makes the saved card the default first; handleSubmitResult finishes.
            paymentMethod.mToken = resource.data?.token
            if (isDefaultChanged()) updateDefaultPaymentMethod() else (activity)?.finish()
        } else if (resource?.error != null) {
            (activity as? PaymentAddEditActivity)?.showProgress(false)
            showGenericDialog(
                this,
                getString(R.string.generic_error_dialog_title),
                getString(R.string.generic_error_dialog_content),
                { retrySave() },
                getString(R.string.generic_error_dialog_retry),
                null,
                getString(R.string.cancel)
            )
        }
    }

    private fun retrySave() {
        (activity as? PaymentAddEditActivity)?.showProgress(true)
        saveMealCard()
    }

    /**
     * Only a loaded or failed resource acts; a null resource or one still in progress leaves the
     * screen as it is. Posting cardsUpdated before finish lets observers of the shared view model
     * reload their card lists.
     */
    private fun handleSubmitResult(resource: Resource<*>?) {
        if (resource != null && resource.hasLoaded()) {
            setLoading(false)
            viewModel.cardsUpdated.postValue(true)
            requireActivity().finish()
        } else if (resource != null && resource.hasError()) {
            setLoading(false)
            showGenericDialog(
                this,
                getString(R.string.generic_error_dialog_title),
                getString(R.string.generic_error_dialog_content),
                { retrySubmit() },
                getString(R.string.generic_error_dialog_retry),
                null,
                getString(R.string.cancel)
            )
        }
    }

    private fun retrySubmit() {
        updateDefaultPaymentMethod()
    }

    /**
     * Builds the card returned to the caller in the guest flow. With the hint selected the index
     * is -1, so the token and the university name and code stay null. The token here is the
     * university's mealCardKey, not a server token.
     */
    private fun buildPaymentMethod(): PaymentMethod {
        var selectedUniversity = binding.universityOnMealCardSpinner.mField.selectedItemPosition - 1
        val selectedUni =
            if (selectedUniversity != -1) universities?.get(selectedUniversity) else null
        return PaymentMethod().apply {
            mId = 11L
            mName = binding.nameOnMealCardEdittext.mField.text.toString()
            mNumber = binding.numberOnMealCardEdittext.mField.text.toString()
            mToken = selectedUni?.mealCardKey
            mImgRes = R.drawable.payment_meal_icon
            mUniversityName = selectedUni?.name
            mUniversityCode = selectedUni?.code
        }
    }

    private var validator = Form()
    private var paymentMethod = PaymentMethod()
    /**
     * Holds only the enabled universities, in the same order as the spinner entries after the
     * hint.
     */
    private var universities: MutableList<UniversityDataModel>? = ArrayList()
    private var universityNames = ArrayList<String?>()
    private var lengthRange = LengthRange()

    /**
     * A null university name is stored as an empty string so each name still has an entry and the
     * indexes stay aligned with universities.
     */
    private fun populateUniversities(
        loadedUniversities: List<UniversityDataModel>,
    ) {
        val uniNamesA = resources.getStringArray(R.array.meal_card_universities)
        binding.universityOnMealCardSpinner.setEntries(uniNamesA)

        for (university in loadedUniversities) {
            val isEnabled = university.mealCardConfig?.enabled == true
            if (isEnabled) {
                universities?.add(university)
                universityNames.add(university.name ?: "")
            }
        }

        binding.universityOnMealCardSpinner.setEntries(
            universityNames.toArray(Array(universityNames.size) { it.toString() })
        )
    }

    private fun setupDefaultSwitch() {
        binding.paymentMealcardSetDefaultSwitch
            .setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                onSetDefaultChanged(buttonView, isChecked)
            }
    }

    private fun onSetDefaultChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        updateToolbarCheck(isDefaultChanged())
    }

    /**
     * For example, with no existing default, initForm sets mDefault to true and checks and locks
     * the switch, so this stays false and a save finishes without a separate default call.
     */
    private fun isDefaultChanged() = binding.paymentMealcardSetDefaultSwitch
        .isChecked != paymentMethod.mDefault


    /**
     * For a signed-in user, the switch is forced on and disabled when no default payment method
     * exists yet; otherwise it starts off and can be changed. Guests never see it.
     */
    private fun initForm() {
        val isGuest = SessionManager.isGuest()
        if (!isGuest) {
            paymentMethod.mDefault = !viewModel.hasDefaultPaymentMethod()
            binding.paymentMealcardSetDefaultSwitch.isEnabled = !paymentMethod.mDefault
            binding.paymentMealcardSetDefaultSwitch.isChecked = paymentMethod.mDefault
        } else {
            binding.paymentMealcardSetDefaultSwitch.hide()
        }
        validator.addField(binding.nameOnMealCardEdittext)
        validator.addField(binding.numberOnMealCardEdittext)
        validator.addField(binding.universityOnMealCardSpinner)

        // Runs after setupViews in onViewCreated, so the observer and the field validators exist
        // before the load is requested.
        viewModel.universitiesTrigger.trigger(Unit)
    }

    /**
     * Disabling the toolbar check while loading keeps a second submit from starting before the
     * first result arrives.
     */
    private fun setLoading(loading: Boolean) {
        val paymentAddActivity = activity as? PaymentAddEditActivity
        if (loading) {
            paymentAddActivity?.binding?.addEditPaymentToolbar?.paymentAddeditToolbarCheckImg?.isEnabled =
                false
            binding.progressBar.visibility = View.VISIBLE
        } else {
            paymentAddActivity?.binding?.addEditPaymentToolbar?.paymentAddeditToolbarCheckImg?.isEnabled =
                true
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Uses the same position-minus-one mapping as buildPaymentMethod. With no university selected,
     * the key, code and name are sent as empty strings. The result comes back through
     * handleSaveResult.
     */
    private fun saveMealCard() {
        (activity as? PaymentAddEditActivity)?.showProgress(true)
        val selectedUniversity = binding.universityOnMealCardSpinner.mField.selectedItemPosition-1
        val selectedUni = if (selectedUniversity != -1) universities?.get(selectedUniversity) else null
        val payload = SaveMealCardPayload(
            selectedUni?.mealCardKey ?: "",
            binding.nameOnMealCardEdittext.mField.text.toString(),
            binding.numberOnMealCardEdittext.mField.text.toString(),
            true,
            selectedUni?.code ?: "",
            selectedUni?.name ?: ""
        )
        viewModel.saveMealCardTrigger.trigger(payload)
    }

    /**
     * Called when the default switch changes: white when the switch differs from
     * paymentMethod.mDefault, grey when it matches.
     */
    private fun updateToolbarCheck(enable: Boolean) {
        if (enable) {
            (activity as PaymentAddEditActivity)
                .binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg
                .setImageDrawable(resources.getDrawable(R.drawable.toolbar_check_white, null))
        } else {
            (activity as PaymentAddEditActivity)
                .binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg
                .setImageDrawable(resources.getDrawable(R.drawable.toolbar_check_grey, null))
        }
    }

    /**
     * Nothing happens unless every registered field passes. A guest gets the card back as the
     * "PAYMENT_METHOD" extra with RESULT_OK and no network call. A signed-in user starts a save
     * instead.
     */
    override fun refresh() {
        if (validator.validate()) {
            val isGuest = SessionManager.isGuest()
            if (isGuest) {
                val intent = Intent()
                intent.putExtra("PAYMENT_METHOD", buildPaymentMethod())
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            } else {
                setLoading(true)
                saveMealCard()
            }
        }
    }

    /**
     * An index of -1 means the hint is still selected, so this is handled as invalid even though
     * the Form reported valid.
     */
    override fun onValid() {
        var spinnerIndex = binding.universityOnMealCardSpinner.mField.selectedItemPosition - 1
        if(spinnerIndex == -1){
            onInvalid()
            return
        }


        (activity as PaymentAddEditActivity).binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg.setImageDrawable(
            resources.getDrawable(R.drawable.toolbar_check_white, null)
        )
    }

    override fun onInvalid() {
        (activity as PaymentAddEditActivity).binding.addEditPaymentToolbar.paymentAddeditToolbarCheckImg.setImageDrawable(
            resources.getDrawable(R.drawable.toolbar_check_grey, null)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FragmentPaymentMealcardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setupViews must precede initForm, which registers the fields with validator and starts the
     * university load; the switch listener is attached last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        initForm()
        setupDefaultSwitch()
    }

    /**
     * Acts only when the switch differs from mDefault and a token is known. With a null token
     * nothing is sent and the loading state is left unchanged. The result arrives in
     * handleSubmitResult, whose retry calls this again.
     */
    fun updateDefaultPaymentMethod() {
        if (isDefaultChanged()) {
            val mToken = paymentMethod.mToken
            if (mToken != null) {
                setLoading(true)
                viewModel.setDefaultCardTrigger.trigger(
                    DefaultPaymentMethodModel("MEAL_CARD", mToken)
                )
            }
        }
    }
}
