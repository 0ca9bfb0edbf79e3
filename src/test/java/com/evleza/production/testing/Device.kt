package com.evleza.production.testing

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The emulated phone and its user, for the start command and the tests: location access granted
 * and a position, the app's screens run as a stack (each screen the app starts is started, each
 * finished one hands its result back), permission requests answered from what is granted, and
 * the user's taps on the buttons named by their text.
 */
class Device(val app: Application, lat: Double = 43.6487, lng: Double = -79.3963) {
    private val stack = ArrayDeque<ActivityController<out Activity>>()

    init {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            locations.setProviderEnabled(provider, true)
            locations.simulateLocation(Location(provider).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() })
        }
    }

    val top: Activity get() = stack.last().get()

    /** Starts the launcher activity, or the given intent, and runs until nothing more happens. */
    fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): Device {
        stack.addLast(start(intent))
        return settle()
    }

    /**
     * Taps the visible view that shows this text, in an open dialog or else on the top screen, then
     * runs until nothing more happens. As with a finger, the tap lands on the first clickable view
     * under it, the text itself or a row holding it.
     * With follow false, a screen the tap starts is left unopened, for the test to read its intent.
     */
    fun tap(text: String, follow: Boolean = true): Device {
        val windows = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + top.window.decorView
        var view: View = windows.firstNotNullOfOrNull { findByText(it, text) } ?: error("no \"$text\" on ${top.javaClass.simpleName}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        if (!follow) idle()
        return if (follow) settle() else this
    }

    /** Whether the screen on top shows this text. */
    fun shows(text: String): Boolean = findByText(top.window.decorView, text) != null

    fun settle(steps: Int = 100): Device {
        repeat(steps) {
            idle()
            val top = top
            val next = shadowOf(top).nextStartedActivity
            when {
                next?.component?.packageName == app.packageName -> stack.addLast(start(next))
                next?.action == "android.content.pm.action.REQUEST_PERMISSIONS" -> {
                    val asked = shadowOf(top).lastRequestedPermission
                    top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        asked.requestedPermissions.map { app.checkSelfPermission(it) }.toIntArray())
                }
                next != null -> println("left to the device: $next")
                top.isFinishing && stack.size > 1 -> {
                    stack.removeLast().pause().stop().destroy()
                    val shadow = shadowOf(top)
                    shadowOf(this.top).receiveResult(top.intent, shadow.resultCode, shadow.resultIntent)
                }
                !awaitWork() -> return this
            }
        }
        return this
    }

    /**
     * Waits while a request of the app is on its way (OkHttp runs each call under a thread named
     * after its URL, and hands the answer to the main thread before it lets the name go); true once
     * the main thread has work again.
     */
    private fun awaitWork(): Boolean {
        repeat(200) {
            val inFlight = Thread.getAllStackTraces().keys.any { it.name.startsWith("OkHttp http") }
            if (!shadowOf(Looper.getMainLooper()).isIdle) return true
            if (!inFlight) return false
            Thread.sleep(25)
        }
        return false
    }

    /** Runs until the app shows what [done] looks for (answers from the backend take their time), or fails. */
    fun until(what: String, timeoutMs: Long = 30_000, done: (Device) -> Boolean): Device {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done(settle())) check(System.currentTimeMillis() < end) { "$what: not seen on ${top.javaClass.simpleName}" }
        return this
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): ActivityController<out Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup()

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun findByText(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findByText(view.getChildAt(it), text) }
        else -> null
    }
}
