package com.evleza.production.testing

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Host set-up for the whole test run (surefire's listener): libraries that look for an Android VM
 * find one, as on a device; Retrofit, for one, hands its callbacks to the main thread only there.
 */
class AndroidVm : RunListener() {
    override fun testRunStarted(description: Description?) {
        System.setProperty("java.vm.name", "Dalvik")
    }
}
