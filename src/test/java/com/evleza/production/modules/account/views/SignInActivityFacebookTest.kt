package com.evleza.production.modules.account.views

import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.google.gson.JsonParser
import com.evleza.production.R
import com.evleza.production.modules.home.views.HomeActivity
import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import signin.FacebookLogin

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignInActivityFacebookTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * On the sign-in screen a guest backs out of Facebook's login: the progress goes and the
     * user stays signed out. Logging in at Facebook and agreeing, the Facebook button signs a new
     * user in with the token Facebook gives: the app hands it to the backend, asks the new account
     * for its phone number, and the Account tab shows the user.
     */
    @Test
    fun facebookSignsANewUserInAfterACancelledLogin() {
        val device = Device(Backend.startApp()).launch().tap("Next").tap("Account")
        val home = device.top as HomeActivity
        val signIn = device.click(R.id.account_signin).top
        assertEquals(SignInActivity::class.java, signIn.javaClass)

        FacebookLogin.user = null
        device.click(R.id.signin_social_facebook)
        assertEquals(signIn, device.top)
        assertFalse(signIn.findViewById<View>(R.id.login_progress).isShown)
        assertFalse(BackendServer.received().any { it.path == "/user/api/v1/social/auth/" })

        FacebookLogin.user = "Sam Lee"
        device.click(R.id.signin_social_facebook).until("the profile to complete") { it.top is EditProfileActivity }
        val social = BackendServer.received().single { it.path == "/user/api/v1/social/auth/" }
        assertEquals("facebook" to FacebookLogin.token("Sam Lee"),
            JsonParser.parseString(social.body).asJsonObject.let { it["platform"].asString to it["access_token"].asString })
        device.until("the user's name on the Account tab") { home.findViewById<TextView>(R.id.account_name).text == "Facebook User" }
    }
}
