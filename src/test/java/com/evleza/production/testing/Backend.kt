package com.evleza.production.testing

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.LiveData
import account.LoginViewModel
import app.session.SessionManager
import appprefs.createAppPreferences
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.ProductCartRequestModel
import com.evleza.production.data.api.payloads.cart.AddToCartRequestPayload
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.R
import com.evleza.production.modules.cart.views.CartActivity
import com.evleza.production.modules.order.views.OrderTrackerActivity
import com.evleza.production.modules.account.views.SignInActivity
import com.evleza.production.modules.home.views.HomeActivity
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendServer
import com.squareup.picasso.PicassoProvider
import com.facebook.internal.FacebookInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/**
 * Starts the backend stand-in on loopback and the app pointed at it through its BASE_URL setting.
 * Tests that use it run with @LazyApplication(ON), so the setting is in the app's preferences file
 * before the Application's onCreate reads it, as on a device where it was set before the start.
 * The emulated device is online: its network has validated internet access. WorkManager is set
 * up as the library's start-up provider does on a device (Robolectric starts no providers), with
 * an executor that runs each work at once, and Picasso's provider gives it the app's context, as
 * Facebook's starts its SDK.
 */
object Backend {
    fun startApp(): Application {
        val baseUrl = BackendServer.start()
        val dataDir = File(RuntimeEnvironment.getTempDirectory().create("backend").parent.toFile(),
            "com.evleza.production-dataDir")
        File(dataDir, "shared_prefs").apply { mkdirs() }.resolve("com.evleza.phoenix.data.xml").writeText(
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n" +
                "<map><string name=\"BASE_URL\">$baseUrl</string></map>\n"
        )
        val app = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        return app
    }

    /**
     * Signs the user in with the app's own login and profile load (LoginViewModel, the sign-in
     * screen's call), and keeps what that screen keeps once it succeeds: the login type and the
     * user name. For tests of what a signed-in user sees; the app must have started.
     */
    fun signIn(email: String = "alex@example.com", password: String = "Pizza2024") {
        awaitData("sign-in", LoginViewModel().run { login(email, password); getLoginWithProfile() })
        SessionManager.setOrderType(SignInActivity.LoginType.DEFAULT.type)
        createAppPreferences(RuntimeEnvironment.getApplication()).lastLoginType = SignInActivity.LoginType.DEFAULT.toString()
        SessionManager.saveUserName(email)
    }

    /**
     * Puts products in the cart at the selected address's store through the app's repository, as
     * the menu's Add to cart does; for tests of the cart and what follows it. The app must be at Home.
     */
    fun addToCart(vararg products: ProductCartRequestModel) {
        val storeId = AccountRepository.getInstance().mSelectedAddressData.value!!.storeId!!
        awaitData("add to cart", CartRepository.getInstance().addToCart(null, AddToCartRequestPayload(storeId, products.toList(), true)))
    }

    /** Two large pepperoni pizzas, the cart most tests start from. */
    val twoLargePepperoni = ProductCartRequestModel(listOf(), listOf(), 1, "PZ-PEP", 6, 2, null, null)

    /** Puts the products in the cart and opens it from Home as the menu's cart button does, confirming its address. */
    fun openCart(device: Device, vararg products: ProductCartRequestModel = arrayOf(twoLargePepperoni)): Device {
        addToCart(*products)
        return device.launch(Intent(device.app, CartActivity::class.java)).tap("Confirm")
    }

    /** In the open cart, pays at the door and places the order; runs until the tracker shows it. */
    fun placeOrderAtTheDoor(device: Device): Device =
        device.click(R.id.cart_payment_at_door).tap("Place order").until("tracker") { it.top is OrderTrackerActivity }

    /** Observes the app's answer and runs the main thread until it holds data, or fails with its error. */
    fun awaitData(what: String, answer: LiveData<out Resource<*>?>) {
        answer.observeForever { }
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (answer.value?.data != null) return
            Thread.sleep(50)
        }
        error("$what failed: ${answer.value?.error}")
    }

    /**
     * Starts the app for a signed-in user, who passes the intro, and runs until Home shows; with
     * stopsCovered, a covered screen stops and resumes as on a device (Device).
     */
    fun startSignedIn(stopsCovered: Boolean = false): Device {
        val app = startApp()
        signIn()
        return Device(app, stopsCovered = stopsCovered).launch().tap("Next").until("Home") { it.top is HomeActivity }
    }

    fun stop() = BackendServer.stop()
}
