/*
 * Checks the category browser opened from Home in three ways: it lists a category's products, a
 * row's image loads rather than its error view, and tapping another title loads that category's
 * list. Each step waits on visible text before asserting. The product-list requests the backend
 * recorded are checked last, once both lists have shown.
 */
package com.evleza.production.modules.category.views

import android.view.View
import android.widget.ImageView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CategoryDetailsActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * A category from Home opens the browser on its products, a row showing its image (not its
     * error view); a tap on the next title shows that category's.
     */
    @Test
    fun aCategoryOpensItsProductsAndATitleTapMovesToAnother() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Wings").wait(1000)
        assertEquals(CategoryDetailsActivity::class.java, device.top.javaClass)
        device.until("wing rows") { it.shows("Chicken Wings") }
        val image = device.top.findViewById<ImageView>(R.id.product_row_image)
        val error = device.top.findViewById<View>(R.id.product_row_error_layout)
        // The image and the error view are awaited together, so the wait ends either way. The next
        // assert then tells the two outcomes apart instead of timing out.
        device.until("a row's image or its error view") { image.drawable != null || error.isShown }
        assertFalse(error.isShown)

        device.tap("Sides").wait(1000).until("side rows") { it.shows("Garlic Bread") }

        // Only the query strings of product-list requests are kept. Both categories' ids must be
        // among them, in any order and alongside any other requests.
        val lists = BackendServer.received().filter { it.path.startsWith("/catalog/api/v1/product_list/101/") }.map { it.query }
        assertTrue(lists.toString(), lists.containsAll(listOf("category_id=2", "category_id=3")))
        assertTrue(device.shows("$0.00"))
    }
}
