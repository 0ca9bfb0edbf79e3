package com.evleza.production.modules.club.views

import backend.BackendServer
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
class ClubFragmentTest {
    @After
    fun stopBackend() = Backend.stop()

    /** J39: a guest sees the club's benefits with sign-up and sign-in; signed in, the member's card and balance. */
    @Test
    fun guestSeesTheBenefitsAndAMemberSeesTheCard() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Club")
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
}

/** The app started and signed in as the seed member, on the Club tab once it shows the member's card. */
internal fun clubTabOfTheSeedMember(): Device {
    val device = Device(Backend.startApp()).launch().tap("Next")
    Backend.signIn()
    return device.tap("Club").until("the member's card") { it.shows("7000000000005001") }
}
