/*
 * Hosts one product-listing fragment, chosen by a CategoryType passed in the launching Intent,
 * under a toolbar that shows a title, the delivery charge and the cart total, with an optional
 * bottom cart bar. onCreate reads the extras into fields first, because setupContent builds the
 * fragment and configures the bar from those fields. The bar reports taps to onActionClick, which
 * watches the fragment's cart LiveData and then asks the fragment to add the selected products. On
 * success it records an add-to-cart analytics event and closes the screen with an animation. The
 * activity also subscribes to EventBus order-tracker refreshes from the time it reads its extras
 * until onDestroy, and its resumed state decides how each refresh is handled.
 */
package com.evleza.production.modules.category.views

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.menu.ProductViewModel
import app.ui.AppUtils
import app.ui.ViewUtils
import app.ui.animateOnGlobalLayout
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.ui.hide
import app.ui.show
import app.viewmodels.ProfileViewModel
import account.AccountViewModel
import appprefs.createAppPreferences
import com.evleza.production.R
import com.evleza.production.common.util.scheduler.Scheduler
import com.evleza.production.common.views.BottomCartView
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.OrderTrackerDataModel
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.databinding.ActivityCategoryDetailsBinding
import com.evleza.production.databinding.ViewCheckoutToolbarBinding
import com.evleza.production.modules.account.models.StoreModel
import com.evleza.production.modules.cart.views.CartActivity
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.group.models.GroupSuggestionCategoryModel
import com.evleza.production.modules.home.models.CategoryModel
import com.evleza.production.modules.home.models.ExpressModel
import com.evleza.production.modules.home.models.ForYouModel
import com.evleza.production.modules.order.models.OrderTrackerModel
import ecommerce.EcommerceBundle
import ecommerce.EcommerceBundleFactory
import events.OrderTrackerEvent
import navigation.Navigator
import navigation.TransitionType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements BottomCartView.Listener so that the bottom bar's action button, once configured in
 * setupContent, calls back into onActionClick.
 */
class CategoryDetailsActivity : BaseActivity(), BottomCartView.Listener {
    private val TAG = CategoryDetailsActivity::class.java.simpleName

    /**
     * Sent as the "TYPE" extra. setupContent maps each value to a fragment, and BROWSE_GROUP_ORDER
     * and DETAIL_CONFIG_OPTIONS both leave currentFragment null.
     */
    enum class CategoryType {
        BROWSE, SPECIALS, EXPRESS, MYPIZZAS, DETAIL_CONFIG_OPTIONS, CURATED, GROUP_SUGGESTION, BROWSE_GROUP_ORDER
    }

    private lateinit var binding: ActivityCategoryDetailsBinding
    private lateinit var checkoutBinding: ViewCheckoutToolbarBinding
    /**
     * Set true in onResume and false in onPause. It is read through isResumed to choose between
     * the view-model refresh and the direct network check in onOrderTrackerChanged.
     */
    private var isResumedFlag = false
    private var selectedType: CategoryType? = null
    private var title: String? = null
    private var selectedCategory: CategoryModel? = null
    private var categories: ArrayList<CategoryModel>? = null
    private var allCategories: ArrayList<CategoryModel>? = null
    private var isFeaturedCategory = false
    private var category: CategoryModel? = null
    private var expressModel: ExpressModel? = null
    private var forYouModel: ForYouModel? = null
    private var groupSuggestion: GroupSuggestionCategoryModel.GroupSuggestionCategory.Suggestion? = null
    /**
     * The fragment placed in R.id.category_fragment. onActionClick and shareSuggestions act on it
     * only when it is a CategoryProductListFragment.
     */
    private var currentFragment: BaseFragment? = null
    private var categoryId: String? = null
    /**
     * Both view models are scoped to this activity. activityViewModel supplies the address, cart
     * total, Ontario flag and tracker calls, and checkoutViewModel is used only for the cached
     * account in the tracker notification title.
     */
    private val activityViewModel: ProductViewModel by viewModels()
    private val checkoutViewModel: AccountViewModel by viewModels()

    // The typed extras getters only exist from API 33 on
    @Suppress("DEPRECATION")
    private fun readIntentExtras() {
        // Guarded because EventBus rejects a second registration of the same subscriber, for
        // example if this method were called again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // On older releases the untyped value is cast with as?, so a missing extra or a value of
        // another type becomes null instead of throwing.
        selectedType = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("TYPE", CategoryType::class.java)
        } else {
            intent.getSerializableExtra("TYPE") as? CategoryType
        }
        title = intent.getStringExtra("TITLE")
        selectedCategory = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("SELECTED_CATEGORY", CategoryModel::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("SELECTED_CATEGORY") as? CategoryModel
        }
        // Both list extras stay null when absent. setupContent passes them to the browse fragment
        // unchanged.
        categories = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayListExtra("CATEGORIES", CategoryModel::class.java)
        } else {
            intent.getParcelableArrayListExtra("CATEGORIES")
        }
        allCategories = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayListExtra("ALL_CATEGORIES", CategoryModel::class.java)
        } else {
            intent.getParcelableArrayListExtra("ALL_CATEGORIES")
        }
        categoryId = intent.getStringExtra("INTENT_CATEGORY_ID")
        // Defaults to false when the launcher did not set the flag.
        isFeaturedCategory = intent.getBooleanExtra("INTENT_FEATURED_CATEGORY", false)

        // Only the model that matches the type is read, and the other model fields stay null.
        // SPECIALS relies on categoryId instead, and MYPIZZAS needs no model.
        when (selectedType) {
            CategoryType.BROWSE -> category = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("CATEGORY", CategoryModel::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("CATEGORY") as? CategoryModel
            }
            CategoryType.EXPRESS -> expressModel = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("EXPRESS", ExpressModel::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("EXPRESS") as? ExpressModel
            }
            CategoryType.CURATED -> forYouModel = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("CURATED", ForYouModel::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("CURATED") as? ForYouModel
            }
            CategoryType.GROUP_SUGGESTION -> groupSuggestion = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(
                    "ARGS_GROUP_SUGGESTION",
                    GroupSuggestionCategoryModel.GroupSuggestionCategory.Suggestion::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable>("ARGS_GROUP_SUGGESTION") as? GroupSuggestionCategoryModel.GroupSuggestionCategory.Suggestion
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryDetailsBinding.inflate(layoutInflater)
        // Binds the checkout toolbar views found inside the same inflated root, so both bindings
        // refer to one view hierarchy.
        checkoutBinding = ViewCheckoutToolbarBinding.bind(binding.root)

        applyWindowInsets(binding.root, binding.categoryToolbar.root)
        setContentView(binding.root)

        // Extras must be read before setupContent, which builds the fragment from these fields.
        // The checkout click is wired last.
        readIntentExtras()
        setupContent()
        setupCheckoutClick()
    }

    private fun setupCheckoutClick() {
        checkoutBinding.toolbarCheckoutSection.setOnClickListener {
            // Request code 106 is the one onActivityResult checks, so a cart that returns
            // RESULT_OK also closes this screen.
            Navigator.startActivityForResult(
                this,
                CartActivity::class.java,
                106,
                TransitionType.FROM_RIGHT
            )
        }
    }

    private fun setupContent() {
        currentFragment = when (selectedType) {
            CategoryType.BROWSE -> CategoryBrowseFragment.newInstance(
                categories,
                categories?.indexOfFirst { it.id == selectedCategory?.id } ?: 0, allCategories,
                isFeaturedCategory
            )

            CategoryType.EXPRESS -> CategoryProductListFragment.newInstanceForExpress(expressModel)
            CategoryType.SPECIALS -> CategoryProductListFragment.newInstanceForSpecials(categoryId)
            CategoryType.MYPIZZAS -> CategoryProductListFragment.newInstanceByType(CategoryType.MYPIZZAS)
            CategoryType.CURATED -> {
                val fragment = CategoryProductListFragment.newInstanceForCurated(
                    forYouModel
                )
                // For curated lists the bar starts disabled with an ADD_ALL action. updateProducts
                // enables it once the fragment reports a selected product.
                binding.categoryBottomCart.setVisibility(View.VISIBLE)
                binding.categoryBottomCart.setActionEnabled(false)
                binding.categoryBottomCart.mIsProvinceOntario = activityViewModel.isOntarioAddress()
                binding.categoryBottomCart.configure(
                    BottomCartView.CartType.JUST_ACTION, BottomCartView.ActionMode2.ADD_ALL, this
                )
                fragment
            }

            CategoryType.GROUP_SUGGESTION -> {
                val fragment = CategoryProductListFragment.newInstanceForGroupSuggestion(
                    groupSuggestion
                )
                // For group suggestions the action starts enabled, and shareSuggestions is handed
                // over as the share callback.
                binding.categoryBottomCart.visibility = View.VISIBLE
                binding.categoryBottomCart.setActionEnabled(true)
                binding.categoryBottomCart.mIsProvinceOntario = activityViewModel.isOntarioAddress()
                binding.categoryBottomCart.configure(
                    BottomCartView.CartType.JUST_ACTION,
                    BottomCartView.ActionMode2.ADD_SHARE,
                    this,
                    ::shareSuggestions
                )
                // Seeds the bar with a one-element list holding a default ProductModel until the
                // fragment calls updateProducts.
                val productModels = mutableListOf(ProductModel())
                binding.categoryBottomCart.setProducts(productModels)
                fragment
            }

            CategoryType.BROWSE_GROUP_ORDER -> null
            else -> null
        }

        Navigator.replaceFragment(
            this,
            currentFragment,
            supportFragmentManager,
            R.id.category_fragment,
            false,
            TransitionType.NO_ANIMATION
        )

        // The custom toolbar layout becomes the support action bar, so the home (up) arrow is
        // delivered to onOptionsItemSelected.
        val toolbar = binding.categoryToolbar.root as Toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        // Clears the action bar's own title so that only the custom toolbarTitle text from the
        // "TITLE" extra is shown.
        setTitle("")
        binding.categoryToolbar.toolbarTitle.text = title

        updateDeliveryText()
    }

    /**
     * Converts every cart product into an ecommerce item and reports the whole cart as a single
     * add-to-cart analytics event.
     */
    private fun submitCart(cart: CartResponse) {
        val builder = EcommerceBundle.Builder()
        val items = cart.productList.mapTo(ArrayList()) { EcommerceBundleFactory.fromCartProduct(it) }
        builder.setItems(items)
        ecommerceAnalyticsHelper.addToCart(builder.build())
    }

    /**
     * Passed to the bottom bar as its share callback. It does nothing unless the hosted fragment
     * is a CategoryProductListFragment.
     */
    private fun shareSuggestions() {
        if (this.currentFragment == null || this.currentFragment !is CategoryProductListFragment) {
            return
        } else {
            (this.currentFragment as CategoryProductListFragment).attachHeaderScroll()
        }
    }

    private fun updateDeliveryText() {
        // Reads the current selected address once, so the line is set up in setupContent and is
        // not refreshed later.
        val address =
            activityViewModel.getSelectedAddressLiveData().getValue() as SelectedAddress?
        val store: StoreModel? = if (address?.store != null && (address.store?.deliveryCharge ?: 0.0) > 0)
            address.store
        else
            null

        if (store != null) {
            // The label is the tertiary value when it is non-empty, otherwise the store's
            // deliveryChargeText. For a store label "Delivery" and charge 2.99, the text is
            // "Delivery: " followed by formatPrice(this, "2.99").
            binding.toolbarDeliveryTextTitle.text = (if (TextUtils.isEmpty(AppUtils.getTertiaryValue()))
                store.deliveryChargeText
            else
                AppUtils.getTertiaryValue()) +
                    ": " + AppUtils.Companion.formatPrice(this, store.deliveryCharge.toString())
            binding.toolbarDeliveryTextTitle.show()
        } else {
            binding.toolbarDeliveryTextTitle.hide()
        }
    }

    fun setBottomCartEnabled(enable: Boolean) {
        binding.categoryBottomCart.setActionEnabled(enable)
    }

    /**
     * Exposes the resumed flag to Java callers as isScreenResumed().
     */
    @get:JvmName("isScreenResumed")
    val isResumed: Boolean
        get() = isResumedFlag

    /**
     * hasSelected is null only when the list is null, and then the enabled state is left
     * unchanged. An empty list gives false and disables the action, and a list with one mSelected
     * product enables it. The list is passed to the bar in every case.
     */
    fun updateProducts(prodsList: List<ProductModel>?) {
        val hasSelected: Boolean? = prodsList?.any {
            it.mSelected
        }

        if (hasSelected != null) {
            setBottomCartEnabled(hasSelected)
        }
        binding.categoryBottomCart.setProducts(prodsList)
    }

    /**
     * The observer is attached before addSelectedProductsToCart so that the result that call posts
     * is caught. Each outcome removes this activity's observers, so the next tap starts from a
     * clean state.
     */
    override fun onActionClick() {
        if (this.currentFragment != null && this.currentFragment is CategoryProductListFragment) {
            val fragment = this.currentFragment as CategoryProductListFragment
            binding.categoryBottomCart.setLoading(true)

            val cartData = fragment.getCartLiveData()
            // A non-null resource without an error counts as success even if its data is null. In
            // that case analytics is skipped, but the screen still closes.
            cartData?.observe(this) { resource: Resource<*>? ->
                if (resource != null && !resource.hasError()) {
                    val response = resource.getData() as CartResponse?
                    if (response != null) {
                        submitCart(response)
                    }

                    val decorView = window.decorView
                    // Passes half the window width and the negative window height, for example 540
                    // and -1920 for a 1080x1920 window, and finishes the activity from the
                    // animation callback.
                    val w = decorView.width.toFloat() / 2.0f
                    val h = decorView.height.toFloat()

                    binding.root.animateOnGlobalLayout(w, -h) { finish() }

                    binding.categoryBottomCart.setLoading(false)
                    fragment.getCartLiveData()?.removeObservers(this)
                } else if (resource != null && resource.hasError()) {
                    binding.categoryBottomCart.setLoading(false)
                    val message: String =
                        resource.getError()?.getCauseDescription("config_options")
                            ?: resource.getError()?.message
                            ?: getString(R.string.generic_error_dialog_content)

                    GenericDialogFragment.GenericDialogBuilder(this)
                        .setTitle(R.string.generic_error_dialog_title)
                        .setContent(message)
                        .setLeftButton(R.string.okay)
                        .build().show(supportFragmentManager, "dialog")
                    fragment.getCartLiveData()?.removeObservers(this)
                } else {
                    // A null resource keeps the bar loading and leaves the observer attached for
                    // the next value.
                    binding.categoryBottomCart.setLoading(true)
                }

            }

            fragment.addSelectedProductsToCart()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the request code used when launching the cart. Any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 106) {
            finish()
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The up arrow closes the screen, and the item is still passed to the base class
        // afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }


    // OrderTrackerModel changed - update push notification
    @Subscribe
    fun onOrderTrackerChanged(event: OrderTrackerEvent) {
        // Acts only on refresh events while a tracker id is stored. A resumed screen hands the
        // work to the view model, a paused one still alive queries the status directly, and a
        // finishing one does nothing.
        if (event.isRefresh) {
            if (!TextUtils.isEmpty(createAppPreferences(this).orderTrackerId)) {
                if (isResumed) {
                    activityViewModel?.requestOrderTracker(createAppPreferences(this).orderTrackerId)
                } else if (!isFinishing) {
                    // Check for order delivered status
                    CartRepository.getInstance().orderTrackerStatusCallback(createAppPreferences(this).orderTrackerId)
                        .enqueue(object : Callback<OrderTrackerDataModel> {
                            override fun onResponse(
                                call: Call<OrderTrackerDataModel>,
                                response: Response<OrderTrackerDataModel>
                            ) {
                                val body: OrderTrackerDataModel? = response.body()
                                if (body != null) {
                                    // A body that cannot be converted to a tracker ends the
                                    // callback with no further action.
                                    val tracker = OrderTrackerModel.CREATOR.fromDataModel(body) ?: return
                                    // mIsFinalStatus is nullable, so null matches neither branch
                                    // and the response is dropped.
                                    if (tracker.mIsFinalStatus == false) {
                                        val status =
                                            activityViewModel!!.resolveTrackerStep(tracker.mTracker)

                                        // The failure notification is shown only when the resolved
                                        // step equals the failure state and the isPushShown
                                        // preference is false. The failure state is then stored as
                                        // the last status.
                                        if (status == ProfileViewModel.getFailureState() && !createAppPreferences(
                                                this@CategoryDetailsActivity
                                            ).isPushShown
                                        ) {
                                            val account = checkoutViewModel.getCachedAccountModel()
                                            // With a cached account, the title is "First Last, "
                                            // followed by the tracker title string. Without one it
                                            // falls back to the fixed literal below.
                                            val title: String? = if (account == null) null else
                                                (account.mFirstName + " " +
                                                        account.mLastName + ", " +
                                                        getString(R.string.order_tracker_push_notification_title))
                                            ViewUtils.showTrackerNotification(
                                                this@CategoryDetailsActivity,
                                                title ?: "Example Eatery",
                                                createAppPreferences(this@CategoryDetailsActivity).notificationTag
                                            )
                                            createAppPreferences(this@CategoryDetailsActivity).setLastStatus(
                                                ProfileViewModel.getFailureState()
                                            )
                                        }
                                        // Each non-final status schedules another tracker job
                                        // after mNextStatusAvailInSec seconds, converted to Long,
                                        // which may be null.
                                        Scheduler.scheduleTrackerJob(
                                            this@CategoryDetailsActivity,
                                            tracker.mNextStatusAvailInSec?.toLong()
                                        )
                                    } else if (tracker.mIsFinalStatus == true) {
                                        Toast.makeText(
                                            this@CategoryDetailsActivity,
                                            getString(R.string.order_delivered),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }

                            // Network failures are ignored, and no follow-up job is scheduled for
                            // them.
                            override fun onFailure(call: Call<OrderTrackerDataModel>, t: Throwable) {}
                        })
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isResumedFlag = false
    }

    override fun onResume() {
        super.onResume()
        isResumedFlag = true
        // The cart total is refreshed on every resume, so it reflects changes made in the cart
        // screen.
        checkoutBinding.toolbarCheckout.text =
            AppUtils.Companion.formatPrice(this, activityViewModel.getCartTotal().toString())
    }

    override fun onDestroy() {
        // Pairs with the registration in readIntentExtras and runs before super.onDestroy.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object
}
