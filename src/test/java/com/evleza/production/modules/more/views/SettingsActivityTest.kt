/*
 * Drives a signed-in session from Home's More tab into Settings and checks the fingerprint switch
 * from start to finish. The switch, the password confirm fragment and the stored app preference
 * are checked against each other. A wrong password leaves the preference off and the session
 * signed in. The right one turns the preference on and checks the switch. A second click turns it
 * off. The same Settings screen then opens Legal, whose URL has to match the one
 * StoreSelectionViewModel gives.
 */
package com.evleza.production.modules.more.views

import android.hardware.biometrics.BiometricManager
import androidx.appcompat.widget.SwitchCompat
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionManager
import appprefs.createAppPreferences
import com.evleza.production.R
import com.evleza.production.modules.webview.views.WebViewActivity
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsActivityTest {
    /**
     * JUnit runs this after each test even when the test fails, so the backend is stopped before
     * the next test starts one.
     */
    @After
    fun stopBackend() = Backend.stop()

    /**
     * Signed in, the More tab shows the user with sign-out; in Settings, fingerprint
     * sign-in turns on only once the password is confirmed (a wrong one is refused and the session
     * kept), and off again; Legal opens the legal page.
     */
    @Test
    fun fingerprintTurnsOnBehindThePasswordAndOffAgain() {
        val app = Backend.startApp()
        Backend.signIn()
        // Makes Robolectric's BiometricManager report that biometric authentication is possible,
        // and does so before any screen is launched.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val device = Device(app).launch().tap("Next").tap("More")
        // The signed-in header is read as the list's first child, so the list must already be laid
        // out when this runs.
        val header = device.top.findViewById<RecyclerView>(R.id.more_options_list).getChildAt(0)
        assertEquals("Sign out", header.findViewById<TextView>(R.id.more_logged_state).text.toString())
        assertEquals("Alex Martin", header.findViewById<TextView>(R.id.more_user_name).text.toString())
        device.tap("Settings")
        val settings = device.top as SettingsActivity
        val switch = settings.findViewById<SwitchCompat>(R.id.settings_fingerprint_switch)
        val prefs = createAppPreferences(app)

        // The click by itself does not change the preference; the settle lets the password confirm
        // fragment attach before the lambda looks for it.
        switch.performClick()
        device.settle()
        // single() throws unless exactly one PasswordConfirmFragment is attached, so each call
        // also checks that the confirm screen is still open.
        val confirm = { password: String ->
            settings.supportFragmentManager.fragments.filterIsInstance<PasswordConfirmFragment>().single()
                .binding.passwordConfirmPasswordField.mField.setText(password)
            device.tap("Confirm")
        }
        confirm("Wrong2024")
        // A refused password is shown through a fragment tagged "dialog"; the wait ends once it is
        // attached.
        device.until("refused") { settings.supportFragmentManager.findFragmentByTag("dialog") != null }
        assertFalse(prefs.isFingerprintEnabled)
        assertFalse(SessionManager.isSignedOut())

        confirm("Pizza2024")
        // Success is seen as the confirm fragment leaving the fragment manager.
        device.until("confirmed") { settings.supportFragmentManager.fragments.none { it is PasswordConfirmFragment } }
        assertTrue(prefs.isFingerprintEnabled)
        assertTrue(switch.isChecked)

        // Turning the switch off asks for no password, and the preference is checked with no
        // settle in between.
        switch.performClick()
        assertFalse(prefs.isFingerprintEnabled)

        device.settle().tap("Legal")
        assertEquals(WebViewActivity::class.java, device.top.javaClass)
        // The expected URL is worked out by a fresh StoreSelectionViewModel, not written as a
        // literal.
        assertEquals(store.viewmodel.StoreSelectionViewModel().legalUrl, device.top.intent.getStringExtra("EXTRA_URL"))
    }
}
