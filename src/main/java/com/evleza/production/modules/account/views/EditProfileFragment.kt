/*
 * Builds and runs a profile form that either collects a new account during sign-up or edits an
 * existing one, depending on a mode read from the fragment arguments. onViewCreated calls
 * readArguments, setupFields, setupListeners and prefillFields in that order: first the mode and
 * account are read, then views are shown, hidden and given validators, then change listeners copy
 * each edit into mAccount and set isChanged, and last any prefill account is written into the
 * fields. A Form gathers the field validators, and its result together with isChanged decides
 * whether the host's continue or save button is enabled. Hosts read the edited account and its
 * validity through the public methods at the end.
 */
package com.evleza.production.modules.account.views

import android.app.DatePickerDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.common.validation.ValidationEditText
import com.evleza.production.common.validation.ValidationRadioGroup
import com.evleza.production.common.validation.ValidationSpinner
import com.evleza.production.databinding.FragmentEditProfileBinding
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.account.views.SignInActivity.LoginType
import forms.Form
import navigation.Navigator
import navigation.TransitionType
import app.session.SessionManager
import app.ui.AppUtils
import app.ui.hide
import app.ui.show
import validators.EmailValidator
import validators.PasswordValidator
import validators.PhoneValidator
import validators.RadioGroupValidator
import validators.RequiredValidator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class EditProfileFragment : BaseFragment(), AccountProfilePicView.ProfilePicListener {

    companion object {
        /**
         * Puts only NEW mode in the arguments, so readArguments starts from an empty AccountModel.
         */
        fun newInstance(): EditProfileFragment {
            val args = Bundle().apply {
                putSerializable("PROFILE_MODE", ProfileMode.NEW)
            }
            return EditProfileFragment().apply { arguments = args }
        }

        /**
         * Stores EDIT mode, the account and the sign-in flag; a null account becomes an empty
         * AccountModel when readArguments runs.
         */
        fun newEditInstance(accountModel: AccountModel?, signedInFlowLogin: Boolean): EditProfileFragment {
            val args = Bundle().apply {
                putSerializable("PROFILE_MODE", ProfileMode.EDIT)
                putParcelable("PROFILE_ACCOUNT_MODEL", accountModel)
                putBoolean("SIGNED_IN_FLOW_LOGIN", signedInFlowLogin)
            }
            return EditProfileFragment().apply { arguments = args }
        }
    }

    enum class ProfileMode {
        NEW, EDIT
    }

    private val TAG = EditProfileFragment::class.java.simpleName

    /**
     * Assigned only in readArguments, which must run before setupFields and setupListeners read
     * it.
     */
    private lateinit var mMode: ProfileMode

    private lateinit var binding: FragmentEditProfileBinding
    /**
     * Collects the field validators registered in setupFields; its listener, set in
     * setupListeners, toggles the host activity's buttons.
     */
    private var validator = Form()
    /**
     * The live account that every change listener writes into; hosts get this same instance back
     * from buildAccount and getProfileAccount.
     */
    lateinit var mAccount: AccountModel
    /**
     * Snapshot of mAccount taken in readArguments and replaced by refreshAccountCopy. It is
     * assigned only outside NEW mode, so only paths reachable in EDIT mode, the password tap and
     * account deletion, read it.
     */
    lateinit var mAccountCopy: AccountModel
    /**
     * Every edit listener sets this to true and nothing here resets it. In EDIT mode, validateForm
     * and the Form's onValid need it true before saving is enabled.
     */
    var isChanged = false
    private var signedInFlowLogin = false

    /**
     * Kept apart from mAccount; only the sign-up password field writes it.
     */
    var password: String? = null

    /**
     * Given through setPrefillAccount and consumed by prefillFields after the listeners are
     * attached.
     */
    private var prefillAccount: AccountModel? = null

    private fun readArguments() {
        arguments?.let {
            // API 33 and later use the typed getSerializable overload, older releases the untyped
            // call with a safe cast; a missing or wrong-typed value falls back to NEW.
            mMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("PROFILE_MODE", ProfileMode::class.java) as? ProfileMode
            } else {
                it.getSerializable("PROFILE_MODE") as? ProfileMode
            } ?: ProfileMode.NEW

            if (mMode != ProfileMode.NEW) {
                // Same API split for the parcelable account; if it is absent or not an
                // AccountModel, an empty one is used.
                mAccount = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("PROFILE_ACCOUNT_MODEL", AccountModel::class.java)
                } else {
                    it.getParcelable<Parcelable>("PROFILE_ACCOUNT_MODEL") as? AccountModel
                }) ?: AccountModel()
                // The snapshot is taken once here, so later edits to mAccount do not reach it
                // until refreshAccountCopy runs.
                AccountModel.CREATOR.copyOf(mAccount).also {
                    mAccountCopy = it
                }
                // The sign-in flag is read only outside NEW mode; setupFields uses it to hide
                // account deletion.
                signedInFlowLogin = it.getBoolean("SIGNED_IN_FLOW_LOGIN", false)
            } else {
                mAccount = AccountModel()
            }
        } ?: run {
            mMode = ProfileMode.NEW
            mAccount = AccountModel()
        }
    }

    /**
     * Wires every view to mAccount and isChanged, and connects the Form's results to the host
     * activity, SignUpActivity or EditProfileActivity.
     */
    private fun setupListeners() {
        // The password container opens ChangePasswordActivity with the snapshot; it is wired only
        // in EDIT mode, the only mode where mAccountCopy exists.
        if (mMode == ProfileMode.EDIT) {
            binding.editProfilePasswordContainer.setOnClickListener {
                val bundle = Bundle().apply {
                    putParcelable(
                        "PROFILE_ACCOUNT_MODEL",
                        mAccountCopy
                    )
                }
                eventAnalyticsHelper.trackEditPasswordTapped()
                Navigator.instance.navigate(
                    context,
                    ChangePasswordActivity::class.java,
                    bundle,
                    null,
                    TransitionType.FROM_RIGHT
                )
            }
        }
        validator.setValidationListener(object : Form.ValidationListener {
            // In sign-up, continue follows validity alone; in edit, save also needs isChanged, so
            // a valid but untouched form stays disabled.
            override fun onValid() {
                if (activity is SignUpActivity) {
                    (activity as SignUpActivity).setContinueEnabled(true)
                } else if (activity is EditProfileActivity) {
                    (activity as EditProfileActivity).setSaveEnabled(isChanged)
                }
            }

            override fun onInvalid() {
                if (activity is SignUpActivity) {
                    (activity as SignUpActivity).setContinueEnabled(false)
                } else if (activity is EditProfileActivity) {
                    (activity as EditProfileActivity).setSaveEnabled(false)
                }
            }
        })
        binding.editProfileAccountDeletionContainer.setOnClickListener {
            // deleteAccount is true when the session's login type differs from
            // LoginType.DEFAULT.type; in that case the dialog text gets the change-password step
            // appended on a new line.
            val deleteAccount = SessionManager.getLoginType() != LoginType.DEFAULT.type
            GenericDialogFragment.GenericDialogBuilder(requireContext())
                .setTitle(R.string.account_deletion_title)
                .setContent(
                    getString(R.string.account_deletion_step_confirmation) +
                            if (deleteAccount) "\n${getString(R.string.account_deletion_step_change_pwd)}" else ""
                )
                .setLeftButton(R.string.account_deletion_step_negative_cta)
                .setRightButton(R.string.account_deletion_step_positive_cta) {
                    // The confirm button opens one of two screens for a result:
                    // ChangePasswordActivity with the account-change flag and the snapshot under
                    // request code 105, or AccountDeletionWebActivity with the account email under
                    // request code 104.
                    if (deleteAccount) {
                        val bundle = Bundle().apply {
                            putBoolean("EXTRA_ACCOUNT_CHANGE_FLOW", true)
                            putParcelable(
                                "PROFILE_ACCOUNT_MODEL",
                                mAccountCopy
                            )
                        }
                        Navigator.instance.navigateForResult(
                            requireActivity(),
                            ChangePasswordActivity::class.java,
                            bundle,
                            null,
                            105,
                            TransitionType.FROM_RIGHT
                        )
                    } else {
                        val bundle = Bundle().apply {
                            putString("EXTRA_ACCOUNT_EMAIL", mAccount.mEmail)
                        }
                        Navigator.instance.navigateForResult(
                            requireActivity(),
                            AccountDeletionWebActivity::class.java,
                            bundle,
                            null,
                            104,
                            TransitionType.FROM_RIGHT
                        )
                    }
                }
                .build()
                .showIfNotNull(activity?.supportFragmentManager, "dialog")
        }

        binding.editProfilePromotionalSend.setChangeListener(object : ValidationRadioGroup.OnOptionSelectedListener {
            override fun onOptionSelected(id: Int) {
                if (id == R.id.validation_radiogroup_first) {
                    // Agreeing shows the promotional email row only in EDIT mode, records the
                    // spinner's current position as the language, and copies the account email
                    // into that row.
                    binding.editProfilePromoEmailGroup.visibility = if (mMode == ProfileMode.NEW) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    binding.editProfilePromotionalLanguage.show()
                    mAccount.mPromotionalAgree = true
                    mAccount.mPromotionalLanguage = binding.editProfilePromotionalLanguage.mField.selectedItemPosition
                    binding.editProfilePromoEmailContent.text = mAccount.mEmail
                } else {
                    binding.editProfilePromoEmailGroup.hide()
                    binding.editProfilePromotionalLanguage.hide()
                    mAccount.mPromotionalAgree = false
                }
                // Save state here comes straight from validator.validate(); since isChanged was
                // just set to true, this matches what validateForm would return.
                isChanged = true
                if (requireActivity() is EditProfileActivity) {
                    (requireActivity() as EditProfileActivity).setSaveEnabled(validator.validate())
                }
            }
        })

        // Choosing home shows the extension field and sets mHomePhone; any other choice hides it
        // and clears the flag.
        binding.editProfilePhoneType.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.edit_profile_phone_home) {
                binding.editProfileExtension.show()
                mAccount.mHomePhone = true
            } else {
                binding.editProfileExtension.hide()
                mAccount.mHomePhone = false
            }
            isChanged = true
            if (requireActivity() is EditProfileActivity) {
                (requireActivity() as EditProfileActivity).setSaveEnabled(validator.validate())
            }
        }

        binding.editProfileBirthdayContent.setOnClickListener {
            // The picker opens at the stored birthday parsed as yyyy-MM-dd, or at the date
            // fourteen years before today when none is stored.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val calendar = Calendar.getInstance().apply {
                add(Calendar.YEAR, -14)
            }
            mAccount.mBirthday?.let { calendar.time = sdf.parse(it) }

            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            val dp = DatePickerDialog(requireContext(),
                { _, y, m: Int, d ->
                    val birthdayString = "$y-${m + 1}-$d"
                    val convertDate = AppUtils.formatDate(birthdayString, "yyyy-MM-dd", "yyyy-M-d")
                    binding.editProfileBirthdayContent.text = convertDate
                    Calendar.getInstance().apply {
                        set(y, m, d, 0, 0)
                    }
                    mAccount.mBirthday = convertDate
                    isChanged = true
                    if (requireActivity() is EditProfileActivity) {
                        (requireActivity() as EditProfileActivity).setSaveEnabled(validator.validate())
                    }
                }, year, month, day
            )

            dp.show()
        }

        binding.editProfilePromotionalLanguage.mForceSpinnerSelection = true
        binding.editProfilePromotionalLanguage.setChangeListener(object : ValidationSpinner.ChangeListener {
            override fun onIndexSelected(position: Int) {
                // The guard ignores a selection equal to the stored language, so picking the same
                // entry again does not set isChanged.
                if (position != mAccount.mPromotionalLanguage) {
                    mAccount.mPromotionalLanguage = position
                    isChanged = true
                    validateForm()
                }
            }
        })

        binding.editProfilePhone.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                // Only digits are stored, so the formatting added by
                // PhoneNumberFormattingTextWatcher is stripped; for example "(555) 010-2030" is
                // stored as "5550102030".
                mAccount.mPhone = text.filter { c -> c.isDigit() }
                isChanged = true
            }
        })

        binding.editProfileExtension.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                mAccount.mPhoneExtension = text
                isChanged = true
                if (requireActivity() is EditProfileActivity) {
                    (requireActivity() as EditProfileActivity).setSaveEnabled(validator.validate())
                }
            }
        })

        binding.editProfilePasswordField.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                // The typed password goes into the password field of this fragment, not into
                // mAccount.
                password = text
                isChanged = true
            }
        })

        binding.editProfileEmail.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                mAccount.mEmail = text
                isChanged = true
            }
        })

        binding.editProfileName.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                mAccount.mFirstName = text
                isChanged = true
                // The profile picture view is given the account again after each name change so it
                // follows the new first and last name.
                binding.editProfilePic.setAccount(mAccount)
            }
        })
        binding.editProfileLast.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                mAccount.mLastName = text
                isChanged = true
                binding.editProfilePic.setAccount(mAccount)
            }
        })

        binding.editProfilePic.setListener(this)
    }

    /**
     * Fills the language spinner, sets input types and filters, registers fields with the Form,
     * shows or hides sections by mode, and attaches validators; in EDIT mode it also populates the
     * views from mAccount.
     */
    private fun setupFields() {
        val languages = ArrayList<String>()
        activity?.let {
            languages.add(it.getString(R.string.sign_up_promotional_language_english))
            languages.add(it.getString(R.string.sign_up_promotional_language_french))
        }
        // toArray overwrites the index placeholders with the language names
        binding.editProfilePromotionalLanguage.setEntries(languages.toArray(Array(languages.size) { index -> index.toString() }))

        binding.editProfileEmail.mField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.editProfilePhone.mField.inputType = InputType.TYPE_CLASS_PHONE
        binding.editProfileExtension.mField.inputType = InputType.TYPE_CLASS_PHONE
        // Extensions are limited to five characters.
        binding.editProfileExtension.mField.filters = arrayOf(InputFilter.LengthFilter(5))

        binding.editProfilePhone.mField.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        // These five fields are added to the Form in both modes; the password field is added below
        // only in NEW mode.
        validator.addField(binding.editProfileName)
            .addField(binding.editProfileLast)
            .addField(binding.editProfileEmail)
            .addField(binding.editProfilePhone)
            .addField(binding.editProfilePromotionalSend)

        if (mMode == ProfileMode.NEW) {
            binding.editProfileHeader.show()
            binding.editProfileEmail.show()
            binding.editProfilePromoEmailGroup.hide()
            binding.editProfilePromotionalLanguage.hide()
            binding.editProfilePasswordGroup.hide()
            binding.editProfilePasswordGroupSignup.show()

            binding.editProfileAccountDeletionGroup.hide()

            // Only sign-up registers the password field with the Form, so only sign-up validates a
            // password through it.
            validator.addField(binding.editProfilePasswordField)
        } else {
            binding.editProfileHeader.hide()
            binding.editProfileEmail.hide()
            binding.editProfilePasswordGroupSignup.hide()

            // When the screen comes from the signed-in login flow, the account deletion entry is
            // hidden completely.
            if (signedInFlowLogin) {
                binding.editProfileAccountDeletionContainer.hide()
                binding.editProfileAccountDeletionGroup.hide()
            } else {
                binding.editProfileAccountDeletionGroup.show()
            }

            // The password section is shown only when the context helper reports the default login
            // type.
            if (createContextHelper().getLoginType() != LoginType.DEFAULT.toString()) {
                binding.editProfilePasswordGroup.hide()
                binding.editProfilePasswordContainer.hide()
            } else {
                binding.editProfilePasswordGroup.show()
            }

            // populateFields runs here, before setupListeners attaches the change listeners, so
            // writing the stored values does not go through those listeners.
            populateFields()
            binding.editProfilePic.setAccount(mAccount)
        }

        // Validators are attached after the mode branch, so in EDIT mode the populated values are
        // written before any validator exists.
        binding.editProfileName.addValidator(RequiredValidator())
        binding.editProfileLast.addValidator(RequiredValidator())
        binding.editProfileEmail.addValidator(RequiredValidator())
            .addValidator(EmailValidator())
        binding.editProfilePhone.addValidator(RequiredValidator())
            .addValidator(PhoneValidator())
        binding.editProfilePasswordField.addValidator(RequiredValidator())
            .addValidator(PasswordValidator())
        binding.editProfilePromotionalSend.addValidator(RadioGroupValidator())
    }

    /**
     * Copies mAccount into the views: names, birthday or its placeholder text, email, phone,
     * extension, phone type and the promotional choice with its language.
     */
    private fun populateFields() = with(binding) {
        with(mAccount) {
            editProfileName.mField.setText(mFirstName)
            editProfileLast.mField.setText(mLastName)

            editProfileBirthdayContent.text = mBirthday ?: getString(R.string.sign_up_birthday_content)

            editProfileEmail.mField.setText(mEmail)

            editProfilePhone.mField.setText(mPhone)
            editProfileExtension.mField.setText(mPhoneExtension)

            // mHomePhone picks the home radio button; otherwise the cell button is checked.
            val checkId = if (mHomePhone) R.id.edit_profile_phone_home
            else R.id.edit_profile_phone_cell
            editProfilePhoneType.check(checkId)

            // The promotional radio is set to its first option when agreed and to its second
            // otherwise; the promotional email row and the language spinner are shown only when
            // agreed.
            if (mPromotionalAgree) {
                editProfilePromoEmailGroup.show()
                editProfilePromotionalLanguage.show()

                editProfilePromotionalLanguage.mField.setSelection(mPromotionalLanguage)
                editProfilePromotionalSend.mField.check(R.id.validation_radiogroup_first)
                editProfilePromoEmailContent.text = mEmail
            } else {
                editProfilePromoEmailGroup.hide()
                editProfilePromotionalLanguage.hide()

                editProfilePromotionalSend.mField.check(R.id.validation_radiogroup_second)
            }
        }
    }

    /**
     * Writes only the non-null name, email, phone and extension values of the prefill account. It
     * runs last in onViewCreated, so the change listeners are already attached when these values
     * are set.
     */
    private fun prefillFields() {
        prefillAccount?.let { prefill ->
            prefill.mFirstName?.let { name ->
                binding.editProfileName.mField.setText(name)
            }
            prefill.mLastName?.let { last ->
                binding.editProfileLast.mField.setText(last)
            }
            prefill.mEmail?.let { email ->
                binding.editProfileEmail.mField.setText(email)
            }
            prefill.mPhone?.let { phone ->
                binding.editProfilePhone.mField.setText(phone)
            }
            prefill.mPhoneExtension?.let { ext ->
                binding.editProfileExtension.mField.setText(ext)
            }
        }
    }

    fun validateForm(): Boolean {
        val isValid = validator.validate()
        // In EDIT mode both validity and isChanged are needed: valid but unchanged gives false,
        // valid and changed gives true. In NEW mode validity alone decides.
        return isValid and if (mMode == ProfileMode.EDIT) isChanged else true
    }

    fun setPrefillAccount(account: AccountModel?) {
        prefillAccount = account
    }

    /**
     * The profile picture tap gives mAccount to the host's image bottom sheet; any other host does
     * nothing.
     */
    override fun onProfilePicClick() {
        activity?.let {
            if (it is EditProfileActivity) {
                it.setBottomSheetAccount(mAccount)
            } else if (it is SignUpActivity) {
                it.showImageBottomSheet(mAccount)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters: the mode and account must exist before setupFields, fields are populated
     * before listeners attach, and prefill runs last through those listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        setupFields()
        setupListeners()
        prefillFields()
    }

    /**
     * Stores the picked image's URI and Base64 data in mAccount, redraws the picture, marks the
     * form changed and runs validateForm, whose result is discarded here.
     */
    fun updateProfileImage(imgUri: String, imgBase64: String) {
        mAccount.mProfileImgLocal = imgUri
        mAccount.mProfileImgLocalBase64 = imgBase64
        binding.editProfilePic.setAccount(mAccount)
        isChanged = true
        validateForm()
    }

    /**
     * Re-takes the snapshot from the current mAccount, so the password and deletion screens then
     * receive the latest values.
     */
    fun refreshAccountCopy() {
        mAccountCopy = AccountModel.CREATOR.copyOf(mAccount)
    }

    // The sign-up and edit-profile hosts call these under the names of another version.
    fun isInputValid() = validateForm()
    /**
     * Returns the live account being edited, not the snapshot in mAccountCopy.
     */
    fun buildAccount() = mAccount
    fun getProfileAccount() = mAccount
    fun fillFromGuest(account: AccountModel?) = setPrefillAccount(account)
    fun setProfileImage(imgUri: String, imgBase64: String) = updateProfileImage(imgUri, imgBase64)
}
