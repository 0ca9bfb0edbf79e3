/*
 * Checks that launching the app installs AppCenter's crash handler as the default uncaught
 * exception handler. The handler is identified by the package prefix of its class name.
 */
package com.evleza.production.modules.launch.views

import com.evleza.production.testing.Backend
import com.evleza.production.testing.Device
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CrashReportingTest {
    @After
    fun stopBackend() = Backend.stop()

    /** The launch screen starts crash reporting, which takes the uncaught exceptions. */
    @Test
    fun launchStartsCrashReporting() {
        // The handler is matched by class name, so no AppCenter type is needed here. A null
        // handler gives an empty name and the wait goes on.
        Device(Backend.startApp()).launch().until("AppCenter's crash handler") {
            Thread.getDefaultUncaughtExceptionHandler()?.javaClass?.name.orEmpty().startsWith("com.microsoft.appcenter.crashes")
        }
    }
}
