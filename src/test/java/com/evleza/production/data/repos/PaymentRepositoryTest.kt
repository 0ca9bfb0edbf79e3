package com.evleza.production.data.repos

import android.os.Looper
import appprefs.createAppPreferences
import com.evleza.production.testing.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PaymentRepositoryTest {
    @After
    fun stopBackend() = Backend.stop()

    /**
     * The payment options are the saved cards from the stand-in, and
     * Google Pay, which the device (its stand-in) answers as not available, is left out and
     * remembered so in the app's preferences.
     */
    @Test
    fun savedCardsWithoutGooglePayWhenTheDeviceCannotPay() {
        val app = Backend.startApp()
        Backend.signIn()
        val options = PaymentRepository.instance.getPaymentOptions(false, "chase")
        options.observeForever { }
        repeat(100) { if (options.value?.data == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }

        val model = options.value!!.data!!
        assertEquals(listOf("**** **** **** 1111"), model.payments.filter { it.mCardType == "VI" }.map { it.mNumber })
        assertFalse(model.googlePayAdded)
        assertFalse(createAppPreferences(app).hasGooglePay())
    }
}
