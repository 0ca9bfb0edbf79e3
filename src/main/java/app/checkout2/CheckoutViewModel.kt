/*
 * Drives the checkout screen: the screen pushes requests into private or public triggers, and each
 * trigger is switch-mapped to a repository call whose Resource is converted into UI models by a
 * matching map function. The shared state is the selected address held by the parent view model,
 * the repository's cart live data, and the guest account built when an order is placed. The
 * helpers read that state to build payloads for cart validation, future order times,
 * recommendations and order checkout. Payment labels, payment data and the order-minimum dialog
 * are derived from the chosen payment method and the current cart.
 */
package app.checkout2

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.checkout.CartValidationState
import app.checkout.DeliveryItem
import app.ui.base.CartViewModel
import app.analytics3.OrderAnalytics
import app.session.SessionManager
import prefs.createAppPreferences
import com.evleza.production.EvleZaApplication
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.BuildingsDataModel
import com.evleza.production.data.api.models.CartFutureOrderTimesResponse
import com.evleza.production.data.api.models.CartProduct
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.ChaseCardData
import com.evleza.production.data.api.models.ClientAuthorizationDataModel
import com.evleza.production.data.api.models.OrderCheckoutDataModel
import com.evleza.production.data.api.models.Product
import com.evleza.production.data.api.models.ProfileResponse
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.api.models.StoreDataModel
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.api.models.ValidateCartDataModel
import com.evleza.production.data.api.payloads.GetDeliveryStorePayload
import com.evleza.production.data.api.payloads.cart.CartFutureOrderTimesPayload
import com.evleza.production.data.api.payloads.cart.GetCartRecommendationsPayload
import com.evleza.production.data.api.payloads.order.Address
import com.evleza.production.data.api.payloads.order.FutureOrderTime
import com.evleza.production.data.api.payloads.order.GuestUser
import com.evleza.production.data.api.payloads.order.OrderCheckoutPayload
import com.evleza.production.data.api.payloads.order.PaymentData
import com.evleza.production.data.api.payloads.order.PhoneNumber
import com.evleza.production.data.api.payloads.order.SubAddress
import com.evleza.production.data.api.payloads.stores.OrderTime
import com.evleza.production.data.api.payloads.stores.ValidateCartPayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.data.repos.LocationsRepository
import com.evleza.production.data.repos.PaymentRepository
import com.evleza.production.data.repos.SettingsRepository
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel
import com.evleza.production.modules.account.models.StoreModel
import com.evleza.production.modules.cart.models.FutureTimeModel
import com.evleza.production.modules.cart.models.TipsModel
import com.evleza.production.modules.category.models.ProductConfigModel
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.location.models.BuildingModel
import com.evleza.production.modules.order.models.OrderModel
import com.evleza.production.modules.payment.models.PaymentModel
import product.ProductConfigType
import app.ui.AppUtils
import app.ui.TriggerLiveData
import app.ui.formatCurrency
import app.ui.getImageUrl
import app.ui.getStringResource
import java.util.Locale

/**
 * Each result property emits only after its trigger has been fired and the result is being
 * observed, because switchMap attaches to the repository source only while it has an active
 * observer.
 */
class CheckoutViewModel : CartViewModel() {
    /**
     * Replaced on every placeOrder call that has a selected address, with a guest model filled
     * from that call's form values; it stays null until then.
     */
    var accountModel: AccountModel? = null
        private set
    private val tag = CheckoutViewModel::class.java.simpleName

    val deleteItemTrigger = TriggerLiveData<Long>()
    /**
     * A new id swaps the observed delete request for a new one; loaded responses are also pushed
     * into the shared cart.
     */
    val deleteItemResult = deleteItemTrigger.switchMap { deleteCartItem(it) }.map { updateCartFromResource(it) }
    /**
     * This is the repository's own live data, so a cart posted here reaches every observer of it,
     * not only this screen.
     */
    val cartLiveData2 = CartRepository.getInstance().mCartLiveData
    private val recommendationsTrigger = TriggerLiveData<GetCartRecommendationsPayload>()
    /**
     * Yields a Resource of ProductModel lists; fired only by requestCartRecommendations when no
     * cached list is available.
     */
    val recommendationsResult = recommendationsTrigger.switchMap { fetchCartRecommendations(it) }.map { mapCartRecommendations(it) }
    private val validateCartTrigger = TriggerLiveData<ValidateCartPayload>()
    /**
     * Yields a Resource of CartValidationState, or a bare Resource while loading.
     */
    val validateCartResult = validateCartTrigger.switchMap { submitCartValidation(it) }.map { mapCartValidation(it) }
    val buildingTrigger = TriggerLiveData<String>()
    /**
     * Yields the mapped building list, or null whenever the response has no data, so loading and
     * errors both appear as null.
     */
    val buildingsResult = buildingTrigger.switchMap { fetchBuildings(it) }.map { mapBuildings(it) }
    val savedAddressTrigger = TriggerLiveData<SavedDeliveryAddressModel>()
    /**
     * Passes the repository's Resource through unchanged, with no mapping.
     */
    val savedAddressResult = savedAddressTrigger.switchMap { saveUserAddress(it) }
    private val futureTimesTrigger = TriggerLiveData<CartFutureOrderTimesPayload>()
    val futureTimesResult = futureTimesTrigger.switchMap { fetchFutureOrderTimes(it) }.map { mapFutureOrderTimes(it) }
    private val orderCheckoutTrigger = TriggerLiveData<OrderCheckoutPayload>()
    /**
     * Fired once per placeOrder call; yields a Resource of OrderModel.
     */
    val orderCheckoutResult = orderCheckoutTrigger.switchMap { submitOrderCheckout(it) }.map { mapOrderCheckout(it) }
    private val clientAuthTrigger = TriggerLiveData<String>()
    private val clientAuthResult = clientAuthTrigger.switchMap { fetchClientAuthorization(it) }.map { mapClientAuthorization(it) }
    val profileCache = AccountRepository.getInstance().mProfile
    /** Recommended products shown, for the screen to log as a viewed item list. */
    val ecommerceAnalyticsHelper = MutableLiveData<List<Product>?>()
    val selectedAddressTrigger = TriggerLiveData<SelectedAddress>()
    /**
     * Each new selected address replaces the pending store lookup; the raw StoreDataModel Resource
     * is exposed.
     */
    val selectedAddressResult = selectedAddressTrigger.switchMap { fetchDeliveryStore(it) }
    /**
     * Read once when the view model is created; a config that arrives later is not seen, and a
     * missing config gives false.
     */
    private val globalContactLessDelivery: Boolean = SettingsRepository.getInstance().config.value?.data?.globalContactLessDelivery ?: false
    private val globalContactLessPickUp: Boolean = SettingsRepository.getInstance().config.value?.data?.globalContactLessPickUp ?: false

    /**
     * The trigger value must be non-null; a null id throws before any request is made.
     */
    private fun deleteCartItem(id: Long?): LiveData<Resource<CartResponse>>? {
        return CartRepository.getInstance().deleteItemFromCart(id!!)
    }

    /**
     * Loaded responses are returned as-is after posting the cart; errors keep only the error, and
     * any other state becomes an empty Resource.
     */
    private fun updateCartFromResource(it: Resource<*>): Resource<*> {
        when {
            it.hasLoaded() -> {
                cartLiveData2.postValue(it.data as CartResponse?)
                return it
            }
            it.hasError() -> {
                return Resource<Any>(null, it.error)
            }
            else -> {
                return Resource<Any>()
            }
        }
    }

    private fun fetchDeliveryStore(address: SelectedAddress?): LiveData<Resource<StoreDataModel>>? {
        val payload = GetDeliveryStorePayload.from(address!!)
        return LocationsRepository.getInstance().getDeliveryStore(payload)
    }

    private fun saveUserAddress(model: SavedDeliveryAddressModel?): LiveData<Resource<SuccessResponse>>? {
        return AccountRepository.getInstance().updateUserAddress(model!!)
    }

    private fun fetchBuildings(s1: String?): LiveData<Resource<List<BuildingsDataModel>>>? {
        return AccountRepository.getInstance().getBuildings(s1!!)
    }

    /**
     * Converts each data model with the BuildingModel factory; the error of a failed response is
     * dropped here.
     */
    private fun mapBuildings(it: Resource<*>): List<BuildingModel>? {
        return (it.data as List<BuildingsDataModel>?)?.map { model -> BuildingModel.CREATOR.fromDataModel(model) }
    }

    private fun fetchFutureOrderTimes(payload: CartFutureOrderTimesPayload?): LiveData<Resource<List<CartFutureOrderTimesResponse>>>? {
        return CartRepository.getInstance().getCartFutureOrderTimes(payload!!)
    }

    /**
     * The data check comes first, so a response carrying both data and an error is treated as
     * data.
     */
    private fun mapFutureOrderTimes(it: Resource<*>): Resource<*> {
        return when {
            (it.data as List<CartFutureOrderTimesResponse>?) != null -> {
                val models = (it.data as List<CartFutureOrderTimesResponse>).map { response ->
                    FutureTimeModel.CREATOR.fromResponse(response)
                }
                // Marks only the first slot as selected; with three slots, slot one gets mSelected
                // true and the others keep what fromResponse set. An empty list selects nothing.
                models.firstOrNull()?.mSelected = true
                Resource(models)
            }
            it.error != null -> {
                Resource(it.data, it.error)
            }
            else -> {
                Resource<Any>()
            }
        }
    }

    private fun fetchCartRecommendations(payload: GetCartRecommendationsPayload?): LiveData<Resource<List<Product>>>? {
        return CartRepository.getInstance().getCartRecommendations(payload!!, true)
    }

    /**
     * Products are converted with the "product" image URL; a loaded list that is not cached is
     * also posted for analytics, so a cached list is not logged twice.
     */
    private fun mapCartRecommendations(it: Resource<*>): Resource<*> {
        when {
            it.hasLoaded() -> {
                val models = (it.data as List<Product>?)?.map { product ->
                    ProductModel.CREATOR.fromProduct(product, getImageUrl("product"))
                }
                if (!it.isCached) {
                    ecommerceAnalyticsHelper.postValue(it.data as List<Product>?)
                }
                return Resource(models)
            }
            it.hasError() -> {
                return Resource<Any>(null, it.error)
            }
            else -> {
                return Resource<Any>()
            }
        }
    }

    private fun fetchClientAuthorization(s1: String?): LiveData<Resource<ClientAuthorizationDataModel>>? {
        return CartRepository.getInstance().getClientAuthorization(s1)
    }

    /**
     * Reduces the authorization response to its token string, keeping data-first precedence over
     * the error.
     */
    private fun mapClientAuthorization(it: Resource<*>): Resource<*> {
        return when {
            (it.data as ClientAuthorizationDataModel?) != null -> {
                Resource((it.data as ClientAuthorizationDataModel).token)
            }
            it.error != null -> {
                Resource(it.data, it.error)
            }
            else -> {
                Resource<Any>()
            }
        }
    }

    private fun submitOrderCheckout(payload: OrderCheckoutPayload?): LiveData<Resource<OrderCheckoutDataModel>>? {
        return CartRepository.getInstance().orderCheckout(payload!!)
    }

    /**
     * Builds the order model from the checkout response and the "product" image URL; with no data
     * and no error, an empty Resource is returned.
     */
    private fun mapOrderCheckout(it: Resource<*>): Resource<*> {
        return when {
            (it.data as OrderCheckoutDataModel?) != null -> {
                val model = OrderModel.CREATOR.fromCheckout(getImageUrl("product"), it.data as OrderCheckoutDataModel)
                Resource(model)
            }
            it.error != null -> {
                Resource(it.data, it.error)
            }
            else -> {
                Resource<Any>()
            }
        }
    }

    private fun submitCartValidation(payload: ValidateCartPayload?): LiveData<Resource<ValidateCartDataModel>>? {
        return CartRepository.getInstance().validateCart(payload!!)
    }

    /**
     * Builds the validation state from the response, then copies the response's online-tip flag
     * into the store's tips model when both exist.
     */
    private fun mapCartValidation(it: Resource<*>): Resource<*> {
        when {
            it.hasLoaded() -> {
                val cartValidation = CartValidationState.fromValidateCart(it.data as ValidateCartDataModel?)
                cartValidation.store?.let { model ->
                    model.mTipsModel?.let { tipsModel ->
                        tipsModel.onlineTip = (it.data as ValidateCartDataModel?)?.store?.payments?.onlineTip == true
                    }
                }
                return Resource(cartValidation)
            }
            it.hasError() -> {
                return Resource<Any>(null, it.error)
            }
            else -> {
                return Resource<Any>()
            }
        }
    }

    /**
     * Does nothing when no address is selected; the second argument is true for pickup orders.
     */
    fun updateSelectedStore(model: StoreModel?) {
        (selectedAddressData.value as SelectedAddress?)?.let {
            it.updateStoreModel(model, !isDelivery())
        }
    }

    fun saveAddressCache(address: SelectedAddress?) {
        AccountRepository.getInstance().updateUserAddressCache(address)
    }

    val calorieDisclaimer: String?
        get() = SettingsRepository.getInstance().config.value?.data?.staticText?.calorieGlobalDisclaimer

    /**
     * Keeps the list length: a product id that is not a number becomes null at the same position.
     */
    fun getProductIds(products: List<CartProduct>): List<Long?> {
        return products.map { it.productId.toLongOrNull() }
    }

    /**
     * Each supported kind becomes one config wrapping a single converted product with its id and
     * quantity; combo and single-combo share COMBO, and the three last kinds share CLUB_11_11.
     * Products of any other kind are dropped, so the result can be shorter than the input.
     */
    fun buildProductConfigs(products: List<CartProduct>): List<ProductConfigModel> {
        val productConfigs = arrayListOf<ProductConfigModel>()

        val assetType = getImageUrl("product")
        products.forEach {
            when {
                it.kind == ProductModel.ProductKind.SINGLE.type -> {
                    productConfigs.add(ProductConfigModel(listOf(ProductModel.CREATOR.fromCartProduct(it, assetType)), ProductConfigType.SINGLE, "", it.productId, it.quantity))
                }
                it.kind == ProductModel.ProductKind.COMBO.type || it.kind == ProductModel.ProductKind.SINGLE_COMBO.type -> {
                    productConfigs.add(ProductConfigModel(listOf(ProductModel.CREATOR.fromCartProduct(it, assetType)), ProductConfigType.COMBO, "", it.productId, it.quantity))
                }
                it.kind == ProductModel.ProductKind.TWIN.type -> {
                    productConfigs.add(ProductConfigModel(listOf(ProductModel.CREATOR.fromCartProduct(it, assetType)), ProductConfigType.TWIN, "", it.productId, it.quantity))
                }
                it.kind == ProductModel.ProductKind.CLUB_11.type || it.kind == ProductModel.ProductKind.GIFT_CARD.type || it.kind == ProductModel.ProductKind.COUPON.type -> {
                    productConfigs.add(ProductConfigModel(listOf(ProductModel.CREATOR.fromCartProduct(it, assetType)), ProductConfigType.CLUB_11_11, "", it.productId, it.quantity))
                }
                else -> {
                    // Unsupported kinds are skipped
                    "unknown kind:${it.kind}"
                }
            }
        }

        return productConfigs
    }

    // First: payment type; second: offline payment kind, only set for offline payments
    fun toPaymentLabels(method: PaymentModel.PaymentMethod): Pair<String, String?> {
        // Traced cases: id 9 gives ("Credit", null), id 6 gives ("Offline", "Debit"), and an id in
        // neither list, such as 2, gives ("Offline", "Cash").
        return when (method.mId) {
            1L -> "GooglePay" to null
            8L, 9L, 10L -> "Credit" to null
            11L -> "MealCard" to null
            13L -> "PayPal" to null
            else -> "Offline" to when (method.mId) {
                6L -> "Debit"
                5L -> "Credit"
                7L -> "Club-11-11"
                else -> "Cash"
            }
        }
    }

    /**
     * Null when no address or store is selected.
     */
    val storeTips: TipsModel?
        get() = (selectedAddressData.value as SelectedAddress?)?.store?.mTipsModel

    fun hasAlcohol(): Boolean {
        return (cartLiveData.value as CartResponse?)?.hasAlcohol == true
    }

    /**
     * A passed store overrides the selected one; delivery orders check the delivery flag and
     * pickup orders the pickup flag. No store at all gives false.
     */
    fun isCashless(model: StoreModel? = null): Boolean {
        return if (isDelivery()) {
            val store = model ?: (selectedAddressData.value as SelectedAddress?)?.store
            store?.cashLessDelivery == true
        } else {
            val store = model ?: (selectedAddressData.value as SelectedAddress?)?.store
            store?.cashLessPickUp == true
        }
    }

    fun isGlobalContactLessDelivery(): Boolean {
        return globalContactLessDelivery
    }

    fun isGlobalContactLessPickUp(): Boolean {
        return globalContactLessPickUp
    }

    /**
     * Builds and fires one checkout request from the selected address and the form values, then
     * records a guest account from the same values. Without a selected address nothing happens: no
     * analytics, no request and no account change.
     */
    fun placeOrder(method: PaymentModel.PaymentMethod, phone: String, phoneType: String, phoneExt: String?, contactLess: Boolean, email: String?, firstName: String?, lastName: String?, deliveryText: String?, scheduleOrder: Boolean?, dateText: String?, timeText: String?, userId: Long?, chaseToken: String?, paymentMethodType: String?, apiToken: String?, chaseCard: PaymentModel.ChaseCard?, billing_zip: String?, billing_address: String?) {
        (selectedAddressData.value as SelectedAddress?)?.let { selectedAddress ->
            OrderAnalytics.logPlaceOrder()
            // Destructured from toPaymentLabels: the payment type string and the offline bill
            // type, which is null for non-offline methods.
            val (paymentType, billType) = toPaymentLabels(method)
            val phoneNumber = PhoneNumber(phone, phoneType, phoneExt)
            val isDelivery = isDelivery()
            var subAddress: SubAddress? = null
            var address: Address? = null
            var buildingId: Long? = null
            // Pickup orders send neither address nor building id; the store id in the payload
            // identifies where to collect.
            if (isDelivery) {
                // A saved address of a signed-in user is sent by id only, in the building id
                // field, and no Address is built.
                if (selectedAddress.saved && !SessionManager.isSignedOut()) {
                    buildingId = selectedAddress.id
                } else {
                    val lobbyCallKey: String
                    val apartmentNumber: String?
                    val buildingKey: String?
                    if (TextUtils.isEmpty(selectedAddress.buildingKey)) {
                        subAddress = SubAddress(selectedAddress.city, "", selectedAddress.postalCode, AppUtils.toProvinceCode(selectedAddress.province), selectedAddress.address, selectedAddress.addressNumber)
                        lobbyCallKey = if (selectedAddress.isFrontDoor == true) "Front Door" else "Back Door"
                        buildingKey = null
                        apartmentNumber = selectedAddress.aptNo
                    } else {
                        lobbyCallKey = selectedAddress.buildingEntrance ?: ""
                        apartmentNumber = selectedAddress.buildingRoom
                        buildingKey = selectedAddress.buildingKey
                    }
                    // A missing address type defaults to "Home" and a missing default flag to
                    // false.
                    address = Address(subAddress, null, null, selectedAddress.addressType ?: "Home", apartmentNumber, buildingKey, lobbyCallKey, selectedAddress.returnCompleteAddress(), null, null, phoneNumber, selectedAddress.saved, selectedAddress.buzzerNo, selectedAddress.default ?: false, null, selectedAddress.universityCode)
                }
            }
            // A scheduled order without both a date and a time is sent as not scheduled.
            val futureOrderTime = if (scheduleOrder == true) {
                if (dateText != null && timeText != null) {
                    FutureOrderTime(dateText, timeText)
                } else {
                    null
                }
            } else {
                null
            }
            // Guest details are sent only when all three fields are present. Only the email is
            // trimmed.
            val guestUser = if (email != null && firstName != null && lastName != null) {
                GuestUser(email.trim(), firstName, lastName)
            } else {
                null
            }
            // Precedence: a non-empty card token wins, then raw card fields, whose missing values
            // are sent as empty strings, then PayPal; any other method sends no payment data.
            val paymentData = if (chaseToken != null && chaseToken.isNotEmpty()) {
                PaymentData(userId, billing_zip, billing_address, paymentMethodType, chaseToken, null, null, apiToken)
            } else if (chaseCard != null) {
                val chaseCardData = ChaseCardData(chaseCard.pan ?: "", chaseCard.cvv ?: "", chaseCard.expiry ?: "", chaseCard.integrity ?: "")
                PaymentData(userId, billing_zip, billing_address, paymentMethodType, null, chaseCardData, null, apiToken)
            } else if (paymentType == "PayPal") {
                PaymentData(userId, billing_zip, billing_address, "PayPal", null, null, null, apiToken)
            } else {
                null
            }
            // The gateway is set only when payment data was built.
            paymentData?.gateway = paymentGateway
            // The pickup flag is the inverse of delivery, and a missing delivery note is sent as
            // an empty string.
            orderCheckoutTrigger.trigger(OrderCheckoutPayload(selectedAddress.storeId, paymentType, phoneNumber, !isDelivery, deliveryText
                    ?: "", futureOrderTime, guestUser, address, buildingId, billType, paymentData))
            // Built after the request is fired, so it does not affect the payload; null form
            // values are stored as null.
            accountModel = AccountModel.CREATOR.createGuest()
            accountModel?.mFirstName = firstName
            accountModel?.mLastName = lastName
            accountModel?.mEmail = email
            accountModel?.mPhone = phone
            accountModel?.mPhoneExtension = phoneExt
        }
    }

    /**
     * Prefers a method marked selected, then one marked default; null when neither exists or
     * options are unavailable.
     */
    fun selectDefaultPaymentMethod(context: Context): PaymentModel.PaymentMethod? {
        val displayExtraFee = SettingsRepository.getInstance().displayExtraFee
        val paymentModel = PaymentRepository.getInstance().getPaymentDoorOptions(context, displayExtraFee)
        return paymentModel?.paymentMethods?.firstOrNull { it.mSelected }
                ?: paymentModel?.paymentMethods?.firstOrNull { x -> x.mDefault }
    }

    /**
     * Reads only the options' current value, so options not yet loaded count as none; Google Pay
     * is offered only when the device reports it available and settings enable it.
     */
    fun resolvePaymentMethod(): PaymentModel.PaymentMethod? {
        val lastUsed = PaymentRepository.getInstance().getPaymentOptions(true, paymentGateway).value?.let {
            it.data?.paymentMethods?.firstOrNull { method ->
                method.mSelected
            } ?: it.data?.paymentMethods?.firstOrNull { method ->
                method.mDefault
            }
        }
        return lastUsed ?: if (createAppPreferences(EvleZaApplication.context).isGooglePayAvailable && SettingsRepository.getInstance().isGPayEnabled) {
            PaymentModel.FACTORY.createGooglePayMethod(null)
        } else {
            null
        }
    }

    /**
     * Falls back to "Home" when no profile or contact type is cached.
     */
    fun getContactType(): String {
        return profileCache?.getResource()?.data?.contactNumberModel?.type ?: "Home"
    }

    /**
     * Without a selected address no request is made; an unknown cart counts as having no alcohol.
     */
    fun refreshFutureOrderTimes() {
        val selectedAddress = selectedAddressData.value as SelectedAddress?
        val hasAlcohol = cartLiveData2.value?.hasAlcohol ?: false
        selectedAddress?.let {
            futureTimesTrigger.trigger(CartFutureOrderTimesPayload(it.storeId, getOrderType2().type, hasAlcohol))
        }
    }

    /**
     * A non-empty cached list is only posted for analytics, so recommendationsResult does not emit
     * on that path.
     */
    fun requestCartRecommendations(payload: GetCartRecommendationsPayload) {
        val recommendations = CartRepository.getInstance().mCartRecommendations.getResource()?.data
        if (recommendations != null && recommendations.isNotEmpty()) {
            ecommerceAnalyticsHelper.postValue(recommendations)
        } else {
            recommendationsTrigger.trigger(payload)
        }
    }

    /**
     * An order time is sent only for logged-in users and only when both date and time are set.
     */
    fun validateCart(isSchedule: Boolean, isLoggedIn: Boolean = false, deliveryModel: DeliveryItem, address: SelectedAddress? = null, bServiceOnly: Boolean? = false) {
        val selectedAddress = address ?: (selectedAddressData.value as SelectedAddress?)

        selectedAddress?.let {
            val orderTime = if (isLoggedIn) {
                val date: String? = deliveryModel.dateText
                val time: String? = deliveryModel.timeText
                if (date != null && time != null) {
                    OrderTime(date, time)
                } else {
                    null
                }
            } else {
                null
            }
            (it.buildingKey?.let { key -> if (key.isNotEmpty()) key else null })?.let { key ->
                validateCartTrigger.trigger(ValidateCartPayload(isDelivery(), null, null, null, key, orderTime, false, bServiceOnly))
                // Returns from validateCart itself, so a building-keyed address never sends a
                // street address or store id.
                return
            }

            // Scheduled validation sends the street address and no store id; unscheduled
            // validation sends the store id and no address.
            val addressPayload = if (isSchedule) com.evleza.production.data.api.payloads.stores.Address(
                    it.city,
                    null,
                    it.postalCode,
                    AppUtils.toProvinceCode(it.province),
                    it.address,
                    it.addressNumber
            ) else null

            validateCartTrigger.trigger(ValidateCartPayload(isDelivery(), addressPayload, if (isSchedule) null else it.storeId, null, null, orderTime, false, bServiceOnly))
        }
    }

    /**
     * With no cart neither callback runs. Without a surcharge the order is placed at once;
     * otherwise a dialog lets the user place it anyway or add items.
     */
    fun checkOrderMinimum(activity: AppCompatActivity, placeOrder: () -> Unit, onAddMoreItems: () -> Unit) {
        val cart = cartLiveData.value as CartResponse?

        cart?.let {
            if (cart.isSurchargeAdded) {
                val surcharge = it.surchargeValue
                // Example: a discounted subtotal of 12.50 and a surcharge of 2.50 give 15.00; a
                // missing subtotal counts as 0.
                val minOrder = (it.orderSummary.discountedSubtotal?.toDouble() ?: 0.0) + surcharge

                val template = getStringResource(if (isDelivery()) R.string.cart_order_minimum_pop_message else R.string.cart_order_minimum_pop_pickup_message)
                // Locale.CANADA fixes a period as decimal separator before currency formatting,
                // giving "15.00" for the example above.
                val formattedMinOrder = String.format(Locale.CANADA, "%.2f", minOrder).formatCurrency()
                val formattedSurcharge = String.format(Locale.CANADA, "%.2f", surcharge).formatCurrency()
                val formattedOrder = String.format(Locale.CANADA, "%.2f", minOrder).formatCurrency()

                val dialog = GenericDialogFragment.GenericDialogBuilder(activity).setTitle(R.string.cart_order_minimum_pop_title).setContent(String.format(Locale.CANADA, template, formattedMinOrder, formattedSurcharge, formattedOrder), true).setLeftButton(R.string.ok) { placeOrder() }.setRightButton(R.string.cart_order_minimum_add_more_cta) { onAddMoreItems() }.build()
                dialog.show(activity.supportFragmentManager, "dialog")
            } else {
                placeOrder()
            }
        }
    }

    /**
     * Mutates the address in place without setting a new value on selectedAddressData.
     */
    fun updateAddressBuilding(address: SelectedAddress? = null, buildingKey: String? = null, buildingName: String? = null, invalid: Boolean? = false, closed: Boolean? = false) {
        val selectedAddress = address ?: (selectedAddressData.value as SelectedAddress?)
        selectedAddress?.let {
            // A null key or name leaves the existing value as it is.
            buildingKey?.run {
                it.buildingKey = this
            }
            buildingName?.run {
                it.buildingName = this
            }
            // Unlike key and name, both flags are always overwritten, so a call that omits them
            // resets them to false.
            it.mInvalid = invalid
            it.mClosed = closed
        }
    }
}
