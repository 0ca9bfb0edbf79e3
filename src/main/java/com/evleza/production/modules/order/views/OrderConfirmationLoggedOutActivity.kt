/*
 * Shows an order confirmation to a guest, with countdown text driven by EventBus events and
 * buttons to create an account or skip straight to order tracking. onCreate reads the order and
 * guest details from intent extras, decides whether the order is a delivery, wires the buttons and
 * ProfileViewModel observers, and registers for events. Tracker refresh events ask the view model
 * for the tracker state, and each non-final result schedules the next tracker job. Skipping, or a
 * successful sign-up returned with request code 123, unregisters from EventBus, opens the tracker
 * with the same order and finishes this screen.
 */
package com.evleza.production.modules.order.views

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import app.viewmodels.ProfileViewModel
import appprefs.createAppPreferences
import com.evleza.production.R
import com.evleza.production.common.util.scheduler.Scheduler
import com.evleza.production.data.api.Resource
import com.evleza.production.databinding.ActivityOrderConfirmationLoggedoutBinding
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.account.views.SignUpActivity
import com.evleza.production.modules.order.models.OrderModel
import com.evleza.production.modules.order.models.OrderTrackerModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import events.OrderTimeEvent
import events.OrderTrackerEvent
import navigation.Navigator
import navigation.TransitionType

class OrderConfirmationLoggedOutActivity : BaseActivity() {

    /**
     * Both models come from intent extras and are null if missing or of another type; they are
     * passed on unchanged to sign-up and the tracker.
     */
    private var orderModel: OrderModel? = null
    private var accountModel: AccountModel? = null

    /**
     * Chooses between the delivery and pickup wording for the countdown text.
     */
    private var isDelivery = false
    val viewModel: ProfileViewModel by viewModels()

    /**
     * Back, whether from the system or the back image, only finishes the screen without opening
     * the tracker.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    private lateinit var binding: ActivityOrderConfirmationLoggedoutBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderConfirmationLoggedoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        val intent = intent

        // API 33 added the typed getParcelableExtra; older versions use the untyped call plus a
        // safe cast, so a wrong type gives null rather than an exception.
        val isTiramisu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

        orderModel = if (isTiramisu) intent.getParcelableExtra("TAG_ORDER", OrderModel::class.java)
        else intent.getParcelableExtra<Parcelable>("TAG_ORDER") as? OrderModel

        accountModel = if (isTiramisu) intent.getParcelableExtra("GUES_USER_DETAIL", AccountModel::class.java)
        else intent.getParcelableExtra<Parcelable>("GUES_USER_DETAIL") as? AccountModel

        this.initOrderType()
        this.setupListeners()

        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    private fun initOrderType() {
        // Lets the layout extend under and hide the status bar for this screen.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        isDelivery = false
        // Exact, case-sensitive match: any other value, or a null order, counts as pickup.
        if (orderModel?.mOrderType == "Delivery") {
            isDelivery = true
        }
    }

    private fun setupListeners() {
        binding.orderConfirmBackImg.setOnClickListener(View.OnClickListener { view: View? -> this.onBackClicked(view) })
        binding.orderConfirmDialogAccountButton.setOnClickListener(View.OnClickListener { view: View? ->
            this.onAccountClicked(
                view
            )
        })
        viewModel.profileModel.observe(this) { profile -> this.onPromptVisibilityChanged(profile?.data != null) }
        // Tracker responses requested by onOrderTrackerChanged arrive here through the view model.
        viewModel.trackerResult.observe(this) { resource: Resource<OrderTrackerModel>? -> this.onTrackerResult(resource) }
        binding.orderConfirmDialogSkipButton.setOnClickListener(View.OnClickListener { view: View? -> this.onSkipClicked(view) })
    }

    private fun onBackClicked(view: View?) {
        backPressedCallback.handleOnBackPressed()
    }

    private fun onAccountClicked(view: View?) {
        val bundle = Bundle()
        bundle.putParcelable("GUES_USER_DETAIL", accountModel)
        bundle.putParcelable("TAG_ORDER", orderModel)
        bundle.putBoolean("TAG_BACK_TRACKER", true)
        // Request code 123 is matched in onActivityResult; the extras carry the guest details, the
        // order and TAG_BACK_TRACKER set to true.
        Navigator.navigateForResult(this, SignUpActivity::class.java, bundle, null, 123, TransitionType.FROM_RIGHT)
    }

    private fun onPromptVisibilityChanged(visible: Boolean?) {
    }

    private fun onTrackerResult(resource: Resource<OrderTrackerModel>?) {
        // Reads the LiveData's current value rather than the parameter. Scheduling needs
        // mIsFinalStatus to be exactly false, so null counts as final. For example, false with
        // mNextStatusAvailInSec 45 schedules a job with 45L, and a null delay is passed through as
        // null.
        if (resource?.data != null) {
            val trackerResource = viewModel.trackerResult.value
            val trackerModel = trackerResource?.data
            if (trackerModel != null && trackerModel.mIsFinalStatus == false) {
                Scheduler.scheduleTrackerJob(this, trackerModel.mNextStatusAvailInSec?.toLong())
            }
        }
    }

    private fun onSkipClicked(view: View?) {
        openOrderTracker()
    }

    private fun openOrderTracker() {
        // Unregistering first stops timer and tracker events from reaching this screen while it
        // finishes.
        EventBus.getDefault().unregister(this)
        val b = Bundle()
        b.putParcelable("TAG_ORDER", orderModel)
        Navigator.navigate(this, OrderTrackerActivity::class.java, b, null, TransitionType.FROM_BOTTOM)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result from the sign-up request moves on to the tracker; a cancelled
        // sign-up leaves the guest on this screen.
        if (resultCode == RESULT_OK && requestCode == 123) {
            openOrderTracker()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also covers exits through back, which never pass through openOrderTracker.
        EventBus.getDefault().unregister(this)
    }

    /**
     * With the default thread mode this runs on the posting thread, so the view update assumes
     * events are posted from the main thread. When resetTimer is true, the stored order time is
     * overwritten before the text changes, and event.time is the only format argument of the
     * chosen string.
     */
    @Subscribe
    fun onOrderTimeChanged(event: OrderTimeEvent) {
        if (event.resetTimer == true) {
            createAppPreferences(this).setOrderTime("")
        }
        binding.orderConfirmContent.text = if (isDelivery) resources.getString(
            R.string.order_confirm_delivery_timer, event.time
        ) else resources.getString(R.string.order_confirm_pickup_timer, event.time)
    }

    @Subscribe
    fun onOrderTrackerChanged(event: OrderTrackerEvent) {
        // Only refresh events trigger a request, using the order id stored in app preferences; the
        // response comes back through trackerResult.
        if (event.isRefresh) {
            viewModel.requestOrderTracker(createAppPreferences(this).orderId)
        }
    }

    companion object

}
