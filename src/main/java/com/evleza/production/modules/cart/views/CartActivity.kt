/*
 * Runs the cart screen from one CheckoutViewModel. onCreate builds the long-lived section objects,
 * wires the place-order bar and the observers, then requests the cart and opens the address
 * drop-down. Each cart emission rebuilds the section list for CartAdapter2 but reuses the
 * delivery, contact, payment, tip and instruction sections, so what the user entered survives a
 * refresh. Confirming an address validates the cart, and the validation result requests the cart
 * again; tip and coupon results also trigger a reload. The placingOrder flow guards placing an
 * order, and a placed order schedules tracking jobs, opens the next screen and finishes.
 */
package com.evleza.production.modules.cart.views

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.cart.ui.CartAdapter
import app.cart.ui.CartAdapter2
import app.checkout.CartValidationState
import app.checkout.ContactItem
import app.checkout.DeliveryItem
import app.checkout.DeliveryTimeType
import app.checkout.OnPaymentSelectedEvent
import app.checkout.PaymentItem
import app.checkout.ProductsItem
import app.checkout.RecommendedItem
import app.checkout.SpecialInstructionsItem
import app.checkout.SummaryItem
import app.checkout.TipItem
import app.checkout2.CheckoutViewModel
import app.config.models.BannerItemModel
import app.session.SessionManager
import app.ui.getImageUrl
import app.wallet.PaymentManager
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.common.util.scheduler.Scheduler
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.data.api.payloads.cart.GetCartRecommendationsPayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.databinding.ActivityCartBinding
import com.evleza.production.modules.cart.models.FutureTimeModel
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.location.views.LocationFinderActivity
import com.evleza.production.modules.order.models.OrderModel
import com.evleza.production.modules.order.views.OrderConfirmationLoggedOutActivity
import com.evleza.production.modules.order.views.OrderTrackerActivity
import com.evleza.production.common.views.DropDownView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.Navigator
import navigation.TransitionType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * The cart: its products (swipe to delete, tap to edit), recommendations, order time, contact,
 * payment, tip, special instructions and summary as sections of one list (CartAdapter2), the
 * delivery address or pickup store to confirm in a drop-down, coupons, and placing the order.
 * Screens open it with request 106; it finishes with RESULT_OK once an order is placed.
 */
class CartActivity : BaseActivity(), CartAdapter.DeleteListener, DropDownView.ToggleListener {

    /**
     * Set first in onCreate; every view access below goes through it.
     */
    lateinit var binding: ActivityCartBinding

    /**
     * Created lazily through ViewModelLazy from the three providers given. It is first touched in
     * onCreate, when the province flag is passed to the adapter.
     */
    private val checkoutViewModel: CheckoutViewModel by ViewModelLazy(
        CheckoutViewModel::class,
        ViewModelStoreProviderA(this),
        ViewModelFactoryProviderA(this),
        CreationExtrasProviderA(null, this)
    )

    private lateinit var adapter: CartAdapter2
    /**
     * Created once by showDropdown and reused afterwards, so it is shown in cartDropdown only the
     * first time.
     */
    private var dropdownView: CartDropdownView? = null
    /**
     * True while an order request is outstanding. placeOrder returns early while it is set, and
     * the orderCheckoutResult observer clears it on both success and error.
     */
    private val placingOrder = MutableStateFlow(false)
    /**
     * Handed to deliveryItem as its source of later order times. It holds null until the first
     * futureTimesResult arrives.
     */
    private val futureTimes = MutableLiveData<List<FutureTimeModel>?>()
    /**
     * Kept across cart refreshes. While the list is empty, every new cart requests
     * recommendations; once it is filled, every rebuild includes the recommended section.
     */
    private var recommendations: ArrayList<ProductModel> = ArrayList()

    // Sections whose input outlives a cart refresh.
    private lateinit var deliveryItem: DeliveryItem
    private lateinit var contactItem: ContactItem
    private lateinit var paymentItem: PaymentItem
    private lateinit var instructionsItem: SpecialInstructionsItem
    private lateinit var tipItem: TipItem
    /**
     * The tip mode is remembered between visits to TipsActivity. tipManual marks a custom entry.
     * tipIsAmount decides whether onCart copies the tip from the cart's tipping component.
     */
    private var tipManual = false
    private var tipIsAmount = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCartBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.cartToolbar.root)
        setContentView(binding.root)

        // The toolbar binding's root is cast to Toolbar so it can act as the action bar. The empty
        // title hides the default label so that toolbarTitle carries the text.
        setSupportActionBar(binding.cartToolbar.root as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = ""
        binding.cartToolbar.toolbarTitle.text = getString(R.string.cart_title)
        binding.cartToolbar.toolbarEdit.text = getString(R.string.cart_dropdown_change)
        binding.cartToolbar.toolbarEdit.setOnClickListener { showDropdown() }

        adapter = CartAdapter2(this, this)
        adapter.setProvinceOntario(checkoutViewModel.isOntarioAddress())
        binding.cartList.adapter = adapter

        // Order matters here. The sections must exist before observe, because its cart callback
        // and onResume read them. The place-order bar is wired before the first cart can enable
        // it.
        createSections()
        setupPlaceOrder()
        observe()

        binding.cartEmptyButton.text = getString(R.string.cart_empty_action)
        binding.cartEmptyButton.setOnClickListener { finish() }
        binding.cartEmptyTitle.text = getString(R.string.cart_empty_title)
        binding.cartEmptyContent.text = getString(R.string.cart_empty_content)

        // The cart arrives through cartLiveData2, which observe has already subscribed to.
        checkoutViewModel.requestCart(allowEmptyCart = true)
        // Opens the address drop-down right away. It returns without doing anything when no
        // address is selected.
        showDropdown()
        // Registered at the end of onCreate and unregistered in onDestroy, so onPaymentSelected
        // runs only between the two.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** A card a guest entered for this order comes back from the card forms as the payment. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentSelected(event: OnPaymentSelectedEvent) {
        adapter.updatePaymentMethod(event.payment)
    }

    override fun onResume() {
        super.onResume()
        // A method chosen on the payment screen is marked selected in the cached options: the
        // saved ones for paying in the app, the door ones for paying at the door.
        (if (paymentItem.inApp.value == true) checkoutViewModel.resolvePaymentMethod()
            else checkoutViewModel.selectDefaultPaymentMethod(this))?.let { adapter.updatePaymentMethod(it) }
        // The bar receives the primary method's ID, even when paying at the door, and the total as
        // the view model holds it now.
        binding.cartPlaceOrderView.updatePaymentMethod(
            paymentItem.primaryMethod?.mId,
            false,
            checkoutViewModel.getCartTotal()
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called through DropDownView.ToggleListener. The place-order bar is hidden while the
     * drop-down is visible and shown again when it closes.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        binding.cartPlaceOrderView.visibility = if (visible) View.GONE else View.VISIBLE
    }

    //region Sections

    private fun createSections() {
        // Runs once in onCreate. The objects built here are fields because every later onCart call
        // reuses them.
        val isDelivery = checkoutViewModel.isDelivery()
        // The time drop-down starts at now (position 0) unless a later order was chosen.
        val now = checkoutViewModel.getOrderDeliveryType2() == DeliveryTimeType.NOW
        // Position 0 of the time picker means now. Any other position switches to a later order,
        // passes deliveryItem along and asks for fresh future times, which come back through
        // futureTimes.
        deliveryItem = DeliveryItem(getString(R.string.cart_delivery_title), now, futureTimes) { position ->
            if (position == 0) {
                checkoutViewModel.applyDeliveryType(DeliveryTimeType.NOW)
            } else {
                checkoutViewModel.applyDeliveryType(DeliveryTimeType.LATER, deliveryItem)
                checkoutViewModel.refreshFutureOrderTimes()
            }
        }
        // A signed-in user's contact details are those of their profile.
        val account = checkoutViewModel.accountModel
            ?: AccountRepository.getInstance().currentAccountModel()
        // A missing phone number or extension becomes an empty string. subtitle, hint and
        // extraInfo hold the first name, last name and email, and placeOrder reads them back under
        // those names.
        contactItem = ContactItem(getString(R.string.cart_contact_title), account?.mPhone ?: "", account?.mPhoneExtension ?: "", null).apply {
            subtitle = account?.mFirstName
            hint = account?.mLastName
            extraInfo = account?.mEmail
        }
        // Both methods are resolved up front. placeOrder uses primaryMethod while inApp is true,
        // which is its initial value, and fallbackMethod otherwise.
        paymentItem = PaymentItem(
            getString(R.string.cart_payment_title),
            MutableLiveData(true),
            isDelivery,
            primaryMethod = checkoutViewModel.resolvePaymentMethod(),
            fallbackMethod = checkoutViewModel.selectDefaultPaymentMethod(this)
        )
        instructionsItem = SpecialInstructionsItem(getString(R.string.cart_special_instructions_title))
        // The tip starts at 0.0 and is later filled from the cart's tipping line or from the
        // result of TipsActivity. Tapping the section opens TipsActivity.
        tipItem = TipItem(selected = true, custom = false, amount = 0.0) { openTips() }
    }

    private fun onCart(cart: CartResponse?) {
        // A null cart and a cart without products both count as empty. For example, onOrderPlaced
        // posts null and the empty state appears.
        val empty = cart == null || cart.productList.isEmpty()
        val emptyVisibility = if (empty) View.VISIBLE else View.GONE
        val listVisibility = if (empty) View.GONE else View.VISIBLE
        binding.cartEmptyGroup.visibility = emptyVisibility
        binding.cartEmptyTitle.visibility = emptyVisibility
        binding.cartEmptyContent.visibility = emptyVisibility
        binding.cartEmptyIcon.visibility = emptyVisibility
        binding.cartEmptyButton.visibility = emptyVisibility
        binding.cartNotEmptyGroup.visibility = listVisibility
        binding.cartList.visibility = listVisibility
        binding.cartPlaceOrderView.visibility = listVisibility
        // Checking cart == null directly lets the compiler treat cart as non-null below.
        if (cart == null || empty) {
            adapter.items = emptyList()
            return
        }

        val products = cart.productList.map {
            ProductModel.fromCartProduct(it, getImageUrl("product")).apply { mConfigMode = ProductModel.ConfigMode.EDIT }
        }
        // Sections appear in this order: products, optional recommendations, time, contact,
        // payment, optional tip, instructions, summary, then an optional calorie banner.
        val sections = arrayListOf<page.sections.PageLayout>(
            ProductsItem(getString(R.string.cart_products_title), products, ProductModel.ConfigMode.EDIT)
        )
        if (recommendations.isNotEmpty()) {
            sections.add(RecommendedItem(getString(R.string.cart_recommended_title), recommendations))
        }
        sections.add(deliveryItem)
        sections.add(contactItem)
        sections.add(paymentItem)
        // The tip section appears only for delivery at stores that allow online tips. While the
        // tip is an amount, its value is taken from the component coded tipping; for example, a
        // value of 3.5 there sets the tip to 3.5.
        if (checkoutViewModel.isDelivery() && checkoutViewModel.storeTips?.onlineTip == true) {
            if (tipIsAmount) cart.orderSummary.orderComponent.firstOrNull { it.code == "tipping" }?.let { tipItem.amount = it.value }
            sections.add(tipItem)
        }
        sections.add(instructionsItem)
        sections.add(summaryOf(cart))
        checkoutViewModel.calorieDisclaimer?.let { sections.add(BannerItemModel(text = it)) }
        adapter.items = sections
        // Enabled again on every non-empty cart.
        binding.cartPlaceOrderView.setPlaceOrderEnabled(true)
    }

    /**
     * Builds the summary rows: order components sorted by SortIdComparatorOne in normal style,
     * then any redemptions in orange, then the bold total. Every value is formatted with two
     * decimals in the Canadian locale; for example, 12.5 shows as 12.50.
     */
    private fun summaryOf(cart: CartResponse): SummaryItem {
        val entries = ArrayList<SummaryItem.SummaryEntry>()
        cart.orderSummary.orderComponent.sortedWith(SortIdComparatorOne()).forEach {
            entries.add(SummaryItem.SummaryEntry(it.label, String.format(Locale.CANADA, "%.2f", it.value), SummaryItem.SummaryEntry.EntryStyle.NORMAL))
        }
        cart.orderSummary.redemptionComponents?.sortedWith(SortIdComparatorTwo())?.forEach {
            entries.add(SummaryItem.SummaryEntry(it.label, String.format(Locale.CANADA, "%.2f", it.value), SummaryItem.SummaryEntry.EntryStyle.ORANGE))
        }
        entries.add(SummaryItem.SummaryEntry(getString(R.string.cart_summary_total), String.format(Locale.CANADA, "%.2f", cart.orderSummary.total), SummaryItem.SummaryEntry.EntryStyle.BOLD))
        return SummaryItem(getString(R.string.cart_summary_title), entries)
    }

    private fun requestRecommendations(cart: CartResponse?) {
        // Both a selected address and a cart are needed, and nothing is requested without either.
        // The payload carries the cart's product IDs with the address's city and store.
        val address = checkoutViewModel.selectedAddressData.value as SelectedAddress? ?: return
        cart ?: return
        checkoutViewModel.requestCartRecommendations(
            GetCartRecommendationsPayload(false, cart.productList.map { it.productId }, address.city, address.storeId)
        )
    }

    //endregion

    //region Observers

    private fun observe() {
        // Each cart requests recommendations only while none are loaded, so once they are loaded,
        // later refreshes do not fetch them again.
        checkoutViewModel.cartLiveData2.observe(this) { cart ->
            if (recommendations.isEmpty()) requestRecommendations(cart)
            onCart(cart)
        }
        checkoutViewModel.cartResult.observe(this) { onLoading(it) }
        checkoutViewModel.deleteItemResult.observe(this) { resource ->
            onLoading(resource)
            resource.error?.let { showMessageDialog(message = it.message) }
        }
        // The list is rebuilt from the cart already held, because onCart reads the recommendations
        // field.
        checkoutViewModel.recommendationsResult.observe(this) { resource ->
            @Suppress("UNCHECKED_CAST")
            (resource.data as List<ProductModel>?)?.let {
                recommendations = ArrayList(it)
                onCart(checkoutViewModel.cartLiveData2.value)
            }
        }
        // Forwarded to futureTimes, the LiveData that was given to deliveryItem.
        checkoutViewModel.futureTimesResult.observe(this) { resource ->
            @Suppress("UNCHECKED_CAST")
            futureTimes.value = resource.data as List<FutureTimeModel>?
        }
        // The validation state is handled before any error, and onValidation requests the cart
        // again.
        checkoutViewModel.validateCartResult.observe(this) { resource ->
            onLoading(resource)
            (resource.data as CartValidationState?)?.let { onValidation(it) }
            resource.error?.let { showMessageDialog(message = it.message) }
        }
        // placingOrder is cleared on both outcomes, so after an error the order can be placed
        // again.
        checkoutViewModel.orderCheckoutResult.observe(this) { resource ->
            (resource.data as OrderModel?)?.let {
                placingOrder.value = false
                onOrderPlaced(it)
            }
            resource.error?.let {
                placingOrder.value = false
                showMessageDialog(message = it.message)
            }
        }
        checkoutViewModel.ecommerceAnalyticsHelper.observe(this) { products ->
            products?.let { screenTracker.trackCheckout(this) }
        }
        // The collection runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { placingOrder.collect(PlaceOrderStateCollector(this@CartActivity)) }
    }

    private fun onLoading(resource: Resource<*>?) {
        // The spinner shows only while the given resource is loading, and a null resource hides
        // it. Several results share this one spinner, so the last report decides.
        binding.cartProgress.root.visibility = if (resource != null && resource.isLoading()) View.VISIBLE else View.GONE
    }

    /**
     * A store in the validation result becomes the selected store. An alert shows when it is
     * flagged or when the store status is anything but ok; it falls back to the invalid items'
     * HTML when there is no error message. The cart is requested again in every case.
     */
    private fun onValidation(state: CartValidationState) {
        state.store?.let { checkoutViewModel.updateSelectedStore(it) }
        if (state.isShowAlert || state.storeStatus != "ok") {
            showMessageDialog(state.errorTitle, state.errorMessage ?: state.invalidItemsHtml)
        }
        checkoutViewModel.requestCart(allowEmptyCart = true)
    }

    //endregion

    //region Address

    private fun showDropdown() {
        val address = checkoutViewModel.selectedAddressData.value as SelectedAddress? ?: return
        // The drop-down view is built and placed in cartDropdown only on the first call. Later
        // calls reuse it and only refresh its address.
        val view = dropdownView ?: CartDropdownView(
            this,
            onConfirm = { confirmed, _, _, _ -> onAddressConfirmed(confirmed) },
            onChange = { Navigator.navigate(this, LocationFinderActivity::class.java, TransitionType.FROM_BOTTOM) },
            onContactLessInfoTapped = {},
            deliveryContactLessEnabled = checkoutViewModel.isGlobalContactLessDelivery(),
            pickupContactLessEnabled = checkoutViewModel.isGlobalContactLessPickUp(),
            contactNotVisible = {}
        ).also {
            dropdownView = it
            binding.cartDropdown.show(it, this)
        }
        // Pickup is checked first. For delivery, a building key gives the university confirm, a
        // missing street number asks for an address, and anything else confirms it. For example,
        // delivery with no building key and a null addressNumber gives DELIVERY_ADDRESS_NEEDED.
        val type = when {
            !checkoutViewModel.isDelivery() -> CartDropdownView.DropdownType.PICKUP_CONFIRM
            !address.buildingKey.isNullOrEmpty() -> CartDropdownView.DropdownType.DELIVERY_CONFIRM_UNIVERSITY
            address.addressNumber.isNullOrEmpty() -> CartDropdownView.DropdownType.DELIVERY_ADDRESS_NEEDED
            else -> CartDropdownView.DropdownType.DELIVERY_CONFIRM_ADDRESS
        }
        view.showAddress(type, address, if (checkoutViewModel.isDelivery()) checkoutViewModel.isGlobalContactLessDelivery() else checkoutViewModel.isGlobalContactLessPickUp())
        binding.cartToolbar.toolbarLocation.text = address.returnCompleteAddress()
        binding.cartDropdown.open()
    }

    /**
     * Closes the drop-down, caches the address, then validates the cart for it. The second
     * argument is true for a signed-in user.
     */
    private fun onAddressConfirmed(address: SelectedAddress) {
        binding.cartDropdown.close()
        checkoutViewModel.saveAddressCache(address)
        checkoutViewModel.validateCart(false, !SessionManager.isSignedOut(), deliveryItem, address)
    }

    //endregion

    //region Actions

    private fun setupPlaceOrder() {
        binding.cartPlaceOrderView.onPlaceOrderClick = { placeOrder() }
        binding.cartPlaceOrderView.onGooglePayClick = { payWithGooglePay() }
        binding.cartPlaceOrderView.onCouponAddClick = {
            Navigator.navigateForResult(this, CartCouponActivity::class.java, null, null, REQUEST_COUPON, TransitionType.FROM_BOTTOM)
        }
    }

    /** Google Pay's payment sheet for the cart's total; its token pays the order. */
    private fun payWithGooglePay() {
        PaymentManager.getInstance().run {
            setupClient(this@CartActivity)
            setListener(object : PaymentManager.PaymentListener {
                override fun onSuccess(encoded: String, token: String?) { placeOrder(encoded) }
                override fun onError() { showMessageDialog(message = getString(R.string.generic_error_dialog_content)) }
                override fun onCanceled() {}
            })
            requestPayment(this@CartActivity, String.format(Locale.CANADA, "%.2f", checkoutViewModel.getCartTotal()))
        }
    }

    private fun placeOrder(walletToken: String? = null) {
        // A second tap, or a Google Pay success, while an order is in flight is ignored.
        if (placingOrder.value) return
        // The method follows the inApp choice; a missing method stops the order with a dialog.
        val method = if (paymentItem.inApp.value == true) paymentItem.primaryMethod else paymentItem.fallbackMethod
        if (method == null) {
            showMessageDialog(message = getString(R.string.cart_payment_required))
            return
        }
        // checkOrderMinimum gets two lambdas: the first places the order and the second finishes
        // the activity.
        checkoutViewModel.checkOrderMinimum(this, {
            placingOrder.value = true
            // An order counts as scheduled when the time section has a date. A Google Pay token
            // takes the place of the saved method's token.
            val schedule = !deliveryItem.dateText.isNullOrEmpty()
            checkoutViewModel.placeOrder(
                method, contactItem.telephone, checkoutViewModel.getContactType(), contactItem.ext, false,
                contactItem.extraInfo, contactItem.subtitle, contactItem.hint, instructionsItem.instructions,
                schedule, deliveryItem.dateText, deliveryItem.timeText, null, walletToken ?: method.mToken, null, null, method.cardData, null, null
            )
        }, { finish() })
    }

    private fun onOrderPlaced(order: OrderModel) {
        // The order ID is stored, with an empty string when it is null, before the tracking jobs
        // are scheduled.
        userPreferences.setCurrentOrderId(order.mOrderId ?: "")
        Scheduler.scheduleTrackerJob(this, Scheduler.MIN_LATENCY / 1000)
        // The guarantee time is read as whole minutes and multiplied by 60; for example, "25"
        // gives 1500. A missing or non-numeric value passes null.
        Scheduler.scheduleTimerJob(this, order.mGuaranteeTime?.toLongOrNull()?.times(60))
        val bundle = Bundle()
        bundle.putParcelable("TAG_ORDER", order)
        // Signed-out users go to the guest confirmation screen along with their entered details;
        // signed-in users go to the tracker.
        if (SessionManager.isSignedOut()) {
            bundle.putParcelable("GUES_USER_DETAIL", checkoutViewModel.accountModel)
            Navigator.navigate(this, OrderConfirmationLoggedOutActivity::class.java, bundle, null, TransitionType.FROM_BOTTOM)
        } else {
            Navigator.navigate(this, OrderTrackerActivity::class.java, bundle, null, TransitionType.FROM_BOTTOM)
        }
        // postValue clears the cart asynchronously, and the activity then reports RESULT_OK and
        // finishes.
        checkoutViewModel.cartLiveData2.postValue(null)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Passes the current tip and its mode so TipsActivity starts from them. The same keys are read
     * back in onActivityResult.
     */
    private fun openTips() {
        val bundle = Bundle()
        bundle.putDouble("tip_value", tipItem.amount ?: 0.0)
        bundle.putBoolean("tip_type", tipIsAmount)
        bundle.putBoolean("tip_manual", tipManual)
        Navigator.navigateForResult(this, TipsActivity::class.java, bundle, null, REQUEST_TIP, TransitionType.FROM_BOTTOM)
    }

    /**
     * Triggers deletion by cart item ID and calls back at once, without waiting for the server.
     * deleteItemResult reports any error later.
     */
    override fun onDelete(product: ProductModel, callback: () -> Unit) {
        checkoutViewModel.deleteItemTrigger.trigger(product.mCartItemId)
        callback()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The coupon screen applies a coupon to the cart on the server and returns no result.
        if (requestCode == REQUEST_COUPON) checkoutViewModel.requestCart(allowEmptyCart = true)
        // The coupon refresh above runs for any result code; every other request needs RESULT_OK.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // Missing extras fall back to an amount tip that is not manual, with 0.0. The cart is
            // requested again so the summary includes the new tip.
            REQUEST_TIP -> {
                tipIsAmount = data?.getBooleanExtra("tip_type", true) ?: true
                tipManual = data?.getBooleanExtra("tip_manual", false) ?: false
                tipItem.amount = data?.getDoubleExtra("tip_value", 0.0) ?: 0.0
                tipItem.selected = tipIsAmount
                tipItem.custom = tipManual
                checkoutViewModel.requestCart(allowEmptyCart = true)
            }
        }
    }

    //endregion

    companion object {
        /**
         * Request codes that tell the coupon and tip results apart in onActivityResult.
         */
        private const val REQUEST_COUPON = 105
        private const val REQUEST_TIP = 107
    }
}
