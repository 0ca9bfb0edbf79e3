/*
 * Checks that a member can add a coupon by typing its code into the coupon scanner's dialog, and
 * that the coupons list then holds it. The camera feature and permission are granted first, so the
 * scanner is reached with both in place. The dialog is found by type on the scanner's fragment
 * manager and driven through its binding. The check reads the data of the list's
 * InfiniteScrollAdapter rather than the screen, waiting until three coupons are there.
 */
package com.evleza.production.modules.club.views

import android.Manifest
import android.content.pm.PackageManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.EditTextDialog
import com.evleza.production.R
import com.evleza.production.modules.club.models.CouponModel
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.modules.more.views.CouponScannerActivity
import com.evleza.production.testing.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import ui.pagination.InfiniteScrollAdapter

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
class ClubCouponsFragmentAddTest {
    @After
    fun stopBackend() = Backend.stop()

    /** A member adds a coupon from the coupons' banner (the scanner's typed code), and the list is read again with it. */
    @Test
    fun memberAddsACouponFromTheBanner() {
        val device = startAtHome()
        Backend.signIn()
        // Both the camera feature and the camera permission are set on Robolectric's shadows
        // before the scanner opens.
        shadowOf(device.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(device.app).grantPermissions(Manifest.permission.CAMERA)
        device.tap("Club").tap("Coupons").until("the coupons") { it.shows("10% off") }

        val scanner = device.tap("Have a coupon?").top as CouponScannerActivity
        device.tap("Enter the code")
        // single requires exactly one EditTextDialog among the scanner's fragments, and fails on
        // none or several.
        val dialog = scanner.supportFragmentManager.fragments.filterIsInstance<EditTextDialog>().single()
        dialog.binding.dialogEdittext.setText("2MED")
        dialog.binding.dialogRightButton.performClick()

        device.until("back on the coupons") { it.top is HomeActivity }
        val list = device.top.findViewById<RecyclerView>(R.id.coupon_recyclerview).adapter as InfiniteScrollAdapter
        // The count is polled because the list is read again after the dialog closes. Three means
        // the two coupons listed before, plus the added one.
        device.until("the list read again with the added coupon") {
            list.dataList.getItems().filterIsInstance<CouponModel>().size == 3
        }
        // Names are sorted before comparing, so the order the list shows them in does not matter;
        // mapNotNull drops coupons without a name.
        assertEquals(listOf("\$5 off \$25", "10% off", "Two mediums for \$19.99"),
            list.dataList.getItems().filterIsInstance<CouponModel>().mapNotNull { it.name }.sorted())
    }
}
