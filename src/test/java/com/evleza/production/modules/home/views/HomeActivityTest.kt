/*
 * Drives Home in a Robolectric run against the local backend. The app is started and launched, and
 * the intro is passed with Next. Home's pager, bottom menu and toolbar are then read straight from
 * the activity's views. Tabs are addressed by the HomeTab enum's ordinal, so the test depends on
 * the menu's children being in the same order as that enum. The last step checks the intent that a
 * category tap starts instead of following it.
 */
package com.evleza.production.modules.home.views

import android.view.View
import android.widget.TextView
import com.evleza.production.R
import com.evleza.production.common.views.DisabledSwipeViewPager
import com.evleza.production.modules.category.views.CategoryDetailsActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeActivityTest {
    /**
     * JUnit runs this after every test, whether it passed or failed, so the backend started inside
     * the test is always stopped.
     */
    @After
    fun stopBackend() = Backend.stop()

    /** Home's bottom menu turns the tabs; the Order tab shows the menu's sections and a category opens its screen. */
    @Test
    fun bottomMenuSwitchesTabsAndOrderTabOpensACategory() {
        val device = Device(Backend.startApp()).launch().tap("Next")
        val home = device.top as HomeActivity
        val pager = home.findViewById<DisabledSwipeViewPager>(R.id.home_main_pager)
        val menu = home.findViewById<HomeMenuBottomView>(R.id.bottom_navigation).mLinearLayout
        val title = home.findViewById<TextView>(R.id.toolbar_title)

        // The menu's children are indexed by HomeTab ordinal, and settle is called after each
        // click before the pager's current item is read.
        menu.getChildAt(HomeActivity.HomeTab.CLUB.ordinal).performClick()
        device.settle()
        assertEquals(HomeActivity.HomeTab.CLUB.ordinal, pager.currentItem)
        assertEquals("Club", title.text.toString())
        menu.getChildAt(HomeActivity.HomeTab.MORE.ordinal).performClick()
        device.settle()
        assertEquals(HomeActivity.HomeTab.MORE.ordinal, pager.currentItem)
        menu.getChildAt(HomeActivity.HomeTab.ORDER.ordinal).performClick()
        device.settle()
        assertEquals(HomeActivity.HomeTab.ORDER.ordinal, pager.currentItem)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.toolbar_logo).visibility)

        device.until("the menu's sections") { it.shows("Menu") && it.shows("Wings") }
        // With follow = false, the intent started by tapping Wings is read back through
        // nextStartedActivity on the shadow of the activity that was on top.
        val opened = shadowOf(device.tap("Wings", follow = false).top).nextStartedActivity
        assertEquals(CategoryDetailsActivity::class.java.name, opened.component?.className)
        // The TITLE extra holds the section's name, Menu, not the name of the category tapped.
        assertEquals("Menu", opened.getStringExtra("TITLE"))
    }
}
