package com.evleza.production.modules.account.views

import android.accounts.Account
import android.accounts.AccountManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.session.SessionManager
import backend.BackendServer
import com.google.gson.JsonParser
import com.evleza.production.R
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import signin.ShadowGoogleSignIn

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignInActivityTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * From the Account tab a guest signs in with email and password; a wrong password shows the
     * sign-in failed dialog. Signed out, the user signs in with the Google account on the phone: the
     * app hands the token it is given to the backend, and asks the new account for its phone number.
     */
    @Test
    fun signInWithEmailAfterAWrongPasswordThenWithGoogle() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Account").click(R.id.account_signin)
        assertEquals(SignInActivity::class.java, device.top.javaClass)

        device.type(R.id.signin_email_field, "alex@example.com").type(R.id.signin_password_field, "Wrong2024").click(R.id.signin_login)
            .until("the sign-in failed dialog") { ShadowDialog.getShownDialogs().any { it.isShowing } }
        device.tap("Cancel")

        device.type(R.id.signin_password_field, "Pizza2024").click(R.id.signin_login).tap("Not now").until("home") { it.top is HomeActivity }
        val name = device.top.findViewById<TextView>(R.id.account_name)
        device.until("the user's name") { name.isShown && name.text == "Alex Martin" }
        // The messaging service ties the customer's events to them until sign out.
        assertEquals("5001", t6.d_2.f().userId)

        SessionManager.signOut(device.app, false)
        assertNull(t6.d_2.f().userId)
        // The phone has a Google account.
        shadowOf(AccountManager.get(device.app)).addAccount(Account("sam.lee@gmail.com", "com.google"))
        device.until("the guest view") { it.top.findViewById<View>(R.id.account_signin).isShown }
        device.click(R.id.account_signin)
        device.top.findViewById<ViewGroup>(R.id.signin_social_google).getChildAt(0).performClick()
        device.until("the profile to complete") { it.top is EditProfileActivity }
        val social = BackendServer.received().single { it.path == "/user/api/v1/social/auth/" }
        assertEquals("google" to ShadowGoogleSignIn.getToken(device.app, Account("sam.lee@gmail.com", "com.google"), ""),
            JsonParser.parseString(social.body).asJsonObject.let { it["platform"].asString to it["access_token"].asString })
    }
}
