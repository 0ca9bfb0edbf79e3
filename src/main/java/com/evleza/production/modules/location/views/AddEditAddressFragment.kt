/*
 * Drives the form that adds or edits one saved delivery address, in one of three layouts ("Home",
 * "Manual" or "University") chosen by the LOCATION_TYPE argument, using view bindings owned by the
 * hosting LocationAddEditActivity. onViewCreated runs readArguments (mode, model, type, binding,
 * buildings observer), then initValidation (input types, validators, which fields join the Form),
 * then initViews (length filters, filling fields from the model, change listeners, Form callbacks,
 * delete button). Most edits go through markChangedAndRefresh, which sets the changed flag and
 * re-runs the Form. The Form's valid callback copies field values back into the shared
 * addressModel and pushes it to the view model's addressesTrigger; the invalid callback clears
 * that trigger. Each step branches on locationType, so a type matching none of the three strings
 * leaves every binding null and nothing is bound.
 */
package com.evleza.production.modules.location.views

import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.activityViewModels
import app.ui.base.BaseFragment
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationEditText
import com.evleza.production.common.validation.ValidationSpinner
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.common.views.PPButton
import com.evleza.production.common.views.PPEditText
import com.evleza.production.common.views.PPRadioButton
import com.evleza.production.databinding.FragmentAddEditAddressBinding
import com.evleza.production.databinding.FragmentAddEditManualAddressBinding
import com.evleza.production.databinding.FragmentAddEditUniversityBinding
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel
import com.evleza.production.modules.location.models.BuildingModel
import forms.Form
import navigation.Navigator
import navigation.TransitionType
import app.session.SessionManager
import app.ui.AppUtils
import app.ui.DelayedTask
import app.ui.hide
import app.ui.show
import validators.LengthValidator
import validators.PhoneNumberValidator
import validators.PostalCodeValidator
import validators.RequiredValidator
import validators.SpinnerValidationRule
import location.viewmodels.SavedAddressesViewModel
import java.util.Locale

/**
 * Form fragment used by LocationAddEditActivity through its AddEditFragment contract. It is open
 * so subclasses can override readArguments, initValidation and initViews, which onViewCreated
 * calls in that order.
 */
open class AddEditAddressFragment : BaseFragment(), LocationAddEditActivity.AddEditFragment {
    /**
     * Assigned only in readArguments, and only when arguments exist; a missing LOCATION_MODE
     * argument falls back to ADD. Reading it earlier throws because it is lateinit.
     */
    private lateinit var mode: LocationAddEditActivity.Mode
    /**
     * Working copy of the address. The save* methods write into it from the fields,
     * applySelectedAddress merges finder results into it, and setSaveEnabled hands it to
     * addressesTrigger. It becomes a fresh SavedDeliveryAddressModel when no LOCATION_MODEL
     * argument is given.
     */
    private lateinit var addressModel: SavedDeliveryAddressModel
    /**
     * When set, bindFields writes it into the nickname field and disables that field, and
     * saveLocationType stores it as the model type in preference to the layout's own type. The
     * University branch clears it after use, so University saves fall back to "University".
     */
    private var extraAddressType: String? = null
    /**
     * Set to true by any edit, by the postal code watcher and by applySelectedAddress. Nothing
     * here sets it back to false. isInputValid and every onValid callback require it, so an
     * untouched form never enables saving.
     */
    private var changed = false
    /**
     * Postal code length recorded after the previous formatPostalCode pass. Comparing it with the
     * current length tells typing (growing) apart from deleting (shrinking).
     */
    private var lastPostalLength = 0

    /**
     * Only the one of these three bindings that matches locationType is assigned, in
     * readArguments, from the activity's own bindings. The other two stay null, and every ?. on
     * them is skipped.
     */
    private var homeBinding : FragmentAddEditAddressBinding? = null
    private var manualBinding : FragmentAddEditManualAddressBinding? = null
    private var universityBinding : FragmentAddEditUniversityBinding? = null

    /**
     * Overwritten in readArguments with the LOCATION_TYPE argument, or with "" when arguments
     * exist but the key is missing.
     */
    private var locationType: String = "Home"
    /**
     * Holds only the fields added in configureModeVisibility. Validators attached in
     * bindValidators count only for fields added here. Its listener is installed per layout in
     * registerValidationCallbacks.
     */
    private var validationHelper = Form()

    /**
     * Activity-scoped, so the hosting activity and this fragment share addressesTrigger,
     * buildingsQuery and buildingsResult.
     */
    private val viewModel: SavedAddressesViewModel by activityViewModels()

    /**
     * After populateBuildings, index 0 is a placeholder whose name is the "select building"
     * prompt. Spinner positions can then be used directly as indexes into this list.
     */
    private var buildings: ArrayList<BuildingModel> = arrayListOf()

    companion object {}

    /**
     * Requires both a passing Form and at least one edit. For example, an existing address that is
     * opened and left untouched returns false even when every field is valid.
     */
    override fun isInputValid(): Boolean {
        return validationHelper.validate() && changed
    }

    /**
     * One shared listener for all text fields, so any keystroke in a registered field marks the
     * form changed and re-validates it.
     */
    private val changeListener = object: ValidationEditText.TextChangeListener {
        override fun onTextChanged2(text: String) {
            markChangedAndRefresh()
        }
    }

    /**
     * true publishes the current addressModel through addressesTrigger and lights the activity's
     * save icon. false sets the trigger value to null and dims the icon. The activity type checks
     * let the fragment run under another host without touching the icon.
     */
    private fun setSaveEnabled(enable: Boolean) {
        if(enable) {
            viewModel.addressesTrigger.trigger(this.addressModel)
            if (activity is LocationAddEditActivity) {
                (activity as LocationAddEditActivity).updateSaveIcon(true)
            }
        } else {
            viewModel.addressesTrigger.value = null
            if (activity is LocationAddEditActivity) {
                (activity as LocationAddEditActivity).updateSaveIcon(false)
            }
        }
    }

    /**
     * validate(showErrors = false) re-checks the fields without displaying error messages while
     * the user types. In EDIT mode the save icon is switched on here directly, whatever the
     * validation result is.
     */
    private fun markChangedAndRefresh() {
        changed = true
        validationHelper.validate(showErrors = false)
        if (mode == LocationAddEditActivity.Mode.EDIT && activity is LocationAddEditActivity) {
            (activity as LocationAddEditActivity).updateSaveIcon(true)
        }
    }

    // Adds the space after the first three characters of the postal code while typing, and removes it again when deleting
    private fun formatPostalCode() {
        // Trace, typing: with lastPostalLength 2 and text "A1B", the first branch sets "A1B " and
        // moves the cursor to the end, so lastPostalLength becomes 4. Deleting back to three
        // characters, e.g. "A1B " to "A1B" with lastPostalLength 4, takes the second branch and
        // sets "A1", dropping the third character too. setText fires the same TextWatcher again.
        // That nested pass matches neither branch, because the length is then 4 or 2.
        var cp = manualBinding?.manualAddAdressPostalCodeEdittext?.mField?.text?.toString()?:""

        // When the previous and current lengths are both 3, this typing branch wins because it is
        // tested first.
        if (lastPostalLength <= cp.length && cp.length == 3) {
            cp = String.format(Locale.CANADA, "%s ", cp)
            manualBinding?.manualAddAdressPostalCodeEdittext?.mField?.setText(cp)
            manualBinding?.manualAddAdressPostalCodeEdittext?.mField?.text?.toString()?.let { manualBinding?.manualAddAdressPostalCodeEdittext?.mField?.setSelection(it.length) }
        } else if (lastPostalLength >= cp.length && cp.length == 3) {
            manualBinding?.manualAddAdressPostalCodeEdittext?.mField?.setText(cp.substring(0, cp.length - 1))
            manualBinding?.manualAddAdressPostalCodeEdittext?.mField?.text?.let { manualBinding?.manualAddAdressPostalCodeEdittext?.mField?.setSelection(it.length) }
        }

        lastPostalLength = manualBinding?.manualAddAdressPostalCodeEdittext?.mField?.text?.toString()?.length?:0
    }

    /**
     * The delete button shows only when an existing address is being edited and it is not the
     * default address. For ADD mode, or for the default address, it is GONE.
     */
    private fun getDeleteButtonVisibility(): Int =
        if(!addressModel.isDefault && mode == LocationAddEditActivity.Mode.EDIT) View.VISIBLE else View.GONE


    /**
     * Gives the back-door label only when the group's checked id equals the back button's id; any
     * other state gives the front-door label. If both arguments are null, the comparison is null
     * == null, which yields the back-door label.
     */
    private fun getDeliveryLabel(
        rgDelivery: RadioGroup?,
        deliveryBack: PPRadioButton?
    ): String {
        return getString(
            if (rgDelivery?.checkedRadioButtonId == deliveryBack?.id)
                R.string.location_delivery_back_door
            else
                R.string.location_delivery_front_door
        )
    }

    /**
     * Opens LocationFinderActivity in its EDIT finder mode. state selects the ADDRESS or
     * UNIVERSITY search. The bundle keys "MODE" and "STATE" must match what that activity reads.
     */
    private fun launchFinder(state: LocationFinderActivity.FINDER_STATE) {
        val bundle = Bundle()
        bundle.putSerializable("MODE", LocationFinderActivity.FINDER_MODE.EDIT)
        bundle.putSerializable("STATE", state)
        Navigator.NavigatorInstance.navigate(requireActivity(), LocationFinderActivity::class.java, bundle, null, 112, TransitionType.FROM_BOTTOM)
    }

    /**
     * Shows "<formatted street> <city> <province>" and removes focusability. The field therefore
     * never opens the keyboard, and a tap reaches its click listener, which opens the finder.
     */
    private fun displayFullAddress(address: ValidationEditText){
        address.mField?.setText(
            "${SessionManager.formatAddress(addressModel, false)} ${addressModel.city} " +
            addressModel.province
        )
        address.mField?.isFocusable = false
        address.mField?.isFocusableInTouchMode = false
    }

    /**
     * Installs the Form listener for the current layout. Each onValid copies the visible fields
     * into addressModel in place, then calls setSaveEnabled(changed), so a valid but unedited form
     * still clears the trigger. onInvalid always clears it.
     */
    private fun registerValidationCallbacks() {
        when (locationType) {
            "Home" -> {
                validationHelper.setValidationListener(object : Form.ValidationListener {
                    override fun onValid() {
                        homeBinding?.let {
                            saveAptNumber(it.locationAddApt)
                            saveBuzzerNumber(it.locationAddBuzzer)
                            saveEntranceSpec()
                            saveNickname(it.locationAddNickname)
                            savePhoneDigits(it.locationAddPhone)
                            setPhoneTypeMobile()
                            saveExtension(it.locationAddExtension)
                            saveDefault(it.locationAddDefaultSwitch)
                        }
                        // Stored type is extraAddressType when present, otherwise "Home".
                        saveLocationType(locationType)
                        setSaveEnabled(changed)
                    }

                    override fun onInvalid() {
                        setSaveEnabled(false)
                    }
                })
            }

            "Manual" -> {
                validationHelper.setValidationListener(object : Form.ValidationListener {
                    override fun onValid() {
                        manualBinding?.let {
                            saveAptNumber(it.locationManualAddApt)
                            saveBuzzerNumber(it.locationManualAddBuzzer)
                            saveNickname(it.locationManualAddNickname)
                            saveEntranceSpec()
                            savePhoneDigits(it.locationManualAddPhone)
                            setPhoneTypeMobile()
                            saveExtension(it.locationManualAddExtension)
                            // Street, city, province and postal code come from editable fields
                            // only in this layout. saveManualFields also tags locationType as
                            // "Manual".
                            saveManualFields(it)
                            saveDefault(it.locationManualAddDefaultSwitch)
                        }
                        // Manual addresses are stored with type "Home" (or extraAddressType) even
                        // though their locationType is "Manual".
                        saveLocationType("Home")
                        setSaveEnabled(changed)
                    }

                    override fun onInvalid() {
                        setSaveEnabled(false)
                    }
                })
            }

            "University" -> {
                validationHelper.setValidationListener(object : Form.ValidationListener {
                    override fun onValid() {
                        universityBinding?.let {
                            // No building picked yet (only the placeholder entry is selected)
                            if (it.locationAddBuilding.mField.selectedItemPosition - 1 == -1) {
                                // Because let is inline, the return below leaves onValid itself,
                                // so nothing is saved and the trigger is cleared.
                                onInvalid()
                                return
                            }
                            // The room number is kept in the model's aptNum field; University
                            // addresses have no buzzer.
                            saveAptNumber(it.locationAddRoom)
                            saveEntranceSpec()
                            saveNickname(it.locationUniversityAddNickname)
                            savePhoneDigits(it.locationUniversityAddPhone)
                            setPhoneTypeMobile()
                            saveExtension(it.locationUniversityAddExtension)
                            saveDefault(it.locationUniversityAddDefaultSwitch)
                        }
                        saveLocationType(locationType)
                        setSaveEnabled(changed)
                    }

                    override fun onInvalid() {
                        setSaveEnabled(false)
                    }
                })
            }
        }
    }

    private fun showAptNumber(apartment: ValidationEditText) {
        apartment.mField?.setText(addressModel.aptNum)
    }

    private fun saveAptNumber(apartmentNumber: ValidationEditText) {
        addressModel.aptNum = apartmentNumber.mField.text.toString()
    }

    /**
     * Selection index 0 is the placeholder, so only real buildings write a building key. The
     * change is marked either way. The index maps straight into buildings because
     * populateBuildings inserted the placeholder at 0 before setting the spinner entries.
     */
    private fun setupBuildingSpinner() {
        universityBinding?.locationAddBuilding?.setChangeListener(object : ValidationSpinner.ChangeListener{
            override fun onIndexSelected(index: Int) {
                if (index != 0)
                    // saveBuildingKey ignores a null key, so the previous building key stays in
                    // the model.
                    saveBuildingKey(buildings[index].mBuildingKey)
                markChangedAndRefresh()
            }
        })
    }

    private fun showBuzzer(buzzer: ValidationEditText) {
        buzzer.mField?.setText(addressModel.buzzerNum)
    }

    private fun saveBuzzerNumber(buzzer: ValidationEditText) {
        addressModel.buzzerNum = buzzer.mField.text.toString()
    }

    /**
     * A default address shows the switch on and locked, so it cannot be un-defaulted here; a
     * non-default address can be switched to default.
     */
    private fun bindDefaultSwitch(defaultSwich: SwitchCompat) {
        defaultSwich.isChecked = addressModel.isDefault
        defaultSwich.isEnabled = !addressModel.isDefault
    }

    /**
     * Confirming with "yes" hands the current addressModel to the activity's submitAddress; "no"
     * only closes the dialog. The dialog is shown with the context's supportFragmentManager, so
     * the host context must be an AppCompatActivity.
     */
    private fun bindDeleteButton(deleteButton: PPButton?) {
        deleteButton?.setOnClickListener {
            val context = requireContext()
            val deleteDialog = GenericDialogFragment.GenericDialogBuilder(context)
                .setTitle(R.string.location_add_delete_popup_title)
                .setContent(R.string.location_add_delete_popup_content)
                .setLeftButton(R.string.no)
                .setRightButton(R.string.yes, {
                    if (activity is LocationAddEditActivity) {
                        val activity: LocationAddEditActivity = activity as LocationAddEditActivity
                        activity.submitAddress(addressModel)
                    }
                }).build()

            deleteDialog.show((context as AppCompatActivity).supportFragmentManager, "dialog")
        }
    }

    private fun updateDeleteVisibility(deleteButton: PPButton) {
        deleteButton.visibility = getDeleteButtonVisibility()
    }

    /**
     * Compares the stored entranceSpec with the current locale's back-door string. Any other
     * value, including an empty one or a label saved in another language, selects the front door.
     */
    private fun bindDeliveryRadios(deliveryFront: PPRadioButton, deliveryBack: PPRadioButton) {
        if (addressModel.entranceSpec == getString(R.string.location_delivery_back_door)) {
            deliveryFront.isChecked = false
            deliveryBack.isChecked = true
        } else {
            deliveryFront.isChecked = true
            deliveryBack.isChecked = false
        }
    }

    /**
     * Home and Manual store the localized label of the chosen door. University stores the
     * free-text building entrance, or "" when that field is unavailable.
     */
    private fun saveEntranceSpec() {
        when (locationType) {
            "Home" -> {
                addressModel.entranceSpec = getDeliveryLabel(
                    homeBinding?.locationAddDelivery,
                    homeBinding?.locationAddDeliveryBack
                )
            }
            "Manual" -> {
                addressModel.entranceSpec =  getDeliveryLabel(
                    manualBinding?.locationManualAddDelivery,
                    manualBinding?.locationManualAddDeliveryBack
                )
            }

            "University" -> {
                addressModel.entranceSpec = universityBinding?.locationAddBuildingEntrance?.mField?.
                                            text?.toString() ?: ""
            }
        }
    }


    /**
     * Copies addressModel into the active layout's fields. This runs before
     * registerChangeListeners, so loading values does not mark the form changed.
     */
    private fun bindFields() {
        when (locationType) {
            "Home" -> {
                homeBinding?.let {
                    displayFullAddress(it.locationAddAddress)
                    bindDeliveryRadios(it.locationAddDeliveryFront, it.locationAddDeliveryBack)
                    showAptNumber(it.locationAddApt)
                    showBuzzer(it.locationAddBuzzer)
                    bindNickname(it.locationAddNickname)
                    // The phone formatter is attached before the stored number is set, so the
                    // stored digits pass through it and appear formatted.
                    attachPhoneFormatter(it.locationAddPhone)
                    bindPhone(it.locationAddPhone)
                    bindExtension(it.locationAddExtension)
                    bindDefaultSwitch(it.locationAddDefaultSwitch)
                    updateDeleteVisibility(it.locationAddDelete)
                    // The inner it is extraAddressType, not the binding. The nickname is locked to
                    // it, and the model type is set right away.
                    extraAddressType?.let {
                        homeBinding?.locationAddNickname?.mField?.setText(it)
                        homeBinding?.locationAddNickname?.mField?.isEnabled = false
                        addressModel.type = it
                    }
                }
            }

            "Manual" -> {
                manualBinding?.let {
                    bindManualFields(it)
                    bindDeliveryRadios(
                        it.locationManualAddDeliveryFront,
                        it.locationManualAddDeliveryBack
                    )
                    showAptNumber(it.locationManualAddApt)
                    showBuzzer(it.locationManualAddBuzzer)
                    bindNickname(it.locationManualAddNickname)
                    attachPhoneFormatter(it.locationManualAddPhone)
                    bindPhone(it.locationManualAddPhone)
                    bindExtension(it.locationManualAddExtension)
                    bindDefaultSwitch(it.locationManualAddDefaultSwitch)
                    // This runs after configureModeVisibility, which shows this button in ADD
                    // mode, so the manual delete button ends hidden in every mode.
                    it.locationManualAddDelete.hide()
                    extraAddressType?.let {
                        manualBinding?.locationManualAddNickname?.mField?.setText(it)
                        manualBinding?.locationManualAddNickname?.mField?.isEnabled = false
                        addressModel.type = it
                    }
                }
            }

            "University" -> {
                universityBinding?.let {
                    bindStreetAddress(it.locationUniversityAddAddress)
                    bindUniversityFields(it)
                    bindNickname(it.locationUniversityAddNickname)
                    attachPhoneFormatter(it.locationUniversityAddPhone)
                    bindPhone(it.locationUniversityAddPhone)
                    bindExtension(it.locationUniversityAddExtension)
                    bindDefaultSwitch(it.locationUniversityAddDefaultSwitch)
                    updateDeleteVisibility(it.locationUniversityAddDelete)
                    extraAddressType?.let {
                        universityBinding?.locationUniversityAddNickname?.mField?.setText(it)
                        universityBinding?.locationUniversityAddNickname?.mField?.isEnabled = false
                        // Cleared only in this layout, so saveLocationType later stores
                        // "University" rather than the extra type.
                        extraAddressType = null
                    }
                }
            }
        }
    }

    /**
     * Each assignment replaces any filters declared in the layout. The postal code allows 7
     * characters, e.g. "A1B 2C3" including the space, and is upper-cased while typing.
     */
    private fun applyInputFilters() {
        when (locationType) {
            "Home" -> {
                homeBinding?.locationAddApt?.mField?.filters = arrayOf(InputFilter.LengthFilter(5))
                homeBinding?.locationAddBuzzer?.mField?.filters = arrayOf(InputFilter.LengthFilter(5))
                homeBinding?.locationAddNickname?.mField?.filters = arrayOf(InputFilter.LengthFilter(50))
                homeBinding?.locationAddExtension?.mField?.filters = arrayOf(InputFilter.LengthFilter(5))
            }

            "Manual" -> {
                manualBinding?.manualAddAdressStreetNrEdittext?.mField?.filters = arrayOf(InputFilter.LengthFilter(11))
                manualBinding?.manualAddAdressStreetNameEdittext?.mField?.filters = arrayOf(InputFilter.LengthFilter(45))
                manualBinding?.manualAddAdressCityEdittext?.mField?.filters = arrayOf(InputFilter.LengthFilter(25))
                manualBinding?.manualAddAdressPostalCodeEdittext?.mField?.filters = arrayOf(InputFilter.LengthFilter(7), InputFilter.AllCaps())
                manualBinding?.locationManualAddApt?.mField?.filters = arrayOf(InputFilter.LengthFilter(5))
                manualBinding?.locationManualAddBuzzer?.mField?.filters = arrayOf(InputFilter.LengthFilter(5))
                manualBinding?.locationManualAddNickname?.mField?.filters = arrayOf(InputFilter.LengthFilter(50))
            }

            "University" -> {
                universityBinding?.locationAddBuildingEntrance?.mField?.filters = arrayOf(InputFilter.LengthFilter(30))
                universityBinding?.locationAddRoom?.mField?.filters = arrayOf(InputFilter.LengthFilter(5))
                universityBinding?.locationUniversityAddNickname?.mField?.filters = arrayOf(InputFilter.LengthFilter(50))
                universityBinding?.locationUniversityAddExtension?.mField?.filters = arrayOf(InputFilter.LengthFilter(5))
            }
        }
    }

    /**
     * Assigning inputType replaces whatever the layout set for these fields. Phone and extension
     * fields get the phone keypad.
     */
    private fun applyInputTypes() {
        when (locationType) {
            "Home" -> {
                homeBinding?.locationAddPhone?.mField?.inputType = InputType.TYPE_CLASS_PHONE
                homeBinding?.locationAddExtension?.mField?.inputType = InputType.TYPE_CLASS_PHONE
            }

            "Manual" -> {
                manualBinding?.manualAddAdressStreetNrEdittext?.mField?.inputType = InputType.TYPE_CLASS_TEXT
                manualBinding?.manualAddAdressStreetNameEdittext?.mField?.inputType = InputType.TYPE_CLASS_TEXT
                manualBinding?.manualAddAdressCityEdittext?.mField?.inputType = InputType.TYPE_CLASS_TEXT
                manualBinding?.manualAddAdressPostalCodeEdittext?.mField?.inputType = InputType.TYPE_CLASS_TEXT
                manualBinding?.locationManualAddPhone?.mField?.inputType = InputType.TYPE_CLASS_PHONE
                manualBinding?.locationManualAddExtension?.mField?.inputType = InputType.TYPE_CLASS_PHONE
            }

            "University" -> {
                universityBinding?.locationUniversityAddPhone?.mField?.inputType = InputType.TYPE_CLASS_PHONE
                universityBinding?.locationUniversityAddExtension?.mField?.inputType = InputType.TYPE_CLASS_PHONE
            }
        }
    }

    private fun saveDefault(defaultSwitch: SwitchCompat) {
        addressModel.isDefault = defaultSwitch.isChecked
    }

    /**
     * The parameter is used only when extraAddressType is null.
     */
    private fun saveLocationType(locationType: String) {
        addressModel.type = extraAddressType ?: locationType
    }

    /**
     * Province entries come from canada_provinces. The saved province code is matched by
     * converting each entry through AppUtils.toProvinceCode. When nothing matches, position 1 is
     * selected.
     */
    private fun bindManualFields(binding: FragmentAddEditManualAddressBinding) {
        binding.manualAddAddressProvinceSpinner
            .setEntries(resources.getStringArray(R.array.canada_provinces))
        (binding.manualAddAdressPostalCodeEdittext.mField as PPEditText).setSelectionEnabled(false)
        binding.manualAddAdressStreetNrEdittext.mField.setText(addressModel.streetNumber)
        binding.manualAddAdressStreetNameEdittext.mField.setText(addressModel.streetName)
        binding.manualAddAdressCityEdittext.mField.setText(addressModel.city)
        val provinceIndex = resources.getStringArray(R.array.canada_provinces)
            .indexOfFirst { AppUtils.toProvinceCode(it) == addressModel.province }
        binding.manualAddAddressProvinceSpinner.mField?.setSelection(if (provinceIndex != -1) provinceIndex else 1)

        val poscalCode: StringBuilder =
            StringBuilder(addressModel.postalCode)

        // A stored code without a space gets one after the third character, e.g. "A1B2C3" becomes
        // "A1B 2C3". A code of three characters or fewer is left as is.
        if (!poscalCode.contains(" ")) {
            if (poscalCode.length > 3) poscalCode.insert(3, " ")
        }

        binding.manualAddAdressPostalCodeEdittext.mField.setText(poscalCode)
    }

    /**
     * The province is stored as the code derived from the selected entry. The postal code is
     * stored as typed, with its space.
     */
    private fun saveManualFields(binding: FragmentAddEditManualAddressBinding) {
        addressModel.streetNumber = binding.manualAddAdressStreetNrEdittext.mField.text.toString()
        addressModel.streetName = binding.manualAddAdressStreetNameEdittext.mField.text.toString()
        addressModel.city = binding.manualAddAdressCityEdittext.mField.text.toString()
        addressModel.province =
            AppUtils.toProvinceCode(binding.manualAddAddressProvinceSpinner.mField.selectedItem.toString())
        addressModel.postalCode = binding.manualAddAdressPostalCodeEdittext.mField.text.toString()
        addressModel.locationType = "Manual"
    }

    private fun bindNickname(nickName: ValidationEditText) {
        nickName.mField?.setText(addressModel.name)
    }

    /**
     * Only an empty nickname falls back to the default name string; whitespace-only text is kept
     * as the name.
     */
    private fun saveNickname(nickNameField: ValidationEditText) {
        val isNicknameBlank = TextUtils.isEmpty(nickNameField.mField.text.toString())
        if (!isNicknameBlank) {
            addressModel.name = nickNameField.mField.text.toString()
        } else {
            addressModel.name = getString(R.string.location_default_nick_name)
        }
    }

    private fun saveExtension(phoneExt: ValidationEditText) {
        addressModel.extensionNum = phoneExt.mField.text.toString()
    }

    private fun bindExtension(phoneNumberExt: ValidationEditText) {
        phoneNumberExt.mField?.setText(addressModel.extensionNum)
    }

    private fun bindPhone(phoneNumber: ValidationEditText) {
        phoneNumber.mField?.setText(addressModel.phoneNum)
    }

    private fun attachPhoneFormatter(phoneNumber: ValidationEditText) {
        phoneNumber.mField?.addTextChangedListener(PhoneNumberFormattingTextWatcher())
    }


    // Keeps only the digits of the entered phone number
    private fun savePhoneDigits(phoneNumber: ValidationEditText) {
        val rawPhone: String = phoneNumber.mField.text.toString()
        val sb = StringBuilder()
        for (c in rawPhone) {
            if (Character.isDigit(c))
                sb.append(c)
        }

        addressModel.phoneNum = sb.toString()
    }

    /**
     * Every save sets the phone type to "Mobile", whatever number was entered.
     */
    private fun setPhoneTypeMobile() {
        addressModel.phoneType = "Mobile"
    }

    /**
     * Validators only count for fields the Form holds (see configureModeVisibility). Home and
     * University always require a valid phone number.
     */
    private fun bindValidators() {
        when (locationType) {
            "Home" -> {
                homeBinding?.let {
                    it.locationAddPhone.addValidator(RequiredValidator()).addValidator(PhoneNumberValidator())
                    watchPhoneExtension(it.locationAddPhone, it.locationAddExtension)
                }
            }

            "Manual" -> {
                manualBinding?.let {
                    it.manualAddAdressStreetNrEdittext.addValidator(RequiredValidator())
                    it.manualAddAdressStreetNameEdittext.addValidator(RequiredValidator())
                    it.manualAddAdressCityEdittext.addValidator(RequiredValidator())
                    it.manualAddAddressProvinceSpinner.addValidator(SpinnerValidationRule())
                    it.manualAddAdressPostalCodeEdittext.addValidator(PostalCodeValidator()).addValidator(RequiredValidator())

                    it.manualAddAddressProvinceSpinner.addValidator(SpinnerValidationRule())

                    // Casting to LocationAddEditActivity? requires that any host be that activity.
                    // With no host, or outside generic mode, the manual phone number is required
                    // and checked.
                    val activity = activity as LocationAddEditActivity?
                    if (activity == null || !activity.isGenericMode())
                        it.locationManualAddPhone.addValidator(RequiredValidator()).addValidator(PhoneNumberValidator())
                    watchPhoneExtension(it.locationManualAddPhone, it.locationManualAddExtension)
                }
            }

            "University" -> {
                universityBinding?.let {
                    // Room must be 1 to 5 characters, the same upper bound as its length filter.
                    it.locationAddRoom.addValidator(LengthValidator(1, 5))
                    it.locationUniversityAddPhone.addValidator(RequiredValidator()).addValidator(PhoneNumberValidator())
                    watchPhoneExtension(it.locationUniversityAddPhone, it.locationUniversityAddExtension)
                }
            }
        }
    }

    /**
     * Attaches a FocusNextTextWatcher built from both fields to the phone field's text.
     */
    private fun watchPhoneExtension(currentView: ValidationEditText, requestedView: ValidationEditText) {
        currentView.mField?.apply {
            addTextChangedListener(FocusNextTextWatcher(currentView, requestedView))
        }
    }

    /**
     * Shows only the street name, read-only by focus, so taps go to the click listener, which
     * opens the university finder.
     */
    private fun bindStreetAddress(address: ValidationEditText) {
        address.mField?.setText(addressModel.streetName)
        address.mField?.isFocusable = false
        address.mField?.isFocusableInTouchMode = false
    }

    /**
     * When a university code exists, a building query is started. Its results arrive through the
     * buildingsResult observer in populateBuildings, which reselects the saved building. Until
     * then the spinner is reset to position 0.
     */
    private fun bindUniversityFields(binding: FragmentAddEditUniversityBinding?) {
        val universityCode = addressModel.universityCode
        if(universityCode != null) {
            viewModel.buildingsQuery.trigger(universityCode)
        }
        binding?.locationAddBuilding?.mField?.setSelection(0)
        binding?.locationAddBuildingEntrance?.mField?.setText(addressModel.entranceSpec)
        binding?.locationAddRoom?.mField?.setText(addressModel.aptNum)
    }

    private fun saveBuildingKey(key: String?) {
        run { key?.let { this.addressModel.buildingKey = it } }
    }

    private fun setupInputTypes() {
        applyInputTypes()
    }

    /**
     * Inserts the placeholder at 0, then sets the spinner entries from names that are not null.
     * The saved building is reselected by matching buildingKey. find returns null when no key
     * matches, indexOf(null) is then -1, and the selection is left alone.
     */
    private fun populateBuildings(buildingsResponse: List<BuildingModel>?) {
        buildingsResponse?.let { newList ->
            buildings = newList as ArrayList<BuildingModel>
            val defaultBuilding = BuildingModel()
            defaultBuilding.mBuildingName = getString(R.string.location_select_building)
            buildings.add(0, defaultBuilding)
            universityBinding?.locationAddBuilding?.setEntries(ArrayList<String>().apply {
                buildings.forEach { building -> building.mBuildingName?.let { add(it) } }
            }.toTypedArray())
            val buildingPosition = buildings.indexOf(buildings.find {
                it.mBuildingKey == addressModel.buildingKey
            })
            if (buildingPosition != -1) {
                universityBinding?.locationAddBuilding?.setSelection(buildingPosition)
            }
            // The spinner's change listener is attached through DelayedTask, after the entries and
            // the initial selection have been set.
            DelayedTask( { setupBuildingSpinner() })
        }
    }

    /**
     * Merges an address chosen elsewhere into the form and marks it changed. A University choice
     * copies only universityCode and buildingKey, then rebinds the university fields, which starts
     * a new building query. Any other type, "Manual" included, copies street, city, province,
     * apartment, postal code and location and writes the display text into the Home field; that
     * field is null in other layouts. The final validate() runs the Form.
     */
    fun applySelectedAddress(addressModel: SavedDeliveryAddressModel, type: String) {
        changed = true
        val binding: ValidationEditText?
        binding = if(type == "University") {
            universityBinding?.locationUniversityAddAddress
        } else {
            homeBinding?.locationAddAddress
        }
        binding?.let {
            it.mField?.setText(
                "${SessionManager.formatAddress(addressModel, false)} ${addressModel.city} ${addressModel.province}"
            )
        }
        binding?.mField?.isFocusable = false
        binding?.mField?.isFocusableInTouchMode = false

        if(type == "University") {
            this.addressModel.universityCode = addressModel.universityCode
            this.addressModel.buildingKey = addressModel.buildingKey
            bindUniversityFields(universityBinding)
        } else {
            this.addressModel.city = addressModel.city
            this.addressModel.province = addressModel.province
            this.addressModel.streetNumber = addressModel.streetNumber
            this.addressModel.streetName = addressModel.streetName
            this.addressModel.aptNum = addressModel.aptNum
            this.addressModel.postalCode = addressModel.postalCode
            this.addressModel.location = addressModel.location
        }
        validationHelper.validate()
    }

    /**
     * Order matters. Filters go on before values are loaded, values are loaded before change
     * listeners exist, and the Form callbacks are installed last.
     */
    open fun initViews() {
        applyInputFilters()
        bindFields()
        registerChangeListeners()
        registerValidationCallbacks()

        when(locationType) {
            "Home" -> bindDeleteButton(homeBinding?.locationAddDelete)
            "Manual" -> bindDeleteButton(manualBinding?.locationManualAddDelete)
            "University" -> bindDeleteButton(universityBinding?.locationUniversityAddDelete)
        }
    }

    /**
     * readArguments must run first: it resolves mode, the model and the binding that every later
     * step uses.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        initValidation()
        initViews()
    }

    /**
     * On API 33 and later the typed getters are used; earlier versions use the deprecated getters
     * with a safe cast, so a wrong type is treated as missing. The buildings observer is
     * registered for every layout. It is tied to viewLifecycleOwner, so it stops when the view is
     * destroyed. Null entries are dropped before populateBuildings.
     */
    open fun readArguments() {
        arguments?.let { args ->
            mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("LOCATION_MODE", LocationAddEditActivity.Mode::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("LOCATION_MODE") as? LocationAddEditActivity.Mode
            } ?: LocationAddEditActivity.Mode.ADD

            addressModel = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("LOCATION_MODEL", SavedDeliveryAddressModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable("LOCATION_MODEL") as? SavedDeliveryAddressModel
            } ?: SavedDeliveryAddressModel()
            locationType = args.getString("LOCATION_TYPE")?: ""
            extraAddressType = args.getString("LOCATION_EXTRA_ADDRESS_TYPE")
        }

        when (locationType) {
            "Home" -> homeBinding = getLocationActivity()?.addressFragmentBinding
            "Manual" -> manualBinding = getLocationActivity()?.manualAddressBinding
            "University" -> universityBinding = getLocationActivity()?.universityBinding
        }

        viewModel.buildingsResult.observe(viewLifecycleOwner) {
            populateBuildings(it?.filterNotNull())
        }
    }

    open fun initValidation() {
        setupInputTypes()
        bindValidators()
        configureModeVisibility()
    }

    /**
     * Decides which fields join the Form, and so which validators count. Home checks only the
     * phone number. University also holds the room and the building spinner; the placeholder
     * building is rejected in onValid.
     */
    private fun configureModeVisibility() {
        when (locationType) {
            "Home" -> {
                homeBinding?.let {
                    validationHelper.addField(it.locationAddPhone)
                }
            }

            "Manual" -> {
                manualBinding?.let {
                    // In Manual EDIT mode the second section and the delete button are hidden, and
                    // the phone field is never added. Its validators are therefore not consulted.
                    if (mode == LocationAddEditActivity.Mode.EDIT) {
                        it.manualAddressSecondLayout.hide()
                        it.locationManualAddDelete.hide()
                    } else {
                        it.manualAddressSecondLayout.show()
                        it.locationManualAddDelete.show()
                        validationHelper.addField(it.locationManualAddPhone)
                    }

                    validationHelper.addField(it.manualAddAdressStreetNrEdittext)
                    validationHelper.addField(it.manualAddAdressStreetNameEdittext)
                    validationHelper.addField(it.manualAddAdressCityEdittext)
                    validationHelper.addField(it.manualAddAddressProvinceSpinner)
                    validationHelper.addField(it.manualAddAdressPostalCodeEdittext)
                }
            }

            "University" -> {
                universityBinding?.let {
                    validationHelper.addField(it.locationUniversityAddPhone)
                    validationHelper.addField(it.locationAddRoom)
                    validationHelper.addField(it.locationAddBuilding)
                }
            }
        }
    }

    /**
     * requireActivity throws when the fragment is detached; a different host type yields null,
     * which leaves the binding null.
     */
    private fun getLocationActivity(): LocationAddEditActivity? {
        return requireActivity() as? LocationAddEditActivity
    }

    /**
     * Wires each editable control to markChangedAndRefresh. Home and University address fields
     * open the finder on tap instead of taking text.
     */
    private fun registerChangeListeners() {
        when (locationType) {
            "Home" -> {
                homeBinding?.let {
                    it.locationAddPhone.setChangeListener(changeListener)
                    it.locationAddApt.setChangeListener(changeListener)
                    it.locationAddBuzzer.setChangeListener(changeListener)
                    it.locationAddExtension.setChangeListener(changeListener)
                    it.locationAddNickname.setChangeListener(changeListener)
                    it.locationAddDefaultSwitch.setOnCheckedChangeListener { _, _ ->
                        markChangedAndRefresh()
                    }
                    it.locationAddDelivery.setOnCheckedChangeListener { _, _ ->
                        markChangedAndRefresh()
                    }

                    it.locationAddAddress.mField?.setOnClickListener {
                        if (mode == LocationAddEditActivity.Mode.EDIT)
                            launchFinder(LocationFinderActivity.FINDER_STATE.ADDRESS)
                    }

                    // Replaces the listener above, so the finder opens in every mode
                    it.locationAddAddress.mField?.setOnClickListener {
                        launchFinder(LocationFinderActivity.FINDER_STATE.ADDRESS)
                    }
                }
            }

            "Manual" -> {
                manualBinding?.let {
                    // Postal code edits set changed and reformat the text, but this watcher itself
                    // does not re-run the Form.
                    it.manualAddAdressPostalCodeEdittext.mField?.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable?) {
                            changed = true
                            formatPostalCode()
                        }
                    })
                    it.locationManualAddPhone.setChangeListener(changeListener)
                    it.locationManualAddApt.setChangeListener(changeListener)
                    it.locationManualAddBuzzer.setChangeListener(changeListener)
                    it.locationManualAddExtension.setChangeListener(changeListener)
                    it.locationManualAddNickname.setChangeListener(changeListener)
                    it.locationManualAddDefaultSwitch.setOnCheckedChangeListener { _, _ ->
                        markChangedAndRefresh()
                    }
                    it.locationManualAddDelivery.setOnCheckedChangeListener { _, _ ->
                        markChangedAndRefresh()
                    }
                }
            }

            "University" -> {
                universityBinding?.let {
                    // University has no delivery radios; edits to the free-text entrance field
                    // count as changes instead.
                    it.locationUniversityAddPhone.setChangeListener(changeListener)
                    it.locationAddBuildingEntrance.setChangeListener(changeListener)
                    it.locationAddRoom.setChangeListener(changeListener)
                    it.locationUniversityAddPhone.setChangeListener(changeListener)
                    it.locationUniversityAddExtension.setChangeListener(changeListener)
                    it.locationUniversityAddNickname.setChangeListener(changeListener)
                    it.locationUniversityAddDefaultSwitch.setOnCheckedChangeListener { _, _ ->
                        markChangedAndRefresh()
                    }
                    it.locationUniversityAddAddress.mField?.setOnClickListener {
                        if (mode == LocationAddEditActivity.Mode.EDIT)
                            launchFinder(LocationFinderActivity.FINDER_STATE.UNIVERSITY)
                    }
                    // Replaces the listener above, so the finder opens in every mode
                    it.locationUniversityAddAddress.mField?.setOnClickListener {
                        launchFinder(LocationFinderActivity.FINDER_STATE.UNIVERSITY)
                    }
                }
            }
        }
    }
}
