/*
 * Signs a user in with email and password, a stored biometric credential, Facebook or Google, then
 * hands the resulting account to the session, cart, analytics and navigation. onCreate builds the
 * views first, which creates the Facebook callback manager and attaches the form validators, and
 * then wires the listeners and LiveData observers that react to the view model's login results.
 * Both observed login streams feed completeSignIn, which waits for the session result before it
 * saves the user name, sets RESULT_OK with the account, and then either offers biometric enrolment
 * or moves on. The loginType field, set by whichever button was tapped, decides the analytics
 * event, the order type and whether enrolment is offered.
 */
package com.evleza.production.modules.account.views

import account.LoginViewModel
import app.analytics.UserPropertiesLogger
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricPrompt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import base.BaseActivity
import app.biometric.BiometricHelper
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.AppBarLayout
import com.evleza.production.R
import com.evleza.production.common.validation.ValidationEditText
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.databinding.ActivitySignInBinding
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.home.views.HomeActivity
import forms.Form
import java.net.HttpURLConnection
import app.analytics3.logUser
import app.analytics3.logUserIdentity
import navigation.Navigator
import navigation.TransitionType
import prefs.createAppPreferences
import app.promotions.NotificationToggle
import app.session.SessionManager
import tracking.AnalyticsTracker
import app.ui.AppUtils
import utils.AsyncTokenTask
import app.ui.FontLoader
import app.ui.hide
import app.ui.pick
import app.ui.show
import validators.EmailValidator
import validators.PasswordValidator
import validators.RequiredValidator
import app.payment2.SessionViewModel

/**
 * Implements OnConnectionFailedListener so that a Google API connection failure hides the progress
 * view and can show an error dialog.
 */
class SignInActivity : BaseActivity(), GoogleApiClient.OnConnectionFailedListener {

    /**
     * Inflated at the start of onCreate; every other method reads views through it, so none of
     * them may run before that.
     */
    private lateinit var binding: ActivitySignInBinding

    private val TAG = SignInActivity::class.java.simpleName

    /**
     * Collects the email and password fields; its listener enables the login button only while
     * both pass their validators.
     */
    private var validationHelper = Form()
    private val signInViewModel by viewModels<LoginViewModel>()
    private val sessionViewModel by viewModels<SessionViewModel>()

    private var callbackManager: CallbackManager? = null
    private var googleSignInClient: GoogleSignInClient? = null

    /**
     * Holds the biometric enrolment dialog, which is created only after a successful DEFAULT
     * login; it is readable from outside but set only here.
     */
    var signInDialog: BiometricEnableFragment? = null
        private set

    /**
     * Mirrors the fingerprintEnabled preference; updateLoginState reloads it and the field
     * listeners clear it.
     */
    private var biometricEnabled = false
    private var pendingBiometricSetup = false
    /**
     * While false, a failed password login shows the password-incorrect dialog.
     */
    private var errorDialogShown = false

    /**
     * Reset to DEFAULT by the login button and set by the social buttons before their flows start.
     */
    private var loginType = LoginType.DEFAULT
    private var initialEmail = SessionManager.getUserName()
    /**
     * User name last saved in SessionManager, loaded by updateLoginState; the text listeners
     * compare field contents against it.
     */
    private var storedEmail = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySignInBinding.inflate(layoutInflater)

        val rootView = binding.root
        // Pads the bottom by the system bar inset so the content clears the navigation bar, keeps
        // the other paddings, and returns the insets so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            val nativeInsetsCompat = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, nativeInsetsCompat.bottom)
            insets
        }

        setContentView(binding.root)

        // FLAG_SECURE stops screenshots and hides this screen's content in the recent-apps
        // preview.
        window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        viewAnalyticsHelper.trackScreen(this)
        onCreateHook()
        // setupViews runs updateLoginState and adds the fields to the form, so it needs the
        // binding inflated and content set first.
        setupViews()
        setupListeners()
    }

    private fun onCreateHook() {}
    /**
     * Hides the progress indicator first so the screen is not left spinning, whichever error code
     * arrives.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        hide(binding.loginProgress)
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        if (connectionResult.errorCode != 13) {
            showErrorDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook button's login result reaches the callback registered on it in
        // setupListeners through super (the activity result registry). Google request codes are
        // then handled below.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            RC_SIGN_IN -> {
                // The task is unwrapped in handleGoogleResult, which turns an ApiException into
                // the error dialog.
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleGoogleResult(task)
            }
            RC_GET_TOKEN -> {
                // This request code comes from the recovery intent started in
                // showRecoverableError; the token is read from the extras under KEY_AUTHTOKEN, and
                // missing data, missing extras, a missing token or a non-OK result all end in the
                // error dialog.
                if (resultCode == Activity.RESULT_OK) {
                    val token = if (data != null && data.extras != null) data.extras!!
                        .getString(AccountManager.KEY_AUTHTOKEN) else null
                    token?.let {
                        show(binding.loginProgress)
                        signInViewModel.socialLogin(it, LoginType.GOOGLE.toString())
                    } ?: showErrorDialog()
                } else {
                    showErrorDialog()
                }
            }
        }
    }

    /**
     * Unwraps the Google account, fetches an OAuth token for it through AsyncTokenTask, and then
     * sends the token to socialLogin; the social-login observer in setupListeners picks up the
     * outcome.
     */
    private fun handleGoogleResult(completedTask: Task<GoogleSignInAccount>) {
        hide(binding.loginProgress)

        try {
            // Shared between the two lambdas: the first fills it, and onPostExecute reads it, so
            // it stays null when getToken throws and that path shows the error dialog.
            var mToken: String? = null
            val gsa = completedTask.getResult(ApiException::class.java)

            AsyncTokenTask({
                try {
                    // A null account or email gives an empty account name, which getToken is then
                    // asked to resolve.
                    val email = gsa?.email ?: ""
                    mToken = GoogleAuthUtil.getToken(this,
                            Account(email, "com.google"),
                            getString(R.string.gsignin_scope))
                } catch (userAuthEx: UserRecoverableAuthException) {
                    // A recoverable error both starts the recovery screen and, because mToken
                    // stays null, shows the error dialog from onPostExecute.
                    showRecoverableError(userAuthEx)
                } catch (e: Exception) {
                    Log.e(TAG, "SignIn Failed" + e.message)
                }
            }, onPostExecute = {
                mToken?.let {
                    show(binding.loginProgress)
                    signInViewModel.socialLogin(it, LoginType.GOOGLE.toString())
                } ?: showErrorDialog()
            }).execute()
        } catch (e: ApiException) {// Google Sign In failed, update UI appropriately
            Log.w(TAG, "signInResult:failed code=" + e.statusCode)
            showErrorDialog()
        }
    }

    /**
     * Posts to the UI thread because it is called from the token task body; the recovery intent is
     * started with RC_GET_TOKEN so that onActivityResult reads the token it returns, and a null
     * intent does nothing.
     */
    private fun showRecoverableError(userAuthEx: UserRecoverableAuthException) {
        runOnUiThread {
            try {
                val recover = userAuthEx.intent
                if (recover != null) {
                    startActivityForResult(recover, RC_GET_TOKEN)
                }
            } catch (activityEx: ActivityNotFoundException) {
                Log.e(TAG, "SignIn Failed" + activityEx.message)
            }
        }
    }

    private fun setupListeners() {
        binding.signinEmailField.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                if (biometricEnabled && text != storedEmail) {
                    biometricEnabled = false
                    createAppPreferences(this@SignInActivity).fingerprintEnabled = false
                    SessionManager.savePreference(storedEmail)
                    updateLoginState()
                }
            }
        })
        // The same steps run for any password edit whose text differs from storedEmail while
        // biometric sign-in is on.
        binding.signinPasswordField.setChangeListener(object : ValidationEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                if (biometricEnabled && text != storedEmail) {
                    biometricEnabled = false
                    createAppPreferences(this@SignInActivity).fingerprintEnabled = false
                    SessionManager.savePreference(storedEmail)
                    updateLoginState()
                }
            }
        })

        // Three outcomes: loaded data goes to completeSignIn, an error restores the UI, and any
        // other state, including a null resource, shows the loading button and blocks touches.
        signInViewModel.getLoginWithProfile().observe(this) { resource ->
            if (resource?.hasLoaded() == true) {
                completeSignIn(resource.data)
            } else if (resource?.hasError() == true) {
                hide(binding.loginProgress)
                binding.signinLogin.setLoading(false)
                // Hiding the touch blocker makes the fields usable again after the failure.
                binding.touchBlockView.visibility = View.GONE
                if (!errorDialogShown) {
                    showPasswordIncorrectDialog()
                }
            } else {
                binding.signinLogin.setLoading(true)
                binding.touchBlockView.visibility = View.VISIBLE
            }
        }

        // The fingerprint preference chooses the route, and loginType is reset to DEFAULT so that
        // completeSignIn may offer biometric enrolment afterwards.
        binding.signinLogin.setListener {
            loginType = LoginType.DEFAULT
            if (createAppPreferences(this).fingerprintEnabled) {
                signInWithFingerprint()
            } else {
                signInWithPassword()
            }
        }

        // The activity finishes before opening sign-up, so going back from sign-up does not return
        // here.
        binding.signinCreate.setOnClickListener {
            finish()
            eventAnalyticsHelper.trackAuthAction("Sign in")
            Navigator.navigateWithTransition(this, SignUpActivity::class.java, TransitionType.FROM_RIGHT)
        }

        binding.signinForgot.setOnClickListener {
            eventAnalyticsHelper.trackForgotPasswordTap()
            Navigator.navigate(this, ForgotPasswordActivity::class.java, Bundle(), null, TransitionType.FROM_BOTTOM)
        }

        // updateLoginState also disables the button, and these callbacks re-enable it once both
        // fields validate.
        validationHelper.setValidationListener(object : Form.ValidationListener {
            override fun onValid() {
                binding.signinLogin.setEnabled(true)
            }

            override fun onInvalid() {
                binding.signinLogin.setEnabled(false)
            }
        })

        // Facebook Sign In
        binding.signinSocialFacebook.permissions = (listOf(
                "email"
        ))

        // Only records the login type, shows progress and logs the start; the login outcome comes
        // through the callback registered below.
        binding.signinSocialFacebook.setOnClickListener {
            loginType = LoginType.FACEBOOK
            show(binding.loginProgress)
            eventAnalyticsHelper.trackSocialLoginStart("Facebook")
        }

        // Google Sign In
        binding.signinSocialGoogle.setOnClickListener {
            loginType = LoginType.GOOGLE
            show(binding.loginProgress)
            ensureGoogleClient()
            eventAnalyticsHelper.trackSocialLoginStart("Google")
            // The sign-in intent uses RC_SIGN_IN, which onActivityResult routes to
            // handleGoogleResult.
            googleSignInClient?.signInIntent?.let {
                startActivityForResult(it, RC_SIGN_IN)
            }
        }

        // callbackManager is created in setupViews, which onCreate runs before setupListeners.
        // Swapping that order would leave no manager to register this callback with.
        binding.signinSocialFacebook.registerCallback(callbackManager!!,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        // Sends the Facebook access token with type "facebook", then clears the
                        // Facebook SDK's login state once the token has been handed over.
                        signInViewModel.socialLogin(loginResult.accessToken.token, LoginType.FACEBOOK.toString())
                        LoginManager.getInstance().logOut()
                    }

                    override fun onCancel() {
                        hide(binding.loginProgress)
                    }

                    override fun onError(exception: FacebookException) {
                        hide(binding.loginProgress)
                        // The template yields the text "null" when the exception has no message.
                        showErrorDialog(message = "${exception.message}")
                    }
                })

        // Data completes the sign-in and an error offers a retry dialog that calls resource.retry;
        // a loading resource changes nothing, so the progress view stays visible.
        signInViewModel.getSocialLoginWithProfile().observe(this) { resource ->
            if (resource?.data != null) {
                hide(binding.loginProgress)
                completeSignIn(resource.data)
            } else if (resource?.error != null) {
                hide(binding.loginProgress)
                showRetryDialog(retryFunc = {
                    resource.retry()
                })
            }
        }

        // Handles the coupon applied after sign-in through applyCouponToken: on success it records
        // the pending coupon code, marks the coupon as not applied and refreshes the cart.
        secondaryViewModel.couponResult.observe(this) { resource ->
            val couponCode: String? = HomeActivity.couponCode
            if (resource?.data != null) {
                couponCode?.let {
                    eventAnalyticsHelper.setCouponCode(it)
                }
                eventAnalyticsHelper.setCouponApplied(false)
                secondaryViewModel.refreshCart()
            } else if (resource?.error != null) {
                // A 400 response shows the server's description for the coupon_code field, or a
                // generic scanning error when that is empty; any other error code shows the
                // expired, used or invalid message.
                if (resource.error.code == HttpURLConnection.HTTP_BAD_REQUEST) {
                    var description = resource.error.getCauseDescription("coupon_code");
                    if ((description == null || description.isEmpty())) {
                        description = getString(R.string.error_occured_while_scanning)
                    }
                    Toast.makeText(this, description, Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(this, getString(R.string.coupon_code_is_expired_used_invalid), Toast.LENGTH_LONG).show()
                }
            }
        }

        // An empty observer still makes the LiveData active, so whatever it drives runs while this
        // activity is started.
        signInViewModel.ignoredResults.observe(this) { }
    }

    /**
     * Created on the first Google tap and reused afterwards; requestEmail makes the account's
     * email available for the token lookup in handleGoogleResult.
     */
    private fun ensureGoogleClient() {
        if (googleSignInClient == null) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build()

            googleSignInClient = GoogleSignIn.getClient(this, gso)
        }
    }

    /**
     * The password is passed as the Editable itself, not as a String copy, and the outcome arrives
     * in the getLoginWithProfile observer.
     */
    private fun signInWithPassword() {
        val email = binding.signinEmailField.mField.text.toString()
        val password: Editable = binding.signinPasswordField.mField.text
        binding.signinLogin.setLoading(true)
        signInViewModel.login(email, password)
    }

    /**
     * If the device cannot authenticate, nothing happens: no prompt, no progress and no login. On
     * success the saved user name and password are read back, decrypted and sent to login, and a
     * missing value shows the error dialog instead.
     */
    private fun signInWithFingerprint() {
        if (createAppPreferences(this).fingerprintEnabled) {
            if (BiometricHelper.canAuthenticate(this)) {
                BiometricHelper.setup(this, object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        val email = SessionManager.getUserName()
                        val password = createAppPreferences(this@SignInActivity).getEncryptedPassword(email)
                        if (!email.isNullOrEmpty() && !password.isNullOrEmpty()) {
                            show(binding.loginProgress)
                            val decryptedPassword = SessionManager.decryptAlias(password);
                            signInViewModel.login(email, decryptedPassword)
                        } else {
                            showErrorDialog(onDismiss = {})
                        }
                    }
                })
                BiometricHelper.authenticate()
            }
        }
    }

    /**
     * Opens profile editing when the account has no phone, passing the account with the
     * SIGNED_IN_NO_PHONE flag. In every case it flags a home refresh for coupon or promotional
     * promotions and then finishes this screen.
     */
    private fun navigateAfterSignIn(data: AccountModel) {
        if (data.mPhone.isNullOrEmpty()) {
            Bundle().apply {
                putParcelable("PROFILE_ACCOUNT", data)
                putBoolean("SIGNED_IN_NO_PHONE", true)

                Navigator.navigate(this@SignInActivity, EditProfileActivity::class.java,
                        this, null, TransitionType.FROM_BOTTOM)
            }
        }
        if (HomeActivity.getPromotionType() == NotificationToggle.PromotionType.COUPON
                || HomeActivity.getPromotionType() == NotificationToggle.PromotionType.PROMOTIONAL) {
            HomeActivity.setShouldRefreshHome(true)
        }
        finish()
    }

    /**
     * Runs after any successful login: it posts the loading state, emits the sign-in signal,
     * requests the cart even when empty, records user properties and identity, and queues a
     * pending coupon. The rest waits for the session result.
     */
    private fun completeSignIn(data: AccountModel?) {
        signInViewModel.loadingState.postValue(true)
        sessionViewModel.signInSignal.emit(Unit)
        signInViewModel.requestCart(allowEmptyCart = true)
        data?.let {
            UserPropertiesLogger().also {
                it.attach(this)
                AccountModel.fillUserProperties(data, it)
            }
        }
        // The order type is the enum's lowercase string, so a Google login stores "google".
        SessionManager.setOrderType(loginType.type)
        logUserIdentity(data)
        logUser(data)
        if (HomeActivity.getPromotionType() == NotificationToggle.PromotionType.COUPON) {
            applyCouponToken()
        }
        // Loading results are skipped, and a null or guest account stops here, so no result is set
        // and the screen is not closed.
        sessionViewModel.sessionResult.observe(this) { res ->
            if (res.isLoading()) return@observe
            if (data == null || data.mIsGuest) return@observe
            var email = data.mEmail
            // Accounts without an email fall back to whatever is typed in the email field.
            if (email == null) {
                email = binding.signinEmailField.mField.text.toString()
            }
            AnalyticsTracker.setCustomerId(data.mCustomerId)

            createAppPreferences(this).lastLoginType = loginType.toString()

            // Save the current username on a background thread
            val currentEmail: String = email
            // The val captures a fixed value for the background thread and for the enrolment
            // callback below.
            Thread { SessionManager.saveUserName(currentEmail) }.start()

            // Returns the account to the caller under RESULT_SIGN_IN_DATA with RESULT_OK.
            Intent().also {
                it.putExtra("RESULT_SIGN_IN_DATA", data)
                setResult(Activity.RESULT_OK, it)
            }

            binding.signinLogin.setLoading(false)
            when (loginType) {
                // Enrolment is offered only for DEFAULT logins on a device that can authenticate
                // while biometric sign-in is off. A fingerprint login arrives with
                // biometricEnabled true and so goes straight to navigation.
                LoginType.DEFAULT -> if (BiometricHelper.canAuthenticate(this) && !biometricEnabled) {
                    pendingBiometricSetup = true
                    signInDialog = BiometricEnableFragment.newInstance(object : BiometricEnableFragment.Listener {
                        override fun onEnable() {
                            binding.touchBlockView.visibility = View.GONE
                            if (signInDialog != null) {
                                signInDialog?.let {
                                    it.dismiss()
                                }
                            }
                            createAppPreferences(this@SignInActivity).fingerprintEnabled = true
                            biometricEnabled = true
                            // Stores the password as typed; the fingerprint route later reads it
                            // back through getEncryptedPassword and decryptAlias.
                            SessionManager.saveCredentials(currentEmail, binding.signinPasswordField.mField.text.toString())
                            navigateAfterSignIn(data)
                        }

                        // Declining leaves the preference off and continues the same navigation as
                        // enabling.
                        override fun onCancel() {
                            binding.touchBlockView.visibility = View.GONE
                            createAppPreferences(this@SignInActivity).fingerprintEnabled = false
                            navigateAfterSignIn(data)
                        }
                    })
                    signInDialog?.let {
                        it.show(supportFragmentManager, TAG)
                    }

                } else {
                    navigateAfterSignIn(data)
                }
                else -> {
                    when (loginType) {
                        LoginType.GOOGLE -> eventAnalyticsHelper.trackSocialSignIn("Google")
                        LoginType.FACEBOOK -> eventAnalyticsHelper.trackSocialSignIn("Facebook")
                        else -> {}
                    }
                    navigateAfterSignIn(data)
                    binding.touchBlockView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Emits the pending coupon only when HomeActivity holds one; the result arrives in the
     * couponResult observer.
     */
    private fun applyCouponToken() {
        val couponToken: String? = HomeActivity.couponCode
        if (couponToken != null) {
            secondaryViewModel.couponToApply.emit(couponToken)
        }
    }

    /**
     * Configures the toolbar and app bar, applies the button fonts, attaches validators, creates
     * the Facebook callback manager and shows only the enabled social buttons.
     */
    private fun setupViews() {
        val toolbar = binding.signinToolbar.root as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
        title = ""
        val params = binding.signinToolbar.root.layoutParams as RelativeLayout.LayoutParams
        // Pushes the toolbar below the status bar by its height.
        params.topMargin = AppUtils.getStatusBarHeight(this)
        binding.signinToolbar.root.layoutParams = params
        val behavior = AppBarLayout.Behavior()
        // Stops the user from collapsing the app bar by dragging it.
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }
        })
        val appBarParams = binding.signinAppbar.layoutParams as CoordinatorLayout.LayoutParams
        appBarParams.behavior = behavior
        binding.signinAppbar.layoutParams = appBarParams

        // The font is applied only when the Google button's first child is a TextView.
        val button = if (binding.signinSocialGoogle.getChildAt(0) is TextView) binding.signinSocialGoogle.getChildAt(0) as TextView else null
        button?.typeface = FontLoader.loadFont(this, 3)

        binding.signinSocialFacebook.typeface = FontLoader.loadFont(this, 3)

        // May prefill the email and switch the button to the fingerprint label before validators
        // are attached.
        updateLoginState()

        binding.signinEmailField
                .addValidator(RequiredValidator())
                .addValidator(EmailValidator())

        binding.signinPasswordField
                .addValidator(RequiredValidator())
                .addValidator(PasswordValidator())

        validationHelper.addField(binding.signinEmailField)
        validationHelper.addField(binding.signinPasswordField)

        // Initialize Facebook Login
        callbackManager = CallbackManager.Factory.create()

        // Set up Google Sign In
        if (binding.signinSocialGoogle.childCount > 0) {
            binding.signinSocialGoogle.getChildAt(0)?.contentDescription = getString(R.string.accessibility_sign_google)
        }

        // Hide social login options that are not enabled
        binding.signinSocialFacebook.visibility = pick(signInViewModel.isFacebookDisplayed(), View.VISIBLE as Any?, View.GONE as Any?) as Int
        binding.signinSocialGoogle.setVisibility(pick(signInViewModel.isGoogleDisplayed(), View.VISIBLE as Any?, View.GONE as Any?) as Int)
        // The divider shows only when both social buttons are displayed; with Google alone it is
        // hidden.
        binding.signinSocialDivider.setVisibility(pick(if (!signInViewModel.isFacebookDisplayed() || !signInViewModel.isGoogleDisplayed()) true else false, View.GONE as Any?, View.VISIBLE as Any?) as Int)
        // The whole social section is hidden when neither provider is displayed.
        binding.signinSocial.setVisibility(pick(if (signInViewModel.isFacebookDisplayed() || signInViewModel.isGoogleDisplayed()) false else true, View.GONE as Any?, View.VISIBLE as Any?) as Int)
    }

    /**
     * With biometric on and a saved user name, the email is prefilled and the button shows the
     * fingerprint label in smaller text without being disabled, so it can be tapped without a
     * password. Otherwise the button is disabled until the form reports valid.
     */
    private fun updateLoginState() {
        storedEmail = SessionManager.getUserName()
        biometricEnabled = createAppPreferences(this).fingerprintEnabled
        if (biometricEnabled && !TextUtils.isEmpty(storedEmail)) {
            binding.signinEmailField.mField.setText(storedEmail)
            binding.signinLogin.setText(getString(R.string.account_signin_with_fingerprint))
            binding.signinLogin.setTextSize(12f)
        } else {
            binding.signinLogin.setEnabled(false)
            binding.signinLogin.setText(getString(R.string.account_signin))
        }
    }

    /**
     * The right button opens password recovery; the left one only dismisses.
     */
    private fun showPasswordIncorrectDialog() {
        GenericDialogFragment.Builder(this)
                .setTitle(R.string.sign_in_password_incorrect_title)
                .setContent(R.string.settings_password_incorrect_detail)
                .setLeftButton(R.string.cancel)
                .setRightButton(R.string.settings_password_incorrect_forgot) {
                    Navigator.navigate(this@SignInActivity, ForgotPasswordActivity::class.java, Bundle(), null, TransitionType.FROM_BOTTOM)
                }
                .build()
                .show(supportFragmentManager, "dialog")
    }

    /**
     * toString returns the lowercase type, which is what socialLogin receives and what is stored
     * as lastLoginType.
     */
    enum class LoginType(val type: String) {
        DEFAULT("default"),
        FACEBOOK("facebook"),
        GOOGLE("google");

        override fun toString(): String {
            return type
        }
    }

    /**
     * The Up arrow closes the screen, and the item is still passed to super.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    companion object {
        /**
         * These codes tell the Google sign-in result apart from the token recovery result in
         * onActivityResult.
         */
        private const val RC_SIGN_IN = 101
        private const val RC_GET_TOKEN = 102
    }
}
