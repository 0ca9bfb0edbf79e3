/*
 * Keeps the screens' view of the shopping cart, the selected address, the loyalty balance and
 * order tracking, and reads and writes the singleton repositories that hold that state. Requests
 * go in through private TriggerLiveData fields. Each trigger is switchMapped onto a repository
 * call, and the result is mapped back into shared LiveData, so every observer of cartLiveData or
 * orderTrackerData sees the outcome. Nothing is fetched until a trigger fires, and a trigger does
 * nothing until its result LiveData is observed. Address coordinates may be filled in
 * asynchronously by geocoding, which reports through selectedAddressUpdates and the registered
 * LatLng callbacks.
 */
package app.ui.base

import android.content.Context
import android.location.Address
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.checkout.DeliveryItem
import app.checkout.DeliveryTimeType
import app.ui.AppUtils
import app.ui.FontCache
import app.ui.TriggerLiveData
import app.ui.ifElse
import app.ui.refresh
import app.viewmodels.ProfileViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.OrderTrackerDataModel
import com.evleza.production.data.api.models.SavedDeliveryAddressDataModel
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.api.models.SelectedAddress.AddressType
import com.evleza.production.data.api.payloads.cart.GetCartPayload
import com.evleza.production.data.api.payloads.stores.ValidateCartPayload
import com.evleza.production.data.location.GeoLocationManager
import com.evleza.production.data.location.GeocodeListener
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.data.repos.LoyaltyClub11Repository
import com.evleza.production.data.repos.OrderType
import com.evleza.production.data.repos.ProductRepository
import com.evleza.production.data.repos.SettingsRepository
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.order.models.OrderTrackerModel
import com.evleza.production.modules.order.models.OrderTrackerModel.OrderStatus
import com.evleza.production.modules.order.models.OrderTrackerModel.Tracker
import java.io.File

/**
 * Most fields are references to repository-owned LiveData rather than copies, so every
 * CartViewModel instance reads and writes the same cart, address and balance state.
 */
open class CartViewModel : ViewModel() {

    //region Member Variables
    val cartLiveData = CartRepository.instance.mCartLiveData
    val cartRecommendationsLiveData = CartRepository.instance.mCartRecommendationsLiveData
    private val nullValueLiveData: MutableLiveData<SavedDeliveryAddressModel?> = MutableLiveData<SavedDeliveryAddressModel?>().apply { postValue(null) }
    val selectedAddressData = AccountRepository.instance.mSelectedAddressData
    val selectedAddressUpdates = MutableLiveData<SelectedAddress?>()
    val clubBalance = LoyaltyClub11Repository.instance.mClub1111Balance
    val latLngObservers = AccountRepository.instance.mLatlngObservers
    val orderTrackerData = CartRepository.instance.mOrderTrackerData
    val locationPickerReload = AccountRepository.instance.mLocationPickerReload
    val productsReload = ProductRepository.instance.mProductsReload
    val accountInfoReload = AccountRepository.instance.mAccountInfoReload
    val club11Reload = LoyaltyClub11Repository.instance.mClub11Reload
    val tipReload = CartRepository.instance.tipReload
    /**
     * Each trigger call carries a new payload, and switchMap drops the source of the previous
     * payload, so only the latest cart request's result reaches cartResult.
     */
    private val cartPayloadTrigger = TriggerLiveData<GetCartPayload>()

    /**
     * A loaded response is also posted into the repository's shared cart LiveData. An error
     * becomes a Resource holding only the error, and any other state becomes an empty Resource.
     */
    val cartResult = cartPayloadTrigger
        .switchMap { fetchCart(it) }
        .map { toCartResource(it) }
    val club1111Balance = LoyaltyClub11Repository.instance.club1111Balance
    private val orderIdTrigger = TriggerLiveData<String>()
    /**
     * Emits true only when the tracker response carries data. The parsed model itself is posted to
     * orderTrackerData as a side effect, so screens read the tracker from there.
     */
    val orderTrackerStatusData = orderIdTrigger
        .switchMap { fetchOrderTrackerStatus(it) }
        .map { mapOrderTrackerResource(this, it) }
    // The names other screens use for the cart and the loyalty card, and the home screen's events.
    val cartResponseLiveData get() = cartLiveData
    val cart get() = cartLiveData
    val loyaltyResource get() = club1111Balance
    // One of each for the process, like the repository data above, so the home screen's signal
    // reaches every tab's view model. (Its getter has its own JVM name: AccountViewModel declares
    // a getReadyEvent() function of its own.)
    @get:JvmName("readyEventTrigger")
    val readyEvent get() = sharedReadyEvent
    val pageSelectEvent get() = sharedPageSelectEvent

    fun cartUpdates() = cartResult

    @JvmName("setCartValue")
    fun setCart(cart: CartResponse?) {
        cartLiveData.value = cart
    }

    /** Prices the cart again at the selected store, so the server checks what it holds. */
    fun validateCart() = requestCart()

    private val storeValidationTrigger = TriggerLiveData<ValidateCartPayload>()

    /** What the server says of the cart at another store: its products there, the store, errors. */
    val storeValidation = storeValidationTrigger.switchMap { CartRepository.instance.validateCart(it) }

    /**
     * Each call fires a new validation, and only storeValidation observers receive the answer.
     */
    fun validateStore(isDelivery: Boolean, storeId: Long) {
        storeValidationTrigger.trigger(ValidateCartPayload(isDelivery, store_id = storeId))
    }
    //endregion

    //region Empty-Cart Trigger

    val emptyCartTrigger = TriggerLiveData<Unit>()
    /**
     * When emptying succeeds, the shared cart value is set to null, so observers of cartLiveData
     * see no cart at all rather than an empty one.
     */
    val emptyCartData = emptyCartTrigger
        .switchMap { emptyCart2(it) }
        .map { clearAddressOnLoad(this, it) }
    //endregion

    //region Helpers

    fun getOrderDeliveryType2(): DeliveryTimeType {
        return CartRepository.instance.orderDeliveryType
    }

    /**
     * Blank or empty ids are ignored, so no tracker request is sent for them.
     */
    fun requestOrderTracker(orderId: String) {
        if (!TextUtils.isEmpty(orderId)) {
            orderIdTrigger.trigger(orderId)
        }
    }

    fun getOrderType2(): OrderType = CartRepository.instance.orderType

    /**
     * Reads the current value of the addresses LiveData synchronously, so the result depends on
     * what has already been loaded. Ids are compared after converting the stored id with toLong.
     * With no loaded list the result is null, and with no match the null model is passed to
     * fromDataModel.
     */
    fun findSavedAddressById(id: Long): SavedDeliveryAddressModel? {
        val savedAddresses: List<SavedDeliveryAddressDataModel>? =
            AccountRepository.instance.getUserAddresses(true).value?.data

        if (savedAddresses != null) {
            val savedAddressDataModel: SavedDeliveryAddressDataModel? =
                savedAddresses.firstOrNull { savedAddressDataModel ->
                    savedAddressDataModel.id?.toLong() == id
                }
            return SavedDeliveryAddressModel.fromDataModel(savedAddressDataModel)
        }

        return null
    }

    fun isPushActive(): Boolean {
        return SettingsRepository.instance.isGlobalPushActive
    }

    fun isDelivery(): Boolean {
        return getOrderType2() == OrderType.DELIVERY
    }

    /**
     * Uses the address's own province and falls back to its store's province. The result is true
     * if that text matches "ON" ignoring case, either as given or after AppUtils.toProvinceCode
     * converts it.
     */
    fun isOntarioAddress(): Boolean {
        val provinceName: String? = selectedAddressData.value?.province
            ?: selectedAddressData.value?.store?.province

        return provinceName.equals("ON", true)
            || AppUtils.toProvinceCode(provinceName).equals("ON", true)
    }

    fun getCachedSdkVersion(): String? {
        val sdkVersionResp = SettingsRepository.instance.cachedSDK().value

        return sdkVersionResp?.data
    }

    /**
     * The font URL is the configured icons URL with ".ttf" appended. If the config or the URL is
     * not loaded yet, nothing is downloaded.
     */
    fun loadFonts2(context: Context) {
        val downloadFileUrl = SettingsRepository.instance.config.value?.data?.webLinks?.iconsUrl?.let {
            "$it.ttf"
        }

        if (downloadFileUrl != null) {
            SettingsRepository.instance.loadFonts(
                context,
                downloadFileUrl,
                ::registerFont
            )
        }
    }

    //endregion

    //region API Callers

    fun resetSelectedAddress() {
        // For delivery, a university delivery address becomes a university manual delivery and
        // every other address becomes a manual delivery. Pickup always becomes a manual pickup.
        val selectedType: AddressType

        if (isDelivery()) {
            selectedType = if (selectedAddressData.value?.type == AddressType.universityDelivery) {
                AddressType.universityManualDelivery
            } else {
                AddressType.manualDelivery
            }
        } else {
            selectedType = AddressType.manualPickup
        }

        // The type and the saved flag are changed on the held object itself rather than by setting
        // a new value, and refresh is then called on the LiveData.
        selectedAddressData.value?.apply {
            type = selectedType
        }

        selectedAddressData.value?.saved = false

        selectedAddressData.refresh()
    }

    /**
     * A latitude or longitude of exactly 0.0 is treated as missing, and the full address text is
     * geocoded instead. Otherwise the address is posted at once. With a null address nothing
     * happens.
     */
    fun applyAddress(lifecycleOwner: LifecycleOwner, checkAddress: SelectedAddress? = AccountRepository.instance.mSelectedAddressData.value, placesAddress: String? = null) {
        checkAddress?.apply {
            if (lat == 0.0 || lng == 0.0) {
                geocodeAddress(lifecycleOwner, returnCompleteAddress(), checkAddress)
            } else {
                selectedAddressUpdates.postValue(this)
            }
        }
    }

    /**
     * The defaults are read when the call is made: the current order type and the selected
     * address's store. Unless allowEmptyCart is true, a null cart or one with no products sends
     * nothing. A null storeId always sends nothing, so the cart is never priced without a store.
     */
    fun requestCart(isDelivery: Boolean = isDelivery(), storeId: Long? = selectedAddressData.value?.storeId, isRepeatOrder: Boolean = true, allowEmptyCart: Boolean = false, ageVerified: Boolean? = null) {
        if (!allowEmptyCart) {
            val cart = cartLiveData.value ?: return

            if (cart.productList.isNullOrEmpty()) {
                return
            }
        }

        if (storeId != null) {
            cartPayloadTrigger.trigger(GetCartPayload(isDelivery, isRepeatOrder, storeId, ageVerified))
        }
    }

    fun applyDeliveryType(orderDeliveryType: DeliveryTimeType, deliveryItem: DeliveryItem? = null) {
        return CartRepository.instance.setOrderDeliveryType(orderDeliveryType, deliveryItem)
    }

    fun setOrderType2(orderType: OrderType) {
        CartRepository.instance.orderType = orderType
    }

    fun setOrderType(orderType: OrderType) = setOrderType2(orderType)

    fun updateClubBalance(balanceValue: Double) {
        LoyaltyClub11Repository.instance.updateCachedBalance(balanceValue)
    }

    fun addLatLngObserver(updateContext: (LatLng) -> Unit) {
        latLngObservers.add(updateContext)
    }

    /**
     * True only for a cart of exactly one product whose kind equals the coupon kind's type.
     */
    fun hasSingleCouponInCart(): Boolean {
        val cart = cartLiveData.value

        return cart != null
                && cart.productList.isNotEmpty()
                && cart.productList.size == 1
                && cart.productList[0].kind == ProductModel.ProductKind.COUPON.type
    }

    fun clearClub11Cache2() {
        LoyaltyClub11Repository.instance.clearClub11Cache()
    }

    /**
     * The JvmName keeps this getter from clashing with getPaymentGateway() below, which would have
     * the same JVM signature.
     */
    val paymentGateway: String
        @JvmName("paymentGatewayValue") get() = getPaymentGateway()

    fun getPaymentGateway(): String {

        return SettingsRepository.instance.isGateWayBamboraEnabled.ifElse("bambora", "chase")
    }

    /**
     * A null list gives the default step. An empty list also ends in the default step, because
     * every lookup below yields null.
     */
    fun resolveTrackerStep(updates: List<Tracker?>?): Int {
        if (updates == null) return ProfileViewModel.Companion.defaultStep()


        // The checks run in order and the first match wins. For statuses [DONE, IN_PROGRESS,
        // PENDING], the first entry is neither IN_PROGRESS nor PENDING, and the second is
        // IN_PROGRESS, so the second step is returned.
        return if (updates.firstOrNull()?.getTrackerStatus == OrderStatus.IN_PROGRESS ||
            updates.firstOrNull()?.getTrackerStatus == OrderStatus.PENDING
        ) {
            ProfileViewModel.Companion.firstStep()
        } else if (updates.getOrNull(1)?.getTrackerStatus == OrderStatus.IN_PROGRESS) {
            ProfileViewModel.Companion.secondStep()
        } else if (updates.lastOrNull()?.getTrackerStatus == OrderStatus.IN_PROGRESS || updates.lastOrNull()?.getTrackerStatus == OrderStatus.DONE ) {
            ProfileViewModel.Companion.lastStep()
        } else {
            ProfileViewModel.Companion.defaultStep()
        }
    }

    //endregion

    //region Helper

    inner class GeocodeCallback(private val address: SelectedAddress?) : GeocodeListener {
        override fun onGeocodeLocationResult(place: LatLng) {
            //NADA
        }

        /**
         * Only the first geocoding result is used, and an empty list changes nothing. The
         * coordinates are written into the given address before it is posted, and every LatLng
         * callback is then invoked with the same point.
         */
        override fun onGeocodeAddressResult(result: List<Address>) {
            val resultAddress = result.firstOrNull()

            resultAddress?.apply {
                address?.lat = resultAddress.latitude

                address?.lng = resultAddress.longitude


                if (address != null) {
                    selectedAddressUpdates.postValue(address)
                }

                latLngObservers.forEach {
                    it.invoke(LatLng(resultAddress.latitude, resultAddress.longitude))
                }
            }
        }

        override fun onPlaceSuggestionsResult(place: FindAutocompletePredictionsResponse) {
            //NADA
        }

        override fun onPlaceResult(place: Place) {
            //NADA
        }

        override fun onGeocodeError(errorCode: Int) {
            //NADA
        }
    }

    /**
     * The geocoding result arrives later through GeocodeCallback, tied to the given lifecycle
     * owner.
     */
    fun geocodeAddress(lifecycleOwner: LifecycleOwner, stringAddress: String, address: SelectedAddress?) {
        val geo = GeoLocationManager.instance
        geo.getAddressSuggestionsFromAddress(stringAddress, GeocodeCallback(address), lifecycleOwner)
    }

    fun fetchClub11Balance2(cardNumber: String, silent: Boolean) {
        LoyaltyClub11Repository.instance.fetchClub11Balance(cardNumber, silent)
    }

    fun getCachedDeliveryModel2(): DeliveryItem? = CartRepository.instance.cachedDeliveryModel

    /**
     * Returns 0.0 for a missing cart or one with no products, so the order summary is only read
     * when products exist.
     */
    fun getCartTotal(): Double {
        val cart = cartLiveData.value

        return if (cart != null && cart.productList.isNotEmpty()) {
            cart.orderSummary.total
        } else {
            0.0
        }
    }

    //endregion

    //region Static

    companion object {

        private val sharedReadyEvent = TriggerLiveData<Unit>()
        private val sharedPageSelectEvent = TriggerLiveData<Int>()

        private fun fetchCart(payload: GetCartPayload): LiveData<Resource<CartResponse>> {
            return CartRepository.instance.getCart(payload)
        }

        /**
         * Uses postValue, so the shared cart is updated on the main thread some time after this
         * mapping returns, not right away.
         */
        private fun toCartResource(it: Resource<CartResponse>): Resource<CartResponse> {
            return when {
                it.hasLoaded() -> {
                    CartRepository.instance.mCartLiveData.postValue(it.data)
                    it
                }
                it.hasError() -> {
                    Resource(null, it.error)
                }
                else -> {
                    Resource<CartResponse>()
                }
            }
        }

        private fun registerFont(it: File?) {
            FontCache.instance.loadFont(it)
        }

        private fun emptyCart2(it: Unit): LiveData<Resource<SuccessResponse>> {
            return CartRepository.instance.emptyCart()
        }

        /**
         * The parameter is used only through cartLiveData, which is the repository's shared cart,
         * so success clears the cart for every view model.
         */
        private fun clearAddressOnLoad(viewModel: CartViewModel, it: Resource<*>): Resource<*> {
            return when {
                it.hasLoaded() -> {
                    viewModel.cartLiveData.postValue(null)
                    it
                }
                it.hasError() -> {
                    Resource<Any>(null, it.error)
                }
                else -> {
                    Resource<Any>()
                }
            }
        }

        /**
         * Returns whether usable tracker data arrived. A result with neither data nor error, such
         * as a loading state, posts nothing and returns false.
         */
        private fun mapOrderTrackerResource(
            viewModel: CartViewModel,
            it: Resource<*>
        ): Boolean {
            // This cast assumes the resource's data is an OrderTrackerDataModel or null, which
            // holds for the tracker source used by orderTrackerStatusData.
            val orderTrackerDataModel = it.data as OrderTrackerDataModel?

            return if (orderTrackerDataModel != null) {
                viewModel.orderTrackerData.postValue(
                    Resource(OrderTrackerModel.fromDataModel(orderTrackerDataModel))
                )

                true
            } else if (it.error != null){
                viewModel.orderTrackerData.postValue(
                    Resource(it.data, it.error)
                )

                false
            } else {
                false
            }
        }

        private fun fetchOrderTrackerStatus(s: String): LiveData<Resource<OrderTrackerDataModel>> {
            return CartRepository.instance.orderTrackerStatus(s)
        }
    }

    //endregion
}
