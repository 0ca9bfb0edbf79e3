/*
 * Exercises the assistant's help dialog and voice input. The app is granted the recording
 * permission first. The test counts the help dialog's rows, and the dialog's mic starts a speech
 * recognizer. The test injects a result through Robolectric's shadow, sends it, and reads the
 * request the backend got.
 */
package com.evleza.production.modules.assistant.views

import android.Manifest
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AssistantVoiceTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * The help lists what to ask; the mic hands off to the device's recognizer, and what it
     * heard is sent as the request.
     */
    @Test
    fun helpAndASpokenRequest() {
        val app = Backend.startApp()
        // The permission is granted on the application's shadow before anything is launched.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val device = Device(app).launch().tap("Next").tap("Ask the pizza assistant")
        // getLatestDialog is null until a dialog has been shown, hence the safe call compared with
        // true.
        device.click(R.id.assistant_help).until("the help") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val help = ShadowDialog.getLatestDialog()
        // The help is expected to list three rows.
        assertEquals(3, help.findViewById<ViewGroup>(R.id.assistant_help_text_layout).childCount)

        help.findViewById<View>(R.id.assistant_help_mic).performClick()
        val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("garlic bread")) }
        // The latest recognizer is the one the mic tap created; triggerOnResults delivers the
        // bundle as if one phrase had been recognized.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard)
        // The test presses send itself once the result is in.
        device.click(R.id.assistant_action_send_layout)
        val picks = device.top.findViewById<ViewGroup>(R.id.assistant_result_items_flex)
        device.until("the assistant's picks") { picks.childCount > 0 }

        val asked = BackendServer.received().single { it.path == "/catalog/api/v1/pizza_assistant/" }
        assertTrue(asked.body, asked.body.contains("garlic bread"))
    }
}
