/*
 * Covers short links given to the launch. The first is registered with the backend through
 * shortLink and resolved by a request to /link/ followed by its last path segment. The second is
 * one the backend does not know. In the first case the long link's category page is reached after
 * the intro's Next. In the second the app carries on to the intro.
 */
package com.evleza.production.modules.launch.views

import android.content.Intent
import android.net.Uri
import backend.BackendServer
import com.evleza.production.modules.category.views.CategoryDetailsActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LaunchActivityShortLinkTest {
    @After
    fun stopBackend() = Backend.stop()

    /** A short link is resolved through its redirect, and the category link it stands for opens that category. */
    @Test
    fun shortLinkOpensTheCategoryOfItsLongLink() {
        val app = Backend.startApp()
        // shortLink registers the long category link and returns a short URL whose last segment is
        // the key the server looks up.
        val short = BackendServer.shortLink("https://apps.example/?payload_type=category&payload=2")
        val link = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .setAction(Intent.ACTION_VIEW).setData(Uri.parse(short))
        val device = Device(app).launch(link)
            .until("the long link's launch") { it.shows("Next") }.tap("Next")
            .until("the category") { it.top is CategoryDetailsActivity }

        assertTrue(device.shows("Wings"))
        // The redirect request's path is /link/ plus the short URL's last segment.
        assertTrue(BackendServer.received().any { it.path == "/link/" + short.substringAfterLast('/') })
    }

    /** A short link that the server does not know (404, no redirect) leaves the app running, on to the intro. */
    @Test
    fun unknownShortLinkLeavesTheAppRunning() {
        val app = Backend.startApp()
        val link = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://link.app.example/unknown"))
        // Once the lookup request is seen, wait(1000) lets the failed lookup play out before the
        // screen is checked.
        val device = Device(app).launch(link)
            .until("the link asked") { BackendServer.received().any { it.path == "/link/unknown" } }.wait(1000)

        assertTrue(device.shows("Next"))
    }
}
