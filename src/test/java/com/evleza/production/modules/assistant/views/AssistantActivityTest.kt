package com.evleza.production.modules.assistant.views

import android.view.ViewGroup
import android.widget.EditText
import backend.BackendServer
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
class AssistantActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /** J18: a typed request goes to the assistant, and the products it matches show as picks. */
    @Test
    fun aTypedRequestShowsTheMatchingProducts() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Ask the pizza assistant")
        assertEquals(AssistantActivity::class.java, device.top.javaClass)

        device.top.findViewById<EditText>(R.id.assistant_input).setText("garlic bread")
        device.top.findViewById<ViewGroup>(R.id.assistant_action_send_layout).performClick()
        val picks = device.top.findViewById<ViewGroup>(R.id.assistant_result_items_flex)
        device.until("the assistant's picks") { picks.childCount > 0 }

        val asked = BackendServer.received().single { it.path == "/catalog/api/v1/pizza_assistant/" }
        assertTrue(asked.body, asked.body.contains("garlic bread"))
    }
}
