package com.evleza.production.modules.club.views

import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.testing.Backend
import com.google.android.gms.pay.PayClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
class ScanClubCardActivityWalletTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * With Google Wallet available (the test switches the stand-in on), the member's card
     * offers save-to-Wallet; a tap asks the backend for the card's pass and hands it to the wallet,
     * which saves the card's loyalty object, and the app confirms with "Done".
     */
    @Test
    fun saveToWalletSavesTheClubCardPass() {
        PayClient.available = true
        val device = clubTabOfTheSeedMember().tap("Scan in store")
        device.until("save to Google Wallet") { it.top.findViewById<View>(R.id.addToGoogleWalletButton).isShown }

        device.click(R.id.addToGoogleWalletButton).until("the confirmation") {
            ShadowDialog.getShownDialogs().any { d -> d.isShowing && d.findViewById<TextView>(R.id.dialog_confirmation_content)?.text == "Done" }
        }
        assertEquals(1, BackendServer.received().count { it.path == "/user/api/v1/club-11-11/google_wallet" })
        assertEquals("club-7000000000005001" to "7000000000005001", PayClient.passes.single().let { it.getString("id") to it.getString("accountId") })
    }
}
