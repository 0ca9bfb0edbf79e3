/*
 * Opens the guest order confirmation directly with the extras the cart passes once an order is
 * placed, without placing a real order. It checks the title, then takes the skip choice on the
 * account offer and expects the order tracker. The tracker has to show the name held in the passed
 * order.
 */
package com.evleza.production.modules.order.views

import android.content.Intent
import android.widget.TextView
import com.evleza.production.R
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.order.models.OrderModel
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OrderConfirmationLoggedOutActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** The guest's confirmation, opened as the cart opens it once an order is placed; skipping the account offer opens the tracker. */
    @Test
    fun guestSkipsTheAccountOfferToTrackTheOrder() {
        val app = Backend.startApp()
        // The order is built in memory, so no order request goes to the backend here.
        val order = OrderModel().apply {
            mOrderId = "1000"; mOrderType = "Delivery"; mName = "Sam Lee"; mDeliveryAddress = "100 Queen St W, Toronto"
        }
        // The guest account is made through the parcelable CREATOR's createGuest, then given a
        // first name, last name and email.
        val guest = AccountModel.CREATOR.createGuest().apply { mFirstName = "Sam"; mLastName = "Lee"; mEmail = "sam@example.com" }
        // The first screen is passed before the confirmation launches; the extra keys have to
        // match the ones the activity reads, spelling included.
        val device = Device(app).launch().tap("Next").launch(Intent(app, OrderConfirmationLoggedOutActivity::class.java)
            .putExtra("TAG_ORDER", order).putExtra("GUES_USER_DETAIL", guest))
        assertEquals(app.getString(R.string.order_confirm_title), device.top.findViewById<TextView>(R.id.order_confirm_title).text)

        // The skip button is found by its resource text, so the test follows that string if it
        // changes.
        device.tap(app.getString(R.string.order_confirm_dialog_skip))

        assertEquals(OrderTrackerActivity::class.java, device.top.javaClass)
        // The name comes from the order's mName, which shows the tracker gets the order passed on
        // through the confirmation.
        assertEquals("Sam Lee", device.top.findViewById<TextView>(R.id.name).text)
    }
}
