/*
 * Shows a past order passed in the intent as a list of its products and its payment lines, and
 * lets the user put that order back into the cart. A tap on the repeat button validates the order
 * through RepeatOrderViewModel, and `handleRepeatStatus` reacts to the result. A valid order, or
 * one the user continues with despite unavailable items, is requested by id, and
 * `handleCartResponse` then takes the cart that comes back. That cart either asks for age
 * verification, shows the server's error, or is posted. The age-verification path finishes only
 * when `cartStatus` stops loading, and that handoff relies on the shared `ageVerificationPending`
 * flag. A successful repeat ends the screen with RESULT_OK.
 */
package com.evleza.production.modules.order.views

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ui.orderdetails.OrderDetailsAdapter

import app.analytics3.OrderAnalytics

import base.BaseActivity

import app.checkout.CartValidationState
import app.checkout.ProductsItem
import app.checkout.SummaryItem

import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.CartResponse
import com.evleza.production.databinding.ActivityOrderDetailsBinding
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.order.models.OrderModel

import items.OrderDetailItems

import java.util.Locale

import prefs.createAppPreferences

import app.ui.DelayedTask
import app.ui.captureBitmap
import app.ui.hide

import app.viewmodels.RepeatOrderViewModel

class OrderDetailsActivity : BaseActivity() {

    @Suppress("UNUSED")
    private val tag = OrderDetailsActivity::class.java.simpleName
    /**
     * Set only by `bindOrder`, which `initViews` calls. While it or its id is null, `repeatOrder`
     * and `requestRepeatOrder` do nothing.
     */
    private var order: OrderModel? = null
    /**
     * Set only in the age-verification branch of `proceedRepeatOrder`, and cleared by
     * `handleLoadingState` on the next non-loading `cartStatus`, which it treats as the outcome of
     * that `refreshCart` call.
     */
    private var ageVerificationPending = false
    private lateinit var binding: ActivityOrderDetailsBinding
    private val viewModel: RepeatOrderViewModel by viewModels()
    /**
     * `initViews` runs before `observeViewModel`, so the order is bound and the list has its
     * adapter before the scroll listener, observers and button listener are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderDetailsBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.orderHistoryDetailToolbar.root)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, backPressCallback)

        initViews()
        observeViewModel()
    }

    /**
     * The toolbar up arrow goes through the same callback as the system back button, so both
     * simply finish the activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        backPressCallback.handleOnBackPressed()
        return true
    }

    private fun initViews() {
        title = ""
        setSupportActionBar(binding.orderHistoryDetailToolbar.root as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.repeatOrderButton.isEnabled = true

        binding.orderHistoryDetailList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // On API 33 and later the type-checked `getParcelableExtra` is used. On older versions the
        // safe cast turns an extra of another type into null, which `bindOrder` then shows as an
        // empty order.
        val order: OrderModel? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("ORDER_MODEL", OrderModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("ORDER_MODEL") as? OrderModel
        }
        bindOrder(order)

        // This check runs after `bindOrder`, so for an order opened from the confirmation screen
        // the fixed title replaces the order date and the repeat button is hidden.
        if (intent.getBooleanExtra("ORDER_FROM_CONFIRMATION", false)) {
            binding.orderHistoryDetailToolbar.toolbarTitle.text = getString(R.string.order_history_confirmation_title)
            binding.repeatOrderButton.hide()
        }
    }

    private fun observeViewModel() {
        viewModel.validation.observe(this) { resource ->
            handleRepeatStatus(resource)
        }
        binding.orderHistoryDetailList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // With one row there is nothing below it to hint at, so the hint is always
                    // shown.
                    if ((recyclerView.layoutManager?.itemCount == 1)) {
                        binding.scrollForMore.visibility = View.VISIBLE
                    } else {
                        // The scroll hint stays only while the second row is not yet fully shown
                        val firstView = binding.orderHistoryDetailList.layoutManager?.getChildAt(0)
                        // `getChildAt` counts attached child views, not adapter positions. If no
                        // second child is attached, the hint keeps its previous visibility.
                        val secondView = binding.orderHistoryDetailList.layoutManager?.getChildAt(1)
                        // The flag `true` in the second argument asks whether the view is
                        // completely visible. With a fully visible first row and a clipped second
                        // row the hint shows; in every other case it hides.
                        val firstVisible = firstView?.let { recyclerView.layoutManager?.isViewPartiallyVisible(it, true, true) }
                        secondView?.let {
                            val secondVisible = recyclerView.layoutManager?.isViewPartiallyVisible(it, true, true)
                            if (secondVisible == true) {
                                binding.scrollForMore.visibility = View.GONE
                            } else {
                                if (firstVisible == true) {
                                    binding.scrollForMore.visibility = View.VISIBLE
                                } else {
                                    binding.scrollForMore.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            },
        )
        viewModel.repeatOrderModel.observe(this) { cartResponse ->
            handleCartResponse(cartResponse)
        }
        viewModel.cartStatus.observe(this) { res ->
            handleLoadingState(res)
        }
        binding.repeatOrderButton.setListener {
            onRepeatClicked()
        }
        // The screenshot waits for `DelayedTask` so the root is drawn before `captureBitmap`
        // copies it. The copy then becomes the background of `screenshotRoot`.
        DelayedTask({ captureScreenshot() })
    }

    private fun onRepeatClicked() {
        repeatOrder()
    }

    private fun captureScreenshot() {
        binding.root.captureBitmap(activity = this) { bitmap ->
            applyScreenshotBackground(bitmap)
        }
    }

    @Suppress("DEPRECATION")
    private fun applyScreenshotBackground(bitmap: Bitmap) {
        binding.screenshotRoot.background = BitmapDrawable(resources, bitmap)
    }

    /**
     * When `valid` is null the handler does nothing, and the button keeps its loading state. When
     * data is missing, the retry dialog restarts the whole flow from validation.
     */
    private fun handleRepeatStatus(resource: Resource<CartValidationState?>?) {
        val data = resource?.data
        if (data != null) {
            with(data) {
                val isValid = valid
                if (isValid == true) {
                    requestRepeatOrder()
                } else if (isValid == false) {
                    showRepeatError(
                        invalidItemsHtml.orEmpty(),
                        isProductsValid,
                    )
                }
            }
        } else {
            binding.repeatOrderButton.setLoading(false)
            showGenericRetryDialog { repeatOrder() }
        }
    }
    private fun requestRepeatOrder() {
        order?.mOrderId?.let { orderId ->
            viewModel.repeatOrder(orderId)
        }
    }

    /**
     * Continuing only re-requests the order when at least one product is still valid. Otherwise
     * the dialog closes and the button has already stopped loading.
     */
    private fun showRepeatError(
        reason: String,
        isSingleValidProductExists: Boolean,
    ) {
        binding.repeatOrderButton.setLoading(false)
        showItemUnavailableDialog(
            reason,
            onContinue = {
                if (isSingleValidProductExists) {
                    binding.repeatOrderButton.setLoading(true)
                    requestRepeatOrder()
                }
            },
        )
    }

    /**
     * The age-verification code is checked first because it also carries a non-empty error code
     * and would otherwise fall into the generic error branch.
     */
    private fun handleCartResponse(cartResponse: Resource<CartResponse>?) {
        val cartResponseData = cartResponse?.data
        if (cartResponseData != null) {
            when {
                cartResponseData.error?.errorCode == "alcohol_age_verification" -> {
                    val dialog = GenericDialogFragment.GenericDialogBuilder(this, false)
                        .setTitle(cartResponseData.error?.errorTitle ?: "")
                        .setContent(cartResponseData.error?.errorMessage ?: "", true)
                        .setRightButton(R.string.yes) {
                            // Both answers take the age-verification path. The answer is stored
                            // and sent to `refreshCart`, and completion is handled in
                            // `handleLoadingState`.
                            proceedRepeatOrder(beerItem = true, ageVerified = true)
                        }
                        .setLeftButton(R.string.no) {
                            proceedRepeatOrder(beerItem = true, ageVerified = false)
                        }
                        .build()
                    dialog.show(supportFragmentManager, "dialog")
                }
                !TextUtils.isEmpty(cartResponseData.error?.errorCode) -> {
                    binding.repeatOrderButton.setLoading(false)
                    showMessageDialog(
                        cartResponseData.error?.errorTitle,
                        cartResponseData.error?.errorMessage,
                    )
                }
                else -> {
                    // The cart is posted before `proceedRepeatOrder` finishes the screen.
                    viewModel.postCart(cartResponseData)
                    proceedRepeatOrder(false)
                }
            }
            (viewModel.repeatOrderModel as MediatorLiveData<Resource<CartResponse>>).value = Resource()
        } else {
            // A Resource with neither data nor error, such as the reset value above, is ignored.
            if (cartResponse?.error != null) {
                showErrorDialog(
                    getString(R.string.generic_error_dialog_title),
                    getString(R.string.generic_error_dialog_content),
                    { repeatOrder() },
                )
            }
        }
    }

    /**
     * Analytics is logged on every call, including both answers to the age dialog. Without a beer
     * item the screen finishes at once; otherwise `ageVerified` is saved to preferences, with null
     * stored as false.
     */
    private fun proceedRepeatOrder(
        beerItem: Boolean,
        ageVerified: Boolean? = null,
    ) {
        OrderAnalytics.logAddToCart()
        if (!beerItem) {
            onRepeatOrderAdded()
            binding.repeatOrderButton.setLoading(false)
        } else {
            ageVerificationPending = true
            createAppPreferences(this).setAgeVerified(ageVerified ?: false)
            viewModel.refreshCart(fromAgeVerification = true, ageVerified = ageVerified)
        }
    }

    private fun bindOrder(order: OrderModel?) {
        binding.orderHistoryDetailToolbar.toolbarTitle.text = order?.formattedDate()
        this.order = order
        populateList(buildOrderDetailItems(order))
    }

    /**
     * Rows are added in this order: products, then payment summary. Either row is left out when
     * its part of the order is null, so an order with neither yields an empty list.
     */
    private fun buildOrderDetailItems(order: OrderModel?): OrderDetailItems {
        return OrderDetailItems().apply {
            val itemList = mutableListOf<Any>()
            order?.mProductModels?.let {
                itemList.add(
                    ProductsItem(
                        title = getString(R.string.order_history_detail_items_ordered),
                        products = it,
                        configMode = ProductModel.ConfigMode.HISTORY,
                    ),
                )
            }
            order?.mSummary?.let {
                val summaryList: ArrayList<SummaryItem.SummaryEntry> = ArrayList()
                // Components are shown by `mSortId`, not in the order the server sent them.
                val orderComponents = it.mOrderComponents?.sortedWith(OrderItemComparator())
                if (orderComponents != null) {
                    for (orderComponent in orderComponents) {
                        summaryList.add(
                            SummaryItem.SummaryEntry(
                                orderComponent?.mLabel ?: "",
                                String.format(Locale.CANADA, "%.2f", orderComponent?.mValue),
                                SummaryItem.SummaryEntry.EntryStyle.NORMAL,
                            ),
                        )
                    }
                }
                // The total is always the last summary line, after the sorted components, and uses
                // the orange style.
                summaryList.add(
                    SummaryItem.SummaryEntry(
                        getString(R.string.cart_summary_total),
                        String.format(Locale.CANADA, "%.2f", it.mTotal),
                        SummaryItem.SummaryEntry.EntryStyle.ORANGE,
                    ),
                )
                itemList.add(
                    SummaryItem(getString(R.string.order_history_detail_payment_details), summaryList),
                )
            }
            items = itemList
        }
    }

    /**
     * `compareValues` treats null as smaller than any value. A null component or a null `mSortId`
     * therefore sorts before all numbered components.
     */
    private class OrderItemComparator : Comparator<OrderModel.OrderComponentModel?> {
        override fun compare(o1: OrderModel.OrderComponentModel?, o2: OrderModel.OrderComponentModel?): Int {
            val orderComponentOneSort = o1?.mSortId
            val orderComponentTwoSort = o2?.mSortId
            return compareValues(orderComponentOneSort, orderComponentTwoSort)
        }
    }

    /**
     * `initViews` enables the button, so the "added" text and its 2000 ms restore only run if
     * something has disabled it since. In every case the result is RESULT_OK and the activity
     * finishes.
     */
    private fun onRepeatOrderAdded() {
        if (!binding.repeatOrderButton.isEnabled) {
            binding.repeatOrderButton.setLoading(false)
            binding.repeatOrderButton.text = getString(R.string.account_repeat_order_added)
            DelayedTask({ restoreRepeatButtonText() }, 2000)
        }
        binding.repeatOrderButton.setLoading(false)
        setResult(RESULT_OK)
        finish()
    }

    private fun restoreRepeatButtonText() {
        binding.repeatOrderButton.text = getString(R.string.order_history_detail_repeat_order)
    }

    /**
     * A new adapter is built for each call, and its Ontario flag is read from the view model at
     * that moment.
     */
    private fun populateList(order: OrderDetailItems) {
        val adapter = OrderDetailsAdapter(this@OrderDetailsActivity, order.items)
        adapter.setProvinceOntario(viewModel.isOntarioAddress())
        binding.orderHistoryDetailList.adapter = adapter
    }

    /**
     * This is the single entry point for the repeat flow, used by the button and both retry
     * dialogs. The loading state is shown only when there is an order id to validate.
     */
    private fun repeatOrder() {
        order?.mOrderId?.let { orderId ->
            binding.repeatOrderButton.setLoading(true)
            viewModel.validateRepeatOrder(orderId)
        }
    }

    /**
     * Loading emissions are ignored. A finished emission always stops the spinner, but it finishes
     * the screen or shows an error only when an age-verification refresh is pending.
     */
    private fun handleLoadingState(resource: Resource<*>) {
        if (!resource.isLoading) {
            binding.repeatOrderButton.setLoading(false)
            if (ageVerificationPending) {
                ageVerificationPending = false
                if (resource.error == null) {
                    onRepeatOrderAdded()
                } else {
                    showMessageDialog(
                        getString(R.string.generic_error_dialog_title),
                        getString(R.string.generic_error_dialog_content),
                    )
                }
            }
        }
    }

    /**
     * The callback is enabled from creation and does nothing but finish, so back never goes
     * through the default dispatcher handling.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    companion object
}
