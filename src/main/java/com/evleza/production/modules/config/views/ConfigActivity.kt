/*
 * Hosts one step of a product configuration flow. The product, config, mode and step come from the
 * launching intent, or from a config JSON the parent stored in preferences. A top-level STEP1
 * screen shows the whole configuration. Tapping a product, option or section opens a nested STEP2
 * copy of this activity, or a detail screen, with request code 60, and a STEP2 copy hands its
 * edited product back with result code 22. Shared state lives in ProductOrderController (current
 * and saved product info), the view model's productConfig and EventBus events. Each product-info
 * response goes through setValidationResult to enable the bottom action and annotate list rows.
 * The action click runs the personalized-message prompt, the upsize offer and the pickup-only
 * check before addToCart, and cart results then animate out or open the cart.
 */
package com.evleza.production.modules.config.views

import app.config.adapters.ConfigSectionAdapter as ConfigAdapter
import app.config.adapters.OptionSelectorAdapter
import app.config.adapters.ProductSelectorAdapter
import ecommerce.EcommerceBundle
import ecommerce.EcommerceBundleFactory
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import catalog.ProductKind
import app.ui.base.CartViewModel
import com.evleza.production.R
import com.evleza.production.common.views.BottomCartView
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.BaseJsResponseModel
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.GetProductInfoJsResponse
import com.evleza.production.data.api.models.ProductCartRequestModel
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.api.models.UpSizing
import com.evleza.production.data.repos.OrderType
import com.evleza.production.databinding.ActivityConfigBinding
import com.evleza.production.databinding.ViewCheckoutToolbarBinding
import com.evleza.production.modules.cart.views.CartActivity
import com.evleza.production.modules.category.models.ProductCombo
import com.evleza.production.modules.category.models.ProductConfigModel
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.category.views.ProductRowView
import com.evleza.production.modules.config.models.ConfigPersonalizedMessageModel
import com.evleza.production.modules.config.models.Configuration
import com.evleza.production.modules.config.models.ListConfigItem as ConfigurationItem
import app.config.models.ConfigMultiSelectorModel as SubConfigurationItem
import com.evleza.production.modules.home.models.ExpressModel
import com.squareup.picasso.Picasso
import app.config.models.ConfigLoadingContent
import app.config.models.BoxSelectorItem as SizeSelectorItem
import app.config.models.ConfigMultiSelectorModel as SpecialProductItem
import app.config.models.ValidationMessageItem
import events.ConfigurationOptionsChangedEvent
import events.ProductModelChangedEvent
import events.QuantityChangedEvent
import app.catalog.ItemDescriptor as ConfigListItem
import app.analytics3.logCart
import navigation.NavigatorInstance
import navigation.TransitionType
import app.order.ProductOrderController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import preferences.createAppPreferences
import app.checkout.CartValidationState
import com.evleza.production.data.api.models.ValidateCartDataModel
import app.ui.AppUtils
import app.ui.BottomSpacingDecoration
import app.ui.DelayedTask
import app.ui.DividerItemDecoration
import app.ui.animateOnGlobalLayout
import app.ui.hide
import app.ui.show
import app.payloads.ProductConfigPayload as ConfigLoadRequest
import viewmodel.ConfigViewModel
import app.payloads.SelectedSection
import java.io.Serializable

/**
 * Receives list-adapter callbacks through onProductClicked and onOptionSelected, and the bottom
 * cart's button through onActionClick.
 */
class ConfigActivity :
    BaseActivity(),
    ProductSelectorAdapter.ProductActionListener,
    OptionSelectorAdapter.OptionSelectionListener,
    BottomCartView.Listener {

    companion object {
        private val TAG = ConfigActivity::class.java.simpleName
    }

    /**
     * Read from the "ProductType" extra. createConfigBundle only ever sends SINGLE_CONFIG,
     * MULTI_CONFIG or ZERO_CONFIG to nested screens. readIntentExtras treats all seven values
     * alike, while setupBottomCart and the back handler branch on some of them.
     */
    enum class ProductType {
        SINGLE_PIZZA,
        MULTIPLE_PIZZA,
        SPECIAL,
        ZERO_CONFIG,
        SINGLE_CONFIG,
        MULTI_CONFIG,
        INDIVIDUAL_ITEM
    }

    /**
     * STEP1 is the default when the "CONFIG_STEP" extra is absent. openConfiguration always
     * launches the nested screen with STEP2. The step decides back handling, what the action
     * button does, how results from child screens are applied and how validation enables the
     * button.
     */
    enum class ConfigStep {
        STEP1,
        STEP2
    }

    /**
     * Reset to false at the start of every setValidationResult, and set to true by
     * applySubSingleValidation when a configuration reports included options. In STEP2 it makes
     * onActionClick ask for confirmation before returning the product.
     */
    private var isCartAction: Boolean = false
    /**
     * Set from the coupon-preload extra. When true, onLongValue passes the view model's preloaded
     * coupon resource to the load request, and onProductConfig shows the first item's image
     * instead of the combo image.
     */
    private var isPreloaded: Boolean = false
    private var couponCode: String? = null
    private var productConfig: ProductConfigModel? = null
    private var productConfigId: String? = null
    private var combo: ProductCombo? = null
    private var itemAssistantName: String? = null
    /**
     * Incremented on every productConfig emission. The back handler asks for confirmation only
     * when this exceeds 1 and the type is not ZERO_CONFIG. Example: after the first load it is 1
     * and back leaves directly; after one more config update it is 2 and the abandon dialog
     * appears.
     */
    private var cartCount: Int = 0
    /**
     * Holds the last non-empty mCalScale found among the config items, and is passed with every
     * price and calorie update.
     */
    private var calScale: String? = null
    /**
     * Set when the user accepts the pickup-only switch in applyExpress. While true, onLongValue
     * ignores new product ids and onAddedToCart asks for a cart refresh. A failed add-to-cart
     * resets it.
     */
    private var isSelectionAdded: Boolean = false
    /**
     * Set by onAddedToCart for an item that needed age verification. onLoadingState then animates
     * out once the cart reload finishes, provided the stored age verification is true.
     */
    private var beerItemAdded: Boolean = false
    private var isLoadingFlag: Boolean = false
    private lateinit var binding: ActivityConfigBinding
    private lateinit var checkoutBinding: ViewCheckoutToolbarBinding

    private var productType: ProductType? = null
    private var selectedProductModel: ProductModel? = null
    /**
     * Becomes true once the personalized message screen has been opened from here.
     * showUnfinishedDialog then stops prompting again.
     */
    private var currentStepPending: Boolean = false
    private var personalizedMessage: ConfigPersonalizedMessageModel? = null
    private var product: ProductModel? = null
    private var configOption: Configuration.Option? = null
    private var adapter: ConfigAdapter? = null
    /**
     * Index into the product's configurations, used by the configuration-options event and by the
     * maximum-amount lookup. A -1 extra is mapped to 0.
     */
    private var tabIndex: Int = 0
    /**
     * Defaults to NEW. EDIT turns the bottom action into UPDATE. HISTORY hides the bottom cart and
     * checkout section and makes setValidationResult return early.
     */
    private var configMode: ProductModel.ConfigMode? = ProductModel.ConfigMode.NEW
    /**
     * Upper bound of the bottom cart quantity. Nested screens receive 2 from createConfigBundle,
     * and the default is 1 when the extra is missing.
     */
    private var maxQty: Int = 1
    /**
     * When false, which createConfigBundle always sends, onLongValue builds the config locally
     * from the passed product instead of triggering a remote load.
     */
    private var requiresConfig: Boolean = true

    private val viewModel: ConfigViewModel by viewModels()
    private val cartViewModel: CartViewModel by viewModels()
    /**
     * Shown as the header image on create and forwarded unchanged to every nested screen.
     */
    private var specialUrl: String = ""
    private var configStep: ConfigStep = ConfigStep.STEP1
    private val eventBus: EventBus = EventBus.getDefault()

    /**
     * Handles both the system back gesture and the toolbar home button, through
     * onOptionsItemSelected.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A STEP2 screen first restores the product info snapshot that openConfiguration saved
            // in the parent. This undoes the nested edits before the screen closes.
            if (configStep == ConfigStep.STEP2) {
                ProductOrderController.setProductInfo(ProductOrderController.getSavedProductInfo())
            }

            // Once the config has emitted more than once the user may have made changes, so
            // leaving needs confirmation. This check runs even for STEP2 screens.
            if (productType != ProductType.ZERO_CONFIG && cartCount > 1) {
                showConfirmDialog(
                    getString(R.string.config_abort_popup_title),
                    getString(R.string.config_abort_popup_msg),
                    {
                        // Only the stored config state is cleared on abandon.
                        // ProductOrderController is left as it is on this path.
                        createAppPreferences(this@ConfigActivity).clearConfigState()
                        finish()
                    },
                    getString(R.string.abandon),
                    getString(R.string.close)
                )
                return
            }

            // Only the top-level screen clears the shared order. A nested screen must leave it for
            // its parent.
            if (configStep == ConfigStep.STEP1) {
                clearProductOrder()
            }
            finish()
        }
    }

    /**
     * The calls run in a fixed order. readIntentExtras must fill product, mode, step and
     * specialUrl before the toolbar, observers, image and delivery text read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityConfigBinding.inflate(layoutInflater).let { configBinding ->
            binding = configBinding
            // The checkout toolbar views live inside the same root layout, so they are bound from
            // it rather than inflated separately.
            checkoutBinding = ViewCheckoutToolbarBinding.bind(configBinding.root)

            val rootLayout = configBinding.root
            applyWindowInsets(rootLayout, configBinding.configToolbar.root)
            setContentView(configBinding.root)

            // Registering with the activity as owner ties the callback to this activity's
            // lifecycle.
            onBackPressedDispatcher.addCallback(this, backCallback)

            readIntentExtras()
            setupToolbar()
            setupObservers()
            loadPersonalizedMessage()
            loadCheckoutDeliveryText()

            // greenrobot EventBus throws if the same subscriber registers twice, so registration
            // is guarded.
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this)
            }
        }
    }

    /**
     * Also runs for screens that openConfiguration unregistered earlier.
     */
    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    /**
     * Re-registers a top-level screen on return from a nested screen, since openConfiguration
     * unregistered it. While it was unregistered, events posted by the child went only to the
     * child.
     */
    override fun onResume() {
        super.onResume()
        if (configStep == ConfigStep.STEP1 && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The toolbar up arrow takes exactly the same path as a back press.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when {
            menuItem.itemId == android.R.id.home -> {
                backCallback.handleOnBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    /**
     * Request 60 results come from nested config screens and detail screens. Request 106 comes
     * from the cart screen, opened from the checkout toolbar or after an order update.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 60 is used by openConfiguration, onSelectedSection and the personalized
        // message screen. Result 22 is set by finishWithResult, and RESULT_OK carries a
        // personalized message.
        if (requestCode == 60) {
            when (resultCode) {
                // Result 22 carries the product edited in a child screen under
                // "RESULT_CONFIG_PRODUCT", as written by finishWithResult.
                22 -> {
                    "Current step : $configStep"
                    // At the top level the returned product is merged into the whole config, and
                    // the button state is recomputed later from the controller's product info.
                    if (configStep == ConfigStep.STEP1) {
                        isLoadingFlag = false

                        val resultProduct = data?.let { readResultProduct(it) }
                        resultProduct?.let { applyResultProduct(it) }

                        // Runs after 500 ms and uses whatever product info ProductOrderController
                        // holds at that moment. If it holds none, nothing is updated.
                        DelayedTask({
                            ProductOrderController.getProductInfo()?.let { setValidationResult(it) }
                        }, 500L)
                    } else {
                        // A nested screen keeps the returned product as its selection and reloads
                        // its single-product config with it marked selected.
                        val resultProduct = data?.let { readResultProduct(it) }
                        selectedProductModel = resultProduct
                        resultProduct?.let {
                            it.mSelected = true
                            viewModel.updateConfig(
                                applicationContext,
                                ProductConfigModel(
                                    listOf(it),
                                    ProductKind.SUB_SINGLE,
                                    "",
                                    viewModel.productConfigId
                                )
                            )
                        }

                        // A missing validity extra counts as invalid, so the action button is
                        // disabled.
                        val isValid = data?.getBooleanExtra("TAG_RESULT_CONFIG_IS_VALID", false)
                        binding.configBottomCart.setActionEnabled(isValid ?: false)
                    }
                }

                // RESULT_OK on request 60 comes back from the personalized message screen. A
                // missing message object replaces any earlier one with null.
                RESULT_OK -> {
                    personalizedMessage = data?.let { readPersonalizedMessage(it) }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 106) {
            // A confirmed cart screen ends this configuration screen too.
            finish()
        }
    }

    /**
     * On API 33 and later the typed overload is used. Older versions cast the untyped extra, so an
     * extra of another type yields null rather than throwing.
     */
    private fun readResultProduct(data: Intent): ProductModel? {
        return if (Build.VERSION.SDK_INT >= 33) {
            data.getParcelableExtra("RESULT_CONFIG_PRODUCT", ProductModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableExtra("RESULT_CONFIG_PRODUCT") as? ProductModel
        }
    }

    /**
     * The extra key belongs to PersonalizedMessageActivity, so both screens must agree on it.
     */
    private fun readPersonalizedMessage(data: Intent): ConfigPersonalizedMessageModel? {
        val key = PersonalizedMessageActivity.MESSAGE_OBJECT_EXTRA
        return if (Build.VERSION.SDK_INT >= 33) {
            data.getParcelableExtra(key, ConfigPersonalizedMessageModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableExtra(key) as? ConfigPersonalizedMessageModel
        }
    }

    /**
     * Same API 33 split as readResultProduct, for Serializable extras such as the enums.
     */
    private inline fun <reified T : Serializable> Intent.getSerializableCompat(key: String): T? {
        return if (Build.VERSION.SDK_INT >= 33) {
            getSerializableExtra(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getSerializableExtra(key) as? T
        }
    }

    /**
     * Parcelable counterpart of getSerializableCompat, used for the product, config, combo, option
     * and cart request extras.
     */
    private inline fun <reified T : Parcelable> Intent.getParcelableCompat(key: String): T? {
        return if (Build.VERSION.SDK_INT >= 33) {
            getParcelableExtra(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra(key) as? T
        }
    }

    /**
     * Merges a product returned by a child screen into the view model's config and pushes the
     * result back through the view model. Combos follow the group selection rules and call
     * updateCombo. Other configs simply call updateConfig.
     */
    private fun applyResultProduct(resultProduct: ProductModel) {
        viewModel.productConfig.value?.let { config ->
            config.items = viewModel.productConfig.value?.items
                ?.map { if (it.mLineId == resultProduct.mLineId) resultProduct else it }
                ?: emptyList()
        }

        // Mirror the chosen size on the grouped product line
        resultProduct.mSizes?.firstOrNull()?.groupedProductLineId?.let { groupedLineId ->
            val sizeCode = resultProduct.mSizes?.firstOrNull { it.selected == true }?.sizeCode
            // Only the size code marked selected is mirrored. If none is selected, sizeCode is
            // null and every size on the grouped line becomes unselected. Example: returned sizes
            // S and M with M selected mark M, and only M, on the grouped line.
            viewModel.productConfig.value?.items
                ?.firstOrNull { it.mLineId == groupedLineId.toInt() }
                ?.mSizes
                ?.forEach { size -> size.selected = sizeCode == size.sizeCode }
        }

        // For each combo group containing the returned line, every item on that group's lines is
        // matched against the returned product id.
        if (ProductOrderController.isCombo()) {
            ProductOrderController.getCombo()?.mGroups?.forEach { group ->
                if (group != null) {
                    val lineIds = ArrayList<Int>()
                    if (group.mChildItems?.contains(resultProduct.mLineId) ?: false) {
                        group.mChildItems?.let { lineIds.addAll(it.filterNotNull()) }
                    }
                    if (lineIds.isNotEmpty()) {
                        for (lineId in lineIds) {
                            // With no config loaded, every line id in the group is skipped.
                            val items = viewModel.productConfig.value?.items ?: continue
                            for (item in items) {
                                val itemLineId = item.mLineId
                                if (itemLineId == null || lineId != itemLineId) continue
                                if (group.mAllowMultipleOptions == false) {
                                    item.mSelected = item.mId == resultProduct.mId
                                    if (!item.mSelected) {
                                        item.revertConfigurations()
                                    }
                                    continue
                                }
                                // In a multi-choice group a matching item is only ever added to
                                // the selection. Items already selected stay selected.
                                if (item.mId == resultProduct.mId) {
                                    item.mSelected = true
                                }
                            }
                        }
                    }
                }
            }
            // The option passed in the intent is marked before the combo is recomputed, so it is
            // part of the update.
            selectConfigOption(viewModel.productConfig.value)
            viewModel.updateCombo(
                ProductOrderController.getCombo(),
                viewModel.productConfig.value,
                viewModel.isDelivery()
            )
        } else {
            viewModel.updateConfig(applicationContext, viewModel.productConfig.value)
        }
    }

    /**
     * Ignored for zero-config products. Otherwise the new options are written to the configuration
     * at tabIndex and to its first sub-configuration. A ProductModelChangedEvent is then posted,
     * which onProductModelChangedEvent handles while this screen is registered.
     */
    @Subscribe
    fun onConfigurationOptionsChangedEvent(event: ConfigurationOptionsChangedEvent) {
        if (product?.mConfigType == ProductModel.ConfigType.ZERO_CONFIG) return

        product?.mSelected = true
        val configuration = product?.mConfigurations?.get(tabIndex)
        configuration?.mOptions = event.options
        configuration?.mSubConfigurations?.get(0)?.mOptions = event.options

        product?.let { EventBus.getDefault().post(ProductModelChangedEvent(it)) }
    }

    /**
     * Keeps the previous product tag through setProductModel and copies selection and
     * configurations onto the matching config item. It then asks ProductOrderController for new
     * product info; the response is stored in the view model's mutableProductInfo.
     */
    @Subscribe
    fun onProductModelChangedEvent(event: ProductModelChangedEvent) {
        setProductModel(event.product)

        // The config passed in the intent takes precedence over the view model's copy.
        val config = productConfig ?: viewModel.productConfig.value

        config?.items
            ?.firstOrNull { it.mId == product?.mId }
            ?.let { item ->
                item.mSelected = product?.mSelected ?: false
                item.mConfigurations = product?.mConfigurations
            }

        ProductOrderController.refreshProductInfo(
            viewModel.productId.value,
            config,
            viewModel.isDelivery()
        ) { response ->
            viewModel.mutableProductInfo.value = response
        }
    }

    /**
     * For a multi-config product opened on a specific option, the quantity is written onto that
     * option of the config item. Otherwise the controller's generic quantity update is used.
     */
    @Subscribe
    fun onQuantityChanged(event: QuantityChangedEvent) {
        if (product?.mConfigType == ProductModel.ConfigType.MULTI_CONFIG && configOption != null) {
            val config = productConfig ?: viewModel.productConfig.value
            config?.items?.let { items ->
                for (item in items) {
                    // Only items of this product that have exactly one configuration are
                    // considered. The loop stops at the first item holding the option.
                    if (item.mId != product?.mId) continue
                    val configurations = item.mConfigurations
                    if (configurations == null || configurations.size != 1) continue
                    val option = item.mConfigurations?.get(0)
                        ?.mSubConfigurations?.get(0)
                        ?.mOptions
                        ?.firstOrNull { it.mId == configOption?.mId }
                        ?: continue
                    option.mQuantity = event.quantity
                    break
                }
            }

            // The refresh here uses only the intent's config. When the view model's config was
            // used instead, the quantity is set but no new product info is requested.
            productConfig?.let { currentConfig ->
                ProductOrderController.refreshProductInfo(
                    viewModel.productId.value,
                    currentConfig,
                    viewModel.isDelivery()
                ) { response ->
                    viewModel.mutableProductInfo.value = response
                }
            }
            return
        }

        ProductOrderController.updateQuantity(
            viewModel.productId.value,
            viewModel.isDelivery(),
            event.quantity
        ) { response ->
            viewModel.mutableProductInfo.value = response
        }
    }

    /**
     * Before a combo product opens for configuration, each multi-option group containing it is
     * checked against its mMaxSelection.
     */
    override fun onProductClicked(item: ProductModel) {
        this.selectedProductModel = item
        val comboConfig = ProductOrderController.getCombo()
        if (comboConfig != null) {
            // Line ids of the selected products, gathered over all multi-option groups
            val selectedLineIds = ArrayList<Int>()
            for (group in comboConfig.mGroups ?: emptyList()) {
                if (group == null || group.mAllowMultipleOptions != true) continue
                val childItems = group.mChildItems
                if (childItems == null || !childItems.contains(item.mLineId)) continue

                viewModel.productConfig.value?.items?.let { items ->
                    selectedLineIds.addAll(
                        items
                            .filter { (group.mChildItems?.contains(it.mLineId) ?: false) && it.mSelected }
                            .map { it.mLineId ?: 1 }
                    )
                }

                val maxSelection = group.mMaxSelection
                if (maxSelection == null || selectedLineIds.size != maxSelection) continue
                showAmountReachedDialog()
                return
            }
        }
        openConfiguration(item = item, bundle = createConfigBundle(item))
    }

    /**
     * Opens the nested screen focused on one option, after blocking unselected options of a
     * multi-config product whose line already reached its maximum.
     */
    override fun onOptionSelected(item: ProductModel, option: Configuration.Option) {
        this.configOption = option
        this.selectedProductModel = item

        if (item.mConfigType == ProductModel.ConfigType.MULTI_CONFIG && !option.mSelected) {
            val childItems = ProductOrderController.getProductInfo()?.validation?.children ?: emptyMap()

            if (childItems.containsKey(selectedProductModel?.mLineId)) {
                // Only the first configuration of the line's validation child is consulted.
                val isAmountReached = childItems[selectedProductModel?.mLineId]
                    ?.configurations
                    ?.values
                    ?.firstOrNull()
                    ?.isMaximumAmountReached
                    ?: false
                if (isAmountReached) {
                    showAmountReachedDialog()
                    return
                }
            }
        }

        // The tapped item's selection and configurations are copied into the config first, so the
        // parent's config matches what the child receives.
        viewModel.productConfig.value?.items?.forEach { product ->
            if (product.mId == item.mId) {
                product.mSelected = item.mSelected
                product.mConfigurations = item.mConfigurations
            }
        }

        val bundle = createConfigBundle(item)
        bundle.putParcelable("ITEM_PRODUCT_CONFIG_OPTION", option)

        openConfiguration(item = item, bundle = bundle)
    }

    /**
     * Saves the current product info as the snapshot that the child's back press restores. It also
     * unregisters from EventBus so this screen ignores the child's events until onResume.
     */
    private fun openConfiguration(item: ProductModel?, bundle: Bundle) {
        ProductOrderController.saveProductInfo(ProductOrderController.getProductInfo())
        eventBus.unregister(this)
        // Written after the caller filled the bundle, so every nested screen starts as STEP2.
        bundle.putSerializable("CONFIG_STEP", ConfigStep.STEP2)

        NavigatorInstance.openWithBundle(
            this,
            ConfigActivity::class.java,
            bundle,
            null,
            60,
            TransitionType.FADE_IN
        )
    }

    /**
     * Builds the extras for a nested ConfigActivity. A null item yields an empty bundle, and the
     * child then falls back to its intent defaults.
     */
    private fun createConfigBundle(item: ProductModel?): Bundle {
        val bundle = Bundle()

        if (item != null) {
            bundle.putSerializable("ConfigMode", ProductModel.ConfigMode.NEW)
            // Any config type other than single or multi is opened as ZERO_CONFIG.
            val type = when (item.mConfigType) {
                ProductModel.ConfigType.SINGLE_CONFIG -> ProductType.SINGLE_CONFIG
                ProductModel.ConfigType.MULTI_CONFIG -> ProductType.MULTI_CONFIG
                else -> ProductType.ZERO_CONFIG
            }

            bundle.putSerializable(
                "ProductType",
                type
            )

            bundle.putParcelable("PRODUCT", item)
            // The config is passed through preferences as a string, not as the "PRODUCT_CONFIG"
            // extra. The child reads it back in readIntentExtras through
            // ProductConfigModel.fromJson.
            createAppPreferences(this).itemProductConfig = viewModel.productConfig.value?.toString()

            bundle.putString(
                "ITEM_PRODUCT_CONFIG_ID",
                viewModel.productConfig.value?.productId
            )

            bundle.putBoolean(
                "requiresConfig",
                false
            )

            bundle.putInt("MAX_QTY", 2)
            bundle.putString("SPECIAL_URL", specialUrl)
        }

        return bundle
    }

    private fun showAmountReachedDialog() {
        val dialog = GenericDialogFragment
            .GenericDialogBuilder(this)
            .setTitle(R.string.generic_error_dialog_title)
            .setContentRes(R.string.config_amount_reached_flat)
            .setRightButton(R.string.okay)
            .build()

        dialog.show(supportFragmentManager, "dialog")
    }

    /**
     * STEP2 returns the product to the parent. STEP1 goes through the personalized message prompt,
     * then the upsize offer, then the pickup check, and finally addToCart.
     */
    override fun onActionClick() {
        if (configStep == ConfigStep.STEP2) {
            // Replaces the saved snapshot with the current product info before the child returns.
            ProductOrderController.saveProductInfo(ProductOrderController.getProductInfo())

            if (isCartAction) {
                showIncludedOptionsDialog()
            } else {
                // If nothing was picked inside this nested screen, a multi-config product is
                // marked selected so the parent treats it as chosen.
                if (selectedProductModel == null) {
                    product?.let {
                        if (it.mConfigType == ProductModel.ConfigType.MULTI_CONFIG) {
                            it.mSelected = true
                        }
                    }
                }
                finishWithResult()
            }
            return
        }

        // When the prompt is shown, this tap stops here. Both dialog answers leave the user to tap
        // the action button again.
        if (showUnfinishedDialog()) return

        val upSizing = ProductOrderController.getProductInfo()?.upSizing

        // "No" adds the current size. "Yes" switches size, waits for new product info and then
        // adds, through applyUpsize.
        if (upSizing != null) {
            viewModel.productConfig.value?.let { config ->
                logUpsizeOffered(config)
            }

            GenericDialogFragment
                .GenericDialogBuilder(this)
                .setTitle(R.string.config_upsize_title)
                .setContent(upSizing.message)
                .setLeftButton(R.string.config_upsize_action_no) {
                    addToCart()
                }
                .setRightButton(R.string.config_upsize_action_yes) {
                    applyUpsize(upSizing)
                }
                .build()
                .show(supportFragmentManager, "dialog")
        } else {
            // Without an upsize offer the pickup check decides whether to add directly.
            checkPickupAndProceed()
        }
    }

    /**
     * Shown in STEP2 when validation reported included options. Only "Yes" returns the product to
     * the parent.
     */
    private fun showIncludedOptionsDialog() {
        val dialog = GenericDialogFragment
            .GenericDialogBuilder(this)
            .setTitle(R.string.config_included_options_true_title)
            .setContentRes(R.string.config_included_options_true_msg)
            .setLeftButton(R.string.no)
            .setRightButton(R.string.yes) { finishWithResult() }
            .build()

        dialog.show(supportFragmentManager, "dialog")
    }

    /**
     * Returns false, letting the add go on, when there is no personalized message section (index
     * -1), the mode is not NEW, the message screen was already opened, or the prompt was dismissed
     * before.
     */
    private fun showUnfinishedDialog(): Boolean {
        if (viewModel.personalizedMessageIndex == -1 ||
            configMode != ProductModel.ConfigMode.NEW ||
            currentStepPending ||
            userPreferences.isPersonalizedPromptDismissed
        ) return false

        val dialog = GenericDialogFragment
            .GenericDialogBuilder(this)
            .setTitle(R.string.personalized_msg_exit_pop_add_message)
            .setContentRes(R.string.personalized_msg_exit_pop_add_message_info)
            .setLeftButton(R.string.no) {
                // The dismissal is persisted, so the prompt does not appear again on later adds.
                userPreferences.isPersonalizedPromptDismissed = true
            }
            .setRightButton(R.string.yes) {
                currentStepPending = true
                viewModel.openPersonalizedMessage(this)
            }
            .build()
        dialog.show(supportFragmentManager, "dialog")

        return true
    }

    /**
     * Blocks pickup-only products unless the order is a pickup at the product's express store. The
     * tag match ignores case, and a null product or tag means no restriction.
     */
    private fun checkPickupAndProceed() {
        val express = product?.mExpressModel

        // Pickup-only products need a pickup store unless the current one is already the express store
        var pickupOnlyExcluded = true
        if (!product?.mProductTag.equals("Pickup Only", true) &&
            !product?.mProductTag.equals("Emporter Seulement", true)
        ) {
            pickupOnlyExcluded = false
        } else if (!viewModel.isDelivery() &&
            express?.storeId == viewModel.selectedAddress.value?.storeId
        ) {
            pickupOnlyExcluded = false
        }

        // Example: a "Pickup Only" product in a delivery order to a valid address shows the switch
        // dialog, and accepting calls applyExpress.
        if (pickupOnlyExcluded && viewModel.selectedAddress.value?.mInvalid == false) {
            val dialog = GenericDialogFragment
                .GenericDialogBuilder(this)
                .setTitle(R.string.config_pickup_only_title)
                .setContentRes(R.string.config_pickup_only_msg)
                .setLeftButton(R.string.cancel)
                .setRightButton(R.string.okay) { applyExpress(express) }
                .build()

            dialog.show(supportFragmentManager, "dialog")
            return
        }

        // An invalid address gets a plain message instead. When mInvalid is null, neither branch
        // applies and the item is added.
        if (pickupOnlyExcluded && viewModel.selectedAddress.value?.mInvalid == true) {
            showMessageDialog(
                getString(R.string.config_pickup_only_title),
                getString(R.string.config_pickup_special_valid)
            )
            return
        }

        addToCart()
    }

    /**
     * The three analytics helpers all report only the first config item, with the config kind name
     * and no price or quantity. An empty config logs nothing.
     */
    private fun logUpsizeAccepted(config: ProductConfigModel) {
        if (config.items.isEmpty()) return

        val item = config.items.first()
        val builder = EcommerceBundle.Builder()
        val products = arrayListOf(
            EcommerceBundleFactory.fromProductModel(item, config.kind.name, null, null)
        )
        builder.setItems(products).setContentType("Upsizing")
        ecommerceAnalyticsHelper.logUpsizeAccepted(builder.build())
    }

    /**
     * Called from onProductConfig on a background thread.
     */
    private fun logViewItem(config: ProductConfigModel) {
        if (config.items.isEmpty()) return

        val item = config.items.first()
        val builder = EcommerceBundle.Builder()
        val products = arrayListOf(
            EcommerceBundleFactory.fromProductModel(item, config.kind.name, null, null)
        )
        builder.setItems(products)
        ecommerceAnalyticsHelper.viewItem(builder.build())
    }

    /**
     * Logged only when an upsize offer is about to be shown.
     */
    private fun logUpsizeOffered(config: ProductConfigModel) {
        if (config.items.isEmpty()) return

        val item = config.items.first()
        val builder = EcommerceBundle.Builder()
        val products = arrayListOf(
            EcommerceBundleFactory.fromProductModel(item, config.kind.name, null, null)
        )
        builder.setItems(products).setContentType("Upsizing")
        ecommerceAnalyticsHelper.logUpsizeOffered(builder.build())
    }

    /**
     * Records the acceptance, selects the offered size in the view model and checks the matching
     * size box. The add then waits for new product info, which setProductInfo uses before calling
     * addToCart.
     */
    private fun applyUpsize(upSizing: UpSizing) {
        viewModel.productConfig.value?.let {
            logUpsizeAccepted(it)
        }

        viewModel.selectSize(upSizing.toProductOption)

        adapter?.items?.forEach { item ->
            if (item is SizeSelectorItem) {
                item.boxes.forEach { box ->
                    box.isChecked = box.optionId == upSizing.toProductOption
                }
            }
        }

        viewModel.requestProductInfo { response ->
            setProductInfo(productInfo = response)
        }
    }

    /**
     * Publishes the response to both the view model and ProductOrderController, so the add uses
     * the upsized state.
     */
    private fun setProductInfo(productInfo: GetProductInfoJsResponse) {
        productInfo.toString()
        viewModel.mutableProductInfo.value = productInfo

        ProductOrderController.setProductInfo(productInfo)

        addToCart()
    }

    /**
     * Does nothing without a loaded config. Results come back asynchronously through the
     * addToCartResult and updateCartResult observers.
     */
    private fun addToCart() {
        val config = viewModel.productConfig.value ?: return

        when {
            // The assistant flow hands the config back to its caller, marked valid, instead of
            // ordering it.
            viewModel.isFromAssistant -> {
                config.isValid = true
                finishWithConfig(config)
            }

            // Only an explicit true blocks the add. A null isCartFull is treated like false.
            viewModel.isCartFull == true -> {
                binding.configBottomCart.setLoading(false)

                showMessageDialog(
                    getString(R.string.generic_error_dialog_title),
                    getString(R.string.cart_full_msg),
                    getString(R.string.okay)
                )
            }

            else -> {
                binding.configBottomCart.setLoading(true)

                val mode = configMode
                // Analytics are sent before the add request itself. When the mode is null, neither
                // is sent.
                if (mode != null) {
                    submitItemsForCart(config)

                    viewModel.addToCart(config, mode, personalizedMessage, couponCode)
                }
            }
        }
    }

    /**
     * Every item is reported with the same config-level price (0.0 when no product info has
     * arrived) and the config quantity.
     */
    private fun submitItemsForCart(config: ProductConfigModel) {
        val builder = EcommerceBundle.Builder()
        val products = config.items.map { item ->
            val kindName = config.kind.name
            val productPrice = viewModel.productInfo?.value?.productPrice ?: 0.0
            EcommerceBundleFactory.fromProductModel(item, kindName, productPrice, config.quantity.toLong())
        }
        builder.setItems(products)
        ecommerceAnalyticsHelper.addToCart(builder.build())
    }

    /**
     * Result 22 is what the parent's onActivityResult handles for request 60. The product picked
     * in this screen takes precedence over the product it was opened with.
     */
    fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("RESULT_CONFIG_PRODUCT", selectedProductModel ?: product)
        setResult(22, intent)
        setResult(22, intent)
        finish()
    }

    /**
     * Returns the config to the assistant caller with RESULT_OK. For SINGLE configs it adds a
     * title made of the checked size, the "with" string and the selected option titles.
     */
    private fun finishWithConfig(config: ProductConfigModel, actionDelete: Boolean? = false) {
        val intent = Intent()
        intent.putExtra("TAG_RESULT_PRODUCT_CONFIG", config)

        // The checked box of the last size selector overrides the assistant name. first() needs
        // one box to be checked.
        var sizeTitle: String? = itemAssistantName ?: ""
        adapter?.items?.forEach { item ->
            if (item is SizeSelectorItem) {
                sizeTitle = item.boxes.first { it.isChecked }.title
            }
        }

        if (config.kind == ProductKind.SINGLE) {
            val with = getString(R.string.with)
            var extraTitle = sizeTitle
            val baseTitle = extraTitle
            if (baseTitle != null) {
                // Example, with W standing for the "with" string: "Large" becomes "LargeW". A
                // title that already contains W is cut right after its first W, so "LargeWHam"
                // becomes "LargeW".
                extraTitle = if (!baseTitle.contains(with)) {
                    baseTitle + with
                } else {
                    baseTitle.substring(0, baseTitle.indexOf(with) + with.length)
                }
            }

            // Options are added as "title, " each. Example: Ham and Olive turn "LargeW" into
            // "LargeWHam, Olive, ".
            for (model in config.items) {
                model.mConfigurations?.forEach { configuration ->
                    configuration.mOptions
                        ?.filter { it.mSelected }
                        ?.forEach { option ->
                            extraTitle = extraTitle + option.mTitle + ", "
                        }
                }
            }

            // Drop a dangling "with" or trailing comma
            val builtTitle = extraTitle
            if (builtTitle != null) {
                // With no options the title still ends in W, and every W is removed, so "LargeW"
                // becomes "Large".
                if (builtTitle.endsWith(with)) {
                    extraTitle = builtTitle.replace(with, "")
                }
                // The check uses the title before W was removed, and the cut drops the last
                // character after trimming. Example: "LargeWHam, Olive, " becomes "LargeWHam,
                // Olive".
                if (builtTitle.trim().endsWith(",")) {
                    val trimmed = extraTitle?.trim()
                    if (trimmed != null) {
                        extraTitle = trimmed.substring(0, trimmed.length - 1)
                    }
                }
            }
            intent.putExtra("TAG_RESULT_PRODUCT_CONFIG_EXTRA_TITLE", extraTitle)
        }

        // Set only by the assistant toolbar's remove button, telling the caller to drop the item.
        if (actionDelete == true) {
            intent.putExtra("TAG_RESULT_ACTION_REMOVE", true)
        }
        setResult(RESULT_OK, intent)
        // Both the shared order and the stored config state are cleared before leaving.
        clearProductOrder()
        createAppPreferences(this).clearConfigState()
        finish()
    }

    /**
     * Moves the order to pickup at the express store. It falls back to the selected address's own
     * store when the product has no express model.
     */
    private fun applyExpress(express: ExpressModel?) {
        binding.configBottomCart.setLoading(true)
        isSelectionAdded = true

        val expressModel = express
            ?: viewModel.selectedAddress.value?.store?.let { ExpressModel.fromStore(it) }

        if (expressModel != null) {
            // A store found in the view model's store list is saved as the default pickup
            // location. Any other store is saved as a manual pickup.
            val storeData = viewModel.storeList?.firstOrNull { it.storeId == expressModel.storeId }
            val address = SelectedAddress.from(
                expressModel,
                if (storeData != null) SelectedAddress.AddressType.defaultPickUpLocation
                else SelectedAddress.AddressType.manualPickup
            )
            val productList = cartViewModel.cart.value?.productList
            // A non-empty cart must first be validated against the new store. An empty cart
            // switches and adds right away.
            if (productList != null && productList.isNotEmpty()) {
                validateAddress(address)
            } else {
                viewModel.setOrderType(OrderType.PICKUP)
                addToCart()
                viewModel.selectedAddress.value = address
                viewModel.addressChanged.postValue(true)
            }
        } else {
            // Without any store information the item is added without changing the address.
            addToCart()
        }
    }

    /**
     * A new observer is attached on every call. onStoreValidation removes this screen's observers
     * once it gets a final answer.
     */
    private fun validateAddress(address: SelectedAddress) {
        cartViewModel.storeValidation.observe(this) { onStoreValidation(address, it) }
        cartViewModel.validateStore(false, address.storeId)
    }

    /**
     * A result with no alert switches to pickup directly. An alert asks for confirmation first. An
     * error shows a message. A resource with neither data nor error keeps the observer waiting.
     */
    private fun onStoreValidation(address: SelectedAddress, resource: Resource<ValidateCartDataModel>?) {
        if (resource != null) {
            val data = resource.data?.let { CartValidationState.fromValidateCart(it) }
            if (data != null && !data.isShowAlert) {
                // An unavailable store is still switched to, but the address is marked invalid
                // first.
                if (data.storeStatus == "not_available") {
                    address.mInvalid = true
                    address.updateStoreModel(data.store, true)
                    switchToPickup(address)
                } else {
                    address.updateStoreModel(data.store, true)
                    switchToPickup(address)
                }
                cartViewModel.storeValidation.removeObservers(this)
                return
            }
        }

        if (resource != null) {
            val data = resource.data?.let { CartValidationState.fromValidateCart(it) }
            if (data != null && data.isShowAlert) {
                val title = getString(R.string.cart_update_warning_title)
                // The store's error text is placed under the warning, and the dialog renders the
                // combined text as HTML.
                val message = getString(R.string.cart_update_warning_message) + "<br/><br/>" + (data.errorMessage ?: "")
                showConfirmDialog(
                    title,
                    message,
                    {
                        address.updateStoreModel(data.store, true)
                        switchToPickup(address)
                    },
                    getString(R.string.continue_txt),
                    getString(R.string.cancel),
                    isHtml = true
                )
                cartViewModel.storeValidation.removeObservers(this)
                return
            }
        }

        val error = resource?.error
        if (error != null) {
            // A street-number cause gets its own description, falling back to the generic text.
            if (error.causedBy("street_number")) {
                val causeDescription = error.getCauseDescription("street_number")
                    ?: getString(R.string.generic_error_dialog_content)
                showMessageDialog(message = causeDescription)
            } else {
                val message = error.message ?: getString(R.string.generic_error_dialog_content)
                showMessageDialog(message = message)
            }
            cartViewModel.storeValidation.removeObservers(this)
        }
    }

    /**
     * The address is stored and the order type changed before addToCart runs, so the add uses the
     * pickup context.
     */
    private fun switchToPickup(address: SelectedAddress) {
        viewModel.selectedAddress.value = address
        viewModel.setOrderType(OrderType.PICKUP)
        viewModel.addressChanged.postValue(true)
        addToCart()
    }

    /**
     * Copies the launch extras into fields and the view model. Missing extras fall back to step
     * STEP1, quantity 1, requiresConfig true and an empty specialUrl.
     */
    private fun readIntentExtras() {
        intent.apply {
            productType = getSerializableCompat<ProductType>("ProductType")
            maxQty = getIntExtra("MAX_QTY", 1)
            requiresConfig = getBooleanExtra("requiresConfig", true)
            configStep = getSerializableCompat<ConfigStep>("CONFIG_STEP")
                ?: ConfigStep.STEP1
            specialUrl = getStringExtra("SPECIAL_URL") ?: ""

            viewModel.isFromAssistant = getBooleanExtra("ITEM_FROM_ASSISTANT", false)
            itemAssistantName = getStringExtra("ITEM_ASSISTANT_PRODUCT_NAME")

            isPreloaded = getBooleanExtra("PRODUCTION_CONFIG_PRELOADED_FROM_COUPON", false)
            couponCode = getStringExtra("PRODUCTION_CONFIG_PRELOADED_COUPON_CODE")
        }

        // Every ProductType is listed, so the product fields are read whenever a type was passed.
        // A missing type leaves product, config and option null.
        when (productType) {
            ProductType.SINGLE_PIZZA,
            ProductType.ZERO_CONFIG,
            ProductType.SINGLE_CONFIG,
            ProductType.MULTI_CONFIG,
            ProductType.INDIVIDUAL_ITEM,
            ProductType.MULTIPLE_PIZZA,
            ProductType.SPECIAL -> {
                product = intent.getParcelableCompat<ProductModel>("PRODUCT")
                configMode = intent.getSerializableCompat<ProductModel.ConfigMode>("ConfigMode")
                    ?: ProductModel.ConfigMode.NEW

                productConfigId = intent.getStringExtra("ITEM_PRODUCT_CONFIG_ID")

                // Falls back to the config JSON that a parent's createConfigBundle saved in
                // preferences.
                productConfig = intent.getParcelableCompat<ProductConfigModel>("PRODUCT_CONFIG")
                    ?: createAppPreferences(this).itemProductConfig
                        ?.let { ProductConfigModel.fromJson(it) }

                // Outside the assistant flow every config opened here is treated as a single
                // sub-product, which selects applySubSingleValidation.
                if (!viewModel.isFromAssistant) {
                    productConfig?.kind = ProductKind.SUB_SINGLE
                }

                // The config item for this product takes the product's own configurations, so
                // edits made on the product show up in the config.
                productConfig?.items?.forEach { item ->
                    if (item.mId == product?.mId) {
                        item.mConfigurations = product?.mConfigurations
                    }
                }

                combo = intent.getParcelableCompat<ProductCombo>("PRODUCT_COMBO")
                product?.let { viewModel.allergens = it.mAllergens }

                configOption = intent.getParcelableCompat<Configuration.Option>("ITEM_PRODUCT_CONFIG_OPTION")
                tabIndex = intent.getIntExtra("CONFIG_TAB_INDEX", 0).let { if (it == -1) 0 else it }

                viewModel.productConfigId = productConfigId ?: ""
                viewModel.cartRequest =
                    intent.getParcelableCompat<ProductCartRequestModel>("BUNDLE_MY_PIZZA_CART_REQUEST")

                // An edited or history product is remembered. Its coupon key is used only when no
                // coupon code came with the intent.
                if (configMode == ProductModel.ConfigMode.EDIT || configMode == ProductModel.ConfigMode.HISTORY) {
                    viewModel.editedProduct = product
                    couponCode = couponCode ?: product?.mCouponKey
                }
            }

            else -> {}
        }
    }

    /**
     * Returns early when no option was passed, when it is already selected, or when there is no
     * config. Otherwise it marks the option in every sub-configuration of every multi-config item.
     */
    private fun selectConfigOption(config: ProductConfigModel?) {
        val option = configOption
        if (option == null || option.mSelected || config == null) return

        config.items
            ?.filter { it.mConfigType == ProductModel.ConfigType.MULTI_CONFIG }
            ?.forEach { item ->
                item.mConfigurations?.forEach { configuration ->
                    configuration.mSubConfigurations?.forEach { subConfiguration ->
                        val matching = subConfiguration.mOptions
                            ?.firstOrNull { configOption?.mId == it.mId }
                        matching?.mSelected = true
                        // A zero quantity is raised to 1 so the selected option counts once.
                        // Example: quantity 0 becomes 1, and quantity 3 stays 3.
                        if (matching != null && matching.mQuantity == 0) {
                            matching.mQuantity = matching.mQuantity + 1
                        }
                    }
                }
            }
    }

    /**
     * A non-empty tag on the current product wins over the incoming model's tag. Example: current
     * "Pickup Only" and incoming null keep "Pickup Only". The pickup check therefore still sees it
     * after updates.
     */
    private fun setProductModel(productModel: ProductModel) {
        val current = product
        if (current != null) {
            val productTag = current.mProductTag
            if (productTag != null && productTag.length > 0) {
                productModel.mProductTag = product?.mProductTag
            }
        }
        product = productModel
    }

    /**
     * Besides the toolbar, this sets up the list with a single loading row. The bottom cart shows
     * zero price and a disabled action until validation arrives.
     */
    private fun setupToolbar() {
        val toolbar = binding.configToolbar.root as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = ""

        val configAdapter = ConfigAdapter(this, arrayListOf<ConfigListItem>(ConfigLoadingContent()))
        configAdapter.setProvinceOntario(viewModel.isProvinceOntario)
        adapter = configAdapter
        binding.configList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.configList.addItemDecoration(DividerItemDecoration(this, R.drawable.list_divider))
        binding.configList.adapter = adapter
        binding.configBottomCart.setPriceAndCalories(0.0, "0")
        binding.configBottomCart.setActionEnabled(false)

        // Tracking is skipped in test builds.
        if (!AppUtils.isTestBuild()) {
            viewModel.initTracking(this)
        }
    }

    /**
     * The productId observer starts loading through onLongValue. The other observers feed
     * sections, load errors, validation and cart results into their handlers.
     */
    private fun setupObservers() {
        viewModel.productId.observe(this) { onLongValue(it) }
        viewModel.selectedSection.observe(this) { onSelectedSection(it) }
        viewModel.productLoadResponse.observe(this) { onBaseResponse(it) }
        viewModel.productInfo?.observe(this) { onProductInfo(it) }
        viewModel.addToCartResult.observe(this) { onCartResource(it) }
        viewModel.updateCartResult.observe(this) { onOrderResource(it) }

        checkoutBinding.root.setOnClickListener {
            // Opens the cart with request 106, and a RESULT_OK from it closes this screen in
            // onActivityResult.
            NavigatorInstance.open(this, CartActivity::class.java, 106, TransitionType.FROM_RIGHT)
        }

        // Only validation message rows are redrawn when the view model reports a validation
        // change.
        viewModel.setOnValidationChanged {
            adapter?.items?.forEach { item ->
                if (item is ValidationMessageItem) {
                    adapter?.getPosition(item)?.let { position ->
                        adapter?.notifyItemChanged(position.toInt())
                    }
                }
            }
        }

        viewModel.setOnUnavailableOptions { sizeId, previousSizeId, unAvailableItems, unAvailableOptionIdList ->
            showUnavailableOptionsDialog(sizeId, previousSizeId, unAvailableItems, unAvailableOptionIdList)
        }
    }

    /**
     * "Cancel" restores the previous size. "Continue" keeps the new size, drops the unavailable
     * options from the list and revalidates the config.
     */
    private fun showUnavailableOptionsDialog(
        sizeId: Int,
        previousSizeId: Int,
        unAvailableItems: String,
        unAvailableOptionIdList: List<String>
    ) {
        val content = getString(R.string.config_not_available_pop_up_msg, unAvailableItems)
        val dialog = GenericDialogFragment
            .GenericDialogBuilder(this)
            .setContent(content, true)
            .setLeftButton(R.string.cancel) {
                viewModel.selectSize(previousSizeId, true)
                updateSizeSelection(previousSizeId)
            }
            .setRightButton(R.string.continue_txt) {
                viewModel.selectSize(sizeId, false)
                updateSizeSelection(sizeId, unAvailableOptionIdList)
                viewModel.validateConfig()
            }
            .build()
        dialog.show(supportFragmentManager, "dialog")
    }

    /**
     * Re-checks the size boxes and, when ids are given, removes those options from configuration
     * rows. Only option lists held as ArrayList are changed.
     */
    private fun updateSizeSelection(sizeId: Int, unAvailableOptionIdList: List<String>? = null) {
        val items = adapter?.items ?: return
        for (item in items) {
            if (item is SizeSelectorItem) {
                item.boxes.forEach { it.isChecked = it.optionId == sizeId }
                adapter?.getPosition(item)?.let { position ->
                    adapter?.notifyItemChanged(position.toInt())
                }
                continue
            }
            if (item is ConfigurationItem && unAvailableOptionIdList != null) {
                for (optionId in unAvailableOptionIdList) {
                    @Suppress("UNCHECKED_CAST")
                    val options = item.options as? ArrayList<Configuration.Option>
                    if (options != null) {
                        val option = options.firstOrNull { it.mId == optionId }
                        option?.mSelected = false
                        options.remove(option)
                    }
                }
                adapter?.getPosition(item)?.let { position ->
                    adapter?.notifyItemChanged(position.toInt())
                }
            }
        }
    }

    /**
     * Runs for each product id. It loads the config locally or remotely, then wires the observers,
     * header image, toolbar and bottom cart.
     */
    private fun onLongValue(id: Long?) {
        if (id == null) return
        // After the user accepted the pickup switch, further id emissions do not reload the
        // screen.
        if (isSelectionAdded) return

        // The local path is used for nested screens (requiresConfig false) that have a product or
        // come from the assistant. Its config is built from the product itself as a SUB_SINGLE
        // config.
        if (!requiresConfig && (viewModel.isFromAssistant || product != null)) {
            var handled = false
            val currentProduct = product
            if (currentProduct != null) {
                // A screen opened on one option of a multi-config product loads only that option's
                // sub-configuration.
                if (configOption != null && currentProduct.mConfigType == ProductModel.ConfigType.MULTI_CONFIG) {
                    selectConfigOption(productConfig)
                    viewModel.loadSubConfig(
                        applicationContext,
                        ProductConfigModel(
                            listOf(currentProduct),
                            ProductKind.SUB_SINGLE,
                            "",
                            productConfigId ?: currentProduct.mId ?: ""
                        ),
                        configOption
                    )
                } else {
                    viewModel.loadConfig(
                        applicationContext,
                        ProductConfigModel(
                            listOf(currentProduct),
                            ProductKind.SUB_SINGLE,
                            "",
                            productConfigId ?: currentProduct.mId ?: ""
                        ),
                        false
                    )
                    // A product with no customization and no configurations has nothing left to
                    // choose, so the action is enabled at once.
                    if (!currentProduct.mAllowCustomization &&
                        currentProduct.mConfigurations?.isEmpty() == true
                    ) {
                        binding.configBottomCart.setActionEnabled(true)
                    }
                }
                // Product info is requested only when a config came with the intent or from
                // preferences. Success also keeps the assistant fallback from running.
                val config = productConfig
                if (config != null) {
                    viewModel.loadProductInfo(config, viewModel.isDelivery())
                    handled = true
                }
            }

            // An assistant config without a product loads as a combo for the combo kinds. Every
            // other kind loads as a plain config with its product info.
            if (!handled && viewModel.isFromAssistant) {
                productConfig?.let { config ->
                    when (config.kind) {
                        ProductKind.COMBO,
                        ProductKind.SINGLE_COMBO,
                        ProductKind.TWIN,
                        ProductKind.CLUB_11_11 -> viewModel.loadCombo(combo, config, viewModel.isDelivery())

                        else -> {
                            viewModel.loadConfig(this, config, true)
                            productConfig?.let { viewModel.loadProductInfo(it, viewModel.isDelivery()) }
                        }
                    }
                }
            }
        } else {
            // The remote path sends the id as a string. A coupon resource is added only for
            // coupon-preloaded screens.
            val productId = product?.mId ?: ""
            val preloaded = if (isPreloaded) viewModel.preloadedCoupon.getResource() else null
            viewModel.loadTrigger.trigger(
                ConfigLoadRequest(applicationContext, id.toString(), productId, preloaded)
            )
            viewModel.configLoadResult.observe(this) { onConfigLoadResult(id, it) }
        }

        viewModel.configItems.observe(this) { onConfigItems(it) }
        viewModel.loadingState.observe(this) { onLoadingState(it) }
        viewModel.productConfig.observe(this) { onProductConfig(it) }

        if (!TextUtils.isEmpty(product?.mImageUrl)) {
            product?.mImageUrl?.let { setSpecialImage(it) }
        }

        when {
            // History shows the product title without the checkout section. The assistant gets its
            // own title and a remove button. All other screens show the cart total.
            configMode == ProductModel.ConfigMode.HISTORY -> {
                binding.configToolbar.toolbarTitle.text = product?.mTitle
                checkoutBinding.toolbarCheckoutSection.hide()
            }

            viewModel.isFromAssistant -> {
                binding.configToolbar.toolbarTitle.text = getString(R.string.assistant_config_toolbar_title)
                checkoutBinding.toolbarCheckoutSection.hide()
                checkoutBinding.toolbarRemove.show()
                checkoutBinding.toolbarRemove.setOnClickListener {
                    viewModel.productConfig.value?.let { finishWithConfig(it, true) }
                }
            }

            else -> {
                binding.configToolbar.toolbarTitle.text = getString(R.string.config_title)
                checkoutBinding.toolbarCheckout.text =
                    AppUtils.formatPrice(this, viewModel.getCartTotal().toString())
            }
        }

        setupBottomCart()

        // A placeholder product with quantity 1 keeps the bottom cart at one row when no product
        // was passed.
        val products = ArrayList<ProductModel>()
        val current = product
        if (current != null) {
            products.add(current)
        } else {
            val emptyProduct = ProductModel()
            emptyProduct.mQuantity = 1
            products.add(emptyProduct)
        }

        // Both calls start at quantity 1 with maxQty as the upper limit. The option variant ties
        // the quantity to that option.
        val option = configOption
        if (option == null) {
            binding.configBottomCart.setProducts(products, 1, maxQty)
        } else {
            binding.configBottomCart.setProductsForOption(products, option, 1, maxQty)
        }
    }

    /**
     * Data means the load succeeded and the rows arrive through configItems. An error offers a
     * retry that reloads without the coupon resource. Otherwise the load is still running, so a
     * loading row is shown and the bottom cart is hidden.
     */
    private fun onConfigLoadResult(id: Long, resource: Resource<Boolean>?) {
        if (resource?.data != null) return

        if (resource?.error != null) {
            showGenericRetryDialog {
                viewModel.loadTrigger.trigger(
                    ConfigLoadRequest(applicationContext, id.toString(), product?.mId ?: "")
                )
            }
        } else {
            adapter?.updateItems(arrayListOf<ConfigListItem>(ConfigLoadingContent()))
            binding.configBottomCart.visibility = View.GONE
        }
    }

    /**
     * Resources without data are ignored, so loading and error states keep the current rows.
     */
    private fun onConfigItems(resource: Resource<ArrayList<ConfigListItem>>?) {
        val data = resource?.data ?: return
        adapter?.setProvinceOntario(viewModel.isProvinceOntario)
        adapter?.updateItems(data)
    }

    /**
     * Any finished load stops the spinner. After an age-checked item was added, the screen leaves
     * only when the stored verification is true.
     */
    private fun onLoadingState(resource: Resource<*>) {
        if (!resource.isLoading()) {
            binding.configBottomCart.setLoading(false)
            if (beerItemAdded && createAppPreferences(this).isAgeVerified) {
                animateToCart()
            }
        }
    }

    /**
     * Runs on every config emission. It counts the emission for the back prompt, picks the header
     * image and calorie scale, and sets the bottom cart action.
     */
    private fun onProductConfig(model: ProductConfigModel) {
        Thread { model?.let { logViewItem(it) } }.start()
        cartCount++

        val currentCombo = ProductOrderController.getCombo()
        // A combo's image is used unless the screen was preloaded from a coupon. Otherwise the
        // first item's image is shown.
        if (!isPreloaded && currentCombo != null) {
            currentCombo.mImage?.let { setSpecialImage(it) }
        } else if (model.items.isNotEmpty()) {
            model.items[0].mImageUrl?.let { setSpecialImage(it) }
        }

        // The calorie scale comes from the view model's current config, not from the emitted
        // model.
        val items = viewModel.productConfig.value?.items
        items?.forEach { item ->
            if (!TextUtils.isEmpty(item.mCalScale)) {
                calScale = item.mCalScale
            }
        }

        val mode = configMode
        if (mode != ProductModel.ConfigMode.HISTORY) {
            val action = if (mode == ProductModel.ConfigMode.EDIT) {
                BottomCartView.ActionMode2.UPDATE
            } else {
                BottomCartView.ActionMode2.ADD
            }
            // A top-level config holding exactly one single-config item takes that item as the
            // current product, and the bottom cart becomes a plain add or update button.
            if (configStep == ConfigStep.STEP1 && items != null && items.size == 1 &&
                items[0].mConfigType == ProductModel.ConfigType.SINGLE_CONFIG
            ) {
                setProductModel(items[0])
                binding.configBottomCart.mIsProvinceOntario = viewModel.isProvinceOntario
                binding.configBottomCart.configure(BottomCartView.CartType.JUST_ACTION, action, this)
            }
            binding.configBottomCart.visibility = View.VISIBLE
        }

        // The list gets bottom spacing equal to the bottom cart's current height, which Android
        // reports as 0 before layout.
        val height = binding.configBottomCart.height
        binding.configList.addItemDecoration(BottomSpacingDecoration(height))

        // Screen tracking uses the product's SEO title, and only outside combos.
        if (currentCombo == null) {
            screenTracker.trackScreen(this, product?.mSeoTitle ?: "")
        }
    }

    /**
     * A pending personalized message section takes precedence over opening the tapped section.
     */
    private fun onSelectedSection(selectedSection: SelectedSection) {
        if (viewModel.personalizedMessageIndex != -1) {
            currentStepPending = true
            viewModel.openPersonalizedMessage(this)
            return
        }

        val configuration = selectedSection.product?.mConfigurations
            ?.firstOrNull { it.mId == selectedSection.configurationId }
        // When the configuration id is not found, indexOfLast yields -1, which a nested
        // ConfigActivity maps to 0 in readIntentExtras.
        val configTabIndex = selectedSection.product?.mConfigurations
            ?.indexOfLast { it == configuration }
            ?: 0

        // Kinds other than SINGLE and SUB_SINGLE open a nested ConfigActivity on that tab. Single
        // products open the detail screen at the tab and sub-tab.
        if (viewModel.productConfig.value?.kind != ProductKind.SINGLE &&
            viewModel.productConfig.value?.kind != ProductKind.SUB_SINGLE
        ) {
            val bundle = createConfigBundle(selectedSection.product)
            bundle.putInt("CONFIG_TAB_INDEX", configTabIndex)
            openConfiguration(selectedSection.product, bundle)
            return
        }

        val bundle = Bundle()
        bundle.putParcelable("DETAIL_CONFIG_PRODUCT", selectedSection.product)
        bundle.putInt("DETAIL_CONFIG_TAB_INDEX", configTabIndex)
        val subTabIndex = configuration?.mSubConfigurations
            ?.indexOfLast { it.mId == selectedSection.subConfigurationId }
            ?: 0
        bundle.putInt("DETAIL_CONFIG_SUB_TAB_INDEX", subTabIndex)
        NavigatorInstance.openWithBundle(
            this,
            DetailConfigActivity::class.java,
            bundle,
            null,
            60,
            TransitionType.FROM_RIGHT
        )
    }

    /**
     * A response with error code 0 triggers validation, except in the assistant flow. A null or
     * failed response shows an error dialog whose button closes the screen.
     */
    private fun onBaseResponse(response: BaseJsResponseModel?) {
        if (response != null && response.errorCode == 0) {
            if (response.errorCode != 0 || viewModel.isFromAssistant) return

            viewModel.validateConfig()
            return
        }

        GenericDialogFragment.GenericDialogBuilder(this)
            .setTitle(R.string.generic_error_dialog_title)
            .setContent(getString(R.string.generic_error_dialog_content))
            .setRightButton(R.string.okay) { this.finish() }
            .build()
            .show(supportFragmentManager, "dialog")
    }

    private fun onProductInfo(productInfo: GetProductInfoJsResponse?) {
        productInfo?.let { setValidationResult(it) }
    }

    /**
     * A null resource means the request is running. A failed resource resets the pickup switch
     * flag and shows the error. A successful resource may still carry an error object in its data.
     */
    private fun onCartResource(resource: Resource<CartResponse>?) {
        if (resource != null && !resource.hasError()) {
            window.decorView
            val error = resource.data?.error
            // The age-verification code asks the user, and both answers go through onAddedToCart
            // as an age-checked item. Any other non-empty code is shown as a message.
            if (error != null && error.errorCode == "alcohol_age_verification") {
                GenericDialogFragment.GenericDialogBuilder(this, false)
                    .setTitleText(error.errorTitle)
                    .setContent(error.errorMessage, true)
                    .setRightButton(R.string.yes) { onAddedToCart(true, true) }
                    .setLeftButton(R.string.no) { onAddedToCart(true, false) }
                    .build()
                    .show(supportFragmentManager, "dialog")
            } else if (error != null && !TextUtils.isEmpty(error.errorCode)) {
                binding.configBottomCart.setLoading(false)
                showMessageDialog(error.errorTitle, error.errorMessage)
            } else {
                onAddedToCart(false)
            }
        } else if (resource != null && resource.hasError()) {
            isSelectionAdded = false
            binding.configBottomCart.setLoading(false)
            showResourceError(resource)
        } else {
            binding.configBottomCart.setLoading(true)
        }
    }

    /**
     * A successful cart update clears the stored config state and the shared order, closes this
     * screen and opens the cart with request 106.
     */
    private fun onOrderResource(resource: Resource<*>?) {
        if (resource != null && !resource.hasError()) {
            createAppPreferences(this).clearConfigState()
            finish()
            clearProductOrder()
            binding.configBottomCart.setLoading(false)
            NavigatorInstance.open(
                this,
                CartActivity::class.java,
                106,
                TransitionType.FROM_RIGHT
            )
        } else if (resource != null && resource.hasError()) {
            binding.configBottomCart.setLoading(false)
            showResourceError(resource)
        } else {
            binding.configBottomCart.setLoading(true)
        }
    }

    /**
     * Picks the "config_options" cause description first, then the error message, then the generic
     * text.
     */
    private fun showResourceError(resource: Resource<*>) {
        val causeDescription = resource.error?.getCauseDescription("config_options")
            ?: resource.error?.message
            ?: getString(R.string.generic_error_dialog_content)

        GenericDialogFragment.GenericDialogBuilder(this)
            .setTitle(R.string.generic_error_dialog_title)
            .setContent(causeDescription)
            .setRightButton(R.string.okay)
            .build()
            .show(supportFragmentManager, "dialog")
    }

    /**
     * Logs the cart totals when a cart is loaded. A plain item animates out at once. An
     * age-checked item stores the answer and reloads the cart with it, and onLoadingState finishes
     * the screen once that reload completes.
     */
    private fun onAddedToCart(beerItem: Boolean, ageVerified: Boolean? = null) {
        viewModel.cart.value?.let {
            logCart(
                it.orderSummary.discountedSubtotal.toString(),
                it.orderSummary.total.toString()
            )
        }
        // After a pickup switch, the cart is asked to refresh for the new store.
        if (isSelectionAdded) {
            viewModel.cartRefreshRequested.postValue(true)
        }
        if (!beerItem) {
            animateToCart()
            binding.configBottomCart.setLoading(false)
        } else {
            beerItemAdded = true
            // A missing answer is stored as not verified.
            createAppPreferences(this).isAgeVerified = ageVerified ?: false
            viewModel.loadCart(ageVerified = ageVerified)
        }
    }

    /**
     * Slides the root toward the horizontal centre and one screen height up. Example: on a
     * 1080×1920 window the target is (540, -1920). The shared order and config state are cleared,
     * and the screen closes, when the animation ends.
     */
    private fun animateToCart() {
        val x = window.decorView.width.toFloat() / 2
        val y = window.decorView.height.toFloat()
        binding.root.animateOnGlobalLayout(x, -y) {
            clearProductOrder()
            createAppPreferences(this).clearConfigState()
            finish()
        }
    }

    /**
     * HISTORY hides the bottom cart. Individual items and the assistant get a single add or update
     * button. ZERO_CONFIG gets a quantity picker in STEP1 and a save-continue button in STEP2.
     * SINGLE_CONFIG always gets save-continue. MULTI_CONFIG in STEP2 gets a quantity picker with
     * save-continue. Anything else gets a quantity picker with add or update.
     */
    private fun setupBottomCart() {
        val action = if (configMode == ProductModel.ConfigMode.EDIT) {
            BottomCartView.ActionMode2.UPDATE
        } else {
            BottomCartView.ActionMode2.ADD
        }

        if (configMode == ProductModel.ConfigMode.HISTORY) {
            binding.configBottomCart.setType(BottomCartView.CartType.NONE)
            binding.configBottomCart.hide()
        } else if (productType != ProductType.INDIVIDUAL_ITEM && !viewModel.isFromAssistant) {
            val type = productType
            if (type == ProductType.ZERO_CONFIG) {
                if (configStep != ConfigStep.STEP2) {
                    binding.configBottomCart.configure(
                        BottomCartView.CartType.QUANTITY,
                        BottomCartView.ActionMode2.SAVE_CONTINUE,
                        this
                    )
                } else {
                    binding.configBottomCart.configure(
                        BottomCartView.CartType.JUST_ACTION,
                        BottomCartView.ActionMode2.SAVE_CONTINUE,
                        this
                    )
                }
            } else if (type == ProductType.SINGLE_CONFIG) {
                binding.configBottomCart.configure(
                    BottomCartView.CartType.JUST_ACTION,
                    BottomCartView.ActionMode2.SAVE_CONTINUE,
                    this
                )
            } else if (type == ProductType.MULTI_CONFIG && configStep == ConfigStep.STEP2) {
                binding.configBottomCart.configure(
                    BottomCartView.CartType.QUANTITY,
                    BottomCartView.ActionMode2.SAVE_CONTINUE,
                    this
                )
            } else {
                binding.configBottomCart.configure(BottomCartView.CartType.QUANTITY, action, this)
            }
        } else {
            binding.configBottomCart.configure(BottomCartView.CartType.JUST_ACTION, action, this)
        }

        binding.configBottomCart.mIsProvinceOntario = viewModel.isProvinceOntario
    }

    /**
     * Ignores null, failed and history results. It enables the action by step and config type,
     * renders price and messages by config kind, and redraws the list.
     */
    private fun setValidationResult(validation: GetProductInfoJsResponse?) {
        if (validation == null) return
        if (validation.errorCode != 0 || configMode == ProductModel.ConfigMode.HISTORY) return

        binding.configBottomCart.visibility = View.VISIBLE

        // At the top level the action needs the overall result and every child to be valid.
        // Example: overall valid with children 3 valid and 4 invalid leaves it disabled.
        if (configStep == ConfigStep.STEP1) {
            var configValid = validation.validation.isConfigValid
            if (configValid) {
                val iterator = validation.validation.children?.entries?.iterator()
                while (configValid && iterator != null && iterator.hasNext()) {
                    configValid = iterator.next().value.isConfigValid
                }
            }
            binding.configBottomCart.setActionEnabled(configValid)
        } else if (product?.mConfigType == ProductModel.ConfigType.MULTI_CONFIG) {
            binding.configBottomCart.setActionEnabled(true)
        } else if (configStep == ConfigStep.STEP2 &&
            product?.mAllowCustomization == false &&
            product?.mConfigurations?.isEmpty() == true
        ) {
            binding.configBottomCart.setActionEnabled(true)
        } else {
            val lineId = product?.mLineId
            if (lineId != null && lineId != -1) {
                // Without a validation child for the product's line id, the action stays as it is.
                validation.validation.children?.get(lineId)?.let { child ->
                    binding.configBottomCart.setActionEnabled(child.isConfigValid)
                }
            }
        }

        // Cleared before the per-kind pass, so only the current result can set it again.
        isCartAction = false

        when (viewModel.productConfig.value?.kind) {
            ProductKind.COMBO, ProductKind.SINGLE_COMBO -> applyComboValidation(validation)
            ProductKind.SINGLE -> applySingleValidation(validation)
            ProductKind.SUB_SINGLE -> applySubSingleValidation(validation)
            else -> binding.configBottomCart.setPriceAndCalories(
                validation.productPrice,
                validation.productCalories,
                calScale
            )
        }

        // The per-kind passes change rows in place, so the whole list is redrawn.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Shows price and calories, blocks the quantity control once the option's configuration
     * reached its maximum, then annotates rows from the validation child for this product's line.
     */
    private fun applySubSingleValidation(validation: GetProductInfoJsResponse) {
        binding.configBottomCart.setPriceAndCalories(
            validation.productPrice,
            validation.productCalories,
            calScale
        )

        if (product?.mConfigType == ProductModel.ConfigType.MULTI_CONFIG && configOption != null) {
            val maximumAmountReached = validation.validation.children
                ?.get(product?.mLineId)
                ?.configurations
                ?.get(product?.mConfigurations?.get(tabIndex)?.mId)
                ?.isMaximumAmountReached
            var state = ProductRowView.InteractionType.ENABLED
            if (maximumAmountReached == true) {
                state = ProductRowView.InteractionType.DISABLED
            }
            binding.configBottomCart.setInteractionType(state)
        }

        val items = adapter?.items ?: return
        // All rows are skipped when there are no children or none for the product's line.
        for (item in items) {
            val children = validation.validation.children ?: continue
            if (!children.containsKey(product?.mLineId)) continue
            val child = children[product?.mLineId]

            if (item is ConfigurationItem) {
                val configurations = child?.configurations
                if (configurations != null && configurations.containsKey(item.configurationId)) {
                    val configuration = configurations[item.configurationId]
                    // A required selection shows the child's message, or the generic required text
                    // when that message is empty, and skips the included-options check.
                    if (configuration != null && configuration.isSelectionRequired) {
                        item.validationMessage = if (TextUtils.isEmpty(child?.validationMsg)) {
                            getString(R.string.is_selection_required_msg)
                        } else {
                            child?.validationMsg
                        }
                        continue
                    }
                    if (configuration != null && configuration.hasIncludedOptions) {
                        item.validationMessage = getString(R.string.included_item_msg)
                        // Included options make a STEP2 action ask for confirmation before
                        // returning.
                        isCartAction = true
                    }
                }
                continue
            }

            if (item is ValidationMessageItem) {
                // Only single-config products fill the general message row from the child.
                if (product?.mConfigType == ProductModel.ConfigType.SINGLE_CONFIG) {
                    item.message = child?.validationMsg
                }
                continue
            }

            if (item is SubConfigurationItem && child != null) {
                val configurations = child.configurations
                if (configurations != null && configurations.containsKey(item.configurationId)) {
                    val configuration = configurations[item.configurationId]
                    // Sub-configuration rows are disabled once their configuration reached its
                    // maximum amount.
                    item.buttonState = if (configuration != null && configuration.isMaximumAmountReached) {
                        ProductRowView.InteractionType.DISABLED
                    } else {
                        ProductRowView.InteractionType.ENABLED
                    }
                }
            }
        }
    }

    /**
     * Shows price and calories and annotates rows from the top-level configuration map, keyed by
     * configuration id, rather than from child entries.
     */
    private fun applySingleValidation(validation: GetProductInfoJsResponse) {
        binding.configBottomCart.setPriceAndCalories(
            validation.productPrice,
            validation.productCalories,
            calScale
        )
        val configurations = validation.validation.configurations

        val items = adapter?.items ?: return
        for (item in items) {
            if (item is ConfigurationItem) {
                val configurationId = item.configurationId
                configurations?.keys?.forEach { key ->
                    if (key == configurationId) {
                        if (configurations[configurationId]?.isSelectionRequired ?: false) {
                            item.validationMessage = validation.validation.validationMsg
                            // This ends only the current key's lambda call, so a required
                            // configuration keeps the overall validation message and skips the
                            // included-options message.
                            return@forEach
                        }
                        if (configurations[configurationId]?.hasIncludedOptions == true) {
                            item.validationMessage = getString(R.string.included_item_msg)
                        }
                    }
                }
                continue
            }

            if (item is SubConfigurationItem) {
                val configurationId = item.configurationId
                configurations?.keys?.forEach { key ->
                    if (key == configurationId) {
                        item.buttonState = if (configurations[configurationId]?.isMaximumAmountReached ?: false) {
                            ProductRowView.InteractionType.DISABLED
                        } else {
                            ProductRowView.InteractionType.ENABLED
                        }
                    }
                }
                continue
            }

            if (item is ValidationMessageItem) {
                item.message = validation.validation.validationMsg
            }
        }
    }

    /**
     * Shows price and calories, then annotates rows from the validation child of each row's owning
     * line.
     */
    private fun applyComboValidation(validation: GetProductInfoJsResponse) {
        binding.configBottomCart.setPriceAndCalories(
            validation.productPrice,
            validation.productCalories,
            calScale
        )

        val items = adapter?.items ?: return
        for (item in items) {
            if (item is ConfigurationItem) {
                val children = validation.validation.children
                if (children != null && children.containsKey(item.owner.lineId)) {
                    val child = children[item.owner.lineId]
                    // The child's message wins. Without one, the row shows the included-items text
                    // when its configuration has included options, otherwise an empty string.
                    item.validationMessage = child?.validationMsg
                        ?: if (child?.configurations?.get(item.configurationId)?.hasIncludedOptions == true) {
                            getString(R.string.included_item_msg)
                        } else {
                            ""
                        }
                }
                continue
            }

            if (item is SpecialProductItem) {
                val children = validation.validation.children
                val currentCombo = ProductOrderController.getCombo()
                // The first product in the configuration whose line has a validation child is
                // taken as the selected one.
                val selectedProduct = item.configuration?.mProducts
                    ?.firstOrNull { children != null && children.containsKey(it.mLineId) }
                if (selectedProduct != null) {
                    // Single-choice groups show the validation message as subtitle
                    val allowMultipleOptions = currentCombo?.mGroups
                        ?.firstOrNull { group -> group?.mChildItems?.contains(selectedProduct.mLineId) ?: false }
                        ?.mAllowMultipleOptions
                    if (allowMultipleOptions == false) {
                        item.configuration?.mSubtitle = children?.get(selectedProduct.mLineId)?.validationMsg
                    }
                }
                continue
            }

            if (item is ValidationMessageItem) {
                item.message = validation.validation.validationMsg
            }
        }
    }

    /**
     * Clears the whole shared order in ProductOrderController.
     */
    private fun clearProductOrder() {
        ProductOrderController.clear()
    }

    /**
     * Shows the specialUrl image in the header whenever a URL came with the intent.
     */
    private fun loadPersonalizedMessage() {
        if (!TextUtils.isEmpty(specialUrl)) {
            setSpecialImage(specialUrl)
        }
    }

    /**
     * Shows the delivery charge in the toolbar only when it is above zero. The label is the
     * tertiary value when set, otherwise the store's own charge text, followed by ": " and the
     * formatted charge.
     */
    private fun loadCheckoutDeliveryText() {
        val store = viewModel.selectedAddress.value?.store
        if (store?.deliveryCharge != null && (store.deliveryCharge ?: 0.0) > 0.0) {
            val textTitle = binding.toolbarDeliveryTextTitle

            val deliveryText = if (TextUtils.isEmpty(AppUtils.getTertiaryValue())) {
                store.deliveryChargeText
            } else {
                AppUtils.getTertiaryValue()
            } + ": " + AppUtils.formatPrice(this, store.deliveryCharge.toString())

            textTitle.text = deliveryText
            textTitle.show()
        } else {
            binding.toolbarDeliveryTextTitle.hide()
        }
    }

    /**
     * Picasso loads the URL asynchronously into the header image.
     */
    private fun setSpecialImage(url: String) {
        Picasso.get().load(url).into(binding.configImage)
    }
}
