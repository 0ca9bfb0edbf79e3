package com.evleza.production.modules.account.views

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.evleza.production.R
import com.evleza.production.app.ui.base.BaseActivity
import app.ui.hide
import app.ui.show
import app.viewmodels.RepeatOrderViewModel
import com.evleza.production.data.api.Resource
import com.evleza.production.databinding.ActivityOrderHistoryBinding
import account.options.OrderHistoryAdapter
import com.evleza.production.modules.order.models.OrderModel
import com.evleza.production.modules.order.views.OrderDetailsActivity
import navigation.Navigator
import navigation.TransitionType
import java.text.SimpleDateFormat
import java.util.Locale

class OrderHistoryActivity : BaseActivity(), OrderHistoryAdapter.OrderActionListener {

    /**
     * Properties
     */
    private val tag = OrderHistoryActivity::class.java.simpleName
    private lateinit var binding: ActivityOrderHistoryBinding
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val viewModel : RepeatOrderViewModel by viewModels()
    private val orders: ArrayList<OrderModel> = ArrayList<OrderModel>()

    companion object;

    /** May trigger an order load **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderHistoryBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.orderHistoryToolbar.root)
        setContentView(binding.root)
        viewAnalyticsHelper.trackScreen(this)
        setupToolbar()
        setupListeners()
    }

    /** Sets up the order history activity toolbar while initiating order history **/
    private fun setupToolbar() {
        setSupportActionBar(binding.orderHistoryToolbar.root as Toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        // The title is cleared so the toolbar shows only the custom title view text below.
        title = ""
        binding.orderHistoryToolbar.toolbarTitle.text = getString(R.string.account_order_history)
        // The indicator is shown before the trigger fires, so it is visible until the first result
        // reaches onOrdersLoaded.
        binding.orderHistoryLoading.show()
        viewModel.orderHistoryTrigger.emit(Unit)
    }

    /** Sets up the order history activity's view click listeners while initiating order history observer **/
    private fun setupListeners() {
        binding.orderHistoryEmptyButton.setOnClickListener { onEmptyButtonClick(it) }
        // The observer is tied to this activity's lifecycle, so results arrive only while it is
        // active.
        viewModel.orderHistory.observe(this) { onOrdersLoaded(it) }
    }

    /** Navigates the user back to the previous screen with an OK result **/
    private fun onEmptyButtonClick(view: View) {
        setResult(RESULT_OK)
        finish()
    }

    /** Caches order information once loaded and shows it; on an error a dialog offering a retry is displayed,
     *  otherwise the loading indicator is shown **/
    private fun onOrdersLoaded(orders: Resource<out List<OrderModel>>?) {
        when {
            // Data is checked before error, so a resource carrying both is treated as loaded.
            orders?.data != null -> {
                // Each loaded page is appended, so the cached list grows across loads rather than
                // being replaced.
                this.orders.addAll(orders.data)
                showOrders()
            }
            orders?.error != null -> {
                showRetryDialog(getString(R.string.generic_error_dialog_title), getString(R.string.generic_error_dialog_content), { onRetryClick() })
                binding.orderHistoryLoading.hide()
            }
            else -> binding.orderHistoryLoading.show()
        }
    }

    /** Attempts to reload the order history once more after an error occurred on the initial order history load **/
    private fun onRetryClick() {
        binding.orderHistoryLoading.show()
        viewModel.orderHistoryTrigger.send(Unit)
    }

    /** Loads more orders while fewer than 10 are cached and the view model allows it; otherwise the layout
     *  is set depending upon whether any orders were cached **/
    private fun showOrders() {
        when {
            orders.isNotEmpty() -> {
                when {
                    // With fewer than 10 cached orders, another load is requested and the list
                    // stays hidden, with the loading indicator still showing.
                    orders.size < 10 && viewModel.hasMorePages() -> {
                        viewModel.orderHistoryTrigger.emit(Unit)
                    }
                    else -> {
                        binding.orderHistoryLoading.hide()
                        binding.orderHistoryNotEmptyGroup.visibility = View.VISIBLE
                        binding.orderHistoryEmptyGroup.visibility = View.GONE
                        binding.orderHistoryList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                        // The adapter is built from the cached list, so each completed load
                        // rebuilds it from every order cached so far.
                        binding.orderHistoryList.adapter = OrderHistoryAdapter(this, orders, this)
                    }
                }
            }
            else -> {
                binding.orderHistoryLoading.hide()
                binding.orderHistoryNotEmptyGroup.visibility = View.GONE
                binding.orderHistoryEmptyGroup.visibility = View.VISIBLE
            }
        }
    }

    /** Closes this screen with an OK result when the order details screen returned an OK result **/
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 must match the request code passed to navigateForResult when an order is opened, or
        // the details screen's OK result is ignored.
        if (resultCode==RESULT_OK && requestCode==101) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /** Returns to the previous screen when the back button on the toolbar is clicked **/
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when(menuItem.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        // The super result is still returned after finish, so other handlers may also see the
        // item.
        return super.onOptionsItemSelected(menuItem)
    }

    /** Presents the order details view when any order is clicked on in the order history not-empty layout **/
    override fun onOrderSelected(id: String) {
        if (id != null) {
            viewAnalyticsHelper.trackOrderSelected(this@OrderHistoryActivity)
            val bundle = Bundle()
            // No match leaves order null, and the null is still put into the bundle under
            // "ORDER_MODEL".
            val order = orders.firstOrNull { it.mOrderId==id }
            bundle.putParcelable("ORDER_MODEL", order)
            // Request code 101 is checked in onActivityResult.
            Navigator.navigateForResult(this@OrderHistoryActivity, OrderDetailsActivity::class.java, bundle, null, 101, TransitionType.FROM_RIGHT)
        }
    }
}
