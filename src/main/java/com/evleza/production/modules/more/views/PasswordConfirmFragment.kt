/*
 * Asks a signed-in user to re-enter their password. Once the server accepts it, the code turns on
 * fingerprint sign-in, stores the credentials and pops itself off the back stack. The password
 * field feeds a Form, and the Form's validation listener enables the submit button. Submitting
 * finds the email (session first, profile second), sets the session token aside and clears it,
 * then calls login on the view model. handleResult reacts to the login LiveData: success saves the
 * credentials, while failure restores the set-aside token and shows a dialog whose buttons clear
 * the host's fingerprint flag.
 */
package com.evleza.production.modules.more.views

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.base.BaseFragment
import appprefs.createAppPreferences
import com.evleza.production.R
import com.evleza.production.common.user.Token
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.Resource
import com.evleza.production.databinding.FragmentSettingsPasswordConfirmBinding
import com.evleza.production.modules.account.views.ForgotPasswordActivity
import navigation.Navigator
import navigation.TransitionType
import app.session.SessionManager
import forms.Form
import validators.RequiredValidator
import validators.PasswordValidator
import store.viewmodel.StoreSelectionViewModel
import app.ui.ViewUtils.setScreenSecure

class PasswordConfirmFragment : BaseFragment() {
    lateinit var binding: FragmentSettingsPasswordConfirmBinding
    /**
     * Form that holds the password field once observeViewModel adds it; its validate() gates
     * submission and its listener toggles the submit button.
     */
    private var passwordValidator = Form()
    /**
     * Built directly with the fragment, so each instance has its own; it supplies the profile
     * fallback for the email and performs the login reported through getLoginResult.
     */
    private val presenter = StoreSelectionViewModel()

    /**
     * Session token set aside while the login call runs with the session token cleared; restored
     * on error and, if the session still has none, in onDestroyView.
     */
    private var token: Token? = null

    /**
     * Marks the host window secure as soon as the fragment attaches, before any view exists, and
     * onDetach undoes it; nothing happens if the host is not an AppCompatActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (getActivity() as? AppCompatActivity)?.let { setScreenSecure(it, true) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingsPasswordConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The login observer ends with the view, so put back the token captured in
        // onSubmitClicked if the session still has none.
        if (SessionManager.getToken() == null) SessionManager.setToken(token)
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        (getActivity() as? AppCompatActivity)?.let { setScreenSecure(it, false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ANALYTICS ***********************************************
        viewAnalyticsHelper.trackTouchId(getContext() as Activity)

        // Order matters: validators go on the field first, then observeViewModel disables the
        // button and adds the field to the form, and only then does setupListeners hook the form
        // listener that can re-enable it.
        bindInputFilters()
        observeViewModel()
        setupListeners()
    }

    private fun bindInputFilters() {
        binding.passwordConfirmPasswordField.addValidator(RequiredValidator())
            .addValidator(PasswordValidator())
    }

    /**
     * The loading state starts before validation; if the form check fails, the incorrect-password
     * dialog is shown and nothing is sent.
     */
    private fun onSubmitClicked(view: View) {
        binding.passwordConfirmSubmitButton.setLoading(true)

        if (!passwordValidator.validate()) {
            showIncorrectPasswordDialog()
            return
        }

        var email: String? = SessionManager.getUserName()

        // Falls back to the profile email when the session has no stored user name, and saves it
        // so the next lookup finds it in the session.
        if (TextUtils.isEmpty(email)) {
            val profile = presenter.getProfile()
            email = profile?.email
            if (email != null) SessionManager.saveUserName(email)
        }

        // No email from either source means there is nothing to log in with, so loading stops and
        // the tap is dropped.
        if (email == null) {
            binding.passwordConfirmSubmitButton.setLoading(false)
            return
        }
        email?.let {
            // Keep the current token so it can be restored if the password check fails
            token = SessionManager.getToken()
            // The session token is cleared before login is called; handleResult puts the saved one
            // back only on error.
            SessionManager.setToken(null)
            presenter.login(it, binding.passwordConfirmPasswordField.mField.text)
        }
    }

    private fun observeViewModel() {
        binding.passwordConfirmSubmitButton.setEnabled(false)
        passwordValidator.addField(binding.passwordConfirmPasswordField)
        // Every emission goes to handleResult, which ignores null values and states that are
        // neither loaded nor error.
        presenter.getLoginResult().observe(viewLifecycleOwner) { resource: Resource<*>? ->
            handleResult(
                resource
            )
        }
    }

    private fun handleResult(resource: Resource<*>?) {
        if (resource != null) {
            // Credentials are saved only when the session user name is non-null; if it is empty,
            // the profile email replaces it, and if that email is null the original session value
            // is saved instead.
            if (resource.hasLoaded()) {
                binding.passwordConfirmSubmitButton.setLoading(false)
                var username: String? = SessionManager.getUserName()

                username?.let {
                    if (TextUtils.isEmpty(it)) {
                        val profile = presenter.getProfile()
                        username = profile?.email

                        username?.let { value ->
                            SessionManager.saveUserName(value)
                        }
                    }

                    // Fingerprint sign-in is enabled in the same step that stores the typed
                    // password, so both happen only after a successful login.
                    createAppPreferences(requireActivity()).setFingerprintEnabled(true)
                    SessionManager.saveCredentials(username ?: it, binding.passwordConfirmPasswordField.mField.text.toString())
                }

                // Pops the back stack whether or not credentials were saved, closing this screen.
                activity?.supportFragmentManager?.popBackStack()
            } else if (resource.hasError()) {
                // The token set aside in onSubmitClicked goes back into the session before the
                // dialog appears.
                SessionManager.setToken(token)
                binding.passwordConfirmSubmitButton.setLoading(false)
                showIncorrectPasswordDialog()
            }
        }
    }

    private fun setupListeners() {
        // The button follows the form: enabled while the form reports valid, disabled when it
        // reports invalid.
        passwordValidator.setValidationListener(object : Form.ValidationListener {
            override fun onValid() {
                binding.passwordConfirmSubmitButton.setEnabled(true)
            }

            override fun onInvalid() {
                binding.passwordConfirmSubmitButton.setEnabled(false)
            }
        })

        binding.passwordConfirmSubmitButton.setListener { view: View -> this.onSubmitClicked(view) }
    }

    private fun showIncorrectPasswordDialog() {
        // The left button cancels and the right button opens the forgot-password flow; both turn
        // the host's fingerprint flag off.
        GenericDialogFragment.GenericDialogBuilder(requireContext())
            .setTitle(R.string.settings_password_incorrect_title)
            .setContent(R.string.settings_password_incorrect_detail)
            .setLeftButton(R.string.cancel) {
                this.onCancelIncorrectPassword()
            }
            .setRightButton(R.string.settings_password_incorrect_forgot) {
                this.onForgotPasswordClicked()
            }
            .build()
            .showIfNotNull(
                activity?.supportFragmentManager,
                "dialog"
            )
    }

    /**
     * The host must be a SettingsActivity, because the cast throws otherwise; declining leaves
     * fingerprint sign-in off.
     */
    private fun onCancelIncorrectPassword() {
        (activity as SettingsActivity).fingerprintEnabled = false
    }

    /**
     * Turns the host's fingerprint flag off, then opens ForgotPasswordActivity with no extras,
     * sliding in from the bottom.
     */
    private fun onForgotPasswordClicked() {
        (activity as SettingsActivity).fingerprintEnabled = false
        Navigator.navigate(
            getActivity(),
            ForgotPasswordActivity::class.java,
            Bundle(),
            null,
            TransitionType.FROM_BOTTOM
        )
    }

    companion object {
        /**
         * The simple class name, exposed read-only through tag.
         */
        private val TAG: String = PasswordConfirmFragment::class.java.getSimpleName()

        /**
         * Takes no arguments; the fragment reads everything it needs from the session when submit
         * is tapped.
         */
        fun newInstance(): PasswordConfirmFragment {
            val fragment = PasswordConfirmFragment()
            return fragment
        }

        val tag: String
            get() = TAG
    }
}
