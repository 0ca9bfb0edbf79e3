/*
 * Sends a typed request to the pizza assistant and follows it to the cart. It checks the first
 * pick shown, then the request body the backend received. After Done and the bottom action, it
 * checks the cart lines posted: their product ids, one quantity and the wings' sauce option. The
 * backend's request log ties each UI step to what the app sent.
 */
package com.evleza.production.modules.assistant.views

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.evleza.production.R
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AssistantActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * A typed request goes to the assistant, and the products it matches show as picks (the wings' sauce stays off the
     * pizza, and "honey garlic" is the wings' sauce, not garlic bread); Done then Add sends each line with its quantity.
     */
    @Test
    fun aTypedRequestShowsTheMatchingProducts() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Ask the pizza assistant")
        assertEquals(AssistantActivity::class.java, device.top.javaClass)

        // The text is set on the field directly, and the send layout is clicked as a plain view.
        device.top.findViewById<EditText>(R.id.assistant_input).setText("two large meaty pizzas with honey garlic wings")
        device.top.findViewById<ViewGroup>(R.id.assistant_action_send_layout).performClick()
        val picks = device.top.findViewById<ViewGroup>(R.id.assistant_result_items_flex)
        // Picks are added as children of the flex layout, so any child means the reply has been
        // drawn.
        device.until("the assistant's picks") { picks.childCount > 0 }
        val first = picks.getChildAt(0).findViewById<TextView>(R.id.assistant_item_text).text
        // startsWith leaves room for text after the name; the shown text is the failure message.
        assertTrue(first.toString(), first.startsWith("2 x Large Meat Lovers Pizza"))

        val asked = BackendServer.received().single { it.path == "/catalog/api/v1/pizza_assistant/" }
        assertTrue(asked.body, asked.body.contains("honey garlic wings"))

        // The wait ends as soon as the first cart item request is logged.
        device.click(R.id.assistant_done).click(R.id.bottom_action)
            .until("the lines sent to the cart") { BackendServer.received().any { it.path == "/checkout/api/v1/customer_cart/item/" } }
        // Lines are keyed by product id; if an id appeared twice, associate would keep only the
        // last line for it.
        val lines = JsonParser.parseString(BackendServer.received().single { it.path == "/checkout/api/v1/customer_cart/item/" }.body)
            .asJsonObject.getAsJsonArray("products").associate { it.asJsonObject["product_id"].asString to it.asJsonObject }
        // Exactly these two products are expected: no garlic bread line, even though "garlic" is
        // in the request.
        assertEquals(setOf("PZ-MEAT", "WG-WINGS"), lines.keys)
        assertEquals(2, lines.getValue("PZ-MEAT")["quantity"].asInt)
        // single also requires the wings to carry exactly one config option.
        assertEquals("HNG", lines.getValue("WG-WINGS").getAsJsonArray("config_options").single().asJsonObject["config_code"].asString)
    }
}
