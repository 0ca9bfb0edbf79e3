package com.evleza.production.modules.club.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.common.views.PizzaPieChartView
import com.evleza.production.data.repos.LoyaltyClub11Repository
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
class ClubFragmentTest {
    @After
    fun stopBackend() = Backend.stop()

    /** A guest sees the club's benefits with sign-up and sign-in; signed in, the member's card and balance. */
    @Test
    fun guestSeesTheBenefitsAndAMemberSeesTheCard() {
        val device = startAtHome().tap("Club")
        for (text in listOf("Sign up", "Sign in", "Member benefits", "Earn dough", "Special offers")) {
            assertTrue(text, device.shows(text))
        }

        Backend.signIn()

        device.until("the member's card") { it.shows("7000000000005001") }
        for (text in listOf("Alex Martin", "Available balance: \$0.00", "Scan in store", "Account activity", "Transfer balance")) {
            assertTrue(text, device.shows(text))
        }
        assertTrue(!device.shows("Member benefits"))
        assertTrue(BackendServer.received().any { it.path == "/user/api/v1/club_11_11/balance" })
    }

    /**
     * A member whose pie is full sees the pie drawn whole, and once the reward is closed, the
     * balance with the reward in it, also on Home's club card, where it no longer shows as pending,
     * and when the app starts again an hour later.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fullPieIsDrawnAndTheRewardReachesTheBalance() {
        val device = startAtHome()
        val home = device.top as FragmentActivity
        rewardOfTheFullPie(device).findViewById<View>(R.id.loyalty_redeem_success_close).performClick()
        device.until("the balance with the reward") { it.shows("Available balance: \$24.25") }

        val pie = home.findViewById<PizzaPieChartView>(R.id.card_pie_chart)
        assertEquals(100f, pie.percent)
        assertTrue("${pie.width} x ${pie.height}", pie.width > 0 && pie.height == pie.width)
        val drawn = Bitmap.createBitmap(pie.width, pie.height, Bitmap.Config.ARGB_8888).also { pie.draw(Canvas(it)) }
        assertNotEquals(0, Color.alpha(drawn.getPixel(pie.width / 2, pie.height / 2)))
        assertEquals(listOf("\$24.25", "\$0.00"), homeCard(device.tap("Order")))

        BackendServer.advanceClock(3600)
        LoyaltyClub11Repository.instance.clearClub11Cache() // a new process has no card yet
        val reads = { BackendServer.received().count { it.path == "/user/api/v1/club_11_11/balance" } }
        val before = reads()
        device.launch().until("Home") { it.top is HomeActivity }.until("the start reading the card") { reads() > before }
        assertEquals(listOf("\$24.25", "\$0.00"), homeCard(device.settle()))
    }
}

/**
 * Signs in the member whose pie is full; once Home's club card shows it (available and pending),
 * the Club tab shows the reward, whose view this returns.
 */
internal fun rewardOfTheFullPie(device: Device): View {
    Backend.signIn("robin@example.com")
    device.until("Home's club card") { homeCard(it) == listOf("\$20.00", "\$4.25") }
    val home = device.top as FragmentActivity
    device.tap("Club").until("the reward") { home.supportFragmentManager.findFragmentByTag("loyaltyReward") != null }
    device.wait(1000)
    return (home.supportFragmentManager.findFragmentByTag("loyaltyReward") as DialogFragment).requireView()
}

/** The available and pending amounts on Home's club card. */
internal fun homeCard(device: Device) =
    listOf(R.id.for_you_card_bal_value, R.id.for_you_card_pending_value).map { device.top.findViewById<TextView>(it)?.text?.toString() }

/** The app started and signed in as the seed member, on the Club tab once it shows the member's card. */
internal fun clubTabOfTheSeedMember(): Device {
    val device = startAtHome()
    Backend.signIn()
    return device.tap("Club").until("the member's card") { it.shows("7000000000005001") }
}

/** A first start through the intro, once Home shows (the start's last steps may still be on their way). */
internal fun startAtHome(): Device =
    Device(Backend.startApp()).launch().tap("Next").until("Home") { it.top is HomeActivity }
