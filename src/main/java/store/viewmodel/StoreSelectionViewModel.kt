/*
 * Exposes store selection, settings, token renewal, geocoding and account data to the UI as
 * LiveData chains that start from trigger objects. Each trigger feeds a switchMap that calls a
 * repository singleton, and most chains then map the repository's Resource into a new Resource
 * holding converted models or the original error. The trigger fields are lazy, but the chains that
 * read them are built during construction in declaration order, so each trigger is created when
 * the view model is made. A chain makes no repository call until its trigger fires while its
 * result is observed.
 */
package store.viewmodel

import android.content.Context
import android.location.Address
import android.location.Location
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import account.LoginViewModel
import app.session.SessionManager
import app.ui.AppUtils
import app.ui.TriggerLiveData
import com.google.android.gms.maps.model.LatLng
import com.evleza.production.common.user.Token
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.ResourceError
import com.evleza.production.data.api.models.ProfileResponse
import com.evleza.production.data.api.models.RenewTokenResponse
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.api.models.SettingsDataModel
import com.evleza.production.data.api.payloads.GetDeliveryStorePayload
import com.evleza.production.data.api.payloads.stores.GetStoresPayload
import com.evleza.production.data.location.GeocodeSimpleHelper
import com.evleza.production.data.location.LocationLiveData
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.ConnectivityRepository
import com.evleza.production.data.repos.LocationsRepository
import com.evleza.production.data.repos.PaymentRepository
import com.evleza.production.data.repos.SettingsRepository
import com.evleza.production.modules.account.models.StoreModel
import settings.LocationsResponse
import settings.SettingsState

open class StoreSelectionViewModel : LoginViewModel() {
    /**
     * Fired to start the config-then-SDK load behind settingsState; it carries no data.
     */
    val configTrigger: TriggerLiveData<Unit> by lazy { createConfigTrigger() }

    val nearbyStoresTrigger: TriggerLiveData<GetStoresPayload> by lazy { createNearbyStoresTrigger() }

    val addressTrigger: TriggerLiveData<ConvertDataToAddressPayload> by lazy { createAddressTrigger() }

    val storeIdTrigger: TriggerLiveData<Long> by lazy { createStoreIdTrigger() }

    val renewTokenTrigger: TriggerLiveData<Unit> by lazy { createRenewTokenTrigger() }

    /**
     * Shares the account repository's selected-address LiveData; refreshStores reads this before
     * storedAddress.
     */
    val mAddress: MutableLiveData<SelectedAddress?> =
        AccountRepository.Companion.getInstance().selectedAddress

    /**
     * Fallback address that refreshStores uses only when mAddress holds null.
     */
    val storedAddress = MutableLiveData<SelectedAddress?>()

    // Geocodes the typed address if present, otherwise the given coordinates
    val geocodedAddress: MutableLiveData<Resource<Address>> =
        addressTrigger.switchMap { payload ->
            if (payload.string != null) {
                GeocodeSimpleHelper.getAddressFromString(
                    payload.context,
                    payload.string
                )
            } else if (payload.location != null) {
                GeocodeSimpleHelper.getAddressFromLocation(
                    payload.context,
                    payload.location
                )
            } else {
                // With neither a string nor a location, an error Resource is posted at once, so
                // observers still receive a result.
                val result = MutableLiveData<Resource<Address>>()
                result.postValue(Resource<Address>(null, ResourceError()))
                result
            }
        }.map { addressResource ->
            if (addressResource.hasLoaded()) {
                // Rebuilds the Resource so only data or error pass on; any other state becomes an
                // empty Resource().
                Resource<Address>(addressResource.data)
            } else if (addressResource.hasError()) {
                Resource<Address>(null, addressResource.error)
            } else {
                Resource<Address>()
            }
        } as MutableLiveData<Resource<Address>>

    /**
     * Sets the JVM getter name, so Java callers use deliveryStorePayloadTrigger() instead of the
     * default getter name.
     */
    @get:JvmName("deliveryStorePayloadTrigger")
    val deliveryStoreTrigger: TriggerLiveData<GetDeliveryStorePayload> by lazy { createDeliveryStoreTrigger() }

    /**
     * Two-stage load: the config comes first, then the SDK string named by its webLinks.sdk, and
     * both are merged into one SettingsState.
     */
    val settingsState: LiveData<Resource<SettingsState>> =
        configTrigger.switchMap {
            SettingsRepository.Companion.getInstance().config
        }.switchMap { config ->
            if (config.hasLoaded()) {
                // Reached only once the config has loaded; the !! throws if the loaded config has
                // no webLinks.sdk value.
                SettingsRepository.Companion.getInstance().getSDK(config.data?.webLinks?.sdk!!)
            } else if (config.hasError()) {
                // A config error becomes a String Resource without data, so the map below turns it
                // into the fixed config error.
                val result = MutableLiveData<Resource<String>>()
                result.setValue(Resource<String>(null, config.error))
                result
            } else {
                // While the config has neither loaded nor failed, an empty source is returned, so
                // nothing is emitted downstream yet.
                MutableLiveData<Resource<String>>()
            }
        }.map { gg ->
            if (gg.data != null) {
                // The config is read again from the repository's current value, because this step
                // receives only the SDK Resource.
                val configResponse: Resource<SettingsDataModel>? =
                    SettingsRepository.Companion.getInstance().config.value
                val data = configResponse?.data
                val settingsState: SettingsState?
                if (data != null) {
                    settingsState = SettingsState()
                    // The SDK data is cast to String, matching the Resource<String> built in the
                    // stage above.
                    settingsState.applySettings(data, gg.data as String)
                } else {
                    // If the config value has no data by now, the Resource still carries no error
                    // but holds a null SettingsState.
                    settingsState = null
                }
                return@map Resource<SettingsState>(settingsState, null)
            }
            // Any SDK result without data, whether failed or not, maps to this fixed error
            // message.
            Resource<SettingsState>(null, ResourceError("Error Loading Config"))
        }

    val renewToken: LiveData<Resource<RenewTokenResponse>> =
        renewTokenTrigger.switchMap {
            SettingsRepository.Companion.getInstance().renewToken()
        }.map { response ->
            if (response.hasLoaded()) {
                // New access and refresh tokens go to SessionManager before the result is emitted;
                // the !! throws if a loaded response has no data.
                SessionManager.setToken(
                    Token(response.data!!.accessToken, response.data!!.refreshToken)
                )
                return@map Resource<RenewTokenResponse>(response.data)
            } else if (response.hasError()) {
                return@map Resource<RenewTokenResponse>(null, response.error)
            } else {
                return@map Resource<RenewTokenResponse>()
            }
        }

    /**
     * Converts each raw store into a StoreModel and copies cursor, menu store id and sub-label; a
     * response without data gives null here and keeps its error.
     */
    val nearbyStores: LiveData<Resource<LocationsResponse>> =
        nearbyStoresTrigger.switchMap { getStoresPayload ->
            LocationsRepository.Companion.getInstance().getNearbyStores(getStoresPayload)
        }.map { response ->
            var locationsResponse: LocationsResponse? = null
            if (response.data != null) {
                locationsResponse = LocationsResponse()
                // A missing surcharge text is passed on as an empty string.
                val surchargePickupText = response.data!!.surchargePickupText ?: ""
                val stores = response.data!!.stores?.map { c ->
                    val m = StoreModel()
                    m.convert(c)
                    // These calls run once per store, so afterwards AppUtils holds the surcharge
                    // text and the last store's delivery charge text; with a null or empty store
                    // list neither is called.
                    AppUtils.setSecondaryValue(surchargePickupText)
                    AppUtils.setTertiaryValue(m.deliveryChargeText)
                    m
                }
                locationsResponse.stores = stores
                locationsResponse.cursor = response.data!!.cursor
                locationsResponse.storeIdForMenu = response.data!!.storeIdForMenu
                locationsResponse.subLabelText = response.data!!.subLabelText
            }
            // Data and error are passed together, so a response holding both keeps both.
            return@map Resource<LocationsResponse>(locationsResponse, response.error)
        }

    /**
     * Backs loadStore(): the delivery store for a payload becomes a StoreModel, and its delivery
     * charge text goes to AppUtils. A null response, like one not yet loaded, yields an empty
     * Resource.
     */
    private val letters: MutableLiveData<Resource<StoreModel>> =
        deliveryStoreTrigger.switchMap { getDeliveryStorePayload ->
            LocationsRepository.Companion.getInstance().getDeliveryStore(
                getDeliveryStorePayload
            )
        }.map { response ->
            if (response?.hasLoaded() == true) {
                val mStore = StoreModel()
                mStore.convert(response.data)
                AppUtils.setTertiaryValue(mStore.deliveryChargeText)
                return@map Resource<StoreModel>(mStore)
            } else if (response?.hasError() == true) {
                return@map Resource<StoreModel>(null, response.error)
            } else {
                return@map Resource<StoreModel>()
            }
        } as MutableLiveData<Resource<StoreModel>>

    /**
     * Returns the same instance on each call, so all observers share one delivery-store result.
     */
    fun loadStore(): MutableLiveData<Resource<StoreModel>> {
        return letters
    }

    /**
     * Fed by storeIdTrigger, which refreshStores fires; a loaded response with null data yields an
     * empty Resource instead of a converted store.
     */
    val storeDetails: LiveData<Resource<StoreModel>> =
        storeIdTrigger.switchMap { storeId ->
            LocationsRepository.Companion.getInstance().getStoreDetails(storeId)
        }.map { response ->
            if (response.hasLoaded()) {
                if (response.data != null) {
                    val mStore = StoreModel()
                    mStore.convert(response.data)
                    AppUtils.setTertiaryValue(mStore.deliveryChargeText)
                    return@map Resource<StoreModel>(mStore)
                } else {
                    return@map Resource<StoreModel>()
                }
            } else if (response.hasError()) {
                return@map Resource<StoreModel>(null, response.error)
            } else {
                return@map Resource<StoreModel>()
            }
        }

    val locationTrigger = TriggerLiveData<Unit>()

    private val loadLocation = locationTrigger.switchMap {
        // Each fire first calls permissionsOrSettingsChanged on the shared location source, then
        // switches to that same source.
        LocationsRepository.Companion.getInstance().location
            .permissionsOrSettingsChanged()
        LocationsRepository.Companion.getInstance().location
    }

    fun loadLocation() = loadLocation

    val mUserAddressData = AccountRepository.Companion.getInstance().mUserAddressData

    val profileModel = AccountRepository.Companion.getInstance().profileModel

    val userAddressesTrigger = TriggerLiveData<Unit>()

    /**
     * Each fire requests the user's addresses with false as the flag argument, the same value
     * getUserStores receives below.
     */
    private val loadUserAddresses = userAddressesTrigger.switchMap {
        AccountRepository.Companion.getInstance().getUserAddresses(false)
    }

    fun loadUserAddresses() = loadUserAddresses

    val userStoresTrigger = TriggerLiveData<Unit>()

    private val userStores = userStoresTrigger.switchMap {
        AccountRepository.Companion.getInstance().getUserStores(false)
    }

    fun loadUserStores() = userStores

    val paymentOptionsTrigger = TriggerLiveData<Boolean>()

    /**
     * The Boolean given to the trigger is passed as the first argument of getPaymentOptions,
     * together with the value of getPaymentGateway().
     */
    private val loadPaymentOptions = paymentOptionsTrigger.switchMap { paymentModels ->
        PaymentRepository.Companion.getInstance().getPaymentOptions(
            paymentModels,
            getPaymentGateway()
        )
    }

    fun loadPaymentOptions() = loadPaymentOptions

    val legalUrl: String
        get() = SettingsRepository.Companion.getInstance().legalUrl

    val isPizzaAssistantEnabled: Boolean
        get() {
            val `val`: Boolean =
                SettingsRepository.Companion.getInstance().isPizzaAssistantEnabled
            return `val`
        }

    val carLocation: LocationLiveData
        get() = LocationsRepository.Companion.getInstance().location

    fun refreshProfile() {
        // Fires the repository's profile trigger with a default payload; any result arrives
        // through the repository's LiveData, not through a return value.
        AccountRepository.Companion.getInstance().profileTrigger
            .trigger(AccountRepository.ProfilePayload())
    }

    fun isOnline(context: Context): Boolean {
        return ConnectivityRepository.Companion.getInstance().isOnline(context)
    }

    fun getProfile(): ProfileResponse? {
        // Reads the held profile synchronously; returns null when no resource or no data is held
        // yet.
        val resource = AccountRepository.Companion.getInstance().mProfile
            .getResource() as Resource<ProfileResponse>?
        return resource?.data
    }

    fun clearProfileCache() {
        AccountRepository.Companion.getInstance().clearProfileCache()
    }

    fun carLocation(location: Location) {
        // Pushes a new location into the shared source that carLocation and loadLocation expose.
        LocationsRepository.Companion.getInstance().setLocation(location)
    }

    val settings: SettingsDataModel?
        get() {
            // Current config data, or null if the config has not loaded; reading this starts no
            // load.
            val configResponse: Resource<SettingsDataModel>? =
                SettingsRepository.Companion.getInstance().config.value
            return configResponse?.data
        }

    // Falls back to the national store (or store 1 when no config is loaded) and marks the address invalid
    fun applyNationalStore(selectedAddress: SelectedAddress?) {
        // An existing store on the address is reused, so its other fields stay and only storeId
        // changes.
        val store: StoreModel = selectedAddress?.store ?: StoreModel()
        val configResponse: Resource<SettingsDataModel>? =
            SettingsRepository.Companion.getInstance().config.value
        // Example: config data with nationalStoreId 42 gives the store id 42; with no config
        // value, or a null nationalStoreId, the id becomes 1.
        store.storeId = configResponse?.data?.nationalStoreId ?: 1L
        if (selectedAddress != null) {
            selectedAddress.updateStoreModel(store)
        }
        if (selectedAddress != null) {
            selectedAddress.mInvalid = true
        }
    }

    fun refreshLocationPermissions() {
        LocationsRepository.Companion.getInstance().location.permissionsOrSettingsChanged()
    }

    fun refreshStores(startDelivery: Boolean, startCarryout: Boolean) {
        // Picks mAddress first, then storedAddress; the store details then arrive through
        // storeDetails, and with no address or no storeId nothing is fired.
        val address: SelectedAddress? = mAddress.getValue() ?: storedAddress.getValue()
        val id: Number? = address?.storeId
        if (id != null) {
            // Reloads the store's details by its id.
            storeIdTrigger.trigger(id.toLong())
        }
    }

    /**
     * Input for addressTrigger: string takes priority over location, and the LifecycleOwner is
     * handed to the geocoding helper as its context.
     */
    data class ConvertDataToAddressPayload(
        val context: LifecycleOwner,
        val string: String?,
        val location: LatLng?
    )

    /**
     * Factories for the lazy trigger fields; each call builds a new TriggerLiveData, and the lazy
     * delegates make sure each runs once per view model.
     */
    companion object {
        private fun createConfigTrigger(): TriggerLiveData<Unit> {
            val m = TriggerLiveData<Unit>()
            return m
        }

        private fun createAddressTrigger(): TriggerLiveData<ConvertDataToAddressPayload> {
            val m = TriggerLiveData<ConvertDataToAddressPayload>()
            return m
        }

        private fun createNearbyStoresTrigger(): TriggerLiveData<GetStoresPayload> {
            val m = TriggerLiveData<GetStoresPayload>()
            return m
        }

        private fun createStoreIdTrigger(): TriggerLiveData<Long> {
            val m = TriggerLiveData<Long>()
            return m
        }

        private fun createRenewTokenTrigger(): TriggerLiveData<Unit> {
            val m = TriggerLiveData<Unit>()
            return m
        }

        private fun createDeliveryStoreTrigger(): TriggerLiveData<GetDeliveryStorePayload> {
            val m = TriggerLiveData<GetDeliveryStorePayload>()
            return m
        }
    }
}
