/*
 * Runs a two-step account sign-up screen: step one is a profile fragment and step two is a
 * loyalty-club fragment, both kept in one container and swapped by updateStepUi. Continue
 * validates step one and moves to step two, and Skip or Register goes through startRegistration.
 * That call attaches registerObserver to the view model's registration result and submits either
 * an account-only or a full club payload. On success onAccountResult saves the account and may
 * apply a pending coupon. It then waits for the sign-in state, picks a default address or store
 * and finishes with RESULT_OK. The shared mutable state is step, isRegisteringForClub,
 * loyaltyToken, geocodedAddress and account, and step must be set before any UI update reads it.
 */
package com.evleza.production.modules.account.views

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Address
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import appprefs.createAppPreferences
import app.analytics.UserPropertiesLogger
import app.payment2.SessionViewModel
import app.promotions.NotificationToggle.PromotionType
import app.session.SessionManager
import storage.AccountStorage
import tracking.AnalyticsTracker
import app.ui.ViewUtils
import app.ui.PictureSourceLauncher
import base.BaseActivity
import app.dialogs.PictureUploadBottomSheet
import account.AccountViewModel2
import account.LoginViewModel
import navigation.Navigator
import navigation.TransitionType
import com.evleza.production.R
import com.evleza.production.data.api.AddressComponent
import com.evleza.production.data.api.AddressComponentProvider
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.api.models.StoreDataModel
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.location.GeocodeSimpleHelper
import com.evleza.production.databinding.ActivitySignUpBinding
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.account.models.StoreModel
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.modules.location.models.LocationModel
import com.evleza.production.modules.order.models.OrderModel
import java.util.Locale

class SignUpActivity : BaseActivity() {
    companion object {
        /**
         * Checked in onActivityResult together with result code 222 before a picked location is
         * read and geocoded.
         */
        private const val RC_LOCATION_PICKER = 111
    }

    /**
     * Stays null until onRegistrationSuccess. onSignInStateChanged ignores every emission while it
     * is null or a guest, so the screen cannot finish before registration succeeds.
     */
    private var account: AccountModel? = null
    /**
     * Created in bindListeners so that startRegistration attaches, and onAccountResult detaches,
     * the very same instance.
     */
    private lateinit var registerObserver: Observer<Resource<*>>
    /**
     * Filled only when the user confirms the loyalty_token error dialog. While it is set, the
     * Register button resends the token instead of making a fresh initial club attempt.
     */
    private var loyaltyToken: String? = null
    private val logTag = SignUpActivity::class.java.simpleName
    private lateinit var binding: ActivitySignUpBinding

    //  FIELDS
    private val stepOneFragment = EditProfileFragment.newInstance()
    /**
     * Both fragments are created once per activity and reused on every step switch, so going back
     * to step one shows what was already entered there.
     */
    private val stepTwoFragment = JoinClubFragment.newInstance()
    /**
     * Set by showFirstStep in onCreate before updateStepUi or the back callback read it; reading
     * it earlier throws because it is lateinit.
     */
    lateinit var step: SignUpStep

    private val userViewModel by viewModels<AccountViewModel2>()
    private val addressViewModel by viewModels<LoginViewModel>()
    private val sessionViewModel by viewModels<SessionViewModel>()

    /**
     * On a grant for this code the camera is launched with request code 1, which onActivityResult
     * handles as a thumbnail bitmap.
     */
    private val cameraPermissionRequestCode = 5
    private lateinit var imageBottomSheet: PictureUploadBottomSheet
    /**
     * Written only by onLocationGeocoded. When it is non-null, a club registration sends it as
     * address components; while it is null no components are sent.
     */
    private var geocodedAddress: Address? = null

    /** Whether the user is also registering for the loyalty club. */
    private var isRegisteringForClub = false

    //  METHODS
    private fun showFirstStep() {
        // Only records the state; setupToolbar applies it to the screen through updateStepUi.
        step = SignUpStep.STEP_1
    }

    private fun observeSignInState() {
        // Records the default login type before observing, so the stored type is already set when
        // a sign-in state arrives.
        createAppPreferences(this).setLoginType(SignInActivity.LoginType.DEFAULT.toString())

        // Reached after the coupon step or directly after registration success, and each call adds
        // another observer.
        sessionViewModel.signInState()
            .observe(this, this::onSignInStateChanged)
    }

    private fun onSignInStateChanged(resource: Resource<*>) {
        // Loading emissions are skipped, so any final emission, success or error, moves on to
        // address resolution.
        if (resource.isLoading()) return

        if (account == null || account?.mIsGuest == true) return
        // The default address or store is chosen before finishing, so the selection is already in
        // the view model when the caller resumes.
        resolveDefaultAddress {
            finishWithSignInResult()
        }

    }

    private fun finishWithSignInResult() {
        // The store data is reloaded with needToUpdateDate set to true before the result is
        // delivered.
        addressViewModel.reloadStoreData(needToUpdateDate = true)

        val data = Intent()
        data.putExtra("RESULT_SIGN_IN_DATA", data.data)
        setResult(RESULT_OK, data)
        // The home screen is told to show a promotion only for the COUPON and PROMOTIONAL
        // promotion types.
        if (HomeActivity.getPromotionType() == PromotionType.COUPON ||
            HomeActivity.getPromotionType() == PromotionType.PROMOTIONAL
        ) {
            HomeActivity.setShowPromotion(true)
        }
        finish()
    }


    private fun bindListeners() {
        registerObserver = Observer<Resource<*>> { onAccountResult(it) }
        // This observer does nothing with its values; while it is attached, the LiveData stays
        // active for this activity's lifecycle.
        userViewModel.accountUpdates().observe(this) { ignoreResource(it) }

        secondaryViewModel.couponResult().observe(this) { onCouponResult(it) }
        // Listeners
        binding.signUpBottomContinue.setListener { onContinueClicked() }

        // Skip always takes the account-only branch of startRegistration, since it is neither an
        // initial try nor a club registration.
        binding.signUpBottomSkip.setOnClickListener { startRegistration(isAlsoRegisteringForClub1111 = false, loyaltyToken = null, isInitialTry = false) }
        // With no stored token, Register makes an initial full club registration. After a
        // loyalty_token error has stored a token, it resends with that token and keeps the club
        // flag of the previous attempt.
        binding.signUpBottomRegister.setListener { loyaltyToken?.let { startRegistration(isAlsoRegisteringForClub1111 = isRegisteringForClub, loyaltyToken = it, isInitialTry = false) } ?: startRegistration(isAlsoRegisteringForClub1111 = true, loyaltyToken = null, isInitialTry = true)

        }

    }

    /**
     * Reads three states from the resource: data present means success, an error means failure,
     * and neither means still loading.
     */
    private fun onAccountResult(it: Resource<*>) {
        val accountModel = it.data as AccountModel?
        if (accountModel != null) {
            if (isRegisteringForClub) {
                // Club sign-ups log a club registration with the new-card flag. Other sign-ups log
                // a plain registration, and only when a customer id came back.
                eventAnalyticsHelper.logClubRegistration(stepTwoFragment.isNewCard())
            } else {
                val userId = accountModel.mCustomerId
                if (userId != null) {
                    eventAnalyticsHelper.logRegistration(userId)
                }
            }
            // Guest mode is switched off before onRegistrationSuccess saves the account and
            // continues the sign-in flow.
            createAppPreferences(this).setGuestMode(false)
            SessionManager.savePreference(SessionManager.getUserName())
            AnalyticsTracker.setUserId(accountModel.mCustomerId)
            onRegistrationSuccess(accountModel)
            userViewModel.clearRegistrationState()
            userViewModel.refreshProfile()
            userViewModel.loggedInState().postValue(true)
            // The observer is detached after success so later emissions of the registration result
            // do not run this path again.
            userViewModel.removeRegistrationObserver(registerObserver)

            binding.signUpBottomContinue.setLoading(false)
            binding.signUpBottomRegister.setLoading(false)
            binding.signUpBottomRegister.isEnabled = true
        } else if (it.error != null) {
            // Removes the full-screen loader that startRegistration added to the decor view.
            val rootView: ViewGroup? = window?.decorView as? ViewGroup
            rootView?.let { nonnullRootView -> ViewUtils.toggleLoader(nonnullRootView, remove = true) }
            userViewModel.removeRegistrationObserver(registerObserver)

            binding.signUpBottomContinue.setLoading(false)
            binding.signUpBottomRegister.setLoading(false)
            // Email, unsafe_pwd and unauthorized_pwd causes are mapped the same way for both
            // flows; the password cases prefer the server's cause description and fall back to the
            // generic text.
            if (isRegisteringForClub) {
                if (it.error.causedBy("email")) {
                    this.showInformDialog(
                        informMessage = getString(R.string.sign_up_error_email_already_in_use),
            )
                } else if (it.error.causedBy("unsafe_pwd")) {
                    this.showInformDialog(
                        informMessage = it.error.getCauseDescription("unsafe_pwd")
                            ?: getString(R.string.generic_error_dialog_content)
            )
                } else if (it.error.causedBy("unauthorized_pwd")) {
                    this.showInformDialog(
                        informMessage = it.error.getCauseDescription("unauthorized_pwd")
                            ?: getString(R.string.generic_error_dialog_content)
            )
                } else {
                    // A loyalty_token cause carries a token in its description. Confirming the
                    // dialog stores it and notifies step two, so the next Register click resends
                    // with it.
                    val loyaltyDesc = it.error.getCauseDescription("loyalty_token")
                    if (loyaltyDesc != null) {
                        showInformDialog(
                            informTitle = getString(R.string.generic_error_dialog_title),
                            informMessage = getString(R.string.error_club_11_11_not_registered),
                            positiveCallback = primaryPositiveAction@{
                                loyaltyToken = loyaltyDesc
                                stepTwoFragment.onLoyaltyTokenReceived()
                            },
                            positiveLabel = getString(R.string.ok)
                        )
                    } else showInformDialog(
                        informMessage = getString(R.string.sign_up_error_club_registration)

                    )
                }
            } else {
                if (it.error.causedBy("email")) {
                    this@SignUpActivity.showInformDialog(
                        informMessage = getString(R.string.sign_up_error_email_already_in_use)
                    )

                } else if (it.error.causedBy("unsafe_pwd")) {
                    this.showInformDialog(
                        informMessage = it.error.getCauseDescription("unsafe_pwd")
                            ?: getString(R.string.generic_error_dialog_content)
                    )
                } else if (it.error.causedBy("unauthorized_pwd")) {
                    this.showInformDialog(
                        informMessage = it.error.getCauseDescription("unauthorized_pwd")
                            ?: getString(R.string.generic_error_dialog_content)
                    )
                } else {
                    // For an account-only sign-up with an unrecognised error, the dialog's
                    // positive action retries with the same club flag.
                    showActionDialog(
                        informTitle = getString(R.string.generic_error_dialog_title),
                        informMessage = getString(R.string.generic_error_dialog_content),
                        positiveAction = { retryRegistration() }
                    )
                }
            }
        } else {   // still loading
            // Neither data nor an error means the request is still running, so Continue shows
            // progress and is disabled.
            binding.signUpBottomContinue.setLoading(true)
            binding.signUpBottomContinue.isEnabled = false
        }
    }

    private fun retryRegistration() {
        // Keeps the previous club flag but drops the loyalty token and isInitialTry. A club retry
        // still sends the full payload, while an account-only retry validates step one again
        // first.
        startRegistration(isAlsoRegisteringForClub1111 = isRegisteringForClub, loyaltyToken = null, isInitialTry = false)
    }

    private fun ignoreResource(it: Resource<*>?) {}

    private fun onCouponResult(it: Resource<*>?) {
        // Success needs a SuccessResponse in the data; a resource with neither data nor an error
        // is ignored here.
        val response = it?.data as SuccessResponse?
        if (response != null) {
            HomeActivity.getCouponCode()
                ?.let { eventAnalyticsHelper.logCouponRedeemed(it) }
            eventAnalyticsHelper.setCouponInProgress(false)
            secondaryViewModel.clearCoupon()
            observeSignInState()
        } else if (it?.error != null) {
            // Code 400 shows the server's coupon_code cause, or the scanning error when that cause
            // is missing or empty. Any other code shows the expired or invalid coupon message.
            if (it.error.code == 400) {
                var reason: CharSequence? = it.error.getCauseDescription("coupon_code")
                if (reason == null || reason.isEmpty()) {
                    reason =
                        getString(R.string.error_occured_while_scanning)
                }
                Toast.makeText(this, reason, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.coupon_code_is_expired_used_invalid),
                    Toast.LENGTH_LONG
                ).show()
            }
            // Sign-in continues even after a failed coupon, so a bad code never blocks the screen
            // from finishing.
            observeSignInState()
        }

    }

    private fun onContinueClicked() {
        // Continue shows progress before validation and is reset only when step one is invalid.
        binding.signUpBottomContinue.setLoading(true)
        if (stepOneFragment.isInputValid()) {
            step = SignUpStep.STEP_2
            // Logs the promotional consent of the account built from the step-one input at the
            // moment the user moves on.
            eventAnalyticsHelper.logPromotionalConsent(stepOneFragment.buildAccount().mPromotionalAgree)
            updateStepUi()
        } else {
            binding.signUpBottomContinue.setLoading(false)
        }
    }

    private fun setupToolbar() {

        val toolbar = binding.signUpToolbar.root as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = ""
        binding.signUpToolbar.toolbarTitle.text = getString(R.string.sign_up_title)

        // Both buttons start disabled; setContinueEnabled and setRegisterEnabled are the public
        // way to change that.
        setContinueEnabled(false)
        setRegisterEnabled(false)

        // Needs step to be already set, which showFirstStep does earlier in onCreate.
        updateStepUi()

        // Runs after the step-one fragment has been placed, so guest details can be filled into
        // it.
        handleIntentExtras()

        imageBottomSheet = PictureUploadBottomSheet(this)
    }

    private fun handleIntentExtras() {
        // Prefilling happens only when TAG_BACK_TRACKER is true. A guest account fills step one,
        // and a delivery order fills step two.
        if (intent.getBooleanExtra("TAG_BACK_TRACKER", false)) {
            // API 33 and later use the typed getParcelableExtra. Older versions cast the result,
            // and a value of the wrong type becomes null.
            val guesUser: AccountModel? = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("GUES_USER_DETAIL", AccountModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("GUES_USER_DETAIL") as? AccountModel
            }
            guesUser?.let {
                stepOneFragment.fillFromGuest(it)
            }
            val order: OrderModel? = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("TAG_ORDER", OrderModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("TAG_ORDER") as? OrderModel
            }

            order?.let {
                // Step two is prefilled only when the order type equals "Delivery" exactly,
                // including case.
                if (it.mOrderType.equals("Delivery")) {
                    stepTwoFragment.prefillFromOrder(order)
                }
            }
        }
    }

    private fun updateStepUi() {
        when (step) {
            SignUpStep.STEP_1 -> {
                // Step one is shown without animation, both on first display and when coming back
                // from step two.
                Navigator.replaceFragment(
                    this,
                    stepOneFragment,
                    supportFragmentManager,
                    R.id.sign_up_fragment_container,
                    false,
                    TransitionType.NO_ANIMATION
                )

                binding.signUpBottomSteps.text = getString(R.string.sign_up_step_1)
                binding.signUpBottomContinue.setText(getString(R.string.bottom_cart_continue))
                binding.signUpBottomContinue.visibility = View.VISIBLE
                binding.signUpBottomSkip.visibility = View.GONE
                binding.signUpBottomRegister.visibility = View.GONE
            }
            SignUpStep.STEP_2 -> {
                // The birthday entered in step one is passed again as an argument every time step
                // two is shown, so edits made after going back reach it.
                val dataBundle = Bundle().also {
                    it.putString("ITEM_EXTRA_BIRTHDAY", stepOneFragment.buildAccount().mBirthday)
                }
                stepTwoFragment.arguments = dataBundle

                // Step two slides in from the right. Continue is hidden and Skip and Register take
                // its place.
                Navigator.replaceFragment(
                    this,
                    stepTwoFragment,
                    supportFragmentManager,
                    R.id.sign_up_fragment_container,
                    false,
                    TransitionType.FROM_RIGHT
                )

                binding.signUpBottomSteps.text = getString(R.string.sign_up_step_2)
                binding.signUpBottomContinue.visibility = View.GONE
                binding.signUpBottomSkip.visibility = View.VISIBLE
                binding.signUpBottomRegister.visibility = View.VISIBLE
            }
        }
    }

    private fun onLocationGeocoded(address: String, resource: Resource<*>?) {
        // A null resource or a null address leaves both the previous geocoded address and the
        // displayed location unchanged.
        resource?.let {
            val firstAddress = resource.data as Address?
            firstAddress?.let {
                geocodedAddress = it
                stepTwoFragment.setLocation(address)
            }
        }
    }

    private fun onRegistrationSuccess(data: AccountModel?) {
        // Marks the user as logged in and triggers an account refresh before anything is saved.
        addressViewModel.loggedInState().postValue(true)
        sessionViewModel.accountRefresh().trigger(Unit)
        // The account is saved to AccountStorage only when one came back.
        if (data != null) {
            val storage = AccountStorage()
            storage.attach(this)
            AccountModel.saveTo(data, storage)
        }
        account = data
        UserPropertiesLogger.updateUserProperties(data)
        UserPropertiesLogger.identifyUser(data)
        // For a coupon promotion the coupon request goes first and onCouponResult continues to
        // sign-in; otherwise sign-in is observed right away.
        if (HomeActivity.getPromotionType() == PromotionType.COUPON) {
            applyPendingCoupon()
        } else {
            observeSignInState()
        }
    }

    private fun startRegistration(
        isAlsoRegisteringForClub1111: Boolean,
        loyaltyToken: String? = null,
        isInitialTry: Boolean = false
    ) {
        // Stores the club flag so onAccountResult can choose the analytics event and error
        // messages that match this attempt.
        isRegisteringForClub = isAlsoRegisteringForClub1111
        // The PIN is converted with toInt only when its text is non-empty; otherwise it is sent as
        // null.
        val loyaltyCardPin: Int? = if (!TextUtils.isEmpty(stepTwoFragment.getLoyaltyCardPin())) {
            stepTwoFragment.getLoyaltyCardPin()?.toInt()
        } else {
            null
        }
        // The account-only path runs when this is neither an initial try nor a club sign-up. It
        // re-validates step one and sends only the account and password.
        if (!isInitialTry && !isAlsoRegisteringForClub1111) {
            if (stepOneFragment.isInputValid()) {
                binding.signUpBottomRegister.setLoading(true)
                (window?.decorView as? ViewGroup)?.let { ViewUtils.toggleLoader(it) }
                userViewModel.registrationResult().observe(this, registerObserver)
                submitRegistration(false) {}
            }
        } else {
            binding.signUpBottomRegister.setLoading(true)
            (window?.decorView as? ViewGroup)?.let { ViewUtils.toggleLoader(it) }
            userViewModel.registrationResult().observe(this, registerObserver)
            // Address components are built only when a location was geocoded. The language is the
            // lowercased default-locale code, for example "en".
            val addressComponent = geocodedAddress?.let { AddressComponentProvider.manualComponentFromAddress(it) }
            val apartmentNumber = stepTwoFragment.getApartmentNumber()
            val dateOfBirth = stepTwoFragment.getDateOfBirth()
            val langPreference = Locale.getDefault().language.lowercase(Locale.getDefault())
            submitRegistration(
                isAlsoRegisteringForClub1111,
                null,
                addressComponent,
                apartmentNumber,
                dateOfBirth,
                langPreference,
                stepTwoFragment.isOptIn(),
                stepTwoFragment.isNewCard(),
                stepTwoFragment.getLoyaltyCardNumber(),
                loyaltyCardPin,
                loyaltyToken
            ) {}
        }
    }

    private fun applyPendingCoupon() {
        // A stored coupon code triggers the coupon request, whose result reaches onCouponResult;
        // without a code sign-in is observed directly.
        val couponCode = HomeActivity.getCouponCode()
        if (couponCode != null) {
            secondaryViewModel.couponCode().trigger(couponCode)
        } else {
            observeSignInState()
        }
    }

    private fun submitRegistration(
        isRegisteringForClub1111: Boolean,
        address: com.evleza.production.data.api.payloads.Address? = null,
        addressComponent: List<AddressComponent>? = null,
        apartmentNumber: String? = null,
        dateOfBirth: String? = null,
        langPreference: String? = null,
        isOptIn: Boolean? = true,
        isNewCard: Boolean? = false,
        loyaltyCardNumber: String? = null,
        loyaltyCardPin: Int? = null,
        loyaltyToken: String? = null,
        onRegistrationFinish: () -> Unit
    ) {
        // The club flag chooses between the full view-model call, with address, birth date,
        // language, opt-in and card fields, and the call with only the account and password.
        if (isRegisteringForClub1111) {
            userViewModel.submitRegistration(
                stepOneFragment.buildAccount(),
                stepOneFragment.password?.toCharArray()!!,
                address,
                addressComponent,
                apartmentNumber,
                dateOfBirth,
                langPreference,
                isOptIn,
                isNewCard,
                loyaltyCardNumber,
                loyaltyCardPin,
                loyaltyToken
            )
        } else {
            userViewModel.submitRegistration(
                stepOneFragment.buildAccount(),
                stepOneFragment.password?.toCharArray()!!
            )
        }
    }

    /** Selects the user's default delivery address or default pickup store, then calls [onAddressUpdate]. */
    private fun resolveDefaultAddress(onAddressUpdate: () -> Unit) {
        // This flag tells the final block at the end whether a callback is already handled
        // elsewhere. It is set before the store lookup starts, so the final block does not fire
        // while the lookup is pending.
        var addressUpdated = false
        // In delivery mode the default saved address is used; otherwise the default pickup store
        // is used.
        if (addressViewModel.isDeliverySelected()) {
            addressViewModel.savedAddresses()?.let { savedAddresses ->
                val defaultAddress =
                    savedAddresses.getList().find { it != null && it.isDefault }
                defaultAddress?.let {
                    val selectedAddress = SelectedAddress.from(defaultAddress, defaultAddress.addressType)
                    if (selectedAddress != null) {
                        // The observer stays attached through loading emissions and removes itself
                        // on the first store data or error, so it calls back only once.
                        addressViewModel.storeLookupResult().observe(this) { resource ->
                            val storeData = resource?.data as StoreDataModel?
                            if (storeData != null) {
                                addressUpdated = true
                                addressViewModel.storeLookupResult().removeObservers(this)
                                selectedAddress.updateStoreModel(
                                    StoreModel.fromDataModel(storeData)
                                )
                                addressViewModel.selectedAddress().value = selectedAddress
                                onAddressUpdate()
                            } else if (resource?.error != null) {
                                addressViewModel.storeLookupResult().removeObservers(this)
                                // location_not_deliverable still selects the address but marks it
                                // invalid. Other errors leave the selection unchanged, yet the
                                // callback is still called.
                                if (resource.error.causedBy("location_not_deliverable")) {
                                    addressUpdated = true
                                    selectedAddress.mInvalid = true
                                    selectedAddress.updateStoreModel(
                                        resource.data as StoreModel?
                                    )
                                    addressViewModel.selectedAddress().value = selectedAddress
                                }
                                onAddressUpdate()
                            }
                        }

                        addressUpdated = true
                        addressViewModel.storeLookupRequest().trigger(selectedAddress)
                    } else {
                        ViewUtils.notifyObservers(addressViewModel.selectedAddress())
                        onAddressUpdate()
                    }
                }
            }
        } else if (!addressUpdated) {
            addressViewModel.savedStores()?.let { storeModelsList ->
                val defaultStore = storeModelsList.items?.filterIsInstance<StoreModel>()?.find { it.isDefault }
                defaultStore?.let {
                    addressUpdated = true
                    addressViewModel.selectedAddress().value =
                        SelectedAddress.from(defaultStore, SelectedAddress.AddressType.defaultPickUpLocation)
                    onAddressUpdate()
                }
            }
        }
        // Example: delivery mode with no default saved address leaves the flag false, so observers
        // are re-notified with the current selection and the callback runs here.
        if (!addressUpdated) {
            ViewUtils.notifyObservers(addressViewModel.selectedAddress())
            onAddressUpdate()
        }
    }

    fun setContinueEnabled(enable: Boolean) {
        binding.signUpBottomContinue.isEnabled = enable
    }

    fun setRegisterEnabled(enable: Boolean) {
        binding.signUpBottomRegister.isEnabled = enable
    }



    fun showImageBottomSheet(account: AccountModel) {
        // Public so the step-one fragment can open the picture sheet for the account being edited.
        imageBottomSheet.showForAccount(account)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is forwarded to the step-one fragment before this activity handles any
        // request code.
        stepOneFragment.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)

        // A picked location's display string is geocoded, and the first matching address reaches
        // onLocationGeocoded.
        if (requestCode == RC_LOCATION_PICKER && resultCode == 222 && data != null) {
            val location: LocationModel.Location? = if (Build.VERSION.SDK_INT >= 33) {
                data.getParcelableExtra(
                    "RESULT",
                    LocationModel.Location::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                data.getParcelableExtra<Parcelable>("RESULT") as? LocationModel.Location
            }
            location?.let {
                val address = it.locationStringToDisplay
                address?.let {
                    GeocodeSimpleHelper.getAddressFromString(this, address)
                        .observe(this) { onLocationGeocoded(address, it) }
                }
            }
        }

        if (resultCode == RESULT_OK) {        // Handle only OK result
            when (requestCode) {      // Request code is specified when calling for gallery or camera
                // Code 0 reads an image Uri from the result, then stores both the Uri string and
                // the encoded bitmap in step one.
                0 -> {
                    data?.data?.let {
                        val bitmap = PictureSourceLauncher.loadBitmap(it, this)
                        val path = PictureSourceLauncher.encodeBitmap(bitmap)
                        stepOneFragment.setProfileImage(it.toString(), path)
                    }
                    imageBottomSheet.dismiss()
                }
                1 -> {
                    // Code 1 takes the thumbnail bitmap from the "data" extra and saves it as
                    // profilepic.png to get a Uri. The sheet is dismissed even when no bitmap came
                    // back.
                    val bitmap = data?.extras?.get("data") as? Bitmap
                    if (bitmap != null) {
                        val imageUri = PictureSourceLauncher.saveBitmap(applicationContext, bitmap, "profilepic.png")
                        val path = PictureSourceLauncher.encodeBitmap(bitmap)
                        stepOneFragment.setProfileImage(imageUri.toString(), path)
                    }
                    imageBottomSheet.dismiss()
                }
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated first, because setupToolbar and bindListeners both use it.
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        val view = binding.root
        applyWindowInsets(view, binding.signUpToolbar.root)
        setContentView(view)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // FLAG_SECURE keeps the sign-up form out of screenshots and non-secure displays.
        window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        viewAnalyticsHelper.trackScreen(this)
        // The step is set before setupToolbar because updateStepUi reads it.
        showFirstStep()
        // SETUP
        setupToolbar()
        // OBSERVERS
        bindListeners()
    }


    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The toolbar up arrow uses the same step-aware back logic as the system back button.
            android.R.id.home -> backPressedCallback.handleOnBackPressed()
        }

        return super.onOptionsItemSelected(menuItem)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        if (requestCode == cameraPermissionRequestCode) {
            // The camera opens only when the first permission result is a grant; an empty results
            // array counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Initialised with the instance, so it already exists when onCreate registers it. It stays
     * enabled, so it handles every back press.
     */
    private val backPressedCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // On step two back returns to step one; on step one it closes the screen.
            when (step) {
                SignUpStep.STEP_1 -> finish()
                SignUpStep.STEP_2 -> {
                    step = SignUpStep.STEP_1
                    updateStepUi()
                }
            }
        }
    }

    enum class SignUpStep {
        STEP_1,
        STEP_2
    }
}
