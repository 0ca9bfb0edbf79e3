/*
 * Feeds deep links to LaunchActivity in two ways. One is a VIEW intent set on the launcher intent,
 * checked through the requests the backend records. The other calls the static handleDeepLinkJson
 * and handlePromoCode and reads the static deepLinkType, payload and payloadSectionId they set.
 * Those fields keep their values between calls within one test. The last test relies on this to
 * show that an unusable payload leaves the previous values in place.
 */
package com.evleza.production.modules.launch.views

import android.content.Intent
import android.net.Uri
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.common.views.DisabledSwipeViewPager
import com.evleza.production.modules.home.views.HomeActivity
import app.promotions.NotificationToggle.PromotionType
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LaunchActivityDeepLinkTest {
    @After
    fun stopBackend() = Backend.stop()

    /** A coupon link opened by a signed-in user adds the coupon to the account, then Home shows the club's coupons. */
    @Test
    fun couponLinkAddsTheCouponForASignedInUserThenOpensTheCoupons() {
        val app = Backend.startApp()
        // Signing in before the launch means the coupon link is handled for a signed-in user.
        Backend.signIn()
        val link = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://apps.example/?payload_type=coupon&payload=2MED"))
        val device = Device(app).launch(link).tap("Next")
        device.until("Home") { it.top is HomeActivity }

        // single fails if the coupon was posted zero times or more than once, so the link adds it
        // exactly once.
        val added = BackendServer.received().single { it.method == "POST" && it.path == "/user/api/v1/coupons/" }
        assertTrue(added.body, added.body.contains("2MED"))
        // Being on the CLUB page of the pager shows where Home lands after the coupon link.
        assertEquals(HomeActivity.HomeTab.CLUB.ordinal, device.top.findViewById<DisabledSwipeViewPager>(R.id.home_main_pager).currentItem)
    }

    /** A link with no payload_type is read by its own parameters: a code is a coupon. */
    @Test
    fun linkWithoutATypeReadsItsCodeAsACoupon() {
        val app = Backend.startApp()
        Backend.signIn()
        // The link carries only code=2MED and no payload_type.
        val link = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://apps.example/?code=2MED"))
        Device(app).launch(link).tap("Next").until("Home") { it.top is HomeActivity }

        val added = BackendServer.received().single { it.method == "POST" && it.path == "/user/api/v1/coupons/" }
        assertTrue(added.body, added.body.contains("2MED"))
    }

    /**
     * The push payloads and promo-code links the launch reads: each type names its link and payload;
     * a payload that is no object changes nothing.
     */
    @Test
    fun pushPayloadsAndPromoCodesSetTheLinkTheyName() {
        // Each JSON string is parsed into a JSONObject before it is handed to the launch.
        fun read(json: String) = LaunchActivity.handleDeepLinkJson(JSONObject(json))
        // Reads the shared static fields after each call. The section id is appended only in the
        // category case.
        fun link() = listOf(LaunchActivity.deepLinkType, LaunchActivity.payload)

        read("""{"type":"category","payload":{"categoryId":"1","sectionId":"100"}}""")
        assertEquals(listOf(PromotionType.CATEGORY, "1", "100"), link() + LaunchActivity.payloadSectionId)
        read("""{"type":"special","payload":{"productId":"7"}}""")
        assertEquals(listOf(PromotionType.PROMOTIONAL, "7"), link())
        // A string payload is not a JSON object, so the fields keep the special's values,
        // PROMOTIONAL and 7.
        read("""{"type":"checkout","payload":"cart"}""")
        assertEquals(listOf(PromotionType.PROMOTIONAL, "7"), link())
        read("""{"type":"coupon","payload":{"code":"2MED"}}""")
        assertEquals(listOf(PromotionType.COUPON, "2MED"), link())
        // The promocode query parameter, FIVEOFF, becomes a COUPON payload.
        LaunchActivity.handlePromoCode("https://apps.example/promo?promocode=FIVEOFF")
        assertEquals(listOf(PromotionType.COUPON, "FIVEOFF"), link())
    }
}
