package com.evleza.production.modules.account.views

import android.webkit.WebView
import android.widget.TextView
import app.session.SessionManager
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountDeletionWebActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * Right after signing up, the user opens the account deletion page from the profile,
     * served by the stand-in for their email; they confirm with their password, the page's script
     * reports through the bridge that the account is deleted, and the app ends the session.
     */
    @Test
    fun deletionPageReportsTheAccountDeletedAndTheSessionEnds() {
        val device = signUpStepOne(Device(Backend.startApp()).launch().tap("Next"), "sam@example.com")
            .click(R.id.sign_up_bottom_skip)
            .until("the new user's name") { it.top.findViewById<TextView>(R.id.account_name)?.text == "Sam Lee" }
        device.click(R.id.account_pic).click(R.id.edit_profile_account_deletion_container).tap("Delete")
        assertEquals(AccountDeletionWebActivity::class.java, device.top.javaClass)
        assertTrue(BackendServer.received().any { it.method == "GET" && it.path.endsWith("/user/delete-account/sam@example.com") })

        // The user types a password in the page and presses its button: a wrong one is refused
        // with the page's message and nothing ends; their own deletes the account.
        val page = device.top.findViewById<WebView>(R.id.webview)
        page.evaluateJavascript("deleteAccount('not mine')", null)
        device.tap("Your password is incorrect.").tap("Okay")
        assertEquals(AccountDeletionWebActivity::class.java, device.top.javaClass)
        assertFalse(SessionManager.isGuest())
        page.evaluateJavascript("deleteAccount('Pepperoni2025')", null)
        device.tap("Your account is deleted.").tap("Okay")

        val deletion = BackendServer.received().last { it.method == "POST" }
        assertTrue(deletion.path, deletion.path.endsWith("/user/delete-account/sam@example.com"))
        assertEquals("""{"password":"Pepperoni2025"}""", deletion.body)
        assertTrue(SessionManager.isGuest())
        assertEquals(HomeActivity::class.java, device.top.javaClass)
    }
}
