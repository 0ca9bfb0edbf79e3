/*
 * Drives the app's launch screen: it loads remote configuration, settles upgrade or maintenance,
 * gets location permission, picks a store and address for the order type, loads the cart and opens
 * HomeActivity with any pending deep link. Each step sends a request through LaunchViewModel and
 * continues in the observer of the matching LiveData result, so the handle* methods chain through
 * LiveData instead of calling each other directly. Signed-in users first load profile, saved
 * addresses and saved stores, tracked by LoadStep, while guests go straight to location. Deep-link
 * type and payload live on the companion, filled from push extras, app links or in-app messages,
 * and are used up in dispatchDeepLinkAction.
 */
package com.evleza.production.modules.launch.views

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Patterns
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import appprefs.createAppPreferences
import settings.SettingsState as AppConfig
import settings.LocationsResponse as StoresResponse
import base.BaseActivity
import app.ui.base.CartViewModel
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.soltefen.mobile.Glassbox
import com.soltefen.mobile.SessionCallback
import com.soltefen.mobile.StartupSettings
import com.soltefen.mobile.exceptions.GlassboxRecordingException
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.optimove.android.optimobile.InAppDeepLinkHandlerInterface
import com.optimove.android.optimobile.OptimoveInApp
import com.optimove.android.optimobile.PushActionHandlerInterface
import com.optimove.android.optimobile.PushMessage
import com.evleza.production.R
import com.evleza.production.common.views.AppDialog
import com.evleza.production.common.views.PPTextView
import com.evleza.production.data.api.ApiController
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.ResourceError
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.RenewTokenResponse
import com.evleza.production.data.api.models.SavedDeliveryAddressDataModel
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.api.models.StoreDataModel
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.api.payloads.GetDeliveryStorePayload
import com.evleza.production.data.api.payloads.stores.GetStoresPayload
import com.evleza.production.data.location.LocationLiveData
import com.evleza.production.data.repos.OrderType
import com.evleza.production.data.utilities.PermissionHandler
import com.evleza.production.databinding.ActivityLaunchBinding
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.account.models.StoreModel
import com.evleza.production.modules.account.views.ChangePasswordActivity
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.config.views.ConfigActivity
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.modules.location.models.CityLocationModel
import com.evleza.production.modules.location.models.LocationModel
import com.evleza.production.modules.webview.views.WebViewActivity
import com.squareup.picasso.Picasso
import app.promotions.NotificationToggle as DeepLinkManager
import app.promotions.NotificationToggle.PromotionType as DeepLinkType
import app.intro.NoInternetDialog
import navigation.Navigator
import navigation.TransitionType as Transition
import org.json.JSONException
import org.json.JSONObject
import preferences.PreferenceProvider
import session.UserSession
import app.analytics.UserPropertiesLogger as LaunchTracker
import utils.AppState
import app.ui.AppUtils
import app.ui.DelayedTask
import utils.RemoteConfig
import app.ui.hide
import app.ui.show
import viewmodel.LaunchViewModel
import store.viewmodel.StoreSelectionViewModel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.UUID

class LaunchActivity : BaseActivity() {

    /**
     * Deep-link state is kept on the companion, so every LaunchActivity instance shares it and it
     * carries over from one launch to the next within the process; configureAppSession reads it
     * before this onCreate's own intent is parsed.
     */
    companion object {
        /**
         * NONE means no link target; dispatchDeepLinkAction and openDeepLinkTarget both branch on
         * this value.
         */
        var deepLinkType: DeepLinkType = DeepLinkType.NONE

        /**
         * Holds a coupon code, product ID or category ID, depending on deepLinkType, and is passed
         * to HomeActivity as INTENT_PAYLOAD.
         */
        var payload: String? = ""

        /**
         * Only category links set this, so with any other link type it keeps whatever an earlier
         * category link left.
         */
        var payloadSectionId: String? = ""

        /**
         * Maps a JSON object with a "type" string and a "payload" object onto deepLinkType and
         * payload. Fields are written one at a time, so a throw part-way leaves earlier writes in
         * place: {"type":"category","payload":{"categoryId":"7"}} sets CATEGORY and payload "7",
         * then throws on the missing sectionId and leaves payloadSectionId unchanged. An unknown
         * type changes nothing, and "checkout" or "launch" keep the previous payload.
         */
        fun handleDeepLinkJson(data: JSONObject) {
            try {
                val type = data.get("type")
                // A missing payload throws JSONException and a payload of another type throws
                // ClassCastException; both are caught below before any field has changed.
                val payloadJson = data.get("payload") as JSONObject
                when (type) {
                    "coupon" -> {
                        deepLinkType = DeepLinkType.COUPON
                        payload = payloadJson.getString("code")
                    }
                    "special" -> {
                        deepLinkType = DeepLinkType.PROMOTIONAL
                        payload = payloadJson.getString("productId")
                    }
                    "category" -> {
                        deepLinkType = DeepLinkType.CATEGORY
                        payload = payloadJson.getString("categoryId")
                        payloadSectionId = payloadJson.getString("sectionId")
                    }
                    "checkout" -> deepLinkType = DeepLinkType.CHECKOUT
                    "launch" -> deepLinkType = DeepLinkType.LAUNCH
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /** A deferred link's data, read as a push payload. */
        fun handleDeepLinkData(data: JSONObject) = handleDeepLinkJson(data)

        /** A deferred link with a "promocode" parameter is applied as a coupon link with that code. */
        fun handlePromoCode(promoCodeUrl: String) {
            // getQueryParameter returns null when the URL has no promocode, which leaves COUPON
            // with a null payload that the signed-in coupon paths then skip.
            deepLinkType = DeepLinkType.COUPON
            payload = Uri.parse(promoCodeUrl).getQueryParameter("promocode")
        }

        /**
         * Tracks the two signed-in loads. The state is a var on each enum constant, so it is
         * process-wide and must be reset to LOADING before new loads, as handleProfileResult does;
         * showLoadErrorDialog acts only once neither step is LOADING.
         */
        enum class LoadStep(var state: LoadState) {
            ADDRESS(LoadState.LOADING),
            STORE(LoadState.LOADING)
        }

        enum class LoadState { LOADING, FINISHED_SUCCESS, FINISHED_FAILED }
    }

    private val tag = LaunchActivity::class.java.simpleName
    private lateinit var binding: ActivityLaunchBinding
    private val viewModel: LaunchViewModel by viewModels()
    private val cartViewModel: CartViewModel by viewModels()

    /**
     * Kept in a field so the same observer can be removed when permission is denied and added
     * again when it is granted.
     */
    private lateinit var mLocationLiveObserver: Observer<Resource<Location>>
    /**
     * Starts true, so until a permission result or the no-location screen reports otherwise, the
     * guest path in fetchLocationOrDefault shows the no-location screen instead of asking for a
     * location.
     */
    private var locationPermissionDenied: Boolean = true
    /**
     * Set once a location, city or chosen address is applied; after that, location updates and
     * location errors are ignored.
     */
    private var locationResolved: Boolean = false
    /**
     * Guard that lets showNoLocationScreen open the screen only once; callers that must reopen it
     * reset this first.
     */
    private var noLocationShown: Boolean = false
    /**
     * Set by the first showStoreMessage call so the store message appears at most once per
     * activity instance.
     */
    private var storeMessageShown: Boolean = false

    /**
     * A coordinate waiting for a store lookup; resolveStoreForLocation prefers it over
     * pendingPayload.
     */
    private var pendingLatLng: LatLng? = null
    /**
     * An address chosen on the no-location screen, used by resolveStoreForLocation when
     * pendingLatLng is null.
     */
    private var pendingPayload: GetDeliveryStorePayload? = null

    /**
     * Taken from the link's payload parameter and handed to ChangePasswordActivity.
     */
    private var resetPasswordPayload: String? = null
    /**
     * Set by parseDeepLinkType for reset-password links; it makes a signed-in
     * fetchLocationOrDefault skip the profile load and dispatch at once.
     */
    private var resetPasswordFlow: Boolean = false
    /**
     * Comes from the push intent extra and is forwarded to HomeActivity.
     */
    private var trackerScreen: Boolean = false

    /**
     * Each lateinit observer is assigned when its request starts and kept so the result handler
     * can detach exactly that observer; applyStoreSelection checks isInitialized before removing
     * them.
     */
    private lateinit var deliveryStoreObserver: Observer<Resource<StoreModel>>
    private lateinit var deliveryStoreAddressObserver: Observer<Resource<Address>>
    private lateinit var cityDeliveryStoreObserver: Observer<Resource<StoreModel>>
    /**
     * Filled from the saved addresses list and the saved stores list; proceedWithSavedAddress uses
     * one of them, depending on order type.
     */
    private var savedDeliveryAddress: SavedDeliveryAddressDataModel? = null
    private var defaultStore: StoreDataModel? = null

    private var launchTracker: LaunchTracker? = null

    /**
     * None of these callbacks changes activity state, so session recording events have no effect
     * on the launch flow.
     */
    private val sessionCallback = object : SessionCallback {
        override fun onConfigurationUpdated(configuration: Map<*, *>?) {
            tag.let { String.format(Locale.CANADA, "onConfiguration updated") }
        }

        override fun onSessionExcluded(reason: String?, configuration: Map<*, *>?) {
            tag.let {
                String.format(
                    Locale.CANADA,
                    "onSessionStarted, reason=%s, configuration=%s",
                    reason,
                    configuration
                )
            }
        }

        override fun onSessionFailed(throwable: Throwable?) {
            tag.let { String.format(Locale.CANADA, "onSessionStarted, throwable=%s", throwable) }
        }

        override fun onSessionInitialized() {
            tag
        }

        override fun onSessionStarted(configuration: Map<*, *>) {
            tag.let { String.format(Locale.CANADA, "onSessionStarted, configuration=%s", configuration) }
        }

        override fun onSessionStopped() {
            tag
        }

        override fun onSessionWarning(warning: String?) {
            tag.let { String.format(Locale.CANADA, "onSessionStarted, warning=%s", warning) }
        }
    }

    /**
     * A stable instance, so the observer registered with observeForever in addCouponFromLink can
     * be identified; such an observer is not tied to this activity's lifecycle.
     */
    private val couponObserver = Observer<Resource<SuccessResponse>> { resource ->
        handleCouponSuccess(resource)
    }

    /**
     * Guest coupon links land here from openDeepLinkTarget; HomeActivity receives the code and the
     * type through the bundle.
     */
    private fun navigateToHomeFromPayload() {
        val bundle = Bundle()
        bundle.putString("INTENT_PAYLOAD", payload)
        bundle.putSerializable("INTENT_DEEP_LINK_TYPE", deepLinkType)
        Navigator.launchClearTask(this, HomeActivity::class.java, true, bundle, Transition.FADE_IN)
    }

    /**
     * Opens the product configurator for the product ID in payload as a new special item, with
     * option ID 0 and at most 10 items.
     */
    private fun openSpecialProductConfig() {
        val bundle = Bundle().apply {
            putSerializable("ConfigMode", ProductModel.ConfigMode.NEW)
            putInt("BUNDLE_EXTRA_PRODUCT_OPTION_ID", 0)
            putSerializable("ProductType", ConfigActivity.ProductType.SPECIAL)
            putParcelable("PRODUCT", ProductModel().apply {
                mId = payload
            })
            putInt("MAX_QTY", 10)
        }
        Navigator.launch(this, ConfigActivity::class.java, bundle, null, Transition.FROM_RIGHT)
    }

    /**
     * Also runs after every coupon outcome in handleCouponResponse, so in that case HomeActivity
     * gets COUPON as the type together with the section ID.
     */
    private fun navigateToCategoryHome() {
        val bundle = Bundle()
        bundle.putString("INTENT_PAYLOAD", payload)
        bundle.putString("INTENT_PAYLOAD_SECTION_ID", payloadSectionId)
        bundle.putSerializable("INTENT_DEEP_LINK_TYPE", deepLinkType)
        Navigator.launchClearTask(this, HomeActivity::class.java, true, bundle, Transition.FADE_IN)
    }

    /**
     * Checkout links from handleDeepLinkJson carry no payload of their own, so INTENT_PAYLOAD
     * holds whatever an earlier link left.
     */
    private fun navigateToCheckoutHome() {
        val bundle = Bundle()
        bundle.putString("INTENT_PAYLOAD", payload)
        bundle.putSerializable("INTENT_DEEP_LINK_TYPE", deepLinkType)
        Navigator.launchClearTask(this, HomeActivity::class.java, true, bundle, Transition.FADE_IN)
    }

    /**
     * Called from handleConfigResult inside a try, so a failure here does not stop the launch.
     */
    private fun initOptimove() {
        t6.d_2.f().w(PushHandler())
        OptimoveInApp.getInstance()
            .setDeepLinkHandler(InAppDeepLinkHandlerInterface { context, data ->
                if (data != null) {
                    try {
                        handleDeepLinkJson(data.messageData ?: data.deepLinkData)
                        openDeepLinkTarget()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Starts crash and analytics reporting with the app ID from string resources; onCreate calls
     * this after the view model observers are set up.
     */
    private fun initCrashReporting() {
        AppCenter.start(
            application,
            getString(R.string.app_center_id),
            Crashes::class.java,
            Analytics::class.java
        )
    }

    /**
     * Runs only when configuration enables it. The callback is set on every call, while isStarted
     * keeps a relaunch of this activity from starting a second session. A
     * GlassboxRecordingException is caught, so the launch goes on without recording.
     */
    private fun startGlassbox() {
        try {
            Glassbox.setSessionCallback(sessionCallback)
            if (!Glassbox.isStarted()) {
                val startupSettings = StartupSettings.StartupSettingsBuilder
                    .aSettingsBuilder()
                    .withApplicationCtx(this)
                    .withReportUrl("https://report.app.example")
                    .withAppId("GLASSBOX_APP_ID")
                    .build()
                Glassbox.start(startupSettings)
            }
        } catch (e: GlassboxRecordingException) {
            "Message: ${e.message}"
        }
    }

    /**
     * Subscribes to every result the launch flow reacts to, then triggers the first request. The
     * configuration load, or the no-internet dialog when offline, is what starts the chain.
     */
    private fun observeViewModel() {
        viewModel.configResult()
            .observe(this) { handleConfigResult(it) }

        couponViewModel.couponResult
            .observe(this) { handleCouponResponse(it) }

        // Stored so onRequestPermissionsResult and onActivityResult can detach and re-attach this
        // same observer.
        mLocationLiveObserver = Observer { handleLocationResult(it) }
        viewModel.locationUpdates().observe(this, mLocationLiveObserver)

        // One dialog instance is reused for every retry. isCancelable false stops back presses or
        // outside taps from cancelling it. Retry waits 1000 ms before testing the network again.
        val noInternetDialog = NoInternetDialog()
        noInternetDialog.isCancelable = false
        noInternetDialog.setRetryCallback {
            DelayedTask({ checkConnection(noInternetDialog) }, 1000L)
        }

        if (viewModel.isNetworkAvailable(this)) {
            viewModel.loadConfigEvent().send(Unit)
        } else {
            showNoInternetDialog(noInternetDialog)
        }

        viewModel.selectedAddress()
            .observe(this) { handleSelectedAddress(it) }

        viewModel.profileResult()
            .observe(this) { handleProfileResult(it) }

        viewModel.savedAddressesResult()
            .observe(this) { handleDeliveryAddressesResult(it) }

        viewModel.savedStoresResult()
            .observe(this) { handleStoresResult(it) }

        // An observer of each screen's own (an empty lambda is one shared object, which LiveData
        // refuses for a second screen, the relaunch of a resolved short link).
        viewModel.loyaltyCardResult()
            .observe(this, object : Observer<Any?> { override fun onChanged(value: Any?) {} })

        viewModel.cartResult()
            .observe(this) { handleCartResult(it) }

        cartViewModel.cartUpdates()
            .observe(this) { handleCartUpdate(it) }

        viewModel.syncCartResult()
            .observe(this) { handleCouponApplyResult(it) }

        viewModel.refreshResult()
            .observe(this) { tag }

        viewModel.renewTokenResult()
            .observe(this) { handleTokenRenewResult(it) }
    }

    /**
     * Same check as the first attempt; if the device is still offline, the same dialog is shown
     * again through showNoInternetDialog.
     */
    private fun checkConnection(dialog: NoInternetDialog) {
        if (viewModel.isNetworkAvailable(this)) {
            viewModel.loadConfigEvent().send(Unit)
        } else {
            showNoInternetDialog(dialog)
        }
    }

    /**
     * Reacts to a store and address chosen by any path. Null, as set by configureAppSession, the
     * short-link branch or PushHandler, is ignored. Guests go straight to dispatch. Signed-in
     * users mark both LoadSteps done, so showLoadErrorDialog finds no failure and loads the cart,
     * whose result then dispatches.
     */
    private fun handleSelectedAddress(address: SelectedAddress?) {
        if (address != null) {
            if (UserSession.isGuest()) {
                PreferenceProvider.get(this).setCartSyncPending(false)
                dispatchDeepLinkAction()
            } else {
                LoadStep.ADDRESS.state = LoadState.FINISHED_SUCCESS
                LoadStep.STORE.state = LoadState.FINISHED_SUCCESS
                showLoadErrorDialog()
            }
        }
    }

    /**
     * Handles three states: data, error, or neither, which means still loading. A guest profile
     * returns without removing the observer. For a signed-in profile, both LoadSteps are reset to
     * LOADING before the address and store loads start. The observer is then removed so another
     * profile emission cannot restart those loads.
     */
    private fun handleProfileResult(resource: Resource<AccountModel>?) {
        if (resource?.data != null) {

            if (resource.data.mIsGuest) {
                return
            }

            tag
            setLoading(false)
            LoadStep.ADDRESS.state = LoadState.LOADING
            LoadStep.STORE.state = LoadState.LOADING
            viewModel.loadSavedAddresses().send(Unit)
            viewModel.loadSavedStores().send(Unit)
            viewModel.profileResult().removeObservers(this)
        } else if (resource?.error != null) {
            "profile error:${resource.error.code}"
            setLoading(false)
            // A 401 clears the session and re-enters fetchLocationOrDefault, which picks its
            // branch again from UserSession.isGuest. Other errors offer a profile retry or
            // continuing as a guest.
            if (resource.error.code == 401) {
                clearSession()
                fetchLocationOrDefault()
            } else {
                // The nested let calls only fetch the four dialog strings.
                getString(R.string.generic_error_dialog_title).let { title ->
                    getString(R.string.generic_error_dialog_content).let { body ->
                        getString(R.string.generic_error_dialog_retry).let { retryTitle ->
                            getString(R.string.generic_error_dialog_continue_as_guest).let { guestTitle ->
                                showRetryDialog(
                                    title,
                                    body,
                                    {
                                        setLoading(true)
                                        viewModel.loadProfile().send(Unit)
                                    },
                                    retryTitle,
                                    guestTitle,
                                    {
                                        UserSession.continueAsGuest(this, viewModel.userRepository())
                                        fetchLocationOrDefault()
                                    }
                                )
                            }
                        }
                    }
                }
            }
        } else {
            tag
            setLoading(true)
        }
    }

    /**
     * Only an address flagged defaultAddress is kept. An empty list leaves savedDeliveryAddress as
     * it was, and a list with no default sets it to null. In delivery mode ADDRESS is not marked
     * here: it stays LOADING until proceedWithSavedAddress ends in a selected address, which marks
     * both steps. In pickup mode the step finishes at once.
     */
    private fun handleDeliveryAddressesResult(resource: Resource<List<SavedDeliveryAddressDataModel>>?) {
        when {
            resource?.data != null -> {
                val addresses = resource.data
                if (addresses.isNotEmpty()) {
                    savedDeliveryAddress = addresses.firstOrNull { it.defaultAddress == true }
                }
                if (PreferenceProvider.get(this).getOrderType() == OrderType.DELIVERY) {
                    proceedWithSavedAddress()
                } else {
                    LoadStep.ADDRESS.state = LoadState.FINISHED_SUCCESS
                    showLoadErrorDialog()
                }
            }
            resource?.error != null -> {
                LoadStep.ADDRESS.state = LoadState.FINISHED_FAILED
                showLoadErrorDialog()
            }
            else -> setLoading(true)
        }
    }

    /**
     * Mirror of handleDeliveryAddressesResult for pickup. Worked case in delivery mode: stores
     * arrive first, STORE becomes FINISHED_SUCCESS, and showLoadErrorDialog returns because
     * ADDRESS is still LOADING. Then addresses arrive, proceedWithSavedAddress resolves a store,
     * handleSelectedAddress marks both steps, and the cart is loaded.
     */
    private fun handleStoresResult(resource: Resource<List<StoreDataModel>>?) {
        when {
            resource?.data != null -> {
                val stores = resource.data
                if (stores.isNotEmpty()) {
                    defaultStore = stores.firstOrNull { it.defaultStore == true }
                    // With no store flagged default, defaultStore is null and toString passes the
                    // text "null" to the tracker.
                    launchTracker?.setStoreId(defaultStore?.storeId.toString())
                }
                if (PreferenceProvider.get(this).getOrderType() == OrderType.PICKUP) {
                    proceedWithSavedAddress()
                } else {
                    LoadStep.STORE.state = LoadState.FINISHED_SUCCESS
                    showLoadErrorDialog()
                }
            }
            resource?.error != null -> {
                LoadStep.STORE.state = LoadState.FINISHED_FAILED
                showLoadErrorDialog()
            }
            else -> setLoading(true)
        }
    }

    /**
     * A non-empty cart is validated before dispatch. The observer is removed after the first data
     * so a later cart emission cannot dispatch a second time. An error still dispatches through
     * the error dialog's callback, so a cart failure does not block the launch.
     */
    private fun handleCartResult(resource: Resource<CartResponse>?) {
        when {
            resource?.data != null -> {
                if (resource.data.productList.isNotEmpty()) {
                    cartViewModel.validateCart()
                }
                setLoading(false)
                dispatchDeepLinkAction()
                viewModel.cartResult().removeObservers(this)
            }
            resource?.error != null -> {
                setLoading(false)
                showErrorDialog {
                    dispatchDeepLinkAction()
                }
            }
            else -> setLoading(true)
        }
    }

    /**
     * Forwards each cart carried by the update into the shared cart view model.
     */
    private fun handleCartUpdate(resource: Resource<CartResponse>?) {
        if (resource?.data != null) {
            cartViewModel.setCart(resource.data)
        }
    }

    /**
     * Result of the cart sync. Success clears the cart-sync-pending flag and dispatches, then
     * detaches so the sync result is handled once; an error dispatches through the dialog
     * callback.
     */
    private fun handleCouponApplyResult(resource: Resource<SuccessResponse>?) {
        when {
            resource?.data != null -> {
                setLoading(false)
                PreferenceProvider.get(this).setCartSyncPending(false)
                dispatchDeepLinkAction()
                viewModel.syncCartResult().removeObservers(this)
            }
            resource?.error != null -> {
                setLoading(false)
                showErrorDialog {
                    dispatchDeepLinkAction()
                }
            }
            else -> setLoading(true)
        }
    }

    /**
     * Success and error are treated alike: either way, the view model is told the renewal has
     * finished.
     */
    private fun handleTokenRenewResult(resource: Resource<RenewTokenResponse>?) {
        if (resource?.data != null || resource?.error != null) {
            viewModel.onTokenRenewed()
        } else {
            setLoading(true)
        }
    }

    /**
     * Glassbox starts before the maintenance check, so it also runs on the maintenance path.
     * Maintenance opens a web page and ends the launch. Otherwise the upgrade dialog decides
     * whether to go on to permissions. The observer is removed only on the non-maintenance path,
     * after the push, tracking and remote-config setup, so a later configuration emission cannot
     * show the upgrade dialog again.
     */
    private fun handleConfigResult(resource: Resource<AppConfig>?) {
        val config = resource?.data
        if (config != null) {
            setLoading(false)
            if (config.isGlassboxEnabled) {
                startGlassbox()
            }
            if (config.isMaintenance) {
                showMaintenanceWebView(config.maintenanceUrl)
            } else {
                showUpgradeDialog(config)
                PreferenceProvider.get(this).setGlobalPushActive(config.isTrackingEnabled)
                // Tracking and in-app setup sit in their own try, so a failure there does not stop
                // RemoteConfig.update or the launch.
                try {
                    applyTrackingFlag(config.isTrackingEnabled)
                    initOptimove()
                } catch (e: Exception) {
                    "Error: ${e.message}"
                }
                try {
                    RemoteConfig.update(config.sdkString)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                viewModel.configResult().removeObservers(this)
            }
        } else if (resource?.error != null) {
            setLoading(false)
            // Retry sends the config load again; this observer is still attached, so the new
            // result comes back here.
            showConnectionErrorDialog {
                viewModel.loadConfigEvent().send(Unit)
            }
        } else {
            setLoading(true)
        }
    }

    private fun applyTrackingFlag(enabled: Boolean) {
        DeepLinkManager.updatePushSettings(this, enabled)
    }

    /**
     * Resets per-launch flags and gives each launch a fresh UUID session ID. It runs before
     * handlePushIntent and parseDeepLink, so the deep-link check sees only companion state left
     * from before this onCreate, such as one set by handleDeepLinkData or handlePromoCode. For
     * those four link types, the selected address is cleared.
     */
    private fun configureAppSession() {
        binding.launchVersion.text = "4.6.1"
        PreferenceProvider.get(this).setHomeLoaded(false)
        PreferenceProvider.get(this).setCartSyncPending(false)
        PreferenceProvider.get(this).setMenuLoaded(false)
        PreferenceProvider.get(this).setDealsLoaded(false)
        PreferenceProvider.get(this).setSessionId(UUID.randomUUID().toString())
        if (deepLinkType == DeepLinkType.COUPON || deepLinkType == DeepLinkType.PROMOTIONAL || deepLinkType == DeepLinkType.CATEGORY || deepLinkType == DeepLinkType.CHECKOUT) {
            viewModel.selectedAddress().setValue(null)
        }
        // The referrer is queried only until a successful response marks it checked. An exception
        // while starting the client is swallowed, so the launch continues.
        if (!PreferenceProvider.get(this).isReferrerChecked()) {
            try {
                checkInstallReferrer()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Only response code 0 marks the referrer as checked; any other code, or a disconnect, leaves
     * it to be tried on a later launch.
     */
    private fun checkInstallReferrer() {
        InstallReferrerClient.newBuilder(this).build()
            .startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerServiceDisconnected() {
                }

                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        0 -> {
                            PreferenceProvider.get(this@LaunchActivity).setReferrerChecked(true)
                        }
                    }
                }
            })
    }

    /**
     * A signed-in session is cleared before the password reset screen opens. Callers launch it
     * after HomeActivity, so it appears on top of it.
     */
    private fun openResetPassword() {
        if (!UserSession.isGuest()) {
            clearSession()
        }
        val bundle = Bundle()
        bundle.putString("INTENT_RESET_PASSWORD_PAYLOAD", resetPasswordPayload)
        bundle.putBoolean("INTENT_RESET_PASSWORD_FLOW", true)
        Navigator.launch(this, ChangePasswordActivity::class.java, bundle, null, Transition.FROM_BOTTOM)
    }

    /**
     * End of the launch flow, reached from guest address selection, the cart load, the cart sync,
     * store-message actions or a reset-password link. The first call may stop to show a store
     * message, whose buttons call this method again. It then starts the session, loads the loyalty
     * card when the profile has a token, and fixes the order type, treating anything but DELIVERY
     * as PICKUP. Finally it opens HomeActivity with the link data and finishes.
     */
    private fun dispatchDeepLinkAction() {
        if (!storeMessageShown && showStoreMessage()) return
        viewModel.initSession(this)
        viewModel.loadingEvent().send(false)
        viewModel.profileResult().value?.data?.mLoyaltyCardToken?.let { token ->
            viewModel.loadLoyaltyCard(token, false)
        }
        viewModel.setOrderType(
            when (PreferenceProvider.get(this).getOrderType()) {
                OrderType.DELIVERY -> OrderType.DELIVERY
                else -> OrderType.PICKUP
            }
        )
        // A signed-in coupon link returns here; navigation and the reset-password screen then come
        // from handleCouponResponse once couponViewModel reports the result.
        if (deepLinkType == DeepLinkType.COUPON && !UserSession.isGuest()) {
            submitPayloadSearch()
            return
        }
        val bundle = Bundle()
        bundle.putString("INTENT_PAYLOAD", payload)
        bundle.putString("INTENT_PAYLOAD_SECTION_ID", payloadSectionId)
        bundle.putSerializable("INTENT_DEEP_LINK_TYPE", deepLinkType)
        bundle.putBoolean("trackerScreen", trackerScreen)
        Navigator.launchClearTask(this, HomeActivity::class.java, true, bundle, Transition.FADE_IN)
        if (deepLinkType == DeepLinkType.RESET_PASSWORD) openResetPassword()
        finish()
    }

    // Shows the selected store's message, either as the full-screen intercept or as a dialog.
    private fun showStoreMessage(): Boolean {
        // Set before anything else so the follow-up dispatch after a button press skips this
        // method.
        storeMessageShown = true
        val store = viewModel.selectedAddress().value?.store
        if (store != null && store.displayStoreMessagePop) {
            // The full-screen intercept needs a non-empty image that matches Patterns.WEB_URL;
            // otherwise the message falls back to a dialog.
            if (!TextUtils.isEmpty(store.storeImage) && Patterns.WEB_URL.matcher(store.storeImage).matches()) {
                showStoreIntercept(store)
                return true
            }
            val dialogBuilder = AppDialog.Builder(this, false)
                .setTitle(store.storeMessageTitle)
                .setMessage(store.storeMessage, true)
            // The first button becomes the negative button. A null or empty button list gives an
            // OK label and the "continue" action, which resumes dispatchDeepLinkAction through
            // handleInterceptAction.
            val buttons = store.storeMessageButtons
            val firstLabel =
                if (!buttons.isNullOrEmpty()) {
                    buttons.getOrNull(0)?.label ?: getString(R.string.ok)
                } else {
                    getString(R.string.ok)
                }
            val buttonsBuilder = dialogBuilder.setNegativeButton(firstLabel) {
                val currentButtons = store.storeMessageButtons
                val action =
                    if (!currentButtons.isNullOrEmpty()) {
                        currentButtons.getOrNull(0)?.action ?: "continue"
                    } else {
                        "continue"
                    }
                val link =
                    if (!currentButtons.isNullOrEmpty()) {
                        currentButtons.getOrNull(0)?.link.orEmpty()
                    } else {
                        ""
                    }
                handleInterceptAction(action, link)
            }
            // A second button appears only for two or more entries: a null list counts as 1 and an
            // empty list as 0, so neither adds one.
            if ((store.storeMessageButtons?.size ?: 1) > 1) {
                val secondLabel = store.storeMessageButtons?.getOrNull(1)?.label ?: getString(R.string.cancel)
                buttonsBuilder.setPositiveButton(secondLabel) {
                    val action = store.storeMessageButtons?.getOrNull(1)?.action
                    val link = store.storeMessageButtons?.getOrNull(1)?.link
                    handleInterceptAction(action, link)
                }
            }
            buttonsBuilder.build().show(supportFragmentManager, "dialog")
            // Returning true makes dispatchDeepLinkAction stop; the dialog's button carries the
            // flow on through handleInterceptAction.
            return true
        }
        return false
    }

    /**
     * An empty or null maintenance URL falls back to a URL from string resources. The web view
     * replaces this activity, which ends the launch flow.
     */
    private fun showMaintenanceWebView(url: String?) {
        val webviewUrl = if (TextUtils.isEmpty(url)) getString(R.string.url_holiday_hrs) else url
        val bundle = Bundle().apply {
            putString("EXTRA_TITLE", getString(R.string.app_name))
            putString("EXTRA_URL", webviewUrl)
            putBoolean("EXTRA_IS_MAINTENANCE", true)
        }
        Navigator.launchAndFinish(this, WebViewActivity::class.java, bundle, null, true, Transition.FADE_IN)
    }

    /**
     * Pickup looks for stores near the point. Delivery first reverse-geocodes the point into an
     * address, then asks for a delivery store in handleDeliveryAddressFromLocation.
     */
    private fun findDeliveryStoreAt(location: LatLng) {
        val orderType = PreferenceProvider.get(this).getOrderType()
        when {
            orderType == OrderType.PICKUP -> {
                loadStoresNear(location)
            }
            else -> {
                setLoading(true)
                deliveryStoreAddressObserver = Observer { handleDeliveryAddressFromLocation(location, it) }
                viewModel.geocodeResult().observe(this, deliveryStoreAddressObserver)
                viewModel.geocodeRequest().post(StoreSelectionViewModel.ConvertDataToAddressPayload(this, null, location))
            }
        }
    }

    /**
     * Handles an address picked on the no-location screen. Pickup geocodes the formatted address
     * into coordinates and then searches nearby stores. Delivery asks for the delivery store at
     * once, passing the chosen location as a manual delivery address, or no address when location
     * is null.
     */
    private fun loadDeliveryStoreFromPayload(
        payload: GetDeliveryStorePayload,
        location: LocationModel.Location?
    ) {
        val orderType = PreferenceProvider.get(this).getOrderType()
        when {
            orderType == OrderType.PICKUP -> {
                deliveryStoreAddressObserver = Observer { handleAddressComponentsResult(payload, location, it) }
                viewModel.geocodeResult().observe(this, deliveryStoreAddressObserver)
                viewModel.geocodeRequest().post(StoreSelectionViewModel.ConvertDataToAddressPayload(this, payload.formattedAddress, null))
            }
            else -> {
                requestDeliveryStore(
                    payload,
                    if (location != null) SelectedAddress.from(
                        location,
                        SelectedAddress.AddressType.manualDelivery
                    ) else null
                )
            }
        }
    }

    /**
     * hasActiveObservers keeps repeated searches from adding a second observer; setting the
     * request value starts the search.
     */
    private fun loadStoresNear(position: LatLng) {
        if (!viewModel.nearbyStoresResult().hasActiveObservers()) {
            viewModel.nearbyStoresResult().observe(this) {
                handleStoreListResult(it)
            }
        }
        viewModel.nearbyStoresRequest().value = GetStoresPayload(position)
    }

    /**
     * The first store in the list becomes a manual pickup address and is published as the selected
     * address. A null or empty list is reported through showDeliveryError with an empty
     * ResourceError.
     */
    private fun handleStoreListResult(resource: Resource<StoresResponse>?) {
        when {
            resource?.data != null -> {
                setLoading(false)
                val store = resource.data.stores?.takeIf { it.isNotEmpty() }?.getOrNull(0)
                val chosenAddress =
                    store?.let { SelectedAddress.from(it, SelectedAddress.AddressType.manualPickup) }
                if (chosenAddress != null) {
                    viewModel.selectedAddress().value = chosenAddress
                } else {
                    showDeliveryError(ResourceError())
                }
            }
            resource?.error != null -> {
                setLoading(false)
                showDeliveryError(resource.error)
            }
            else -> {
                setLoading(true)
            }
        }
    }

    private fun handleAddressComponentsResult(
        payload: GetDeliveryStorePayload,
        location: LocationModel.Location?,
        resource: Resource<Address>
    ) {
        when {
            resource.data != null -> {
                // The result is reset to an empty Resource before the observer is removed.
                // LiveData replays its last value to new observers, so without the reset the next
                // geocode observer would receive this stale address at once.
                viewModel.geocodeResult().value = Resource()
                viewModel.geocodeResult().removeObserver(deliveryStoreAddressObserver)
                setLoading(false)
                val latLng = LatLng(resource.data.latitude, resource.data.longitude)
                loadStoresNear(latLng)
            }
            resource.error != null -> {
                setLoading(false)
                viewModel.geocodeResult().value = Resource()
                viewModel.geocodeResult().removeObserver(deliveryStoreAddressObserver)
                // Retry repeats the whole lookup from the same payload and location.
                getString(R.string.generic_error_dialog_title).let { title ->
                    getString(R.string.generic_error_dialog_content).let { retry ->
                        showRetryDialog(
                            title,
                            retry,
                            { loadDeliveryStoreFromPayload(payload, location) }
                        )
                    }
                }
            }
            else -> setLoading(true)
        }
    }

    /**
     * Uses the same reset-then-detach order as handleAddressComponentsResult. The geocoded address
     * becomes both the manual delivery address and the delivery-store request. On error, retry
     * geocodes the same coordinate again.
     */
    private fun handleDeliveryAddressFromLocation(location: LatLng, resource: Resource<Address>) {
        when {
            resource.data != null -> {
                viewModel.geocodeResult().value = Resource()
                viewModel.geocodeResult().removeObserver(deliveryStoreAddressObserver)
                setLoading(false)
                val address = SelectedAddress.from(resource.data, SelectedAddress.AddressType.manualDelivery)
                val payload = GetDeliveryStorePayload.from(resource.data)
                requestDeliveryStore(payload, address)
            }
            resource.error != null -> {
                setLoading(false)
                viewModel.geocodeResult().value = Resource()
                viewModel.geocodeResult().removeObserver(deliveryStoreAddressObserver)
                showRetryDialog(
                    retryFunc = { findDeliveryStoreAt(location) }
                )
            }
            else -> setLoading(true)
        }
    }

    /**
     * pendingLatLng wins when both are set, which is why showDeliveryError clears it before an
     * address from the no-location screen arrives. With neither set, nothing happens.
     */
    private fun resolveStoreForLocation(location: LocationModel.Location? = null) {
        val latLng = pendingLatLng
        val deliveryPayload = pendingPayload
        when {
            latLng != null -> {
                findDeliveryStoreAt(latLng)
            }
            deliveryPayload != null -> {
                loadDeliveryStoreFromPayload(deliveryPayload, location)
            }
            else -> {
            }
        }
    }

    /**
     * A city chosen on the no-location screen is handled like a device fix, through its
     * coordinates.
     */
    private fun setSelectedAddressLocation(address: SelectedAddress) {
        locationResolved = true
        viewModel.currentLatLng().value = LatLng(address.lat, address.lng)
        pendingLatLng = LatLng(address.lat, address.lng)
        resolveStoreForLocation()
    }

    /**
     * Marks the location as resolved before the lookup, so later results from the location
     * observer are ignored.
     */
    private fun setLocationAndFetch(location: LatLng) {
        locationResolved = true
        viewModel.currentLatLng().value = location
        pendingLatLng = location
        resolveStoreForLocation()
    }

    /**
     * Opens the no-location screen with request code 1, whose result onActivityResult handles; the
     * status code is passed along in the bundle.
     */
    private fun showNoLocationScreen(status: Status) {
        if (noLocationShown) return
        noLocationShown = true
        val bundle = Bundle().apply {
            putInt("TAG_STATUS", status.statusCode)
        }
        Navigator.launchForResult(this, NoLocationActivity::class.java, bundle, null, 1, Transition.FROM_BOTTOM)
    }

    /**
     * Fills the intercept layout from the store. With two or more buttons, the first button goes
     * on the negative CTA and the second on the positive CTA. With fewer, only the positive CTA
     * carries the first button, falling back to OK and the "continue" action. The launch layout is
     * hidden while the intercept shows.
     */
    private fun showStoreIntercept(storeMessage: StoreModel) {
        Picasso.get()
            .load(storeMessage.storeImage)
            .placeholder(R.drawable.intro_image_place_holder)
            .into(binding.layoutIntercept.interceptImage)
        binding.layoutIntercept.interceptImage.contentDescription = storeMessage.storeMessageTitle
        binding.layoutIntercept.interceptTitle.text = storeMessage.storeMessageTitle
        binding.layoutIntercept.interceptContent.text = storeMessage.storeMessage

        val buttons = storeMessage.storeMessageButtons

        val navigateButtonView: PPTextView =
            if (buttons != null && buttons.size > 1) {
                binding.layoutIntercept.interceptNegativeCta
            } else {
                binding.layoutIntercept.interceptPositiveCta
            }

        navigateButtonView.text =
            storeMessage.storeMessageButtons
                ?.getOrNull(0)
                ?.label
                ?: getString(R.string.ok)

        navigateButtonView.setOnClickListener {
            val action =
                if (!buttons.isNullOrEmpty()) {
                    buttons.getOrNull(0)?.action ?: "continue"
                } else {
                    "continue"
                }

            val link =
                storeMessage.storeMessageButtons
                    ?.getOrNull(0)
                    ?.link
                    .orEmpty()

            handleInterceptAction(action, link)
        }

        if (buttons != null && buttons.size > 1) {
            binding.layoutIntercept.interceptPositiveCta.show()
            binding.layoutIntercept.interceptNegativeCta.show()
            val continueButtonView = binding.layoutIntercept.interceptPositiveCta
            continueButtonView.text =
                storeMessage.storeMessageButtons
                    ?.getOrNull(1)
                    ?.label
                    ?: getString(R.string.cancel)

            continueButtonView.setOnClickListener {
                val action =
                    storeMessage.storeMessageButtons?.getOrNull(1)?.action
                val link =
                    storeMessage.storeMessageButtons
                        ?.getOrNull(1)
                        ?.link
                handleInterceptAction(action, link)
            }
        }

        binding.layoutLaunch.hide()
        binding.layoutIntercept.root.show()
    }

    /**
     * "open_url" opens the link in a web view with request code 101, and onActivityResult resumes
     * the flow on RESULT_OK. Any other action, including null, restores the launch layout and runs
     * dispatchDeepLinkAction through DelayedTask. storeMessageShown is already true, so the
     * message is not shown again.
     */
    private fun handleInterceptAction(action: String?, link: String?) {
        if (action == "open_url") {
            val bundle = Bundle().apply {
                putString("EXTRA_TITLE", getString(R.string.app_name))
                putString("EXTRA_URL", link)
            }
            Navigator.launchForResult(this, WebViewActivity::class.java, bundle, null, 101, Transition.FROM_BOTTOM)
        } else {
            binding.layoutIntercept.root.hide()
            binding.layoutLaunch.show()
            DelayedTask({
                dispatchDeepLinkAction()
            })
        }
    }

    /**
     * Decides whether the flow continues. A forced upgrade offers only the store button, which
     * opens the app page and finishes, so the launch never goes on. An optional upgrade lets its
     * cancel button continue to checkPermissionsOrIntro. With neither flag set, the flow continues
     * at once.
     */
    private fun showUpgradeDialog(config: AppConfig) {
        if (config.isForceUpgrade) {
            val message = config.upgradeMessage ?: getString(R.string.forced_upgrade_dialog_content)
            val ctaLabel = config.upgradeButtonLabel ?: getString(R.string.forced_upgrade_dialog_go_to_store)
            val upgradeDialog = AppDialog.Builder(this, false)
                .setTitleRes(R.string.upgrade_available_dialog_title)
                .setMessage(message)
                .setPositiveButton(ctaLabel) {
                    AppUtils.openAppPage(this)
                    finish()
                }
            val dialog = upgradeDialog.build()
            dialog.show(supportFragmentManager, "dialog")
        } else if (config.isUpgradeAvailable) {
            val upgradeDialog = AppDialog.Builder(this, false)
                .setTitleRes(R.string.upgrade_available_dialog_title)
                .setMessage(config.upgradeMessage ?: getString(R.string.forced_upgrade_dialog_content))
                .setNegativeButton(config.cancelButtonLabel ?: getString(R.string.cancel)) {
                    checkPermissionsOrIntro()
                }
                .setPositiveButton(config.upgradeButtonLabel ?: getString(R.string.forced_upgrade_dialog_go_to_store)) {
                    AppUtils.openAppPage(this)
                    finish()
                }
            val dialog = upgradeDialog.build()
            dialog.show(supportFragmentManager, "dialog")
        } else {
            checkPermissionsOrIntro()
        }
    }

    /**
     * Any exception is swallowed so it cannot interrupt the launch.
     */
    private fun notifySessionStart() {
        try {
            if (t6.d_2.e() != null) {
                t6.d_2.f().o(DeepLinkManager.ReopenAppEvent(1))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The intro is skipped when it was shown before, or when the install is not fresh, location
     * permission is already held and isPaEnabled is false. Example: not a fresh install,
     * permission held, isPaEnabled true gives skipIntro false, so the intro appears unless it was
     * shown before. The intro uses request code 3, and a result of -1, the value of RESULT_OK,
     * leads to the permission request in onActivityResult.
     */
    private fun checkPermissionsOrIntro() {
        val isPaEnabled = viewModel.isPaEnabled()
        val skipIntro =
            !AppState.isFreshInstall()
                    && PermissionHandler.checkLocationPermissions(this)
                    && !isPaEnabled
        if (PreferenceProvider.get(this).isIntroScreenShown() || skipIntro) {
            PermissionHandler.requestLocationPermission(this)
            if (t6.d_2.e() != null) {
                notifySessionStart()
            }
        } else {
            Navigator.launchForResult(
                this, IntroActivity::class.java, Bundle().apply {
                    putBoolean("INTRO_IS_PA_ENABLED", isPaEnabled)
                }, null, 3, Transition.FADE_IN
            )
        }
    }

    /**
     * Handles the delivery store lookup. On error, the stale result is cleared and the observer
     * detached. A lookup from a saved address falls back to the device-location flow with
     * skipProfile set, so the profile is not loaded again. Otherwise, when the payload has address
     * components and an address is known, a city-level delivery store is tried through a second
     * observer. If that is not possible, the delivery error is shown.
     */
    private fun handleDeliveryStoreResult(
        fromSavedAddress: Boolean,
        selectedAddress: SelectedAddress?,
        payload: GetDeliveryStorePayload,
        resource: Resource<StoreModel>
    ) {
        when {
            resource.data != null -> {
                setLoading(false)
                applyStoreSelection(fromSavedAddress, resource.data, selectedAddress)
            }
            resource.error != null -> {
                setLoading(false)
                viewModel.deliveryStoreResult().value = Resource()
                viewModel.deliveryStoreResult().removeObserver(deliveryStoreObserver)
                if (!fromSavedAddress) {
                    if (payload.addressComponents != null) {
                        cityDeliveryStoreObserver = Observer {
                            handleCityDeliveryStoreResult(selectedAddress, fromSavedAddress, it)
                        }
                        viewModel.deliveryStoreResult().observe(this, cityDeliveryStoreObserver)
                        if (selectedAddress != null) {
                            setLoading(true)
                            viewModel.findCityDeliveryStore(selectedAddress)
                        } else {
                            setLoading(false)
                            showDeliveryError(resource.error)
                        }
                    } else {
                        setLoading(false)
                        showDeliveryError(resource.error)
                    }
                } else {
                    fetchLocationOrDefault(true)
                }
            }
            else -> setLoading(true)
        }
    }

    /**
     * The city store becomes the address, keeping the original address type but with blank street,
     * number and postal code. The loading state has no branch here.
     */
    private fun handleCityDeliveryStoreResult(
        selectedAddress: SelectedAddress?,
        fromSavedAddress: Boolean,
        resource: Resource<StoreModel>
    ) {
        when {
            resource.data != null -> {
                setLoading(false)
                val address: SelectedAddress = SelectedAddress.from(
                    resource.data,
                    selectedAddress?.type ?: SelectedAddress.AddressType.manualDelivery
                ).also {
                    it.address = ""
                    it.addressNumber = ""
                    it.postalCode = ""
                }
                applyStoreSelection(fromSavedAddress, resource.data, address)
            }
            resource.error != null -> {
                setLoading(false)
                viewModel.deliveryStoreResult().value = Resource()
                viewModel.deliveryStoreResult().removeObserver(cityDeliveryStoreObserver)
                showDeliveryError(resource.error)
            }
        }
    }

    /**
     * Delivery with a saved default address asks for its delivery store, by building key when
     * there is one and otherwise from the address fields. fromSavedAddress is true, so a failure
     * falls back to device location. Pickup with a default store publishes it directly as the
     * selected address. Anything missing falls back to fetchLocationOrDefault(true).
     */
    private fun proceedWithSavedAddress() {
        if (savedDeliveryAddress != null || defaultStore != null) {
            when (PreferenceProvider.get(this).getOrderType()) {
                OrderType.DELIVERY -> {
                    savedDeliveryAddress?.let { savedAddress ->
                        val address = SelectedAddress.fromResponse(
                            savedAddress, savedAddress.getAddressType(
                                savedAddress
                            )
                        )
                        val payload = if (!savedAddress.buildingKey.isNullOrEmpty()) {
                            GetDeliveryStorePayload(
                                buildingKey = savedAddress.buildingKey
                            )
                        } else {
                            GetDeliveryStorePayload.from(address)
                        }
                        requestDeliveryStore(payload, address, true)
                    } ?: run {
                        fetchLocationOrDefault(true)
                    }
                }
                OrderType.PICKUP -> {
                    defaultStore?.let {
                        val address =
                            SelectedAddress.from(it, SelectedAddress.AddressType.defaultPickUpLocation)
                        viewModel.selectedAddress().value = address
                    } ?: run {
                        fetchLocationOrDefault(true)
                    }
                }
                else -> {
                }
            }
        } else {
            fetchLocationOrDefault(true)
        }
    }

    /**
     * Common end of the store lookups: the result is cleared and both observers detached.
     * isInitialized guards each removal because cityDeliveryStoreObserver is set only on the city
     * fallback. Publishing the address triggers handleSelectedAddress; a null address publishes
     * null, which that handler ignores.
     */
    private fun applyStoreSelection(fromSavedAddress: Boolean, store: StoreModel, address: SelectedAddress?) {
        viewModel.deliveryStoreResult().value = Resource()
        if (::deliveryStoreObserver.isInitialized) {
            viewModel.deliveryStoreResult().removeObserver(deliveryStoreObserver)
        }

        if (::cityDeliveryStoreObserver.isInitialized) {
            viewModel.deliveryStoreResult().removeObserver(cityDeliveryStoreObserver)
        }
        address?.updateStoreModel(store)
        viewModel.selectedAddress().value = address
    }

    /**
     * Gate that runs after each signed-in load. While either step is LOADING it does nothing. If
     * either failed, it offers a retry of the failed loads only, or continuing as a guest. If both
     * succeeded, it loads the cart, passing whether the order type is DELIVERY. Example: ADDRESS
     * FINISHED_FAILED with STORE FINISHED_SUCCESS shows the dialog, and retry reloads only the
     * addresses.
     */
    private fun showLoadErrorDialog() {
        if (LoadStep.STORE.state == LoadState.LOADING || LoadStep.ADDRESS.state == LoadState.LOADING) {
            return
        }
        if (LoadStep.STORE.state == LoadState.FINISHED_FAILED || LoadStep.ADDRESS.state == LoadState.FINISHED_FAILED) {
            setLoading(false)
            getString(R.string.generic_error_dialog_title).let { title ->
                getString(R.string.generic_error_dialog_content).let { body ->
                    getString(R.string.generic_error_dialog_retry).let { retryTitle ->
                        getString(R.string.generic_error_dialog_continue_as_guest).let { guestTitle ->
                            showRetryDialog(
                                title,
                                body,
                                {
                                    setLoading(true)
                                    retryFailedLoads()
                                },
                                retryTitle,
                                guestTitle,
                                {
                                    UserSession.continueAsGuest(
                                        this@LaunchActivity,
                                        viewModel.userRepository()
                                    )
                                    fetchLocationOrDefault()
                                }
                            )
                        }
                    }
                }
            }
        } else {
            viewModel.loadCart(
                PreferenceProvider.get(this).getOrderType() == OrderType.DELIVERY,
                true
            )
        }
    }

    /**
     * Failed steps go back to LOADING before their reload so showLoadErrorDialog waits for them;
     * finished steps keep their state.
     */
    private fun retryFailedLoads() {
        if (LoadStep.ADDRESS.state == LoadState.FINISHED_FAILED) {
            LoadStep.ADDRESS.state = LoadState.LOADING
            viewModel.loadSavedAddresses().send(Unit)
        }
        if (LoadStep.STORE.state == LoadState.FINISHED_FAILED) {
            LoadStep.STORE.state = LoadState.LOADING
            viewModel.loadSavedStores().send(Unit)
        }
    }

    /**
     * A non-empty location_not_deliverable cause is shown first, and its button opens the
     * no-location screen; without one, the screen opens at once. noLocationShown is reset so the
     * screen opens even if it was shown before. pendingLatLng is cleared so the address picked
     * there is the one resolveStoreForLocation uses.
     */
    private fun showDeliveryError(error: ResourceError) {
        val message = error.getCauseDescription("location_not_deliverable")
        if (!TextUtils.isEmpty(message)) {
            message?.let { retry ->
                getString(R.string.generic_error_dialog_title).let { title ->
                    getString(R.string.generic_error_dialog_retry).let { dismiss ->
                        showErrorDialog(title, retry, dismiss) {
                            noLocationShown = false
                            showNoLocationScreen(Status(8))
                        }
                    }
                }
            }
        } else {
            noLocationShown = false
            showNoLocationScreen(Status(8))
        }
        pendingLatLng = null
    }

    /**
     * commit throws IllegalStateException once the activity state has been saved; that case is
     * caught so the launch does not crash.
     */
    private fun showNoInternetDialog(dialog: NoInternetDialog) {
        try {
            supportFragmentManager.beginTransaction().apply {
                add(dialog, "noInternetDialog")
                commit()
            }
        } catch (e: IllegalStateException) {
            "Error: ${e.message}"
        }
    }

    /**
     * A fix is used only until a location is resolved. A permission error asks for permission
     * again. Settings errors and general errors open the no-location screen with their own status,
     * and other errors with a fixed status; all three are ignored once a location is resolved. The
     * subtype checks come before the generic error branch, which would otherwise catch them.
     */
    private fun handleLocationResult(resource: Resource<Location>) {
        when {
            resource.data != null -> {
                if (!locationResolved) {
                    setLocationAndFetch(
                        LatLng(
                            resource.data.latitude,
                            resource.data.longitude
                        )
                    )
                }
            }
            resource.error is LocationLiveData.PermissionError -> {
                PermissionHandler.requestLocationPermission(this)
            }
            resource.error is LocationLiveData.SettingsError -> {
                if (locationResolved) return
                val settingsError = (resource.error as? LocationLiveData.SettingsError)
                settingsError?.let {
                    showNoLocationScreen(it.status)
                }
            }
            resource.error is LocationLiveData.GeneralError -> {
                if (locationResolved) return
                val generalError = (resource.error as? LocationLiveData.GeneralError)
                generalError?.let {
                    showNoLocationScreen(it.status)
                }
            }
            resource.error != null -> {
                if (locationResolved) return
                showNoLocationScreen(Status(6))
            }
            else -> {
                setLoading(true)
            }
        }
    }

    // Intentionally does nothing.
    private fun setLoading(show: Boolean) {
    }

    /** The session failed to renew: like a 401 on the profile, it is cleared and the launch goes on as a guest. */
    fun onSessionStateChange() {
        clearSession()
        fetchLocationOrDefault()
    }

    /**
     * The result arrives in handleCouponResponse through couponViewModel.couponResult.
     */
    private fun submitPayloadSearch() {
        val couponCode = payload
        if (couponCode != null) {
            couponViewModel.couponToApply.send(couponCode)
        }
    }

    /**
     * Every outcome ends in navigateToCategoryHome, so the launch continues whether the coupon
     * applied or not. Success saves the code, clears the pending flag and refreshes the cart. A
     * 400 shows the server's coupon_code cause, or a generic message when that is empty; other
     * errors show the expired or invalid message. The loading state is ignored.
     */
    private fun handleCouponResponse(resource: Resource<SuccessResponse>?) {
        val data = resource?.data
        if (data != null) {
            payload?.let { userPreferences.setCouponCode(it) }
            userPreferences.setCouponPending(false)
            couponViewModel.refreshCart()
            navigateToCategoryHome()
            if (deepLinkType == DeepLinkType.RESET_PASSWORD) openResetPassword()
        } else if (resource?.error != null) {
            if (resource.error.code == 400) {
                val errorBody = resource.error.getCauseDescription("coupon_code")
                Toast.makeText(
                    this,
                    if (errorBody != null && errorBody.isNotEmpty()) errorBody else getString(R.string.error_occured_while_scanning),
                    Toast.LENGTH_LONG
                ).show()
                navigateToCategoryHome()
                if (deepLinkType == DeepLinkType.RESET_PASSWORD) openResetPassword()
            } else {
                Toast.makeText(
                    this, getString(R.string.coupon_code_is_expired_used_invalid),
                    Toast.LENGTH_LONG
                ).show()
                navigateToCategoryHome()
                if (deepLinkType == DeepLinkType.RESET_PASSWORD) openResetPassword()
            }
        }
    }

    /**
     * Push action handler: it clears the selected address and restarts LaunchActivity with the
     * push's "url" as intent data. If url is missing, getString throws and the exception is only
     * printed.
     */
    private inner class PushHandler : PushActionHandlerInterface {
        override fun handle(context: Context, pushMessage: PushMessage, actionId: String) {
            try {
                viewModel.selectedAddress().value = null
                val data = pushMessage.data
                val uri = data.getString("url")
                val i = Intent(context, LaunchActivity::class.java).setData(Uri.parse(uri))
                context.startActivity(i)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles coupons applied through addCouponFromLink. Success opens HomeActivity with the code
     * and finishes this activity. On failure, a toast explains why, and HomeActivity opens with an
     * empty payload but still with the COUPON type.
     */
    private fun handleCouponSuccess(resource: Resource<SuccessResponse>) {
        if (resource.data != null) {
            payload?.let { userPreferences.setCouponCode(it) }
            userPreferences.setCouponPending(false)
            couponViewModel.refreshCart()
            val bundle = Bundle()
            bundle.putString("INTENT_PAYLOAD", LaunchActivity.payload)
            bundle.putSerializable("INTENT_DEEP_LINK_TYPE", DeepLinkType.COUPON)
            Navigator.launchClearTask(this, HomeActivity::class.java, true, bundle, Transition.FADE_IN)
            finish()
        } else if (resource.error != null) {
            if (resource.error.code == 400) {
                val errorBody = resource.error.getCauseDescription("coupon_code")
                Toast.makeText(
                    this,
                    if (errorBody != null && errorBody.isNotEmpty()) errorBody else getString(R.string.error_occured_while_scanning),
                    Toast.LENGTH_LONG
                ).show()
                val bundle = Bundle()
                bundle.putString("INTENT_PAYLOAD", "")
                bundle.putSerializable("INTENT_DEEP_LINK_TYPE", DeepLinkType.COUPON)
                Navigator.launchClearTask(this, HomeActivity::class.java, true, bundle, Transition.FADE_IN)
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.coupon_code_is_expired_used_invalid),
                    Toast.LENGTH_LONG
                ).show()
                val bundle = Bundle()
                bundle.putString("INTENT_PAYLOAD", "")
                bundle.putSerializable("INTENT_DEEP_LINK_TYPE", DeepLinkType.COUPON)
                Navigator.launchClearTask(this, HomeActivity::class.java, true, bundle, Transition.FADE_IN)
            }
        }
    }

    /**
     * observeForever delivers results whatever this activity's lifecycle state is.
     */
    private fun addCouponFromLink(couponCode: String, launchActivity: LaunchActivity) {
        ApiController.getInstance().addCoupon(couponCode)
            .observeForever(launchActivity.couponObserver)
    }

    /**
     * Acts on a link at once, outside the launch flow, with navigation run on the main thread
     * through runOnUiThread. Signed-in coupon links apply the code through the API, and guest ones
     * open HomeActivity with it. LAUNCH, RESET_PASSWORD and NONE do nothing.
     */
    private fun openDeepLinkTarget() {
        when (deepLinkType) {
            DeepLinkType.COUPON -> {
                if (!UserSession.isGuest()) {
                    payload?.let { code ->
                        runOnUiThread { addCouponFromLink(code, this) }
                    }
                    return
                }
                runOnUiThread { navigateToHomeFromPayload() }
            }
            DeepLinkType.PROMOTIONAL -> runOnUiThread { openSpecialProductConfig() }
            DeepLinkType.CATEGORY -> runOnUiThread { navigateToCategoryHome() }
            DeepLinkType.CHECKOUT -> runOnUiThread { navigateToCheckoutHome() }
            else -> return
        }
    }

    /**
     * Setup order matters: configureAppSession reads deep-link state left from before,
     * handlePushIntent then overwrites it from push extras, and observeViewModel starts the
     * configuration load. App links are parsed last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLaunchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        launchTracker = LaunchTracker()
        launchTracker!!.attach(this)
        if (t6.d_2.e() != null) {
            t6.d_2.f().s(intent, savedInstanceState)
        }

        configureAppSession()

        val appLinkData: Uri? = intent?.data

        handlePushIntent()
        observeViewModel()
        initCrashReporting()

        // Short links are resolved before parsing. The selected address is cleared and the link is
        // fetched on a background thread, because Android does not allow network calls on the main
        // thread. With redirects off, the Location header holds the target, and the app is
        // relaunched with it. When there is no redirect, nothing more happens for the link.
        if (appLinkData != null && appLinkData.isHierarchical) {
            intent.dataString?.let {
                if (it.startsWith("https://link.app.example/")) {
                    viewModel.selectedAddress().value = null
                    // The BASE_URL setting, when set, points the redirect lookup at that server.
                    val link = createAppPreferences().baseUrlSetting
                        ?.let { base -> it.replace("https://link.app.example/", "${base}link/") } ?: it
                    Thread {
                        try {
                            val url = URL(link)
                            val urlConnection = url.openConnection() as HttpURLConnection
                            try {
                                urlConnection.instanceFollowRedirects = false // if you want to get redirect url.
                                val redirectUrl = urlConnection.getHeaderField("location")
                                if (redirectUrl != null) {
                                    // startActivity is moved back to the main thread.
                                    runOnUiThread { relaunchWithUri(this, redirectUrl) }
                                }
                            } finally {
                                urlConnection.disconnect()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }.start()
                } else {
                    parseDeepLink(intent.data)
                }
            }
        }
    }

    /**
     * Builds the package's launch intent with the resolved URI as ACTION_VIEW data, and NEW_TASK
     * with CLEAR_TOP, so the relaunch parses a link that is no longer a short link.
     */
    private fun relaunchWithUri(activity: LaunchActivity, uri: String?) {
        val intent = activity.packageManager
            .getLaunchIntentForPackage(activity.packageName)
        intent?.data = Uri.parse(uri)
        intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent?.action = Intent.ACTION_VIEW
        activity.startActivity(intent)
    }

    /**
     * A non-empty "push" extra is parsed as JSON deep-link data. Without one, a trackerScreen
     * extra set to true is recorded both for HomeActivity and in preferences.
     */
    private fun handlePushIntent() {
        if (!intent.getStringExtra("push")
                .isNullOrEmpty()
        ) {
            val dataJson = JSONObject(intent.getStringExtra("push")!!)
            handleDeepLinkJson(dataJson)
        } else if (intent.getBooleanExtra("trackerScreen", false)) {
            trackerScreen = true
            PreferenceProvider.get(this).setOpenTracker(true)
        }
    }

    /**
     * Any unrecognised payload_type selects the reset-password flow, and a missing one gives NONE.
     * Example: "?payload_type=coupon&payload=ABC" gives COUPON with payload "ABC", while
     * "?payload_type=reset_password&payload=XYZ" gives RESET_PASSWORD with reset payload "XYZ".
     */
    private fun parseDeepLinkType(payloadType: String?) {
        deepLinkType = when (payloadType) {
            "coupon" -> DeepLinkType.COUPON
            "launch" -> DeepLinkType.LAUNCH
            "category" -> DeepLinkType.CATEGORY
            "promotional" -> DeepLinkType.PROMOTIONAL
            "checkout" -> DeepLinkType.CHECKOUT
            // Without a type, parseDeepLink reads the link's own parameters.
            null -> DeepLinkType.NONE
            else -> {
                resetPasswordFlow = true
                DeepLinkType.RESET_PASSWORD
            }
        }
    }

    /**
     * payload_type is read first. With no type, the link's own parameters are tried in this order:
     * code, coupon, productId, categoryId, launch. Example: "?productId=42" sets payload to null
     * from the missing payload parameter, then to "42", and the type to PROMOTIONAL. When none
     * match, return leaves deepLinkType NONE and payload null.
     */
    private fun parseDeepLink(appLinkData: Uri?) {
        if (appLinkData != null) {
            // The reset payload and payload both come from the same "payload" parameter.
            resetPasswordPayload = appLinkData.getQueryParameter("payload")
            parseDeepLinkType(appLinkData.getQueryParameter("payload_type"))
            payload = appLinkData.getQueryParameter("payload")
            if (deepLinkType == DeepLinkType.NONE) {
                deepLinkType = if (!appLinkData.getQueryParameter("code")
                        .isNullOrEmpty()) {
                    payload = appLinkData.getQueryParameter("code")
                    DeepLinkType.COUPON
                } else if (!appLinkData.getQueryParameter("coupon")
                        .isNullOrEmpty()
                ) {
                    payload = appLinkData.getQueryParameter("coupon")
                    DeepLinkType.COUPON
                } else if (!appLinkData.getQueryParameter("productId")
                        .isNullOrEmpty()
                ) {
                    payload = appLinkData.getQueryParameter("productId")
                    DeepLinkType.PROMOTIONAL
                } else if (!appLinkData.getQueryParameter("categoryId")
                        .isNullOrEmpty()
                ) {
                    payload = appLinkData.getQueryParameter("categoryId")
                    payloadSectionId = appLinkData.getQueryParameter("sectionId")
                    DeepLinkType.CATEGORY
                } else if (!appLinkData.getQueryParameter("launch")
                        .isNullOrEmpty()
                ) {
                    DeepLinkType.LAUNCH
                } else {
                    return
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (t6.d_2.e() != null) {
            t6.d_2.f().q(hasFocus)
        }
    }

    /**
     * Guests, and callers passing skipProfile, go to location: the no-location screen when
     * permission is denied, the cached last location when there is one, or else a posted location
     * request. Signed-in users load the profile, with a location prefetch when permission allows,
     * unless a reset-password link is pending, which dispatches at once.
     */
    fun fetchLocationOrDefault(skipProfile: Boolean = false) {
        if (UserSession.isGuest() || skipProfile) {
            if (locationPermissionDenied) {
                showNoLocationScreen(Status(6))
            } else {
                val cachedLocation = viewModel.lastLocation().value?.data
                if (cachedLocation != null) {
                    setLocationAndFetch(LatLng(cachedLocation.latitude, cachedLocation.longitude))
                } else {
                    viewModel.requestLocation().post(Unit)
                }
            }
        } else {
            if (resetPasswordFlow) {
                dispatchDeepLinkAction()
            } else {
                if (!locationPermissionDenied) viewModel.prefetchLocation()
                viewModel.loadProfile().send(Unit)
            }
        }
    }

    /**
     * Only request code 3 is handled. Empty arrays, which Android delivers when the request is
     * interrupted, are ignored. Both of the first two results must be granted for the request to
     * count as allowed; then the location observer is attached again if none is active. A grant or
     * a denial then continues in fetchLocationOrDefault.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 3) {
            if (permissions.isEmpty() && grantResults.isEmpty()) return
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                locationPermissionDenied = false
                userPreferences.setLocationPermissionGranted(true)
                if (!viewModel.locationUpdates().hasActiveObservers()) {
                    viewModel.locationUpdates().observe(this, mLocationLiveObserver)
                }
            } else if (grantResults.isNotEmpty() || grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED) {
                userPreferences.setLocationPermissionGranted(false)
                locationPermissionDenied = true
                viewModel.locationUpdates().removeObserver(mLocationLiveObserver)
            } else {
                return
            }
            fetchLocationOrDefault()
        }
    }

    /**
     * A new intent only refreshes the companion deep-link state; it does not restart the launch
     * flow.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (t6.d_2.e() != null) {
            t6.d_2.f().r(intent)
        }
        parseDeepLink(intent?.data)
    }

    /**
     * Request code 1 is the no-location screen: RESULT_OK carries a chosen address, 33 re-attaches
     * location and skips the profile, 44 carries a chosen city, and RESULT_CANCELED ends the
     * activity. Request code 3 is the intro, where -1 asks for permission and anything else shows
     * the no-location screen and detaches location updates. Request code 101 is the store-message
     * web view, where RESULT_OK resumes the dispatch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1) {
            when {
                resultCode == RESULT_OK -> {
                    val address = data?.getParcelableExtra<LocationModel.Location>(
                        "KEY_RESULT_ADDRESS_SUCCESS"
                    )
                    if (address != null) {
                        applyLocationResult(
                            GetDeliveryStorePayload.from(address),
                            LatLng(
                                address.mLatitude,
                                address.mLongitude
                            ),
                            address
                        )
                    }
                }
                resultCode == 33 -> {
                    if (!viewModel.locationUpdates().hasActiveObservers()) {
                        viewModel.locationUpdates().observe(this, mLocationLiveObserver)
                    }
                    locationPermissionDenied = false
                    fetchLocationOrDefault(true)
                }
                resultCode == 44 && data != null -> {
                    val result = data.getParcelableExtra<Parcelable>("KEY_RESULT_CITY_SUCCESS")
                    val city = result as? CityLocationModel.City
                    if (city != null) {
                        setSelectedAddressLocation(SelectedAddress.from(city, SelectedAddress.AddressType.manualPickup))
                    }
                }
                resultCode == RESULT_CANCELED -> {
                    finish()
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == -1) {
                PermissionHandler.requestLocationPermission(this)
            } else {
                showNoLocationScreen(Status(6))
                viewModel.locationUpdates().removeObserver(mLocationLiveObserver)
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            binding.layoutIntercept.root.hide()
            binding.layoutLaunch.show()
            DelayedTask({
                dispatchDeepLinkAction()
            })
        }
    }

    /**
     * The coordinate is published to the view model, but the store lookup uses the stored payload
     * unless pendingLatLng is still set.
     */
    private fun applyLocationResult(
        payload: GetDeliveryStorePayload,
        latLng: LatLng,
        location: LocationModel.Location?
    ) {
        locationResolved = true
        viewModel.currentLatLng().value = latLng
        pendingPayload = payload
        resolveStoreForLocation(location)
    }

    /**
     * Each call replaces deliveryStoreObserver, so the handlers detach the observer of the latest
     * request. The observer is attached before the request is sent.
     */
    private fun requestDeliveryStore(
        payload: GetDeliveryStorePayload,
        address: SelectedAddress? = null,
        fromSavedAddress: Boolean = false
    ) {
        deliveryStoreObserver = Observer { resource ->
            handleDeliveryStoreResult(fromSavedAddress, address, payload, resource)
        }
        viewModel.deliveryStoreResult()
            .observe(this, deliveryStoreObserver)
        viewModel.deliveryStoreRequest().send(payload)
    }

}
