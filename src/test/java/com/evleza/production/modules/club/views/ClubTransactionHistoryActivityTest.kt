/*
 * Tests the club card's transaction history screen under Robolectric against the test backend. The
 * test first gives the member's card twelve transactions through raw HTTP posts to that backend.
 * Only then does it sign the app in, open the history, check the first page and tap "Load more"
 * for the rest. Backend.stop runs after each test.
 */
package com.evleza.production.modules.club.views

import androidx.recyclerview.widget.RecyclerView
import appprefs.createAppPreferences
import com.evleza.production.R
import com.evleza.production.testing.Backend
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
class ClubTransactionHistoryActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** The member's card gets a history before the app signs in: requests to the backend as the member. */
    private fun post(path: String, body: String, token: String? = null): JsonObject {
        // The base URL comes from the app's own preferences, so these posts reach the same backend
        // the app will read from.
        val base = createAppPreferences(RuntimeEnvironment.getApplication()).baseUrl
        val c = URL(base + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        // The token header is sent only when a token is given. The login post passes none.
        token?.let { c.setRequestProperty("x-access-token", it) }
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // The body is written and the stream closed before the response is read.
        c.outputStream.use { it.write(body.toByteArray()) }
        // On an HTTP error status, reading inputStream throws. A refused request fails the test
        // instead of returning a body.
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /** The history opens on the card's balance and first page, and "Load more" adds the next page. */
    @Test
    fun historyShowsTheBalanceAndPagesThroughTheTransactions() {
        val device = startAtHome()
        // The login reply carries both access_token and loyalty_card_token, which the transfers
        // below use.
        val member = post("user/api/v1/auth/login", """{"username":"alex@example.com","password":"Pizza2024"}""")
        val giftToken = post("user/api/v1/club_11_11/balance/gift_card",
            """{"number":"6000000000000002","pin":321}""")["card_balance_token"].asString
        // Twelve transfers of 1.0 each give a balance of $12.00 and twelve transactions, more than
        // the first page's ten.
        repeat(12) {
            post("user/api/v1/club-11-11/balance/transfer", """{"amount":1.0,"card_balance_token":"$giftToken",""" +
                """"loyalty_card_token":"${member["loyalty_card_token"].asString}"}""", member["access_token"].asString)
        }
        // Signing in after the seeding means the club page reads the seeded balance.
        Backend.signIn()
        device.tap("Club").until("the member's card") { it.shows("Available balance: \$12.00") }

        device.tap("Account activity")

        assertEquals(ClubTransactionHistoryActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("Balance: \$12.00"))
        assertTrue(device.shows("Transaction history"))
        val list = device.top.findViewById<RecyclerView>(R.id.transactions_list)
        assertEquals(2 + 10 + 1, list.adapter!!.itemCount) // balance, heading, a page, load more
        // Scrolling to the last position lays out the "Load more" row, so the tap can find it.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        device.settle().tap("Load more")
        // The remaining two transactions arrive and the "Load more" row goes: 2 + 12 = 14.
        assertEquals(2 + 12, list.adapter!!.itemCount)
        assertFalse(device.shows("Load more"))
    }
}
