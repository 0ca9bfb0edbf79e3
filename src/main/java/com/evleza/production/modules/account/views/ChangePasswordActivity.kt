/*
 * Lets a user set a new password, either by changing it for an account (current, new and repeated
 * password) or by finishing a reset that carries a payload in the intent. onCreate reads the
 * intent flags before building the views, because the flags decide which fields are shown and
 * which ones the Form checks. The save button validates the form and calls one of two view model
 * methods. Two LiveData observers then hide the progress indicator and show a confirmation or
 * error dialog. In the reset flow, back and home both go to sign-in before the screen closes.
 */
package com.evleza.production.modules.account.views

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import account.AccountViewModel2
import base.BaseActivity
import app.ui.hide
import app.ui.show
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationEditText
import com.evleza.production.data.api.models.UpdateProfileResponse
import com.evleza.production.databinding.ActivityChangePasswordBinding
import com.evleza.production.databinding.ViewValidationPasswordEdittextBinding
import com.evleza.production.modules.account.models.AccountModel
import app.dialogs.ConfirmationDialog
import navigation.Navigator
import navigation.TransitionType
import forms.Form
import validators.CurrentPasswordValidator
import validators.NewPasswordValidator
import validators.RepeatPasswordValidator
import validators.RequiredValidator

class ChangePasswordActivity : BaseActivity() {
    private val simpleName = ChangePasswordActivity::class.java.simpleName

    private lateinit var binding: ActivityChangePasswordBinding
    private lateinit var passwordBinding: ViewValidationPasswordEdittextBinding
    /**
     * Collects only the fields added in setupViews, so validate() and the valid/invalid callbacks
     * cover two or three fields depending on the flow.
     */
    private val validator = Form()

    val viewModel: AccountViewModel2 by viewModels()

    /**
     * When this stays null outside the reset flow, tapping save does nothing after validation.
     */
    private var accountModel: AccountModel? = null
    // reset password flow
    private var resetPasswordFlow: Boolean = false
    /**
     * In the reset flow a null payload has the same effect: save validates but sends nothing.
     */
    private var resetPasswordPayload: String? = null
    // account change flow
    private var accountChangeFlow: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        // Binds the inner layout of the new-password field so the repeat validator can read that
        // field's EditText directly.
        passwordBinding = ViewValidationPasswordEdittextBinding.bind(binding.changePasswordMainField)
        applyWindowInsets(binding.root, binding.changePasswordToolbar.root)
        setContentView(binding.root)

        // keeps the password screen out of screenshots and recent-app previews
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // onBackPressedCallback is a property initializer, so it already exists here even though
        // it is declared below; it is tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        val analyticsHelper = viewAnalyticsHelper
        analyticsHelper.register(this)

        // Must run before setupViews, which reads resetPasswordFlow and accountChangeFlow; with
        // the default false values the reset-only UI would never appear.
        readIntentExtras()
        setupViews()
        setupListeners()
    }

    @Suppress("DEPRECATION")
    private fun readIntentExtras() {
        // On API 33 and above the typed overload is used; older versions use the untyped call, and
        // the safe cast turns a value of another type into null.
        accountModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("PROFILE_ACCOUNT_MODEL", AccountModel::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("PROFILE_ACCOUNT_MODEL") as? AccountModel
        }
        // Missing boolean extras default to false, so a bare intent opens the plain
        // change-password form.
        resetPasswordFlow = intent.getBooleanExtra("INTENT_RESET_PASSWORD_FLOW", false)
        resetPasswordPayload = intent.getStringExtra("INTENT_RESET_PASSWORD_PAYLOAD")
        accountChangeFlow = intent.getBooleanExtra("EXTRA_ACCOUNT_CHANGE_FLOW", false)
    }

    private fun setupViews() {
        setSupportActionBar(binding.changePasswordToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        if (resetPasswordFlow) {
            // In the reset flow the up arrow is replaced with a close icon, matching home routing
            // to sign-in.
            supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
        }
        // Clears the window title so the action bar shows no label; the custom toolbarTitle view
        // shows the text instead.
        title = ""
        binding.changePasswordToolbar.toolbarTitle.text =
            getString(R.string.change_password_title)

        binding.changePasswordCurrentMainField.addValidator(CurrentPasswordValidator())
        binding.changePasswordMainField.addValidator(NewPasswordValidator())
        // addValidator returns the field itself, so repeatField is the repeat field with both the
        // required and the match rules attached.
        val repeatField = binding.changePasswordRepeatField.addValidator(RequiredValidator())
        val passwordEdit = passwordBinding.validationPasswordEdittextEdit
        repeatField.addValidator(RepeatPasswordValidator(passwordEdit))
        // Outside the reset flow the current-password field is shown, the new-password field gets
        // a medium top margin (only if its params are ConstraintLayout params), and all three
        // fields join the form; otherwise just new and repeat.
        if (!resetPasswordFlow) {
            binding.changePasswordCurrentMainField.show()
            (binding.changePasswordMainField.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
                resources.getDimensionPixelOffset(R.dimen.margin_medium)
            validator.addField(binding.changePasswordCurrentMainField)
                .addField(binding.changePasswordMainField)
                .addField(binding.changePasswordRepeatField)
        } else {
            binding.changePasswordCurrentMainField.hide()
            validator.addField(binding.changePasswordMainField)
                .addField(binding.changePasswordRepeatField)
        }
        // The forgot-password link is visible only in the account change flow.
        if (accountChangeFlow) {
            binding.changePasswordForgot.show()
        }
    }

    private fun setupListeners() {
        binding.changePasswordMainField.setChangeListener(object : ValidationEditText.TextChangeListener {
            // Re-checks the repeat field whenever the new password changes, so a match that was
            // valid turns invalid when the first field is edited.
            override fun onTextChanged2(text: String) {
                binding.changePasswordRepeatField.validate()
            }
        })
        validator.setValidationListener(object : Form.ValidationListener {
            // A white check marks the form as savable; onInvalid switches it back to grey.
            override fun onValid() {
                binding.changePasswordToolbar.toolbarSave.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@ChangePasswordActivity,
                        R.drawable.toolbar_check_white
                    )
                )
            }

            override fun onInvalid() {
                binding.changePasswordToolbar.toolbarSave.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@ChangePasswordActivity,
                        R.drawable.toolbar_check_grey
                    )
                )
            }
        })
        binding.changePasswordForgot.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("EXTRA_ACCOUNT_CHANGE_FLOW", true)
            // Opens forgot-password from the bottom and passes the account change flag on to it.
            Navigator.navigate(this, ForgotPasswordActivity::class.java, bundle, null, TransitionType.FROM_BOTTOM)
        }
        binding.changePasswordToolbar.toolbarSave.setOnClickListener {
            // When validation fails nothing happens, and the progress indicator appears only once
            // a request is actually sent.
            if (validator.validate()) {
                if (resetPasswordFlow) {
                    resetPasswordPayload?.let {
                        binding.changePasswordProgress.show()
                        // The reset call sends the new password as a String with the payload;
                        // updatePassword below receives the raw field text of the new and current
                        // passwords.
                        viewModel.submitNewPassword(binding.changePasswordMainField.mField.text.toString(), it)
                    }
                } else {
                    accountModel?.let {
                        binding.changePasswordProgress.show()
                        viewModel.updatePassword(
                            it,
                            binding.changePasswordMainField.mField.text,
                            binding.changePasswordCurrentMainField.mField.text
                        )
                    }
                }
            }
        }
        viewModel.passwordUpdateResult.observe(this) { response ->
            val updateResponse: UpdateProfileResponse? = response?.data as UpdateProfileResponse?
            if (updateResponse?.success == true) {
                // Success is taken only from the response body's success flag being true.
                binding.changePasswordProgress.hide()
                eventAnalyticsHelper.logSuccess()
                val dialog = ConfirmationDialog()
                dialog.setMessageFromRes(this, R.string.change_password_saved)
                // Confirming closes with RESULT_OK only in the account change flow; in other flows
                // the screen stays open after the dialog.
                dialog.setOnConfirmListener {
                    if (accountChangeFlow) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                dialog.show(supportFragmentManager, "dialog")
            } else if (response?.error != null || updateResponse?.success != true) {
                // Runs for every non-success emission, including a null response. In that case the
                // message falls back to the generic text.
                binding.changePasswordProgress.hide()
                // The first matching cause wins, in the order authentication_error, unsafe_pwd,
                // unauthorized_pwd, each falling back to the generic text; for example, a 422
                // error that also has an unsafe_pwd cause shows the unsafe_pwd description, while
                // a 422 with none of them shows the generic text.
                var errorMessage = response?.error?.let {
                    if (it.causedBy("authentication_error")) {
                        it.getCauseDescription("authentication_error")
                            ?: getString(R.string.generic_error_dialog_content)
                    } else if (it.causedBy("unsafe_pwd")) {
                        it.getCauseDescription("unsafe_pwd")
                            ?: getString(R.string.generic_error_dialog_content)
                    } else if (it.causedBy("unauthorized_pwd")) {
                        it.getCauseDescription("unauthorized_pwd")
                            ?: getString(R.string.generic_error_dialog_content)
                    } else if (it.code == 422) {
                        getString(R.string.generic_error_dialog_content)
                    } else {
                        it.message ?: getString(R.string.generic_error_dialog_content)
                    }
                } ?: getString(R.string.generic_error_dialog_content)
                val errorTitle =
                    getString(R.string.generic_error_dialog_title)
                showErrorDialog(errorTitle, errorMessage)
            }

        }
        // result of setting a new password
        viewModel.getSetNewPasswordResult().observe(this) { response ->
            if (response?.data == true) {
                // Only data equal to true counts as success here.
                eventAnalyticsHelper.logSuccess()
                binding.changePasswordProgress.hide()
                val dialog = ConfirmationDialog()
                dialog.setMessageFromRes(this, R.string.change_password_saved)
                dialog.setOnConfirmListener {
                    // Reuses the back callback, so in the reset flow confirming opens sign-in and
                    // then finishes.
                    onBackPressedCallback.handleOnBackPressed()
                }
                dialog.show(supportFragmentManager, "dialog")
            } else if (response?.error != null) {
                // Only emissions with an error reach this branch; a false or null result without
                // an error leaves the screen unchanged.
                binding.changePasswordProgress.hide()
                // Uses the same cause order and fallbacks as the update observer above.
                var errorMessage = response.error?.let {
                    if (it.causedBy("authentication_error")) {
                        it.getCauseDescription("authentication_error")
                            ?: getString(R.string.generic_error_dialog_content)
                    } else if (it.causedBy("unsafe_pwd")) {
                        it.getCauseDescription("unsafe_pwd")
                            ?: getString(R.string.generic_error_dialog_content)
                    } else if (it.causedBy("unauthorized_pwd")) {
                        it.getCauseDescription("unauthorized_pwd")
                            ?: getString(R.string.generic_error_dialog_content)
                    } else if (it.code == 422) {
                        getString(R.string.generic_error_dialog_content)
                    } else {
                        it.message ?: getString(R.string.generic_error_dialog_content)
                    }
                } ?: getString(R.string.generic_error_dialog_content)
                val errorTitle =
                    getString(R.string.generic_error_dialog_title)
                showErrorDialog(errorTitle, errorMessage)
            }
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            // handle close button click here
            if (resetPasswordFlow) {
                // The reset flow goes through the back callback to reach sign-in, and other flows
                // just close.
                onBackPressedCallback.handleOnBackPressed()
            } else {
                finish() // close this activity
            }
        }
        // The super result is returned whether or not home was handled.
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Enabled from construction, so it handles every back press on this screen.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With NO_ANIMATION, sign-in opens before finish, so the user does not return to a
            // screen that expects a reset payload.
            if (resetPasswordFlow) {
                Navigator.navigate(
                    this@ChangePasswordActivity,
                    SignInActivity::class.java,
                    TransitionType.NO_ANIMATION
                )
            }
            finish()
        }
    }
}
