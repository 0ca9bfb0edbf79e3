package com.evleza.production.modules.account.views

import android.webkit.WebView
import android.widget.TextView
import app.session.SessionManager
import com.evleza.production.R
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountDeletionWebActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * J26: from the profile the user opens the account deletion page for their email; when the
     * page's script reports the account deleted through the bridge, the app ends the session.
     */
    @Test
    fun deletionPageReportsTheAccountDeletedAndTheSessionEnds() {
        val device = Device(Backend.startApp()).launch().tap("Next")
        Backend.signIn()
        device.tap("Account").until("the user's name") { it.top.findViewById<TextView>(R.id.account_name).text == "Alex Martin" }
        device.click(R.id.account_pic).click(R.id.edit_profile_account_deletion_container).tap("Delete")
        assertEquals(AccountDeletionWebActivity::class.java, device.top.javaClass)
        val web = shadowOf(device.top.findViewById<WebView>(R.id.webview))
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.endsWith("/user/delete-account/alex@example.com"))

        val bridge = web.getJavascriptInterface("dataCallbackHandler") as AccountDeletionJsBridge
        bridge.postDataMessage("""{"success":true,"message":"Your account is deleted."}""")
        device.settle().tap("Okay")

        assertTrue(SessionManager.isGuest())
        assertEquals(HomeActivity::class.java, device.top.javaClass)
    }
}
