package com.evleza.production.modules.config.views

import app.config.adapters.DropdownAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.common.views.BottomCartView
import com.evleza.production.common.views.DropDownView
import com.evleza.production.data.api.models.GetProductInfoJsResponse
import com.evleza.production.databinding.ActivityDetailConfigBinding
import com.evleza.production.databinding.ViewCheckoutToolbarBinding
import com.evleza.production.modules.cart.views.CartActivity
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.category.views.CategoryProductListFragment
import com.evleza.production.modules.config.models.Configuration
import events.ConfigurationOptionsChangedEvent
import events.ProductModelChangedEvent
import events.ValidationChangedEvent
import navigation.Navigator
import navigation.TransitionType
import app.order.ProductOrderController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui.AppUtils
import app.ui.DividerItemDecoration as ListDividerDecoration
import app.payloads.ConfigViewModel

class DetailConfigActivity : BaseActivity(),
    DropDownView.ToggleListener,
    BottomCartView.Listener {

    private lateinit var binding: ActivityDetailConfigBinding
    private lateinit var checkoutBinding: ViewCheckoutToolbarBinding
    private var configIndex: Int = 0
    private var subConfigIndex: Int = 0
    private var calScale: String? = null
    private val tag: String = DetailConfigActivity::class.java.simpleName
    val viewModel: ConfigViewModel by viewModels()

    // Fragment cache for persisting Fragment states
    private val fragments: SparseArray<Fragment> = SparseArray()
    private val eventBus: EventBus = EventBus.getDefault()

    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Restores the snapshot taken when the screen opened (or at the last save), so
                // leaving by back or up discards unsaved option edits.
                ProductOrderController.setProductInfo(ProductOrderController.getSelectedProductInfo())
                finish()
            }
        }

    override fun onVisibilityChanged(open: Boolean) {
    }

    /**
     * Reads extras sent from previous activity.
     */
    private fun readIntentExtras() {
        val product = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("DETAIL_CONFIG_PRODUCT", ProductModel::class.java)
        } else {
            // Before API 33, the untyped overload is used; anything that is not a ProductModel
            // becomes null, and bindProductModel then returns early.
            @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>("DETAIL_CONFIG_PRODUCT") as? ProductModel
        }
        
        // Set before the observer in setupToolbarAndDropdown is added; LiveData still delivers
        // this latest value once that observer becomes active.
        viewModel.events.setValue(product)
        configIndex = intent.getIntExtra("DETAIL_CONFIG_TAB_INDEX", 0)
        // -1 is mapped to the first tab so that later lookups into mConfigurations stay in range.
        if (configIndex == -1) configIndex = 0
        subConfigIndex = intent.getIntExtra("DETAIL_CONFIG_SUB_TAB_INDEX", 0)
        
        // Initialize selected product info for rollback capability
        ProductOrderController.setSelectedProductInfo(ProductOrderController.getProductInfo())
    }

    /**
     * Sets up click listeners for dropdown and checkout.
     */
    private fun setupListeners() {
        binding.detailConfigToolbar.toolbarDropdown.setOnClickListener {
            onDropdownClick(it)
        }
        checkoutBinding.toolbarCheckoutSection.setOnClickListener {
            onCheckoutClick(it)
        }

        // Observe product info changes for price/calorie updates
        viewModel.observeItems()?.observe(this) { response ->
            onProductInfoChanged(response)
        }
    }

    private fun onDropdownClick(it: View?) {
        toggleDropdown()
    }

    private fun onCheckoutClick(it: View?) {
        Navigator.openActivityForResult(
            this@DetailConfigActivity,
            CartActivity::class.java,
            106,
            TransitionType.FROM_RIGHT
        )
    }

    /**
     * Handles product info updates from API responses.
     * Updates price/calories display and triggers validation of the current list fragment.
     */
    private fun onProductInfoChanged(response: GetProductInfoJsResponse?) {
        // Responses with a non-zero errorCode leave the price, calories and validation unchanged.
        if (response == null || response.errorCode != 0) return

        //product valid - update UI with pricing info
        val calories = response.productCalories
        binding.detailConfigBottomCart.setPriceAndCalories(
            response.productPrice,
            calories,
            calScale
        )

        // trigger validation after every api call
        val current = fragments.get(configIndex)
        if (current is DetailConfigListFragment) {
            EventBus.getDefault().post(ValidationChangedEvent(response))
        }
    }

    /**
     * Sets up the dropdown menu and toolbar.
     * Initializes RecyclerView with adapter and observes the product model.
     */
    private fun setupToolbarAndDropdown() {
        //dropdown for category result
        val recycler = RecyclerView(this@DetailConfigActivity)
        val layoutManager = LinearLayoutManager(
            this@DetailConfigActivity,
            LinearLayoutManager.VERTICAL,
            false
        )
        recycler.layoutManager = layoutManager
        // configIndex must already be read from the intent here, which is why readIntentExtras
        // runs first in onCreate.
        val adapter = DropdownAdapter(this@DetailConfigActivity, configIndex)
        recycler.adapter = adapter
        recycler.addItemDecoration(ListDividerDecoration(this@DetailConfigActivity, R.drawable.list_divider_dropdown))
        binding.detailConfigDropdown.show(recycler, this@DetailConfigActivity)

        // Observe product model changes
        viewModel.events.observe(this@DetailConfigActivity) { product ->
            bindProductModel(adapter, product)
        }
        setSupportActionBar(binding.detailConfigToolbar.root as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = ""
    }

    /**
     * Binds ProductModel to dropdown adapter and initializes configuration view.
     * Sets up selection listener, bottom cart view, and shows initial config fragment.
     *
     * @param adapter The DropdownAdapter
     * @param product ProductModel with configurations
     */
    private fun bindProductModel(adapter: DropdownAdapter, product: ProductModel?) {
        product ?: return

        binding.detailConfigToolbar.toolbarDropdown.setText(product.mConfigurations?.get(configIndex)?.mTitle)
        adapter.setItems(
            product.mConfigurations?.map {
                Configuration.MenuOptions(
                    mTitle = it.mTitle,
                    mFontKey = it.mFontIcon
                )
            }
        )
        adapter.setOnSelectionListener(
            DropdownItemListener(
                this@DetailConfigActivity,
                product
            )
        )
        // Stored so that later price updates in onProductInfoChanged reuse this product's calorie
        // scale.
        calScale = product.mCalScale

        // Setup bottom cart view for adding to cart
        binding.detailConfigBottomCart.mIsProvinceOntario = viewModel.isOntario()
        binding.detailConfigBottomCart.configure(
            BottomCartView.CartType.JUST_ACTION,
            BottomCartView.ActionMode2.SAVE_CONTINUE,
            this@DetailConfigActivity
        )
        ArrayList<ProductModel>().add(product)

        // Update UI with current product info
        ProductOrderController.getProductInfo()?.let { productInfo ->
            val calorie = productInfo.productCalories
            binding.detailConfigBottomCart.setPriceAndCalories(
                productInfo.productPrice,
                calorie,
                calScale
            )
        }
        binding.detailConfigBottomCart.binding.bottomAction.setListener {
            onSaveClicked(product, it)
        }

        // Show initial configuration page
        showConfigFragment(product)
    }

    private fun onSaveClicked(product: ProductModel, it: View?) {
        //always save the changes made to selection by user
        ProductOrderController.setSelectedProductInfo(ProductOrderController.getProductInfo())
        val validation = ProductOrderController.getProductInfo()
        val result = Intent()
        result.putExtra("RESULT_CONFIG_PRODUCT", product)
        // mLineId must be non-null here or `!!` throws; the extra is null when no validation
        // exists for this product.
        result.putExtra(
            "TAG_RESULT_CONFIG_IS_VALID",
            validation?.validation?.children?.getValue(
                product.mLineId!!
            )?.isConfigValid
        )
        // 22 is the result code the caller gets on save, together with the product and its
        // validity flag.
        setResult(22, result)
        finish()
    }

    override fun onActionClick() {}

    /**
     * Displays configuration fragment for the current tab.
     * Updates availability of options based on selected product size.
     * Creates fragment if not cached, then displays it.
     *
     * @param prod ProductModel containing configurations
     */
    private fun showConfigFragment(prod: ProductModel) {
        //we need to cache each fragment so we are able to persist the state of each

        //the next configuration page in the list and cache
        if (fragments.get(configIndex) == null) {
            val config =
                prod.mConfigurations?.get(configIndex)
            val selectedProductSize = prod.getSelectedSizeId()

            //if product has mandatory option list use that to determine the option is available or not
            //With respective to product size id
            config?.mOptions?.forEach {
                val optionIds = it.mProductOptionIdList
                // An option is unavailable only when it has an id list that lacks the selected
                // size; a null list means it is available for every size.
                it.mNotAvailable =
                    optionIds != null && !optionIds.contains(selectedProductSize)
            }

            //if product has mandatory option list use that to determine the option is available or not
            //With respective to product size id
            config?.mSubConfigurations?.forEach {
                it.mOptions?.forEach {
                    val optionIds = it.mProductOptionIdList
                    it.mNotAvailable =
                        optionIds != null && !optionIds.contains(selectedProductSize)
                }
            }
            // Configs with at least one sub-configuration get a list fragment; null or empty ones
            // get a plain product list of the config itself.
            if (config?.mSubConfigurations != null && config.mSubConfigurations?.size != 0) fragments.put(
                /* key = */ configIndex,
                /* value = */ DetailConfigListFragment.newInstance(
                    prod,
                    configIndex,
                    subConfigIndex
                )
            )
            else fragments.put(
                /* key = */ configIndex,
                /* value = */ CategoryProductListFragment.newInstanceForConfig(config)
            )
        }
        //show the fragment
        Navigator.showFragment(
            context = this@DetailConfigActivity,
            fragment = fragments[configIndex],
            fragmentManager = supportFragmentManager,
            containerId = R.id.detail_config_main_container,
            resetStack = false,
            transitionType = TransitionType.NO_ANIMATION
        )
    }

    /**
     * Toggles the dropdown menu visibility.
     */
    private fun toggleDropdown() {
        if (!binding.detailConfigDropdown.isOpen()) binding.detailConfigDropdown.open()
        else binding.detailConfigDropdown.close()
    }

    fun setConfigIndex(index: Int) {
        configIndex = index
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 106) {
            // returning from checkout: close this screen as well
            finish()
        }
    }

    /**
     * Event handler for configuration option changes.
     * Updates product with new options and triggers validation via ProductModelChangedEvent.
     *
     * @param onConfigurationOptionsChangedEvent ConfigurationOptionsChangedEvent with updated options
     *
     * The event comes here before the configuration screen below (priority) and goes no further:
     * that screen re-prices through the ProductModelChangedEvent posted here, and its own handler
     * would write these options over its product's first sub-configuration.
     */
    @Subscribe(priority = 1)
    fun onConfigurationOptionsChangedEvent(onConfigurationOptionsChangedEvent: ConfigurationOptionsChangedEvent) {
        eventBus.cancelEventDelivery(onConfigurationOptionsChangedEvent)
        val product = viewModel.events.value
        if (product != null) {
            // Replaces the options of the visible tab only, so configIndex must match the page
            // that sent the event. The tabs of a configuration's sub-configurations change their
            // options in place, so only a configuration without them takes the list.
            val configuration = product.mConfigurations?.get(configIndex)
            if (configuration?.mSubConfigurations.isNullOrEmpty()) configuration?.mOptions = onConfigurationOptionsChangedEvent.options
            // Marking the product as selected and reposting it triggers validation without
            // changing any option.
            product.mSelected = true
            //we need just this to trigger validation without changing anything
            EventBus.getDefault().post(ProductModelChangedEvent(product))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The checkout binding is bound onto the same root, so the toolbar checkout views must be
        // part of this layout.
        binding = ActivityDetailConfigBinding.inflate(layoutInflater)
        checkoutBinding = ViewCheckoutToolbarBinding.bind(binding.root)
        applyInsets(binding.root, binding.detailConfigToolbar.root)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Order matters: extras set configIndex and the product before the dropdown and observers
        // use them.
        readIntentExtras()
        setupToolbarAndDropdown()
        setupListeners()

        //register for events
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    /**
     * Cleanup when activity is destroyed.
     * Unregisters event bus subscriptions.
     */
    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    /**
     * Handles toolbar item selections.
     * 
     * @param menuItem Menu item that was selected
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Handles resume event.
     * Updates checkout button text with the cart total.
     */
    override fun onResume() {
        super.onResume()
        /*update the text in checkout button at the top of the activity*/
        checkoutBinding.toolbarCheckout?.text = (
                AppUtils.formatPrice(
                    this,
                    viewModel.getCartTotal().toString()
                )
                )
    }

    /**
     * Handles back navigation.
     * Delegates to backPressedCallback.
     * 
     * @return always true
     */
    override fun onSupportNavigateUp(): Boolean {
        // The up arrow runs the same rollback as the system back press.
        backPressedCallback.handleOnBackPressed()
        return true
    }

    class DropdownItemListener(
        private val activity: DetailConfigActivity,
        private val model: ProductModel,
    ) : DropdownAdapter.SelectionListener {
        override fun onSelected(position: Int) {
            activity.binding.detailConfigToolbar.toolbarDropdown.setText(
                model.mConfigurations?.get(
                    position
                )?.mTitle
            )
            // The dropdown closes before the switch, so the new page is not covered by the list.
            if (activity.binding.detailConfigDropdown.isOpen()) activity.binding.detailConfigDropdown.close()
            activity.setConfigIndex(position)
            // A tab seen before reuses its cached fragment and keeps its state; a new one is
            // created and cached.
            activity.showConfigFragment(model)
        }
    }

    companion object
}
