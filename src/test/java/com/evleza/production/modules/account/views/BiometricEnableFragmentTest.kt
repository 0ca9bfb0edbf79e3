/*
 * Signs in with a password, enables fingerprint at the prompt, and checks that the preferences
 * record it with the password kept encrypted under the email. After SessionManager.signOut, the
 * sign-in screen is expected to prefill that email and label its button for fingerprint. A
 * successful biometric prompt must then send the kept password in a new request and bring the
 * user's name back on home.
 */
package com.evleza.production.modules.account.views

import android.view.View
import android.widget.TextView
import app.session.SessionManager
import backend.BackendServer
import appprefs.createAppPreferences
import com.evleza.production.R
import com.evleza.production.common.validation.ValidatedField
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BiometricEnableFragmentTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * After a password sign-in the user enables fingerprint; the credentials are kept and the
     * next sign-in offers the fingerprint. The fingerprint signs the user in with them.
     */
    @Test
    fun enablingFingerprintKeepsTheCredentialsForTheNextSignIn() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Account").click(R.id.account_signin)
        device.type(R.id.signin_email_field, "alex@example.com").type(R.id.signin_password_field, "Pizza2024")
            .click(R.id.signin_login).tap("Enable").until("home") { it.top is HomeActivity }

        val prefs = createAppPreferences(device.app)
        assertTrue(prefs.fingerprintEnabled)
        // decryptAlias turns the stored ciphertext back into the typed password, which shows the
        // password can be recovered for the next sign-in.
        assertEquals("Pizza2024", SessionManager.decryptAlias(prefs.getEncryptedPassword("alex@example.com")!!))

        // Signed out, the sign-in screen fills in the kept email and offers the fingerprint.
        SessionManager.signOut(device.app, false)
        device.until("the guest view") { it.top.findViewById<TextView>(R.id.account_signin).isShown }
        device.click(R.id.account_signin)
        // ValidatedField wraps its input; the text lives in its mField, which is read as a
        // TextView.
        val email = ((device.top.findViewById<View>(R.id.signin_email_field) as ValidatedField).mField as TextView).text.toString()
        val button = device.top.findViewById<View>(R.id.signin_login).findViewById<TextView>(R.id.spinner_button)
        assertEquals("alex@example.com" to device.app.getString(R.string.account_signin_with_fingerprint), email to button.text.toString())

        // Only requests after this count are searched, so the password sent at the first sign-in
        // cannot satisfy the check.
        val before = BackendServer.received().size
        device.click(R.id.signin_login)
        // Robolectric's shadow completes the pending biometric prompt as if the fingerprint
        // matched.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        device.until("home") { it.top is HomeActivity }
        assertTrue(BackendServer.received().drop(before).any { it.body.orEmpty().contains("Pizza2024") })
        val name = device.top.findViewById<TextView>(R.id.account_name)
        device.until("the user's name") { name.isShown && name.text == "Alex Martin" }
    }
}
