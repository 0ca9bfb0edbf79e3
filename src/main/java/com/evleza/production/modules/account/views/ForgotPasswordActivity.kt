/*
 * Lets a user request a password-reset email for an address they type or receive prefilled from
 * the launching intent. onCreate inflates the layout, then readExtras, setupToolbar and
 * bindListeners run in that order, because setupToolbar reads the email that readExtras stored. A
 * valid form enables the reset button, and a click sends the trimmed field text through the view
 * model. The observed result opens either a confirmation dialog or an error dialog whose retry
 * sends the request again.
 */
package com.evleza.production.modules.account.views

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.dialogs.ConfirmationDialog
import app.ui.AppUtils
import base.BaseActivity
import account.LoginViewModel
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.databinding.ActivityForgotPasswordBinding
import forms.Form
import validators.RequiredValidator
import validators.EmailValidator

class ForgotPasswordActivity : BaseActivity() {

    private lateinit var binding: ActivityForgotPasswordBinding

    private var email: String? = null
    /**
     * True only when the launching intent sets the account change extra, and then confirming the
     * success dialog closes this screen.
     */
    private var accountChangeFlow = false

    private val tag = javaClass.simpleName

    private val viewModel: LoginViewModel by viewModels()

    private val validator = Form()

    private fun readExtras() {
        email = intent.extras?.getString(EMAIL_KEY)
        email?.let { binding.forgotEmailField.mField.setText(it) }
        accountChangeFlow = intent.getBooleanExtra("EXTRA_ACCOUNT_CHANGE_FLOW", false)
    }

    private fun bindListeners() {
        validator.setValidationListener(object : Form.ValidationListener {
            override fun onValid() {
                binding.forgotReset.isEnabled = true
            }

            override fun onInvalid() {
                binding.forgotReset.isEnabled = false
            }
        })

        binding.forgotReset.setListener { onResetClick(it) }

        // Results arrive on this observer, tied to the activity lifecycle, and each one goes to
        // handleResetResult.
        viewModel.getForgotPasswordResult().observe(this, { handleResetResult(it) })
    }

    private fun onResetClick(view: View) {
        // On a failed validation nothing is sent and the button is not put into its loading state.
        if (validator.validate()) {
            eventAnalyticsHelper.trackResetPassword()
            binding.forgotReset.setLoading(true)
            viewModel.forgotPassword(binding.forgotEmailField.mField.text?.toString()?.trim().toString())
        }
    }

    private fun handleResetResult(resource: Resource<SuccessResponse>?) {
        // Data is checked first, so a resource carrying both data and error counts as success; one
        // with neither matches no branch and leaves the button loading.
        when {
            resource?.data != null -> {
                binding.forgotReset.setLoading(false)
                ConfirmationDialog().apply {
                    setMessageFromRes(this@ForgotPasswordActivity, R.string.forgot_email_sent)
                    setOnConfirmListener { onSuccessDialogDismissed() }
                }.show(supportFragmentManager, "dialog")
            }
            resource?.error != null -> {
                binding.forgotReset.setLoading(false)
                val title = getString(R.string.generic_error_dialog_error_title)
                val message = getString(R.string.forgot_email_error_msg)
                showErrorDialog(title, message, { onErrorRetry() })
            }
        }
    }

    private fun onSuccessDialogDismissed() {
        if (accountChangeFlow) {
            finish()
        }
    }

    private fun onErrorRetry() {
        binding.forgotReset.setLoading(true)
        // Unlike onResetClick, this resend skips validation and the analytics event, and it reuses
        // whatever text the field holds now.
        viewModel.forgotPassword(binding.forgotEmailField.mField.text.toString().trim())
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.forgotToolbar.root as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
        title = ""
        // The cast requires the toolbar root to sit in a RelativeLayout, and the top margin equal
        // to the status bar height moves it below the status bar.
        val params = binding.forgotToolbar.root.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = AppUtils.getStatusBarHeight(this)
        binding.forgotToolbar.root.layoutParams = params
        // The button starts enabled whenever an email extra was passed, before any validation has
        // run, and the form listener then sets it from each later validation.
        binding.forgotReset.isEnabled = !TextUtils.isEmpty(email)
        binding.forgotReset.setText(getString(R.string.forgot_reset))
        // Attach validators to the email field
        binding.forgotEmailField
            .addValidator(RequiredValidator())
            .addValidator(EmailValidator())
        validator.addField(binding.forgotEmailField)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom padding follows the system bar insets, while the other three sides
            // keep their current padding.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemInset.bottom)
            insets
        }
        setContentView(binding.root)
        // A success dialog restored with the screen gets its confirm action back.
        (supportFragmentManager.findFragmentByTag("dialog") as? ConfirmationDialog)?.setOnConfirmListener { onSuccessDialogDismissed() }
        viewAnalyticsHelper.trackScreen(this)

        // readExtras must run before setupToolbar, because that method reads email to set the
        // initial button state.
        readExtras()
        setupToolbar()
        bindListeners()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            // The home arrow closes the screen, and the item is still passed to the superclass.
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    companion object {
        private const val EMAIL_KEY = "FORGOT_PWD_EMAIL"
    }
}
