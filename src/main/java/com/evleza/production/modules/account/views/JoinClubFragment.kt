/*
 * Shows a club sign-up form with two modes chosen by a card picker: an existing card's number and
 * PIN, or an address, birthday and promotional choice. Each picker change resets the shared Form
 * validator and registers the fields of the chosen mode. The Form's valid and invalid callbacks
 * then enable or disable the button on the host when it is SignUpActivity or
 * RegisterClub1111Activity. Listeners copy typed text into plain fields that the host reads
 * through getters instead of reading the views. The window is marked secure from attach until
 * detach.
 */
package com.evleza.production.modules.account.views

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import app.ui.base.BaseFragment
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationEditText
import com.evleza.production.common.validation.ValidationRadioGroup
import com.evleza.production.common.validation.ValidationSpinner
import com.evleza.production.databinding.FragmentJoinClubBinding
import com.evleza.production.modules.location.views.LocationFinderActivity
import com.evleza.production.modules.order.models.OrderModel
import forms.Form
import navigation.Navigator
import navigation.TransitionType
import app.ui.AppUtils
import app.ui.ViewUtils
import app.ui.show
import validators.CardNumberValidator
import validators.LengthValidator
import validators.RequiredOptionValidator
import validators.RequiredValidator
import java.util.ArrayList
import java.util.Calendar

class JoinClubFragment : BaseFragment() {
    private val TAG = JoinClubFragment::class.java.simpleName

    /**
     * Set in onCreateView and dereferenced with !! everywhere, so host calls such as
     * setAddressText or hideAddressFields must come after the view exists.
     */
    private var binding: FragmentJoinClubBinding? = null

    /**
     * One Form serves both modes; which fields it checks depends on which show*Fields call or
     * hideAddressFields call last added them.
     */
    private var validator = Form()
    private var order: OrderModel? = null

    /**
     * Each picker change sets this to selected != 0, so index 1 gives true and index 0 gives
     * false.
     */
    private var isCardAvailable = true
    private var isInitialized = false

    /**
     * These four hold the last value a listener or the date picker delivered; each stays null
     * until its field is first changed.
     */
    private var birthday: String? = null
    private var apartment: String? = null
    private var cardNumber: String? = null
    private var pin: String? = null

    /**
     * Paired with onDetach, which turns the secure flag off again for the same activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? AppCompatActivity)?.let { ViewUtils.setScreenSecure(it, true) }
    }

    override fun onDetach() {
        super.onDetach()
        (activity as? AppCompatActivity)?.let { ViewUtils.setScreenSecure(it, false) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentJoinClubBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewAnalyticsHelper.trackSignUpClubCard(context as Activity)
        // setupFields runs first because it calls showCardFields, which adds the card fields to
        // the Form before any listener is attached.
        setupFields()
        setupListeners()
        applyBirthdayArgument()
    }

    private fun applyBirthdayArgument() {
        arguments?.let {
            // Only the displayed text changes; the birthday field that getBirthday returns is left
            // as it was.
            setBirthdayText(it.getString("ITEM_EXTRA_BIRTHDAY"))
        }
    }

    private fun setupListeners() {
        binding!!.signUpCardPicker.setChangeListener(object : ValidationSpinner.ChangeListener {
            override fun onIndexSelected(selected: Int) {
                // Reset comes before show*Fields, so the fields the chosen mode adds are
                // registered on an emptied form.
                validator.reset()

                // Index 0 is the first entry added in setupFields, the sign_up_card_picker_yes
                // string, and shows card fields; any other index shows the address fields.
                if (selected == 0) {
                    showCardFields()
                } else {
                    showAddressFields()
                }

                isCardAvailable = selected != 0
            }
        })

        binding!!.signUpAddress.setOnClickListener { view: View? ->
            val bundle = Bundle()
            // Opens the location finder in SEARCH mode with the ADDRESS_GENERIC state; 111 is the
            // request code the result comes back under.
            bundle.putSerializable("MODE", LocationFinderActivity.FINDER_MODE.SEARCH)
            bundle.putSerializable("STATE", LocationFinderActivity.FINDER_STATE.ADDRESS_GENERIC)

            Navigator.NavigatorInstance.navigate(
                context,
                LocationFinderActivity::class.java,
                bundle,
                null,
                111,
                TransitionType.FROM_BOTTOM
            )
        }

        validator.setValidationListener(object : Form.ValidationListener {
            override fun onValid() {
                // Hosts of any other type get no button change when validity flips.
                if (requireActivity() is SignUpActivity) {
                    (activity as? SignUpActivity)?.setRegisterEnabled(true)
                } else if (requireActivity() is RegisterClub1111Activity) {
                    (activity as? RegisterClub1111Activity)?.setContinueEnabled(true)
                }
            }

            override fun onInvalid() {
                if (requireActivity() is SignUpActivity) {
                    (activity as? SignUpActivity)?.setRegisterEnabled(false)
                } else if (requireActivity() is RegisterClub1111Activity) {
                    (activity as? RegisterClub1111Activity)?.setContinueEnabled(false)
                }
            }
        })

        binding!!.signUpPromotionalSend.setChangeListener(object : ValidationRadioGroup.OnOptionSelectedListener {
            override fun onOptionSelected(id: Int) {
                // Only the first radio option reveals the language spinner; any other choice hides
                // it.
                if (id == R.id.validation_radiogroup_first) {
                    binding!!.signUpPromotionalLanguage.visibility = View.VISIBLE
                } else {
                    binding!!.signUpPromotionalLanguage.visibility = View.GONE
                }
            }
        })

        binding!!.signUpBirthdayContent.setOnClickListener { view: View? ->
            val c = Calendar.getInstance()
            // Sets the dialog's starting date to the same day and month, 14 years before today; it
            // does not limit which date can be picked.
            c.add(Calendar.YEAR, -14)

            val currentYear = c[Calendar.YEAR]
            val currentMonth = c[Calendar.MONTH]
            val currentDay = c[Calendar.DAY_OF_MONTH]

            val picker = DatePickerDialog(
                requireContext(),
                { picker: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                    birthday = AppUtils.formatDate(
                        "$year-${(monthOfYear + 1)}-$dayOfMonth",
                        "yyyy-MM-dd",
                        "yyyy-M-d"
                    )
                    binding!!.signUpBirthdayContent.setText(birthday)
                }, currentYear, currentMonth, currentDay
            )
            picker.show()
        }

        binding!!.signUpApartment.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                apartment = text
            }
        })

        binding!!.signUpCardFieldsNumber.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                cardNumber = text
            }
        })

        binding!!.signUpCardFieldsPin.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                pin = text
            }
        })
    }

    private fun setupFields() {
        binding!!.signUpCardFieldsNumber.mField.inputType = InputType.TYPE_CLASS_NUMBER
        binding!!.signUpCardFieldsPin.mField.inputType = InputType.TYPE_CLASS_NUMBER

        val context: Context? = activity

        if (context != null) {
            // Entry order matters: the picker listener treats index 0, this first entry, as the
            // card mode.
            val cardSpinnerValues: MutableList<String> = ArrayList()
            cardSpinnerValues.add(context.getString(R.string.sign_up_card_picker_yes))
            cardSpinnerValues.add(context.getString(R.string.sign_up_card_picker_no))
            binding!!.signUpCardPicker.setEntries(cardSpinnerValues.toTypedArray())
            binding!!.signUpCardPicker.mForceSpinnerSelection = true

            val promotionalSpinnerValues: MutableList<String> = ArrayList()
            promotionalSpinnerValues.add(context.getString(R.string.sign_up_promotional_language_english))
            promotionalSpinnerValues.add(context.getString(R.string.sign_up_promotional_language_french))
            binding!!.signUpPromotionalLanguage.setEntries(promotionalSpinnerValues.toTypedArray())
            binding!!.signUpPromotionalLanguage.mForceSpinnerSelection = true
        }

        // The screen opens in card mode, so the card number and PIN are the first fields the Form
        // checks.
        showCardFields()

        // Disable EditText for Address
        binding!!.signUpAddress.mField.isClickable = false
        // The address field cannot be typed into, so its text comes only from setAddressText or
        // the order. The click listener on signUpAddress is what opens the location finder.
        binding!!.signUpAddress.mField.isFocusableInTouchMode = false
        binding!!.signUpAddress.mField.isEnabled = false
        binding!!.signUpAddress.mField.keyListener = null
        binding!!.signUpAddress.mField.movementMethod = null

        // Validators are attached once here. A field's validator counts only while that field is
        // registered with the Form. The PIN must be exactly 3 characters.
        binding!!.signUpCardFieldsNumber.addValidator(CardNumberValidator())
        binding!!.signUpCardFieldsPin.addValidator(LengthValidator(3, 3))
        binding!!.signUpAddress.addValidator(RequiredValidator())
        binding!!.signUpPromotionalSend.addValidator(RequiredOptionValidator())
    }

    private fun showCardFields() {
        binding!!.signUpCardFieldsNumber.mField.setText(null)
        binding!!.signUpCardFieldsPin.mField.setText(null)

        // In card mode only the number and PIN are validated. The promotional container is
        // visible, but its choice is not required here.
        validator
            .addField(binding!!.signUpCardFieldsNumber)
            .addField(binding!!.signUpCardFieldsPin)

        binding!!.signUpAddressContainer.visibility = View.GONE
        binding!!.signUpBirthdayContainer.visibility = View.GONE
        binding!!.signUpPromotionalContainer.visibility = View.VISIBLE
        binding!!.signUpPromotionalLanguage.visibility = View.GONE
        binding!!.signUpCardFieldsContainer.visibility = View.VISIBLE
    }

    private fun showAddressFields() {
        binding!!.signUpAddress.mField.setText(null)
        // Clearing the check means RequiredOptionValidator needs a fresh choice each time address
        // mode is entered.
        binding!!.signUpPromotionalSend.mField.clearCheck()
        // Prefilling runs after the clear, so an order's delivery address replaces the blank text.
        fillAddressFromOrder()

        validator
            .addField(binding!!.signUpAddress)
            .addField(binding!!.signUpPromotionalSend)

        binding!!.signUpAddressContainer.visibility = View.VISIBLE
        binding!!.signUpBirthdayContainer.visibility = View.VISIBLE
        binding!!.signUpPromotionalContainer.visibility = View.VISIBLE
        binding!!.signUpPromotionalUnderline2.visibility = View.VISIBLE
        binding!!.signUpPromotionalLanguage.visibility = View.GONE
        binding!!.signUpCardFieldsContainer.visibility = View.GONE
    }

    private fun fillAddressFromOrder() {
        // Has an effect only if setOrder or prefillFromOrder was called before address mode was
        // entered.
        if (order != null) {
            binding!!.signUpAddress.mField.setText(order!!.mDeliveryAddress)
        }
    }

    private fun setBirthdayText(birthDate: String?) {
        // A null date leaves whatever text is already shown.
        if (birthDate != null) {
            binding!!.signUpBirthdayContent.setText(birthDate)
        }
    }

    fun validate(): Boolean {
        // Reflects only the fields currently registered, so its result depends on the mode last
        // chosen.
        return validator.isValid()
    }

    fun isCardAvailable(): Boolean {
        return isCardAvailable
    }

    fun setCardAvailable(isCardAvailable: Boolean) {
        this.isCardAvailable = isCardAvailable
    }

    fun getCardNumber(): String? {
        return cardNumber
    }

    fun setCardNumber(cardNumber: String?) {
        this.cardNumber = cardNumber
    }

    fun getPin(): String? {
        return pin
    }

    fun setPin(pin: String?) {
        this.pin = pin
    }

    fun getBirthday(): String? {
        return birthday
    }

    fun getApartment(): String? {
        return apartment
    }

    fun setApartment(apartment: String?) {
        this.apartment = apartment
    }

    fun isInitialized(): Boolean {
        return isInitialized
    }

    fun setOrder(orderModel: OrderModel?) {
        order = orderModel
    }

    /**
     * Makes the address and birthday containers visible and registers the address field with the
     * Form, so the address is validated whatever mode the picker is in.
     */
    fun hideAddressFields() {
        binding!!.signUpAddressContainer.show()
        binding!!.signUpBirthdayContainer.show()
        validator.addField(binding!!.signUpAddress)
    }

    fun setAddressText(address: String) {
        binding!!.signUpAddress.mField.setText(address)
    }

    // The sign-up screen calls these under the names of another version. A new card is the "no
    // card yet" choice, the one that leaves isCardAvailable true.
    fun isNewCard() = isCardAvailable()
    fun getLoyaltyCardNumber() = getCardNumber()
    fun getLoyaltyCardPin() = getPin()
    fun getApartmentNumber() = getApartment()
    fun getDateOfBirth() = getBirthday()
    /**
     * True only when the first promotional option is checked; false when nothing is checked or the
     * view has been destroyed and binding is null.
     */
    fun isOptIn() = binding?.signUpPromotionalSend?.mField?.checkedRadioButtonId == R.id.validation_radiogroup_first
    fun setLocation(address: String) = setAddressText(address)
    fun prefillFromOrder(orderModel: OrderModel?) = setOrder(orderModel)
    fun onLoyaltyTokenReceived() = hideAddressFields()

    companion object {
        // No arguments are set here, so applyBirthdayArgument does nothing unless the caller adds
        // a Bundle before the view is created.
        fun newInstance(): JoinClubFragment {
            val fragment = JoinClubFragment()
            return fragment
        }
    }
}
