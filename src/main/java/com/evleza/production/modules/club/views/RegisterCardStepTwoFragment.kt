/*
 * Collects the second step of gift card registration: it reads the card passed in by newInstance,
 * has the user pick an address, a birthday and a promotional sign-up choice, and hands them to the
 * host through Listener. onViewCreated reads the card argument and then calls setupViews and
 * setupListeners. setupViews registers the address field and the promo radio group with the shared
 * Form. Address text changes and radio selections call isFormValid, and the Form's validation
 * listener enables or disables the continue button. The address is never typed. It arrives through
 * setAddress after the location finder is opened, and the host must implement Listener before
 * continue is pressed.
 */
package com.evleza.production.modules.club.views

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.appcompat.widget.Toolbar
import com.evleza.production.R
import com.evleza.production.common.base.BaseActivity
import app.ui.base.BaseFragment
import com.evleza.production.common.validation.ValidationRadioGroup
import com.evleza.production.databinding.FragmentRegisterCardStepTwoBinding
import com.evleza.production.modules.club.models.GiftCardModel
import com.evleza.production.modules.location.views.LocationFinderActivity
import navigation.Navigator
import navigation.TransitionType
import forms.Form
import validators.RequiredValidator
import validators.SelectionValidator
import java.util.ArrayList
import java.util.Calendar

class RegisterCardStepTwoFragment : BaseFragment() {

    /**
     * Assigned only in onAttach when the host implements Listener; otherwise it stays
     * uninitialized and onContinueClicked would throw on access.
     */
    private lateinit var listener: Listener
    /**
     * Null when no argument was supplied or it is not a GiftCardModel; continue then does nothing.
     */
    private var giftCard: GiftCardModel? = null
    private lateinit var binding: FragmentRegisterCardStepTwoBinding
    /**
     * Holds the address field and the promo radio group, and decides whether the continue button
     * is enabled.
     */
    private var validator: Form = Form()

    companion object {
        private val giftCardTag = "TAG_GIFT_CARD"

        val tag: String
            get() = giftCardTag

        // The card is stored under the same key that onViewCreated reads back.
        fun newInstance(giftCard: GiftCardModel): RegisterCardStepTwoFragment {
            val args = Bundle()
            args.putParcelable(tag, giftCard)
            val fragment = RegisterCardStepTwoFragment()
            fragment.arguments = args
            return fragment

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRegisterCardStepTwoBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewAnalyticsHelper.trackClubRegisterCardInfo(context as Activity)
        // Android 13 and later use the typed getParcelable overload. Older versions read an
        // untyped Parcelable and use a safe cast, so a value of the wrong type becomes null.
        giftCard = arguments
            ?.let {arguments ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelable(giftCardTag, GiftCardModel::class.java)
                } else {
                    arguments.getParcelable<Parcelable>(giftCardTag) as? GiftCardModel
                }
            }
        // setupViews must run before setupListeners so the Form already has its fields when the
        // first change events call isFormValid.
        setupViews()
        setupListeners()
    }

    private fun setupListeners() {
        binding.continueBtn.setOnClickListener { v -> this.onContinueClicked(v) }
        binding.signUpPromotionalContainer.signUpPromotionalSend.setChangeListener(object :
            ValidationRadioGroup.OnOptionSelectedListener {
            override fun onOptionSelected(option: Int) {
                // The form is revalidated on every selection, so the continue button tracks the
                // choice immediately.
                isFormValid()

                // The language picker is shown only for the first option. That visibility is also
                // what onContinueClicked reports as signupPromo.
                if (option == R.id.validation_radiogroup_first) {
                    binding.signUpPromotionalContainer.signUpPromotionalLanguage.visibility =
                        View.VISIBLE
                } else {
                    binding.signUpPromotionalContainer.signUpPromotionalLanguage.visibility = View.GONE
                }
            }

        })
        binding.cardRegisterAddressEdittext.setOnClickListener { v -> this.onAddressClicked(v) }
        binding.cardRegisterBirthdaySpinner.setOnClickListener { v -> this.onBirthdayClicked(v) }
        // The field is not editable, so this fires when setAddress writes a value. That
        // revalidates the form, and the RequiredValidator can then pass.
        binding.cardRegisterAddressEdittext.mField.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isFormValid()
            }

            override fun afterTextChanged(s: Editable?) {
            }


        })

        validator.setValidationListener(object : Form.ValidationListener {
            override fun onValid() {
                binding.continueBtn.isEnabled = true
            }

            override fun onInvalid() {
                binding.continueBtn.isEnabled = false
            }
        })
    }

    private fun onContinueClicked(v: View) {
        // The form is checked again here rather than trusting the button state.
        if (isFormValid() && giftCard != null) {
            listener.onGiftCardConfirmed(
                giftCard = giftCard!!,
                address = binding.cardRegisterAddressEdittext.mField.text.toString(),
                birthday = binding.cardRegisterBirthdaySpinner.text.toString(),
                signupPromo = binding.signUpPromotionalContainer.signUpPromotionalLanguage.visibility == View.VISIBLE)
        }
    }

    private fun onAddressClicked(v: View) {
        val args = Bundle().apply {
            putSerializable("MODE", LocationFinderActivity.FINDER_MODE.SEARCH)
            putSerializable("STATE", LocationFinderActivity.FINDER_STATE.ADDRESS_GENERIC)
        }
        // Opens the location finder in search mode with request code 111. The chosen address is
        // expected back in the host, which passes it in through setAddress.
        Navigator.navigate(context, LocationFinderActivity::class.java, args, null, 111, TransitionType.FROM_BOTTOM)
    }

    private fun onBirthdayClicked(v: View) {
        // The picker starts on today's date.
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { picker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                onDateSet(picker, year, monthOfYear, dayOfMonth)
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        datePickerDialog.show()
    }

    private fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        // DatePicker months are zero-based, so one is added. Year 1990, month 0, day 5 becomes
        // "5/1/1990", with no zero padding. The birthday is not part of the Form, so it is not
        // required for continue.
        binding.cardRegisterBirthdaySpinner.text = "$day/${month + 1}/$year"
    }

    private fun setupViews() {
        // Assumes the host is a BaseActivity; any other activity makes this cast throw.
        val activity = activity as BaseActivity
        activity.setSupportActionBar(binding.toolbar.root as Toolbar)
        (getActivity() as BaseActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (getActivity() as BaseActivity).supportActionBar?.setHomeButtonEnabled(true)
        (getActivity() as BaseActivity).supportActionBar?.title = ""
        binding.toolbar.toolbarTitle.text = getString(R.string.register_card)


        // If the fragment has no context, an empty string is used as the entry in place of each
        // missing label.
        var langNames: ArrayList<String> = arrayListOf(
            context?.getString(R.string.sign_up_promotional_language_english) ?: "",
            context?.getString(R.string.sign_up_promotional_language_french) ?: ""
        )
        binding.signUpPromotionalContainer.signUpPromotionalLanguage.setEntries(langNames.toTypedArray())


        // Clicking, focus, key input and movement are all switched off so the address can only
        // change through setAddress.
        binding.cardRegisterAddressEdittext.mField.isClickable = false
        binding.cardRegisterAddressEdittext.mField.isFocusableInTouchMode = false
        binding.cardRegisterAddressEdittext.mField.isEnabled = false
        binding.cardRegisterAddressEdittext.mField.keyListener = null
        binding.cardRegisterAddressEdittext.mField.movementMethod = null

        binding.cardRegisterAddressEdittext.addValidator(RequiredValidator())
        binding.signUpPromotionalContainer.signUpPromotionalSend.addValidator(SelectionValidator())

        validator
            .add(binding.cardRegisterAddressEdittext)
            .add(binding.signUpPromotionalContainer.signUpPromotionalSend)

        // Hidden until the first promo option is selected.
        binding.signUpPromotionalContainer.signUpPromotionalLanguage.visibility = View.GONE


        binding.cardNumber.text = giftCard?.giftCardNumber

    }

    /**
     * Runs every validator registered on the Form and returns the combined result.
     */
    fun isFormValid(): Boolean {
        return validator.validate()
    }

    /**
     * Public entry point through which the host delivers the address chosen in the location
     * finder.
     */
    fun setAddress(address: String) {
        binding.cardRegisterAddressEdittext.mField.setText(address)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
    }

    interface Listener {
        fun onGiftCardConfirmed(
            giftCard: GiftCardModel,
            address: String,
            birthday: String,
            signupPromo: Boolean
        )
    }
}
