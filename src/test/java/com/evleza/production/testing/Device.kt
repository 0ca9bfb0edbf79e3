package com.evleza.production.testing

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Intent
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.evleza.production.R
import com.evleza.production.common.validation.ValidatedField
import com.facebook.FacebookActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import signin.FacebookLogin
import signin.ShadowGoogleSignIn
import webview.ShadowJsWebView
import java.time.Duration

/**
 * The emulated phone and its user, for the start command and the tests: Google Play services
 * installed, as a phone has it (its services run on the host stand-ins), location access granted
 * and a position, the app's screens run as a stack (each screen the app starts is started, each
 * finished one hands its result back), permission requests answered from what is granted, and
 * the user's taps on the buttons named by their text, in the screen or a dialog over it.
 */
class Device(val app: Application, lat: Double = 43.6487, lng: Double = -79.3963, private val stopsCovered: Boolean = false) {
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private val noResult = mutableSetOf<Activity>()

    init {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            locations.setProviderEnabled(provider, true)
            locations.simulateLocation(Location(provider).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() })
        }
    }

    val top: Activity get() = stack.last().get()

    /** Starts the launcher activity, or the given intent (not for a result), and runs until nothing more happens. */
    fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): Device {
        open(intent)
        noResult.add(top)
        return settle()
    }

    /**
     * Starts a screen on top. With stopsCovered, the one it covers stops, as on a device, and so
     * stops observing until it is back on top.
     */
    private fun open(intent: Intent) {
        val covered = stack.lastOrNull()?.takeIf { stopsCovered }
        covered?.pause()
        stack.addLast(start(intent))
        covered?.stop()
    }

    /**
     * Taps the visible view that shows this text, in an open dialog or else on the top screen, then
     * runs until nothing more happens. As with a finger, the tap lands on the first clickable view
     * under it, the text itself or a row holding it. A slow machine may take a while to show it: the
     * user waits up to 30 seconds. With follow false, a screen the tap starts is left unopened, for
     * the test to read its intent.
     */
    fun tap(text: String, follow: Boolean = true): Device {
        val end = System.currentTimeMillis() + 30_000
        var found = findShown(text)
        while (found == null && System.currentTimeMillis() < end) found = settle().findShown(text)
        var view: View = found ?: error("no \"$text\" on ${top.javaClass.simpleName}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        if (!follow) idle()
        return if (follow) settle() else this
    }

    private fun findShown(text: String): View? =
        (ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + top.window.decorView)
            .firstNotNullOfOrNull { findByText(it, text) }

    /** Runs the app's scheduled jobs, as the device does once their delay has passed, each given its id and extras. */
    @Suppress("UNCHECKED_CAST")
    fun runJobs(): Device {
        val scheduler = app.getSystemService(JobScheduler::class.java)
        for (job in scheduler.allPendingJobs) {
            scheduler.cancel(job.id)
            val params = JobParameters::class.java.constructors.single { it.parameterCount == 13 }
                .newInstance(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null) as JobParameters
            Robolectric.buildService(Class.forName(job.service.className) as Class<JobService>).create().get().onStartJob(params)
        }
        return settle()
    }

    /** Whether the screen on top shows this text, in its views or as a line of the web page in it. */
    fun shows(text: String): Boolean = findByText(top.window.decorView, text) != null ||
        inside(top.window.decorView, WebView::class.java)?.let { Shadow.extract<ShadowJsWebView>(it).shows(text) } == true

    /** The user waits: the device's clock moves on by [ms] (delayed work falls due), then runs until nothing more happens. */
    fun wait(ms: Long): Device {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        return settle()
    }

    /** Taps the view with this id on the top screen (a PPLoaderButton through its inner button). */
    fun click(id: Int): Device {
        val view = top.findViewById<View>(id) ?: error("no view ${app.resources.getResourceEntryName(id)} on ${top.javaClass.simpleName}")
        (view.findViewById<View>(R.id.spinner_button) ?: view).performClick()
        return settle()
    }

    /**
     * Types the text into the field with this id on the top screen (a validated field through its
     * edit text), or into the first text field inside it.
     */
    fun type(id: Int, text: String): Device {
        val view = top.findViewById<View>(id) ?: error("no field ${app.resources.getResourceEntryName(id)} on ${top.javaClass.simpleName}")
        ((view as? ValidatedField)?.mField as? TextView ?: inside(view, EditText::class.java) as TextView).text = text
        return settle()
    }

    /** Types the text into the field with this id of the web page on the top screen (the card form's page), as the user types into it. */
    fun type(pageField: String, text: String): Device {
        val page = inside(top.window.decorView, WebView::class.java) ?: error("no web page on ${top.javaClass.simpleName}")
        Shadow.extract<ShadowJsWebView>(page).type(pageField, text)
        return settle()
    }

    fun settle(steps: Int = 100): Device {
        repeat(steps) {
            idle()
            val top = top
            // Both records of a started screen are taken, its request code from one.
            val started = shadowOf(top).nextStartedActivityForResult
            val next = started?.let { shadowOf(top).nextStartedActivity }
            when {
                // The Facebook SDK's login screen, which opens Facebook's sign-in: answered by its host stand-in.
                next?.component?.className == FacebookActivity::class.java.name -> FacebookLogin.answer(next)
                    .let { shadowOf(top).receiveResult(next, it.resultCode, it.resultData) }
                next?.component?.packageName == app.packageName -> {
                    open(next)
                    if (started.requestCode < 0) noResult.add(this.top)
                }
                next?.action == "android.content.pm.action.REQUEST_PERMISSIONS" -> {
                    // Answered to the screen that asked, which may have started another on top meanwhile.
                    val asker = stack.map { it.get() }.last { shadowOf(it).lastRequestedPermission != null }
                    val asked = shadowOf(asker).lastRequestedPermission
                    asker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        asked.requestedPermissions.map { app.checkSelfPermission(it) }.toIntArray())
                }
                // Another app's screen: answered by its host stand-in where there is one.
                next != null -> ShadowGoogleSignIn.answer(app, next)?.let { shadowOf(top).receiveResult(next, it.resultCode, it.resultData) }
                    ?: println("left to the device: $next")
                top.isFinishing && stack.size > 1 -> {
                    stack.removeLast().pause().stop().destroy()
                    val shadow = shadowOf(top)
                    val back = stack.last().takeIf { stopsCovered }
                    back?.restart()
                    // Only a screen started for a result hands one back.
                    if (!noResult.remove(top)) shadowOf(this.top).receiveResult(top.intent, shadow.resultCode, shadow.resultIntent)
                    back?.resume()
                }
                !awaitWork() -> return this
            }
        }
        return this
    }

    /**
     * Waits while a request of the app is on its way (OkHttp runs each call under a thread named
     * after its URL, and hands the answer to the main thread before it lets the name go; a call just
     * handed to a dispatcher thread runs on it before it takes the name); true once the main thread
     * has work again.
     */
    private fun awaitWork(): Boolean {
        repeat(1200) {
            val inFlight = Thread.getAllStackTraces().keys.any {
                it.name.startsWith("OkHttp http") || it.name == "OkHttp Dispatcher" && it.state == Thread.State.RUNNABLE
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle) return true
            if (!inFlight) return false
            Thread.sleep(25)
        }
        return false
    }

    /** Presses the back button, then settles. */
    @Suppress("DEPRECATION")
    fun back(): Device {
        top.onBackPressed()
        return settle()
    }

    /**
     * Picks the entry at this position in the drop-down with this id, or in the first one inside it,
     * once the drop-down has it (its entries may come from the backend), then settles.
     */
    fun pick(id: Int, position: Int): Device {
        val spinner = { inside(top.findViewById(id), Spinner::class.java) as Spinner }
        until("entry $position of ${app.resources.getResourceEntryName(id)}") { spinner().count > position }
        spinner().setSelection(position)
        return settle()
    }

    private fun inside(view: View, type: Class<out View>): View? = if (type.isInstance(view)) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { inside(group.getChildAt(it), type) } }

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
