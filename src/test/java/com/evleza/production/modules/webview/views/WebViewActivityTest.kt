/*
 * Opens WebViewActivity with the extras the settings screen's Legal row puts in. The toolbar has
 * to show the title, and the WebView has to load the terms page under the stored base URL. Closing
 * sets RESULT_OK, and the app goes back to Home.
 */
package com.evleza.production.modules.webview.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.evleza.production.R
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import store.viewmodel.StoreSelectionViewModel

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WebViewActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** The legal page from the config's web links opens under its title, and its close goes back. */
    @Test
    fun legalPageOpensFromTheConfigLinkAndClosesBack() {
        val app = Backend.startApp()
        // After the first screen Home is on top, and it is used to start the web page.
        val device = Device(app).launch().tap("Next")
        // As the settings screen's Legal row builds it.
        val extras = Bundle().apply {
            putString("EXTRA_TITLE", app.getString(R.string.settings_legal_title))
            // The URL comes from StoreSelectionViewModel, the source the settings screen uses.
            putString("EXTRA_URL", StoreSelectionViewModel().legalUrl)
            putBoolean("EXTRA_ICON_BACK", true)
        }
        // Started from the current activity, not the application, so the page is stacked above
        // Home.
        device.top.startActivity(Intent(app, WebViewActivity::class.java).putExtras(extras))
        device.settle()
        val page = device.top
        assertEquals("Legal", page.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // The base URL is read from the app's stored preferences, and the expected address is that
        // value with the terms path added, so the two must join into one URL.
        val baseUrl = app.getSharedPreferences("com.evleza.phoenix.data", 0).getString("BASE_URL", null)
        assertEquals(baseUrl + "pages/terms",
            shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        // The close button is clicked and the page is then settled so it can finish.
        page.findViewById<View>(R.id.img_close).performClick()
        device.settle()
        // RESULT_OK shows the close set a result as well as leaving.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(HomeActivity::class.java, device.top.javaClass)
    }
}
