package viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.session.SessionManager
import app.ui.TriggerLiveData
import appprefs.createAppPreferences
import com.evleza.production.EvleZaApplication
import com.evleza.production.data.api.AddressComponentProvider
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.api.payloads.GetDeliveryStorePayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.modules.account.models.AccountModel
import com.google.android.gms.maps.model.LatLng
import store.viewmodel.StoreSelectionViewModel

/**
 * The launch screen's view model: the store-selection loads (config, location, geocoding, stores,
 * profile, saved addresses and stores) under the names the launch screen calls them by, with the
 * cart and loyalty-card loads that end the launch.
 */
class LaunchViewModel : StoreSelectionViewModel() {
    private val currentLatLng = MutableLiveData<LatLng>()
    private val loadingEvent = TriggerLiveData<Boolean>()
    private val profileRequest = TriggerLiveData<Unit>()
    // Each request refreshes the profile, and the repository's profile result is passed on.
    private val profileResult = profileRequest.switchMap {
        refreshProfile()
        profileModel
    }
    // Nothing in this version posts a cart sync or a refresh; the launch screen still observes both.
    private val syncCartResult = MutableLiveData<Resource<SuccessResponse>>()
    private val refreshResult = MutableLiveData<Resource<Unit>>()

    fun loadConfigEvent() = configTrigger
    fun configResult() = settingsState
    fun isNetworkAvailable(context: Context) = isOnline(context)
    fun isPaEnabled() = isPizzaAssistantEnabled
    fun currentLatLng() = currentLatLng
    fun loadingEvent() = loadingEvent

    fun requestLocation() = locationTrigger
    fun locationUpdates() = loadLocation()
    fun lastLocation() = carLocation

    /** Starts the device location without reporting it, so a fix is cached for later. */
    fun prefetchLocation() = refreshLocationPermissions()

    fun geocodeRequest() = addressTrigger
    fun geocodeResult() = geocodedAddress
    fun nearbyStoresRequest() = nearbyStoresTrigger
    fun nearbyStoresResult() = nearbyStores
    fun deliveryStoreRequest() = deliveryStoreTrigger
    fun deliveryStoreResult() = loadStore()

    /** Asks for the store delivering to the address's city, from its city, province and country alone. */
    fun findCityDeliveryStore(address: SelectedAddress) {
        val cityComponents = AddressComponentProvider.manualComponentFromSelectedAddress(address)
            .filter { "street_number" !in it.types && "route" !in it.types }
        deliveryStoreTrigger.send(GetDeliveryStorePayload(addressComponents = cityComponents, formattedAddress = address.city))
    }

    fun loadProfile() = profileRequest
    fun profileResult(): LiveData<Resource<AccountModel>> = profileResult
    fun loadSavedAddresses() = userAddressesTrigger
    fun savedAddressesResult() = loadUserAddresses()
    fun loadSavedStores() = userStoresTrigger
    fun savedStoresResult() = loadUserStores()
    fun userRepository() = AccountRepository.instance

    fun renewTokenResult() = renewToken

    /** Ends the token renewal, whatever its outcome. */
    fun onTokenRenewed() = createAppPreferences(EvleZaApplication.context).setTokenRefreshStarted(false)

    fun loadLoyaltyCard(token: String, silent: Boolean) = fetchClub11Balance2(token, silent)
    fun loyaltyCardResult() = club1111Balance

    /** Loads the cart at the selected store; allowEmptyCart loads it before any cart is held. */
    fun loadCart(isDelivery: Boolean, allowEmptyCart: Boolean) =
        requestCart(isDelivery, allowEmptyCart = allowEmptyCart)

    fun cartResult() = cartResult
    fun syncCartResult(): LiveData<Resource<SuccessResponse>> = syncCartResult
    fun refreshResult(): LiveData<Resource<Unit>> = refreshResult

    /** Starts the home session with the push switch the config set. */
    fun initSession(context: Context) = SessionManager.setPushActive(context, isPushActive())
}
