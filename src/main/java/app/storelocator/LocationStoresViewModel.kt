/*
 * Exposes data to the store-location and home order screens by pairing trigger LiveData with
 * repository calls. Posting a value to a trigger makes its switchMap start a repository fetch, and
 * a following map turns the repository resource into the model the screen observes. Changes to the
 * selected address refetch specials, just-for-you items, categories and express stores. Lat/lng,
 * location and geocode triggers resolve positions, addresses and nearby stores. Cart validation,
 * order lookup and delivery-store lookup follow the same trigger-then-transform path. The geocode
 * helpers receive whatever owner setLifecycleOwner stored last, which is null until it is called.
 */
package app.storelocator

import android.location.Location
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.ResourceError
import com.evleza.production.data.api.models.Category
import com.evleza.production.data.api.models.DeliveryPickup
import com.evleza.production.data.api.models.FeaturedItemsResponseDataModel
import com.evleza.production.data.api.models.JustForYouItems
import com.evleza.production.data.api.models.DeliveryUnavailable
import com.evleza.production.data.api.models.OrderCheckoutDataModel
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.api.models.StoreDataModel
import com.evleza.production.data.api.models.StoreListDataModel
import com.evleza.production.data.api.models.StoresClosed
import com.evleza.production.data.api.models.ValidateCartDataModel
import com.evleza.production.data.api.payloads.GetDeliveryStorePayload
import com.evleza.production.data.api.payloads.stores.Address
import com.evleza.production.data.api.payloads.stores.GetStoresPayload
import com.evleza.production.data.api.payloads.stores.ValidateCartPayload
import com.evleza.production.data.location.GeoLocationManager
import com.evleza.production.data.location.GeocodeListener
import com.evleza.production.data.location.GeocodeSimpleHelper
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.data.repos.LocationsRepository
import com.evleza.production.data.repos.ProductRepository
import com.evleza.production.data.repos.SettingsRepository
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.account.models.StoreModel
import com.evleza.production.modules.location.models.LocationModel
import com.evleza.production.modules.order.models.OrderModel
import app.checkout.CartValidationState
import settings.LocationsResponse
import store.viewmodel.StoreSelectionViewModel.ConvertDataToAddressPayload
import app.ui.base.CartViewModel
import app.analytics3.OrderAnalytics
import app.session.SessionManager
import app.ui.AppUtils
import app.ui.TriggerLiveData
import app.ui.ImageUrlProvider
import kotlin.math.abs

/**
 * LocationStoresViewModel for managing live data for views
 */

class LocationStoresViewModel: CartViewModel() {
    val refreshTrigger = TriggerLiveData<Unit>()
    private val userAddressData = AccountRepository.instance.mUserAddressData

    val updatedUserAddressData = AccountRepository.instance.mUpdatedUserAddressLiveData

    val homeCarouselsReload = CartRepository.instance.mHomeCarouselsReload

    /**
     * Every emission of selectedAddressData starts a new specials fetch, and switchMap drops the
     * previous source. fetchSpecials reads the store id from selectedAddressData.value rather than
     * from its argument, which is the same address inside switchMap.
     */
    val specials = selectedAddressData.switchMap { fetchSpecials(it) }
    val specials2: LiveData<Resource<FeaturedItemsResponseDataModel>>
        get() = specials

    val justForYou = selectedAddressData.switchMap { fetchJustForYou(it) }
    val justForYou2: LiveData<Resource<JustForYouItems>>
        get() = justForYou

    /**
     * The categories for the selected store are sorted and grouped by groupCategories before
     * observers see them.
     */
    val categories = selectedAddressData.switchMap { fetchCategories(it) }.map {
        groupCategories(it)
    }
    val categories2: LiveData<Resource<List<CategoryGroup>>>
        get() = categories

    /**
     * Although this is lazy, the nearbyStores initializer below reads it, so it is created while
     * the view model is constructed.
     */
    val latLngTrigger by lazy { newLatLngTrigger() }

    /**
     * Each LatLng posted to latLngTrigger fetches nearby stores, and mapStoreList converts every
     * response.
     */
    private val nearbyStores = latLngTrigger.switchMap{ fetchNearbyStores(it) }.map {
        mapStoreList(it)
    }

    val nearbyStores2: LiveData<Resource<LocationsResponse>>
        get() = nearbyStores

    /**
     * The geocodeResult initializer reads this during construction, so the lazy delegate creates
     * it right away.
     */
    val geocodeRequest by lazy { newGeocodeTrigger() }
    val geocodeResult: LiveData<Resource<Any?>?> = geocodeRequest.switchMap { geocodeAddressRequest(it) }

    /**
     * The private value is fetched once with false. The public getter below calls the repository
     * with true on every read and does not cache the result.
     */
    private val userAddresses = AccountRepository.instance.getUserAddresses(false)
    val userAddresses2
        get() = AccountRepository.instance.getUserAddresses(true)

    private val userStores = AccountRepository.instance.getUserStores(false)
    val userStores2
        get() = AccountRepository.instance.getUserStores(true)

    val locationTrigger = TriggerLiveData<Unit>()

    /**
     * switchMap returns a MediatorLiveData, so this cast to MutableLiveData succeeds and lets
     * reverseGeocodeLocation post locations into it directly.
     */
    val currentLocation = locationTrigger.switchMap { fetchLocation(it) } as MutableLiveData<Resource<Location>>
    /**
     * This is read once at construction, so later cache updates are not seen here.
     * isWithinMaxDistance reads the repository's cache afresh instead.
     */
    val cachedLocation: Location? = LocationsRepository.instance.cachedLocation

    /**
     * Each location emission is reverse geocoded. reverseGeocodeLocation also posts into this same
     * LiveData through a cast.
     */
    val reverseGeocode = currentLocation.switchMap { resolveAddressFromLocation(it) }

    private val cartValidationTrigger = TriggerLiveData<ValidateCartPayload>()

    /**
     * Each posted payload is validated by the cart repository, and the response is converted to a
     * CartValidationState resource.
     */
    val cartValidation: LiveData<Resource<CartValidationState>?>
            = cartValidationTrigger.switchMap { validateCart(it) }.map { toValidateCartResource(it) }

    /**
     * When the resource holds no location, a fresh LiveData carrying the incoming error is
     * returned instead, so observers still receive a failed result.
     */
    private fun resolveAddressFromLocation(resource: Resource<Location>) : LiveData<Resource<android.location.Address>>? {
        return resource.data?.let {
            GeocodeSimpleHelper.getAddressFromLocation(
                lifecycleOwner,
                LatLng(it.latitude, it.longitude)
            )
        } ?: MutableLiveData<Resource<android.location.Address>>().also {
            it.postValue(Resource(null, resource.error))
        }
    }

    val reverseGeocode2: LiveData<Resource<android.location.Address>>
        get() = reverseGeocode

    /**
     * The precondition is that data is an ArrayList, because sortWith sorts it in place. For
     * example, A(seq 3, parent 5), B(seq 1, parent null) and C(seq 2, parent 5) sort to B, C, A.
     * They then group to 1→[B] and 5→[C, A], since a null parent becomes 1, and the groups are
     * ordered by id.
     */
    @Suppress("UNCHECKED_CAST")
    private fun groupCategories(resource: Resource<List<Category>>): Resource<List<CategoryGroup>> =
        (resource.data as ArrayList<Category>?)
            ?.apply {
                // Sorting happens before groupBy because groupBy keeps the encounter order inside
                // each group.
                sortWith(CategorySequenceComparator())
            }
            ?.groupBy { category ->
                category.parentId ?: 1L
            }
            ?.map { entry ->
                CategoryGroup(entry.key, entry.value)
            }
            ?.sortedWith(GroupIdComparator())
            ?.let {
                // An empty list yields a resource holding an empty group list. Null data passes on
                // only the error.
                Resource(it)
            } ?: Resource(null, resource.error)

    /**
     * The address argument is unused. The store id comes from selectedAddressData.value and is
     * passed through toString, so a missing id is sent as the text "null".
     */
    @Suppress("UNCHECKED_CAST")
    private fun fetchCategories(address: SelectedAddress?) =
        ProductRepository.instance.getCategoryList(
            selectedAddressData.value?.storeId.toString()
        ) as LiveData<Resource<List<Category>>>

    @Suppress("UNCHECKED_CAST")
    private fun fetchJustForYou(address: SelectedAddress?) = ProductRepository.instance.getJustForYou(
        selectedAddressData.value?.storeId.toString()
    )

    /**
     * Besides the store id, the order type from getOrderType2 is sent, so a change of order type
     * alone does not refetch until the address emits again.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fetchSpecials(address: SelectedAddress?) =
        ProductRepository.instance.getSpecials(
            selectedAddressData.value?.storeId.toString(),
            getOrderType2().type
        )

    /**
     * A string query wins over a location when both are set. When neither is set, an error
     * resource is posted so the request still completes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun geocodeAddressRequest(payload: ConvertDataToAddressPayload): LiveData<Resource<Any?>?> {
        return (if (payload.string != null) {
            GeocodeSimpleHelper.getAddressFromString(payload.context, payload.string)
        } else if (payload.location != null) {
            GeocodeSimpleHelper.getAddressFromLocation(payload.context, payload.location)
        } else {
            MutableLiveData<Resource<Any?>>().also {
                it.postValue(Resource(null, ResourceError()))
            }
        }) as LiveData<Resource<Any?>?>
    }

    private val orderIdTrigger2 = TriggerLiveData<String>()
    /**
     * The cast only changes the static type and returns the same trigger object.
     */
    val orderIdTrigger: TriggerLiveData<String?>
        get() = orderIdTrigger2 as TriggerLiveData<String?>

    @Suppress("UNCHECKED_CAST")
    private val order = orderIdTrigger2.switchMap { fetchOrder(it) }.map { toOrderResource(it) }

    @Suppress("UNCHECKED_CAST")
    private fun fetchOrder(s: String) =
        CartRepository.instance.getOrder(s) as LiveData<Resource<OrderCheckoutDataModel>>

    @Suppress("UNCHECKED_CAST")
    val order2: LiveData<Resource<OrderModel>?>
        get() = order as LiveData<Resource<OrderModel>?>

    /**
     * Data is converted with fromCheckout, using the image base URL for "product". With no data,
     * an error is passed on. With neither data nor error, an empty resource is returned.
     */
    @Suppress("UNCHECKED_CAST")
    private fun toOrderResource(resource: Resource<OrderCheckoutDataModel>) : Resource<OrderModel> {
        return when {
            resource.data != null -> Resource(OrderModel.CREATOR.fromCheckout(
                ImageUrlProvider.getImageUrl("product"),
                resource.data
            ))
            resource.error != null -> Resource(resource.data, resource.error)
            else -> Resource()
        } as Resource<OrderModel>
    }

    private fun validateCart(
        payload: ValidateCartPayload
    ): LiveData<Resource<ValidateCartDataModel>> = CartRepository.instance.validateCart(
        payload
    )

    /**
     * hasLoaded is checked before hasError, so a resource that reports both is treated as loaded.
     */
    private fun toValidateCartResource(resource: Resource<ValidateCartDataModel>): Resource<CartValidationState> {
        return when {
            resource.hasLoaded() -> Resource(
                CartValidationState.fromValidateCart(resource.data)
            )
            resource.hasError() -> Resource(null, resource.error)
            else -> Resource()
        }
    }

    private fun newLatLngTrigger(): TriggerLiveData<LatLng> = TriggerLiveData()

    private fun newGeocodeTrigger(): TriggerLiveData<ConvertDataToAddressPayload> = TriggerLiveData()

    /**
     * Every trigger notifies the repository's location source and then returns that same shared
     * LiveData. Because switchMap ignores a source it already holds, repeated triggers keep a
     * single subscription.
     */
    private fun fetchLocation(unit: Unit): LiveData<Resource<Location>> {
        LocationsRepository.instance.location.permissionsOrSettingsChanged()
        return LocationsRepository.instance.location
    }

    private fun fetchNearbyStores(latLng: LatLng): LiveData<Resource<StoreListDataModel>> {
        return LocationsRepository.instance.getNearbyStores(
            GetStoresPayload(
                LatLng(latLng.latitude, latLng.longitude)
            )
        )
    }

    /**
     * Null data gives a resource with only the error. Each store is converted with a flag that is
     * true when the selected address type is manualPickup or manualDelivery.
     */
    private fun mapStoreList(resource: Resource<StoreListDataModel>): Resource<LocationsResponse> {
        val response: LocationsResponse? = resource.data?.let { dataModel ->
            LocationsResponse().also { storeResponse ->
                val surchargeText = dataModel.surchargePickupText ?: ""
                // The result of the map is handed to let, not ?.let, so a null store list still
                // copies the cursor, menu store id and sub-label, and stores is set to null.
                dataModel.stores?.map { store ->
                    StoreModel().also { storeModel ->
                        val isManualAddress = selectedAddressData.value?.type ===
                                SelectedAddress.AddressType.manualPickup ||
                                selectedAddressData.value?.type === SelectedAddress.AddressType.manualDelivery
                        storeModel.convert(store, isManualAddress)
                        // These are called once per store, so afterwards AppUtils holds the
                        // surcharge text and the last store's delivery-charge text. An empty list
                        // leaves both untouched.
                        AppUtils.setSecondaryValue(surchargeText)
                        AppUtils.setTertiaryValue(storeModel.deliveryChargeText)
                    }
                }.let { storeList ->
                    storeResponse.stores = storeList
                    storeResponse.cursor = dataModel.cursor
                    storeResponse.storeIdForMenu = dataModel.storeIdForMenu
                    storeResponse.subLabelText = dataModel.subLabelText
                }
            }
        }

        return Resource(
            response,
            resource.error
        )
    }

    val deliveryStoreLocationTrigger = TriggerLiveData<LocationModel.Location>()

    val deliveryStoreFromLocation: LiveData<Resource<StoreDataModel>>
        = deliveryStoreLocationTrigger.switchMap { fetchDeliveryStoreFromLocation(it) }

    /**
     * Location and address lookups build different payloads but share the repository call
     * getDeliveryStore.
     */
    private fun fetchDeliveryStoreFromLocation(location: LocationModel.Location):
            LiveData<Resource<StoreDataModel>> {
        val payload = GetDeliveryStorePayload.from(location)
        return LocationsRepository.instance.getDeliveryStore(payload)
    }

    private fun fetchDeliveryStoreFromAddress(address: SelectedAddress):
            LiveData<Resource<StoreDataModel>> {
        val payload = GetDeliveryStorePayload.from(address)
        return LocationsRepository.instance.getDeliveryStore(payload)
    }

    val deliveryStoreAddressTrigger = TriggerLiveData<SelectedAddress>()

    val deliveryStoreFromAddress: LiveData<Resource<StoreDataModel>>
            = deliveryStoreAddressTrigger.switchMap { fetchDeliveryStoreFromAddress(it) }

    /**
     * As an inner class, each group holds a reference to this view model. parentId is read outside
     * it only through parentId2.
     */
    inner class CategoryGroup(private val parentId: Long, val items: List<Category>) {
        val parentId2: Long
            get() = parentId
    }

    class GroupIdComparator: Comparator<CategoryGroup> {
        override fun compare(o1: CategoryGroup?, o2: CategoryGroup?): Int {
            // compareValues orders null before any value. In practice ids are never null here,
            // because groupCategories maps a null parent to 1.
            return compareValues(o1?.parentId2, o2?.parentId2)
        }
    }

    class CategorySequenceComparator : Comparator<Category> {
        override fun compare(o1: Category?, o2: Category?): Int {
            return compareValues(o1?.sequence, o2?.sequence)
        }
    }

    val profile : LiveData<Resource<AccountModel>> = AccountRepository.instance.profileModel

    /**
     * For a guest this returns false without reading the profile. Otherwise it returns whether the
     * profile carries a loyalty token, and it requests the balance only when fetchBalance is
     * exactly true, so null counts as false.
     */
    fun applyLoyaltyCardToken(fetchBalance : Boolean? = false): Boolean {
        return if(!SessionManager.isGuest()){
            val mToken : String? = profile.value?.data?.mLoyaltyCardToken
            if(mToken != null && fetchBalance == true){
                fetchClub11Balance2(mToken, true)
            }
            mToken != null
        }else{
            false
        }
    }

    val isPizzaAssistantEnabled3: Boolean
        get() = SettingsRepository.instance.isPizzaAssistantEnabled

    // The home order tab (HomeOrderFragment) reads the model under these names.
    /** The stores near the selected address, for the express section. */
    val expressStores: LiveData<Resource<LocationsResponse>> = selectedAddressData.switchMap { address ->
        if (address == null) MutableLiveData() else fetchNearbyStores(LatLng(address.lat, address.lng))
    }.map { mapStoreList(it) }
    val account get() = profile
    fun isPizzaAssistantEnabled() = isPizzaAssistantEnabled3
    /**
     * Unlike applyLoyaltyCardToken, this takes a non-null flag that defaults to false.
     */
    fun isClubMember(fetchBalance: Boolean = false) = applyLoyaltyCardToken(fetchBalance)
    /**
     * Each of these getters hands out the inherited LiveData itself and does not copy it.
     */
    val homeReadyEvent get() = readyEvent
    val cartState get() = cartResult
    val loyaltyCardData get() = club1111Balance
    /** One-shot "order type changed": true asks the tab to lay its sections out again. */
    val isDeliveryLiveData get() = homeCarouselsReload
    /**
     * This observes the same selectedAddressData that drives specials, categories and express
     * stores.
     */
    val addressChangeEvent: LiveData<SelectedAddress?> get() = selectedAddressData
    /**
     * Nothing is registered: the order tab has no @Subscribe method (EventBus would refuse it), and
     * the tracker events go to HomeActivity.
     */
    fun eventBusRegister(owner: LifecycleOwner) = Unit

    /**
     * The stored owner is passed to both geocode paths, so it should be set before reverseGeocode
     * is observed or reverseGeocodeLocation is called.
     */
    fun setLifecycleOwner(owner: LifecycleOwner?) {
        lifecycleOwner = owner
    }

    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * The list is handed to the repository as is.
     */
    fun setLocationPickerModels2(
        models: java.util.ArrayList<LocationModel>
    ) {
        LocationsRepository.instance.setLocationPickerModels(models)
    }


    /**
     * Returns true when the cached device location is farther from the address than the configured
     * limit for the chosen mode. For example, 12.5 km against forPickup 10 gives true. A null
     * limit counts as 0, so any positive distance exceeds it. Pickup is checked before delivery
     * when both flags are set.
     */
    fun isWithinMaxDistance(
        address: SelectedAddress,
        isPickup: Boolean = false,
        isDelivery: Boolean = false,
    ): Boolean {
        // This Location exists only so that distanceTo can be used on the address coordinates.
        val addressLocation = Location("").apply {
            longitude = address.lng
            latitude = address.lat
        }
        // With no cached device location, or no loaded maxDistance config, the result is false.
        val compareLocation = LocationsRepository.instance.cachedLocation
        return compareLocation?.let{ location ->
            val distance = abs(location.distanceTo(addressLocation) / 1000) // km
            // The return inside this let exits the whole function, so the ?: false defaults apply
            // only when config or the location is missing.
            SettingsRepository.instance.config.value?.data?.maxDistance?.let{ maxDistance ->
                return when {
                    isPickup -> {
                        distance > (maxDistance.forPickup ?: 0f)
                    }
                    isDelivery -> {
                        distance > (maxDistance.forDelivery ?: 0f)
                    }
                    else -> {
                        false
                    }
                }
            } ?: false
        } ?: false
    }

    /**
     * Choice order: an orderId is sent as store_id; otherwise a non-empty building key is used.
     * Next, for types other than manualDelivery and currentDeliveryLocation, the address fields
     * are sent for delivery, or no address for pickup. Remaining cases use address components from
     * location or else from address. A null address with no orderId sends nothing.
     */
    fun requestCartValidation(
        isDelivery: Boolean,
        orderId: Long? = null,
        address: SelectedAddress? = null,
        location: LocationModel.Location? = null
    ) {
        if(orderId != null){
            // The formatted address is logged before validation on every path that has an address.
            address?.returnCompleteAddress()?.let { formattedAddress ->
                OrderAnalytics.logFormattedAddress(formattedAddress)
            }
            cartValidationTrigger.trigger(
                ValidateCartPayload(
                    isDelivery,
                    store_id = orderId
                )
            )
        }else{
            address?.let {
                address.returnCompleteAddress()?.let { formattedAddress ->
                    OrderAnalytics.logFormattedAddress(formattedAddress)
                }
                val buildingKey = address.buildingKey
                if(!buildingKey.isNullOrEmpty()){
                    cartValidationTrigger.trigger(ValidateCartPayload(
                        is_delivery = isDelivery,
                        building_key = buildingKey
                    ))
                }else if (address.type != SelectedAddress.AddressType.manualDelivery &&
                    address.type != SelectedAddress.AddressType.currentDeliveryLocation){
                    cartValidationTrigger.trigger(ValidateCartPayload(
                        is_delivery = isDelivery,
                        address = if (isDelivery) {
                            // The second constructor argument is always null here, and the
                            // province is converted to a code first.
                            Address(
                                address.city,
                                null,
                                address.postalCode,
                                AppUtils.provinceToCode(address.province),
                                address.address,
                                address.addressNumber
                            )
                        } else null
                    ))
                }else if (location != null){
                    cartValidationTrigger.trigger(
                        ValidateCartPayload.fromAddressComponents(location, isDelivery)
                    )
                }else{
                    cartValidationTrigger.trigger(
                        ValidateCartPayload.fromAddressComponents(address, isDelivery)
                    )
                }

            }
        }
    }

    /**
     * The geocoder result is posted into reverseGeocode through a cast of its MediatorLiveData.
     * Other listener callbacks are left empty.
     */
    @Suppress("UNCHECKED_CAST")
    fun reverseGeocodeLocation(location: Location) {
        GeoLocationManager.instance.getAddressFromLocation(
            LatLng(
                location.latitude, location.longitude
                )
            , object : GeocodeListener {
                override fun onGeocodeAddressResult(addresses: List<android.location.Address>) {
                    // Only the first match is used. An empty list is reported as an error
                    // resource.
                    if (addresses.isNotEmpty()) {
                        (reverseGeocode as MutableLiveData<Resource<android.location.Address?>>).let{
                            it.postValue(Resource(addresses[0]))
                        }
                    } else {
                        (reverseGeocode as MutableLiveData<Resource<android.location.Address?>>).let{
                            it.postValue(
                                Resource(
                                    null,
                                    ResourceError()
                                )
                            )
                        }
                    }
                    // The location is posted only after a geocoder result, not on error. If
                    // reverseGeocode is observed, this post also feeds its switchMap and starts a
                    // second lookup.
                    currentLocation.postValue(Resource(location))
                }
                override fun onPlaceResult(place: Place) {}
                override fun onGeocodeLocationResult(latLng: LatLng) {}
                override fun onPlaceSuggestionsResult(prediction: FindAutocompletePredictionsResponse) {}
                override fun onGeocodeError(i: Int) {
                    (reverseGeocode as MutableLiveData<Resource<android.location.Address?>>).let{
                        it.postValue(Resource(
                            null,
                            ResourceError()
                        ))
                    }
                }
            }, lifecycleOwner
        )
    }

    /**
     * These prompt messages are read from the current config each time and are null until the
     * config has loaded.
     */
    val storesClosedMessage: StoresClosed?
        get() = SettingsRepository.instance.config.value?.data?.promptMessages?.storesClosed

    val deliveryPickupMessage: DeliveryPickup?
        get() = SettingsRepository.instance.config.value?.data?.promptMessages?.deliveryPickup

    val deliveryUnavailableMessage: DeliveryUnavailable?
        get() = SettingsRepository.instance.config.value?.data?.promptMessages?.deliveryUnavailable
}
