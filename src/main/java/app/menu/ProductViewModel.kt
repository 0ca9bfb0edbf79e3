/*
 * Serves the menu screens' product lists as LiveData. Each list pairs a TriggerLiveData input with
 * a switchMap output, which calls a repository with the posted payload. Posting a new payload
 * replaces the previous request's source. Add to cart follows the same path and then writes the
 * result into the cart state inherited from CartViewModel. The small data classes carry request
 * parameters, and the accessor functions give screens getter-style names.
 */
package app.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.analytics3.OrderAnalytics
import app.ui.ImageUrlProvider
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.EvleZaApplication
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.payloads.MyPizzasPayload
import com.evleza.production.data.api.payloads.cart.AddToCartRequestPayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.data.repos.ProductRepository
import com.evleza.production.data.repos.SettingsRepository
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.category.views.CategoryProductListFragment

class ProductViewModel : CartViewModel() {

    /**
     * Falls back to 0 when no address is selected or its storeId is null, so observers always get
     * a number; for example, no address gives 0L.
     */
    val storeIdLiveData: LiveData<Long> =
        AccountRepository.getInstance().mSelectedAddressData.map { address -> address?.storeId ?: 0L }

    val loadProductsTrigger = TriggerLiveData<LoadProductsPayload>()
    /**
     * switchMap drops the previous request's source whenever a new payload arrives, so only the
     * latest load reaches observers; the map then turns the repository response into models.
     */
    val productsLiveData = loadProductsTrigger.switchMap { payload ->
            fetchProducts(payload)
        }.map { resource ->
        val data = resource.data
        // With no data, the error is forwarded and the list is null, so a failed load still emits.
        if (data == null) {
            Resource(null, resource.error)
        } else {
            // Null entries are dropped, so [p1, null, p2] gives two models; a null products field
            // leaves the list itself null.
            val list = data.products?.mapNotNull { p ->
                p?.run { ProductModel.fromProduct(this, ImageUrlProvider.getImageUrl("product")) }
            }

            Resource(list, resource.error)
        }
    } as MutableLiveData<Resource<List<ProductModel>>>

    private val settingsConfig = SettingsRepository.getInstance().config
    val getCalorieDisclaimer: String?
        get() = SettingsRepository.getInstance().config.value?.data?.staticText?.calorieGlobalDisclaimer

    val specialsTrigger = TriggerLiveData<ProductListPayload>()
    val specialsLiveData =
        specialsTrigger.switchMap { payload -> fetchSpecials(payload) }

    val categorySpecialsTrigger = TriggerLiveData<ProductListPayload>()
    val categorySpecialsLiveData = categorySpecialsTrigger.switchMap {
        fetchCategorySpecials(it)
    }

    val myPizzasTrigger = TriggerLiveData<MyPizzasPayload>()
    val myPizzasLiveData = myPizzasTrigger.switchMap { payload ->
            fetchMyPizzas(payload)
        }

    val curatedTrigger = TriggerLiveData<ProductListPayload>()
    val curatedLiveData = curatedTrigger.switchMap { payload ->
            fetchCuratedProducts(payload)
        }

    val addToCartTrigger = TriggerLiveData<AddToCartRequestPayload>()
    /**
     * LiveData map and switchMap run only while observed, so the request, the analytics and the
     * cart update below happen only while this LiveData has an active observer.
     */
    val addToCartLiveData = addToCartTrigger.switchMap { payload ->
            addToCartRequest(payload)
        }.map {
        addToCartResponse -> updateCartState(addToCartResponse)
    }

    private fun addToCartRequest(payload: AddToCartRequestPayload) =
        CartRepository.getInstance().addToCart(CategoryProductListFragment.getAnalyticsCategoryName(), payload)

    /**
     * When the response has data, that data becomes the shared cart value and is returned wrapped
     * without the original error; when it has none, the original data and error pass through
     * unchanged.
     */
    private fun updateCartState(addToCartResponse: Resource<CartResponse>): Resource<CartResponse> {
        return addToCartResponse.data?.run {
            // Logs an add to cart only when error, read in the response's scope, is null.
            if (error == null) OrderAnalytics.logAddToCart()
            // postValue lets cart observers elsewhere see the new cart, and it may be called from
            // any thread.
            cartLiveData.postValue(this)
            Resource(this)
        } ?: Resource(addToCartResponse.data, addToCartResponse.error)
    }

    /**
     * Ids are sent as text, and a null catId becomes the string "null" through the template.
     */
    private fun fetchProducts(payload: LoadProductsPayload) =
        ProductRepository.getInstance().getProducts(
            "${payload.storeId}",
            "${payload.catId}",
            payload.type
        )

    private fun fetchSpecials(payload: ProductListPayload) =
        ProductRepository.getInstance().getAllSpecials(
            payload.storeId,
            payload.catId,
            payload.deliveryOption
        )

    private fun fetchCuratedProducts(payload: ProductListPayload) =
        ProductRepository.getInstance().getCuratedProductList(
            payload.storeId,
            payload.catId,
            payload.deliveryOption
        )

    private fun fetchCategorySpecials(payload: ProductListPayload) =
        ProductRepository.getInstance().getAllSpecials(
            payload.storeId,
            payload.catId,
            payload.deliveryOption
        )

    /**
     * Only isDelivery and storeId are copied into the payload sent to the repository.
     */
    private fun fetchMyPizzas(payload: MyPizzasPayload) =
        ProductRepository.getInstance().getMyPizzas(
            MyPizzasPayload(
                payload.isDelivery,
                payload.storeId
            )
        )

    /**
     * The products of an express store's menu, loaded like the specials of a category.
     */
    val expressTrigger = TriggerLiveData<ProductListPayload>()
    /**
     * Uses fetchSpecials, so express products and specials go through the same repository call.
     */
    val expressProductsLiveData = expressTrigger.switchMap { payload -> fetchSpecials(payload) }

    // The accessor names the product list screens use.
    fun getCategoryIdLiveData() = storeIdLiveData
    fun getCategoryLiveData() = productsLiveData
    /**
     * Without the JvmName, this function would share the JVM name getLoadProductsTrigger with the
     * property's getter and fail to compile; the rename keeps the Kotlin call name for screens.
     */
    @JvmName("loadProductsTriggerOf") fun getLoadProductsTrigger() = loadProductsTrigger
    @JvmName("specialsTriggerOf") fun getSpecialsTrigger() = specialsTrigger
    @JvmName("specialsLiveDataOf") fun getSpecialsLiveData() = specialsLiveData
    @JvmName("myPizzasTriggerOf") fun getMyPizzasTrigger() = myPizzasTrigger
    @JvmName("myPizzasLiveDataOf") fun getMyPizzasLiveData() = myPizzasLiveData
    @JvmName("curatedTriggerOf") fun getCuratedTrigger() = curatedTrigger
    @JvmName("curatedLiveDataOf") fun getCuratedLiveData() = curatedLiveData
    @JvmName("expressTriggerOf") fun getExpressTrigger() = expressTrigger
    @JvmName("expressProductsLiveDataOf") fun getExpressProductsLiveData() = expressProductsLiveData
    @JvmName("addToCartTriggerOf") fun getAddToCartTrigger() = addToCartTrigger
    /** The result of the last add to cart. */
    fun getCartLiveData() = addToCartLiveData
    fun getOrderMode() = getOrderType2()
    fun getSelectedAddressLiveData() = selectedAddressData

    /** Set when the product lists must load again; a list clears its result and resets it. */
    @Suppress("UNCHECKED_CAST")
    fun getRefreshFlag() = productsReload as MutableLiveData<Boolean>

    /** Products can be chosen and added only once a store is selected. */
    fun getInteractionType(): Boolean = selectedAddressData.value?.storeId != null

    /** The club banner a product list ends with: its text and icon. */
    fun getLoyaltyBanner(): HashMap<String, Int> =
        hashMapOf(EvleZaApplication.context.getString(R.string.members_earn_x) to R.drawable.loyalty_club_icon)

    /**
     * Parameters for the specials, curated and express requests; deliveryOption is passed through
     * as given.
     */
    data class ProductListPayload(
        val storeId: Long,
        val catId: String,
        val deliveryOption: String
    )

    /**
     * Unlike in ProductListPayload, catId may be null here.
     */
    data class LoadProductsPayload(val storeId: Long, val catId: String?, val type: String)

}
