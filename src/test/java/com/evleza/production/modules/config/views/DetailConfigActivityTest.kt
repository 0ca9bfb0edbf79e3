package com.evleza.production.modules.config.views

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
class DetailConfigActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** J10: an option picked in a configuration's detail is saved back to the product being configured. */
    @Test
    fun anOptionPickedInTheDetailIsSavedBackToTheProduct() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Wings").wait(1000)
            .until("wing rows") { it.shows("Chicken Wings") }
            .tap("Chicken Wings")
            .until("configuration rows") { (it.top.findViewById<RecyclerView>(R.id.config_list)?.adapter?.itemCount ?: 0) > 3 }
        device.top.findViewById<RecyclerView>(R.id.config_list).scrollToPosition(3)
        device.wait(500).tap("Flavour").wait(500)
        assertEquals(DetailConfigActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("Dips"))

        device.tap("Mild").wait(500).tap(device.top.getString(R.string.bottom_cart_continue_save)).wait(500)

        assertEquals(ConfigActivity::class.java, device.top.javaClass)
        device.top.findViewById<RecyclerView>(R.id.config_list).scrollToPosition(3)
        device.wait(500)
        val shown = texts(device.top.window.decorView)
        assertTrue(shown.toString(), shown.any { it.contains("Mild") })
    }

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
}
