/*
 * Keeps one shared cart and order state object and passes each cart, tip, checkout, order and
 * tracking request to ApiController, handing back that call's LiveData of Resource. Add, update
 * and delete clear the recommendations cache before sending, so no entry from before a cart change
 * is kept. getOrder reuses the last order in mLastOrder only when its id matches the one
 * requested. A repeat order starts by posting a payload to repeatOrderTrigger, and the result
 * shows up in repeatOrderdModel. Order type and delivery time choices live here, so every screen
 * reads the same values.
 */
package com.evleza.production.data.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import app.checkout.DeliveryItem
import app.checkout.DeliveryTimeType

import com.evleza.production.data.api.ApiController
import com.evleza.production.data.api.Cache
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.CartFutureOrderTimesResponse
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.ClientAuthorizationDataModel
import com.evleza.production.data.api.models.GroupSuggestionCategoryDataModel
import com.evleza.production.data.api.models.GroupSuggestionCategoryListDataModel
import com.evleza.production.data.api.models.GroupSuggestionDataModel
import com.evleza.production.data.api.models.OrderCheckoutDataModel
import com.evleza.production.data.api.models.OrderCheckoutEncodedDataModel
import com.evleza.production.data.api.models.OrderTrackerDataModel
import com.evleza.production.data.api.models.Product
import com.evleza.production.data.api.models.SetTipsPayload
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.api.models.ValidateCartDataModel
import com.evleza.production.data.api.payloads.cart.AddToCartRequestPayload
import com.evleza.production.data.api.payloads.cart.CartFutureOrderTimesPayload
import com.evleza.production.data.api.payloads.cart.GetCartPayload
import com.evleza.production.data.api.payloads.cart.GetCartRecommendationsPayload
import com.evleza.production.data.api.payloads.cart.UpdateCartItemRequestPayload
import com.evleza.production.data.api.payloads.order.OrderCheckoutPayload
import com.evleza.production.data.api.payloads.order.RepeatOrderRequestPayload
import com.evleza.production.data.api.payloads.order.ValidateRepeatOrderRequestPayload
import com.evleza.production.data.api.payloads.stores.ValidateCartPayload

import app.ui.TriggerLiveData
import util.loadWithCache

import retrofit2.Call

/**
 * The constructor is private, so the companion's getInstance is the only way to get an instance.
 */
class CartRepository private constructor() {


    companion object {
        // Callers use both forms: instance and getInstance().
        @get:JvmName("sharedInstance")
        val instance: CartRepository get() = getInstance()
        /**
         * Volatile lets a thread reading ourInstance outside the lock see an instance that another
         * thread set inside it.
         */
        @Volatile
        private var ourInstance: CartRepository? = null

        /**
         * Double-checked locking: the first read skips the lock once an instance exists, and the
         * second check inside the lock stops two threads that both saw null from each building
         * one.
         */
        fun getInstance(): CartRepository {
            return ourInstance
                ?: synchronized(this) {
                    ourInstance ?: CartRepository().also { ourInstance = it }
                }
        }
    }

    private val TAG = CartRepository::class.java.simpleName

    /**
     * Holds the current cart for observers. Null means the cart was cleared through
     * clearCartCache.
     */
    val mCartLiveData = MutableLiveData<CartResponse?>()
    val mCartRecommendationsLiveData = MutableLiveData<List<Product>>()
    /**
     * Reset to a null resource by clearRecommendationsCache whenever add, update or delete changes
     * the cart.
     */
    var mCartRecommendations: Cache<Resource<List<Product>?>> = Cache()

    /**
     * Every assignment posts to mHomeCarouselsReload. Setting DELIVERY while it is already
     * DELIVERY posts false, and switching to another type posts true.
     */
    var orderType: OrderType = OrderType.DELIVERY
        set(value) {
            val reload = field != value
            field = value
            mHomeCarouselsReload.postValue(reload)
        }

    /**
     * Only setOrderDeliveryType changes this, and it always updates it together with
     * cachedDeliveryModel.
     */
    var orderDeliveryType: DeliveryTimeType = DeliveryTimeType.NOW
        private set

    val mOrderTrackerData = MutableLiveData<Resource<*>?>()

    /**
     * Holds the last order that getOrder loaded, so a repeat request for the same id can be
     * answered from it.
     */
    private val mLastOrder: Cache<Resource<OrderCheckoutDataModel?>?> = Cache()

    /**
     * The orderType setter writes this with postValue, so values arrive on the main thread, and
     * several posts made before dispatch reach observers only as the last one.
     */
    var mHomeCarouselsReload = MutableLiveData<Boolean>()
    var tipReload = MutableLiveData<Boolean>()

    private fun clearRecommendationsCache() {
        mCartRecommendations.setResource(null)
    }

    /**
     * Posting null tells observers of mCartLiveData that there is no cart.
     */
    fun clearCartCache() {
        mCartLiveData.postValue(null)
    }

    fun addToCart(
        itemSource: String?,
        payload: AddToCartRequestPayload
    ): LiveData<Resource<CartResponse>> {
        clearRecommendationsCache()
        return ApiController.getInstance().addProductToCart(itemSource, payload)
    }

    /**
     * Like addToCart and updateToCart, this clears the recommendations before the request.
     * emptyCart does not.
     */
    fun deleteItemFromCart(cartItemId: Long): LiveData<Resource<CartResponse>> {
        clearRecommendationsCache()
        return ApiController.getInstance().deleteItemFromCart(cartItemId)
    }

    fun emptyCart(): LiveData<Resource<SuccessResponse>> {
        return ApiController.getInstance().emptyCart()
    }

    fun getCart(payload: GetCartPayload): LiveData<Resource<CartResponse>> {
        return ApiController.getInstance().getCart(payload)
    }

    fun getCartRecommendations(payload: GetCartRecommendationsPayload, useCached: Boolean = false): LiveData<Resource<List<Product>>> {
        return ApiController.getInstance().getCartRecommendations(payload)
    }

    fun getCartFutureOrderTimes(payload: CartFutureOrderTimesPayload): LiveData<Resource<List<CartFutureOrderTimesResponse>>> {
        return ApiController.getInstance().getCartFutureOrderTimes(payload)
    }

    /**
     * The cached order id is turned into a string to compare it with the requested id. With a
     * cached id of 42, getOrder("42") uses the cache and getOrder("43") uses the network. If
     * nothing is cached, lastOrderId is null and the network is always used.
     */
    fun getOrder(orderId: String): LiveData<Resource<OrderCheckoutDataModel?>?> {
        val checkoutDataModel: OrderCheckoutDataModel? = mLastOrder.getResource()?.data
        val lastOrderId: String? = checkoutDataModel?.orderId?.toString()

        // The cached order is only reused when it is the one being requested
        return loadWithCache(
            cache = mLastOrder,
            networkCall = ApiController.getInstance().getOrder(orderId),
            useCache = lastOrderId == orderId
        )
    }

    fun orderCheckout(payload: OrderCheckoutPayload): LiveData<Resource<OrderCheckoutDataModel>> {
        return ApiController.getInstance().orderCheckout(payload)
    }

    fun orderEncodeCheckout(payload: OrderCheckoutPayload): LiveData<Resource<OrderCheckoutEncodedDataModel>> {
        return ApiController.getInstance().orderEncodeCheckout(payload)
    }

    fun orderTrackerStatus(orderId: String): LiveData<Resource<OrderTrackerDataModel>> {
        return ApiController.getInstance().orderTrackerStatus(orderId)
    }

    /**
     * Returns a Retrofit Call, not LiveData, so nothing happens until the caller executes or
     * enqueues it.
     */
    fun orderTrackerStatusCallback(orderId: String): Call<OrderTrackerDataModel> {
        return ApiController.getInstance().orderTrackerStatusCallback(orderId)
    }

    var cachedDeliveryModel: DeliveryItem? = null
        private set

    /**
     * The time type and the delivery model are stored together, and a null model replaces any
     * earlier one.
     */
    fun setOrderDeliveryType(type: DeliveryTimeType, model: DeliveryItem?) {
        orderDeliveryType = type
        cachedDeliveryModel = model
    }

    fun setTips(payload: SetTipsPayload): LiveData<Resource<CartResponse>> {
        return ApiController.getInstance().setTip(payload)
    }

    fun updateToCart(payload: UpdateCartItemRequestPayload): LiveData<Resource<CartResponse>> {
        clearRecommendationsCache()
        return ApiController.getInstance().updateProductToCart(payload)
    }

    fun validateCart(payload: ValidateCartPayload): LiveData<Resource<ValidateCartDataModel>> {
        return ApiController.getInstance().validateCart(payload)
    }

    val repeatOrderTrigger = TriggerLiveData<RepeatOrderRequestPayload>()
    /**
     * switchMap starts a new repeatOrder for each payload posted to the trigger and stops
     * observing the previous request's LiveData. It only runs while repeatOrderdModel has an
     * active observer. A null payload throws because of the !! operator.
     */
    val repeatOrderdModel = repeatOrderTrigger.switchMap {
        payload -> ApiController.getInstance().repeatOrder(payload!!)
    }

    fun validateRepeatOrderRequest(validateRepeatOrderRequestPayload : ValidateRepeatOrderRequestPayload): LiveData<Resource<ValidateCartDataModel>> {
        return ApiController.getInstance().validateRepeatOrder(validateRepeatOrderRequestPayload)
    }

    fun getClientAuthorization(customerId : String? = null) : LiveData<Resource<ClientAuthorizationDataModel>> {
        return ApiController.getInstance().getClientAuthorization(customerId)
    }

    /**
     * Builds the group suggestion list locally, with no network call, and returns it as a
     * successful Resource.
     */
    fun getGroupSuggestionList() : LiveData<Resource<GroupSuggestionCategoryListDataModel>> {
        val suggestionsLiveData = MutableLiveData<Resource<GroupSuggestionCategoryListDataModel>>()

        val sugg1 = GroupSuggestionDataModel()
        val sugg2 = GroupSuggestionDataModel()
        val sugg3 = GroupSuggestionDataModel()

        sugg1.groupSuggestionName = "Classic Pizzas"
        sugg1.groupSuggestionDescription = "6 Pizzas Serves 10"
        sugg1.groupSuggestionPictureUri = "https://i.imgur.com/vRah9Mr.jpg"

        sugg2.groupSuggestionName = "Mostly Pepperoni Pizzas"
        sugg2.groupSuggestionDescription = "6 Pizzas Serves 10"
        sugg2.groupSuggestionPictureUri = "https://i.imgur.com/KCEwH8w.jpg"

        sugg3.groupSuggestionName = "Italiano Pizzas"
        sugg3.groupSuggestionDescription = "6 Pizzas Serves 10"
        sugg3.groupSuggestionPictureUri = "https://i.imgur.com/WDaLACm.jpg"

        // All three categories hold the same three suggestion objects, so changing one suggestion
        // changes it in every category.
        val cat1 = GroupSuggestionCategoryListDataModel()
        cat1.categories = arrayListOf<GroupSuggestionCategoryDataModel>()
        val group1 = GroupSuggestionCategoryDataModel()
        val group2 = GroupSuggestionCategoryDataModel()
        val group3 = GroupSuggestionCategoryDataModel()

        group1.groupSuggestionTitle = "Popular Group Orders"
        group1.suggestionList = arrayListOf<GroupSuggestionDataModel>()
        group1.suggestionList?.add(sugg1)
        group1.suggestionList?.add(sugg2)
        group1.suggestionList?.add(sugg3)
        cat1.categories?.add(group1)

        group2.groupSuggestionTitle = "The Gourmet Crowd"
        group2.suggestionList = arrayListOf<GroupSuggestionDataModel>()
        group2.suggestionList?.add(sugg1)
        group2.suggestionList?.add(sugg2)
        group2.suggestionList?.add(sugg3)
        cat1.categories?.add(group2)

        group3.groupSuggestionTitle = "Something for Everyone"
        group3.suggestionList = arrayListOf<GroupSuggestionDataModel>()
        group3.suggestionList?.add(sugg1)
        group3.suggestionList?.add(sugg2)
        group3.suggestionList?.add(sugg3)
        cat1.categories?.add(group3)

        // postValue delivers the list later on the main thread. An observer added after that still
        // gets it, because LiveData keeps its latest value.
        suggestionsLiveData.postValue(Resource(data = cat1))
        return suggestionsLiveData
    }
}
