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

    /** Taps the visible view that shows this text, then runs until nothing more happens. */
    fun tap(text: String): Device {
        (findByText(top.window.decorView, text) ?: error("no \"$text\" on ${top.javaClass.simpleName}")).performClick()
        return settle()
    }

    fun settle(steps: Int = 40): Device {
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
                else -> return this
            }
        }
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
