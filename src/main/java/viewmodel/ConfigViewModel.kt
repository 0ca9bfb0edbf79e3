/*
 * Drives the configuration screen through LiveData: loadTrigger fetches a configuration or reuses
 * a cached one, onConfigResponse maps it into a ProductConfigModel, and startOrder hands that to
 * ProductOrderController before the rows are built. Later changes, such as size taps, combo
 * changes and updates, rebuild configItems from productConfig, and most of them ask the controller
 * for product info, which lands in mutableProductInfo and calls the validation listener. The add,
 * update and cart-reload results each post a returned cart to the base class's cartLiveData.
 * Requests that need a store return without doing anything when the selected address has none.
 */
package viewmodel

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import analytics2.AnalyticsScreenTracker
import app.catalog.ItemDescriptor
import app.config.models.BoxSelectorItem
import app.config.models.ConfigDescriptionModel
import app.config.models.ConfigMultiSelectorModel
import app.config.models.ValidationMessageItem
import app.order.ProductOrderController
import app.payloads.ProductConfigPayload
import app.payloads.SelectedSection
import app.ui.ImageUrlProvider
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import catalog.ProductKind
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.BaseJsResponseModel
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.GetProductInfoJsResponse
import com.evleza.production.data.api.models.PersonalizedMessage
import com.evleza.production.data.api.models.ProductCartRequestModel
import com.evleza.production.data.api.models.ProductConfigResponse
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.api.models.StoreDataModel
import com.evleza.production.data.api.payloads.cart.AddToCartRequestPayload
import com.evleza.production.data.api.payloads.cart.GetCartPayload
import com.evleza.production.data.api.payloads.cart.UpdateCartItemRequestPayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.data.repos.LoyaltyClub11Repository
import com.evleza.production.data.repos.ProductRepository
import com.evleza.production.modules.category.models.ProductCombo
import com.evleza.production.modules.category.models.ProductConfigModel
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.category.views.CategoryProductListFragment
import com.evleza.production.modules.config.models.ConfigPersonalizedMessageModel
import com.evleza.production.modules.config.models.Configuration
import com.evleza.production.modules.config.models.ListConfigItem
import com.evleza.production.modules.config.views.BoxSelectorView
import com.evleza.production.modules.config.views.PersonalizedMessageActivity
import com.evleza.production.modules.home.models.SpecialModel

/**
 * The configuration screen's state (ConfigActivity, both steps): loads a product's configuration
 * for the selected store, starts the order on the product script (ProductOrderController), builds
 * the list rows, re-prices and validates each change, and adds the result to the cart or updates
 * the cart line.
 */
class ConfigViewModel : CartViewModel() {

    var isFromAssistant: Boolean = false
    /**
     * Replaced by each loaded configuration's productId; empty until the first load, or when the
     * response has no id.
     */
    var productConfigId: String = ""
    var allergens: Boolean? = null
    /**
     * cartRequest and editedProduct are handed to ProductModel.fromProductConfig for each loaded
     * product; how they shape the products is decided there.
     */
    var cartRequest: ProductCartRequestModel? = null
    var editedProduct: ProductModel? = null
    // Set by no job of this version; a null value never blocks an add.
    var isCartFull: Boolean? = null

    /** Index of the personalized-message section in the rows, -1 when the product has none. */
    var personalizedMessageIndex: Int = -1
    /**
     * Template of the last configuration found with a message template during a row build, sent to
     * PersonalizedMessageActivity. Unlike personalizedMessageIndex, buildItems does not reset it,
     * so a rebuild that finds no template keeps the old value.
     */
    private var personalizedTemplateId: Int = -1

    /**
     * The configuration being shown; each load or update replaces it before the rows are rebuilt
     * from it.
     */
    val productConfig = MutableLiveData<ProductConfigModel>()
    /**
     * Set when a list row's extra callback fires, naming the product, key and id of the section
     * the user opened.
     */
    val selectedSection = MutableLiveData<SelectedSection>()
    /**
     * Receives the controller's response to starting the order.
     */
    val productLoadResponse = MutableLiveData<BaseJsResponseModel?>()
    val mutableProductInfo = MutableLiveData<GetProductInfoJsResponse>()
    val productInfo: LiveData<GetProductInfoJsResponse>? = mutableProductInfo
    /**
     * The screen's rows, which always end with a ValidationMessageItem.
     */
    val configItems = MutableLiveData<Resource<ArrayList<ItemDescriptor>>>()
    val addressChanged = MutableLiveData<Boolean>()
    val cartRefreshRequested = MutableLiveData<Boolean>()

    /**
     * Shares the repository's LiveData rather than holding its own, so storeId and productId
     * follow every address change made through the repository.
     */
    @Suppress("UNCHECKED_CAST")
    val selectedAddress: MutableLiveData<SelectedAddress?> =
        AccountRepository.getInstance().mSelectedAddressData as MutableLiveData<SelectedAddress?>

    /** The id of the selected store; a configuration is loaded and priced for it. */
    val productId: LiveData<Long?> = selectedAddress.map { it?.storeId }

    val isProvinceOntario: Boolean
        get() = isOntarioAddress()

    /** The user's saved stores, as last loaded. */
    val storeList: List<StoreDataModel>?
        get() = AccountRepository.getInstance().getUserStores(true).value?.data

    /** The configuration a coupon reserved, kept until the configuration screen opens. */
    val preloadedCoupon
        get() = LoyaltyClub11Repository.getInstance().mProducConfig

    /**
     * Public so the screen fires it directly. A payload that carries a cached response is wrapped
     * in a LiveData and used without a network call; otherwise the repository loads
     * request.productId for request.storeId.
     */
    val loadTrigger = TriggerLiveData<ProductConfigPayload>()

    /** Data true once the configuration is loaded and the order started, an error otherwise. */
    val configLoadResult: LiveData<Resource<Boolean>> = loadTrigger
        .switchMap { request ->
            @Suppress("UNCHECKED_CAST")
            (request.cached as Resource<ProductConfigResponse>?)?.let { cached ->
                MutableLiveData(cached)
            } ?: ProductRepository.getInstance().getProductConfiguration(request.storeId, request.productId)
        }
        .map { resource -> onConfigResponse(resource) }

    /**
     * Add and update results both pass through updateCart, so a response with data refreshes the
     * cart and the resource is returned unchanged.
     */
    private val addToCartTrigger = TriggerLiveData<AddToCartRequestPayload>()
    val addToCartResult: LiveData<Resource<CartResponse>> = addToCartTrigger
        .switchMap { CartRepository.getInstance().addToCart(CategoryProductListFragment.getAnalyticsCategoryName(), it) }
        .map { updateCart(it) }

    private val updateCartTrigger = TriggerLiveData<UpdateCartItemRequestPayload>()
    val updateCartResult: LiveData<Resource<CartResponse>> = updateCartTrigger
        .switchMap { CartRepository.getInstance().updateToCart(it) }
        .map { updateCart(it) }

    /**
     * Fired only by loadCart, which passes the age answer as ageVerified.
     */
    private val cartTrigger = TriggerLiveData<GetCartPayload>()
    /** The state of the cart reload that follows an age answer. */
    val loadingState: LiveData<Resource<*>> = cartTrigger
        .switchMap { CartRepository.getInstance().getCart(it) }
        .map { updateCart(it) }

    /**
     * Called after each stored product info response; only one listener is held, and a later set
     * replaces it.
     */
    private var onValidationChanged: (() -> Unit)? = null
    /**
     * With no listener set, a size tap drops nothing and selects the size at once.
     */
    private var onUnavailableOptions: ((Int, Int, String, List<String>) -> Unit)? = null
    private val screenTracker = AnalyticsScreenTracker()

    fun setOnValidationChanged(listener: () -> Unit) {
        onValidationChanged = listener
    }

    fun setOnUnavailableOptions(listener: (sizeId: Int, previousSizeId: Int, unAvailableItems: String, unAvailableOptionIdList: List<String>) -> Unit) {
        onUnavailableOptions = listener
    }

    fun initTracking(context: Context) {
        screenTracker.initTracking(context)
    }

    private val storeId: Long?
        get() = selectedAddress.value?.storeId

    //region Loading

    private fun onConfigResponse(resource: Resource<ProductConfigResponse>): Resource<Boolean> {
        // Without data, an error is passed on as it is; with neither data nor error an empty
        // Resource is returned, and no order starts in either case.
        val response = resource.data
        if (response == null) {
            return if (resource.error != null) Resource(null, resource.error) else Resource()
        }
        // An unknown or missing kind falls back to SINGLE, so each product's own rows are built
        // rather than combo groups.
        val kind = ProductKind.values().firstOrNull { it.rawValue == response.kind } ?: ProductKind.SINGLE
        // Each product takes the response's seoTitle when one is given and otherwise keeps its
        // own; a response with no products gives an empty list.
        val items = response.data?.products?.map { product ->
            ProductModel.fromProductConfig(
                product,
                ImageUrlProvider.getImageUrl("product"),
                editedProduct,
                ImageUrlProvider.getImageUrl("toppings"),
                cartRequest
            ).apply { mSeoTitle = response.seoTitle ?: mSeoTitle }
        } ?: emptyList()
        val combo = response.data?.combo?.let { ProductCombo.createFromCombo(it, ImageUrlProvider.getImageUrl("combo")) }
        // A missing script or product id becomes an empty string.
        val config = ProductConfigModel(items, kind, response.jsData ?: "", response.productId ?: "")
        productConfigId = config.productId
        // This runs inside map, so the order starts whenever a result reaches an observer of
        // configLoadResult; Resource(true) only reports success, while the configuration itself
        // goes out through productConfig and configItems.
        startOrder(config, combo)
        return Resource(true)
    }

    private fun startOrder(config: ProductConfigModel, combo: ProductCombo?) {
        // productConfig and the rows are set right after this call, without waiting for the
        // callback.
        ProductOrderController.startOrder(config, combo) { response ->
            productLoadResponse.value = response
        }
        productConfig.value = config
        buildItems(config, combo)
    }

    fun loadConfig(context: Context, config: ProductConfigModel, startOrder: Boolean) {
        // With startOrder false the controller's order is left as it is and only the screen state
        // is replaced; no product info is requested either way.
        if (startOrder) {
            startOrder(config, null)
        } else {
            productConfig.value = config
            buildItems(config, null)
        }
    }

    /** Step two for one option of a flat product: the option leads the product's rows. */
    fun loadSubConfig(context: Context, config: ProductConfigModel, option: Configuration.Option?) {
        productConfig.value = config
        // No combo is passed, so the else branch of buildItems runs and the option's description
        // heads each product's rows.
        buildItems(config, null, option)
    }

    fun loadCombo(combo: ProductCombo?, config: ProductConfigModel, isDelivery: Boolean) {
        startOrder(config, combo)
        loadProductInfo(config, isDelivery)
    }

    fun updateConfig(context: Context, config: ProductConfigModel?) {
        config ?: return
        productConfig.value = config
        // Keeps the controller's current combo, so a combo product keeps its group rows when
        // rebuilt here.
        buildItems(config, ProductOrderController.getCombo())
        loadProductInfo(config, isDelivery())
    }

    fun updateCombo(combo: ProductCombo?, config: ProductConfigModel?, isDelivery: Boolean) {
        config ?: return
        productConfig.value = config
        buildItems(config, combo)
        loadProductInfo(config, isDelivery)
    }

    fun loadProductInfo(config: ProductConfigModel?, isDelivery: Boolean) {
        // The controller gets the current store id, which may be null; its response goes to
        // onProductInfo.
        ProductOrderController.getProductInfo(config, storeId, isDelivery) { onProductInfo(it) }
    }

    fun validateConfig() {
        // Re-prices the current configuration with the base class's delivery flag.
        loadProductInfo(productConfig.value, isDelivery())
    }

    fun requestProductInfo(callback: (GetProductInfoJsResponse) -> Unit) {
        // Unlike loadProductInfo, the response goes only to the callback: mutableProductInfo and
        // the validation listener are untouched, and a null response calls nothing.
        ProductOrderController.getProductInfo(productConfig.value, storeId, isDelivery()) { response ->
            response?.let(callback)
        }
    }

    private fun onProductInfo(response: GetProductInfoJsResponse?) {
        // A null response keeps the last product info and skips the listener.
        response ?: return
        mutableProductInfo.value = response
        onValidationChanged?.invoke()
    }

    //endregion

    //region Sizes

    /** Selects the size on every product of the configuration; validate re-prices at once. */
    fun selectSize(sizeId: Int, validate: Boolean = false) {
        // Only products that offer the size change their selection; the others keep theirs.
        // Example: with sizes 1, 2, 3 on a pizza and 1, 2 on a drink, selecting 3 changes the
        // pizza only.
        productConfig.value?.items?.forEach { product ->
            if (product.mSizes?.any { it.id == sizeId } == true) {
                // The chosen size becomes true and every other size false, so one size stays
                // selected.
                product.mSizes?.forEach { it.selected = it.id == sizeId }
            }
        }
        if (validate) validateConfig()
    }

    /**
     * A size box was tapped: selected options that the new size does not offer are reported
     * first, so the user can keep the old size or drop them.
     */
    private fun onSizeSelected(product: ProductModel, sizeId: Int) {
        val previousSizeId = product.getSelectedSizeId()
        // Options of the configurations and of their sub-configurations are checked. An option is
        // unavailable when it is selected and has a non-empty id list that lacks the new size.
        // Example: a selected option listing [1, 2] blocks a tap on size 3, while an empty or null
        // list blocks nothing.
        val unavailable = product.mConfigurations.orEmpty()
            .flatMap { configuration -> configuration.mOptions.orEmpty() + configuration.mSubConfigurations.orEmpty().flatMap { it.mOptions.orEmpty() } }
            .filter { it.mSelected && it.mProductOptionIdList?.isNotEmpty() == true && it.mProductOptionIdList?.contains(sizeId) == false }
        // Copied to a local so the null check and the call see the same listener.
        val listener = onUnavailableOptions
        if (unavailable.isNotEmpty() && listener != null) {
            // The listener gets the new and old size ids, the titles joined by ", " (an untitled
            // option as empty text) and the option ids; the size is not selected here, so the
            // listener decides.
            listener(sizeId, previousSizeId, unavailable.joinToString(", ") { it.mTitle ?: "" }, unavailable.mapNotNull { it.mId })
        } else {
            // With nothing to drop, the size is selected and re-priced at once.
            selectSize(sizeId, true)
        }
    }

    //endregion

    //region Rows

    private fun buildItems(config: ProductConfigModel, combo: ProductCombo?, option: Configuration.Option? = null) {
        val rows = ArrayList<ItemDescriptor>()
        // Reset on every rebuild so an old index never points into new rows; addProductRows sets
        // it again when it finds a template.
        personalizedMessageIndex = -1
        // Group rows are built only with a combo and a kind other than SINGLE or SUB_SINGLE;
        // otherwise each product gets its own rows, even when a combo is given.
        if (combo != null && config.kind != ProductKind.SINGLE && config.kind != ProductKind.SUB_SINGLE) {
            rows.add(ConfigDescriptionModel(combo.mName, combo.mDescription ?: combo.mComboItemInfo))
            // Groups are shown in mSequence order, and each holds the products whose mLineId is
            // among its child items.
            combo.mGroups.orEmpty().sortedBy { it.mSequence }.forEach { group ->
                val special = SpecialModel.SpecialConfiguration().apply {
                    mTitle = group.mGroupTitle
                    mImageUrl = group.mGroupImage
                    mProducts = ArrayList(config.items.filter { group.mChildItems?.contains(it.mLineId) == true })
                }
                rows.add(ConfigMultiSelectorModel(configuration = special))
            }
        } else {
            config.items.forEach { product -> addProductRows(rows, product, option) }
        }
        // Added last, so the validation message follows every configuration row.
        rows.add(ValidationMessageItem())
        configItems.value = Resource(rows)
    }

    private fun addProductRows(rows: ArrayList<ItemDescriptor>, product: ProductModel, option: Configuration.Option?) {
        if (option != null) {
            // With an option, its title, subtext and image replace the product's title and
            // content.
            rows.add(ConfigDescriptionModel(option.mTitle, option.mSubtext, showImage = true, imageUrl = option.mImageUrl,
                itemType = ItemDescriptor.ItemType.ITEM_DESCRIPTION))
        } else {
            rows.add(ConfigDescriptionModel(product.mTitle, product.mContent))
        }

        val sizes = product.mSizes
        // A size selector appears only for two or more sizes; a single size gets no selector.
        if (sizes != null && sizes.size > 1) {
            // A missing size id becomes 0 and a missing title falls back to the size field; each
            // box's tap goes through onSizeSelected with that box's optionId.
            rows.add(BoxSelectorItem(product.mSizesLabel, sizes.map { size ->
                BoxSelectorView.Selection(
                    size.id ?: 0,
                    size.title ?: size.size,
                    size.subTitle,
                    isChecked = size.selected == true
                ) { onSizeSelected(product, it.optionId) }
            }))
        }

        // A multi-config product gets one multi-selector per configuration, filled with the first
        // sub-configuration's options, else the configuration's own options, else none, and gets
        // no list row.
        product.mConfigurations?.forEach { configuration ->
            if (product.mConfigType == ProductModel.ConfigType.MULTI_CONFIG) {
                val options = configuration.mSubConfigurations?.firstOrNull()?.mOptions ?: configuration.mOptions
                rows.add(ConfigMultiSelectorModel(configurationId = configuration.mId, product = product, options = options ?: ArrayList()))
                return@forEach
            }
            // A template id of -1 counts as none. When several configurations have a template, the
            // last one sets both the id and the index.
            val templateId = configuration.mSubConfigurations?.firstOrNull { it.templateId != null && it.templateId != -1 }?.templateId
            if (templateId != null) {
                personalizedTemplateId = templateId
                // The index of the row about to be added, since rows.size is read before the add.
                personalizedMessageIndex = rows.size
            }
            // Selected options from the configuration and all its sub-configurations are gathered
            // into one list for the row.
            val selected = ArrayList<Configuration.Option>()
            configuration.mOptions?.filterTo(selected) { it.mSelected }
            configuration.mSubConfigurations?.forEach { sub -> sub.mOptions?.filterTo(selected) { it.mSelected } }
            val configurationId = configuration.mId ?: ""
            rows.add(ListConfigItem(
                mId = configurationId,
                title = configuration.mTitle ?: "",
                emptyPlaceHolder = "",
                choice = "",
                items = selected,
                extra = { key, id -> selectedSection.value = SelectedSection(product, key, id) },
                product = product,
                listItem = ListConfigItem.ListItem(configurationId, product.mId ?: "", configuration.mTitle ?: "",
                    configuration.mFontIcon ?: "", product.mLineId ?: -1)
            ))
        }
    }

    //endregion

    //region Cart

    fun addToCart(config: ProductConfigModel, mode: ProductModel.ConfigMode, personalizedMessage: ConfigPersonalizedMessageModel?, couponCode: String?) {
        // Nothing is sent without a store.
        val store = storeId ?: return
        val message = personalizedMessage?.let { PersonalizedMessage(it.selectedMessage, it.selectedFrom, it.selectedTo) }
        // EDIT updates the existing cart line and any other mode adds a new one; both take the
        // quantity from the controller.
        if (mode == ProductModel.ConfigMode.EDIT) {
            updateCartTrigger.trigger(UpdateCartItemRequestPayload.from(config, store, isDelivery(), ProductOrderController.getQuantity(), couponCode, message))
        } else {
            addToCartTrigger.trigger(AddToCartRequestPayload.from(config, store, isDelivery(), ProductOrderController.getQuantity(), message, couponCode))
        }
    }

    fun loadCart(ageVerified: Boolean?) {
        val store = storeId ?: return
        // No store means no request; the age answer goes out as ageVerified.
        cartTrigger.trigger(GetCartPayload(isDelivery(), false, store, ageVerified))
    }

    private fun updateCart(resource: Resource<CartResponse>): Resource<CartResponse> {
        // postValue can be called from any thread; a resource without data leaves the cart as it
        // is.
        resource.data?.let { cartLiveData.postValue(it) }
        return resource
    }

    //endregion

    fun openPersonalizedMessage(activity: Activity) {
        val bundle = Bundle()
        // personalizedTemplateId holds what the last row build with a template found, or -1 if
        // none ever did.
        bundle.putInt(PersonalizedMessageActivity.TEMPLATE_ID_EXTRA, personalizedTemplateId)
        // The result returns to the calling activity's onActivityResult under request code 60.
        activity.startActivityForResult(
            android.content.Intent(activity, PersonalizedMessageActivity::class.java).putExtras(bundle),
            60
        )
    }
}
