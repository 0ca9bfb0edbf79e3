/*
 * Drives the Account tab through Device as a signed-in user. It waits for the name and checks that
 * the contact line puts email and phone on two lines. It then scrolls to the end of the options
 * list, signs out and waits for the guest view.
 */
package com.evleza.production.modules.account.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionManager
import com.evleza.production.R
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountFragmentTest {
    @After
    fun stopBackend() = Backend.stop()

    /** The signed-in user sees their name and contact on the Account tab; signing out clears the session and leaves the guest view. */
    @Test
    fun accountTabShowsTheUserAndSignOutLeavesTheGuestView() {
        val device = Device(Backend.startApp()).launch().tap("Next")
        // The sign-in happens after launch, so the tab is expected to pick up the user when it is
        // opened.
        Backend.signIn()
        device.tap("Account")
        val name = device.top.findViewById<TextView>(R.id.account_name)
        device.until("the user's name") { name.isShown && name.text == "Alex Martin" }
        assertEquals("alex@example.com\n(416) 555-0199", device.top.findViewById<TextView>(R.id.account_contact).text.toString())

        // The sign-out row closes the list, below the options.
        val list = device.top.findViewById<RecyclerView>(R.id.account_option_list)
        // Scrolling first binds the last row; without it the sign-out view might not exist to be
        // clicked.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        device.settle().click(R.id.account_signout).tap("Yes")

        assertTrue(SessionManager.isGuest())
        device.until("the guest view") { it.top.findViewById<View>(R.id.account_signin).isShown }
        // The name view found before sign-out is still attached and is now hidden.
        assertEquals(View.GONE, name.visibility)
    }
}
