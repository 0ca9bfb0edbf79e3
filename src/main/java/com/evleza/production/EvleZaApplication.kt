/*
 * Sets up app-wide services when the process starts, tracks which activity is in front, and turns
 * location callbacks and EventBus events into dialogs on that activity. onCreate must run before
 * anything reads the companion's context or googlePayHelper or the four lateinit analytics
 * helpers. onCreate ensures a device id, initializes the repositories, API controller, payments,
 * analytics, session and deferred deep links, and registers lifecycle callbacks last. Those
 * callbacks keep currentActivity up to date. The location and EventBus handlers read
 * currentActivity, apart from the empty settings-enabled one, and show dialogs only when it is a
 * BaseActivity.
 */
package com.evleza.production

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import base.BaseActivity

import com.facebook.stetho.Stetho
import com.google.android.gms.common.api.Status
import com.jalvafen.api.analytics.AnalyticsApplication
import com.jalvafen.api.analytics.enums.EventEnums
import com.bravemex.core.g0_2
import com.bravemex.core.q_2
import com.optimove.android.optimobile.DeferredDeepLinkHelper
import com.evleza.production.data.api.ApiController
import com.evleza.production.data.api.events.OnOfflineEvent
import com.evleza.production.data.api.events.OnSessionFailed
import com.evleza.production.data.location.GeoLocationManager
import com.evleza.production.data.location.LocationLiveData
import com.evleza.production.data.repos.ConnectivityRepository
import com.evleza.production.data.repos.LocationsRepository
import com.evleza.production.data.repos.PaymentRepository
import com.evleza.production.data.repos.SettingsRepository
import com.evleza.production.modules.launch.views.LaunchActivity

import app.analytics2.AnalyticsSetup
import app.analytics.UserPropertiesLogger
import ecommerce.EcommerceTracker
import analytics.EventTracker

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.util.UUID

import n8.d_2
import n8.e_2

import org.greenrobot.eventbus.ThreadMode

import payments.GooglePayHelper
import prefs.createAppPreferences
import analytics2.AnalyticsScreenTracker
import app.session.SessionManager
import tracking.AnalyticsTracker
import app.ui.AppUtils

class EvleZaApplication : Application(), LocationLiveData.LocationSettingListener {
    /**
     * Log tag used when setting up deferred deep links fails.
     */
    private val TAG = EvleZaApplication::class.java.simpleName

    /**
     * Readable from outside but assigned only by the lifecycle callbacks registered in onCreate.
     */
    var currentActivity: Activity? = null
        private set

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so this call happens before any of the app's own
        // initialization.
        g0_2.i(this, base) { options: q_2 ->
            options.S("BRAVEMEX_APP_ID")
            options.U(300)
        }
    }

    /**
     * Check whether the deeplink url has a promocode query parameter
     * @param url
     */
    fun isPromoCodeUrl(url: String): Boolean {
        val nameParams = Uri.parse(url).queryParameterNames
        val promo = nameParams.contains("promocode")
        return promo
    }

    /*
        Initialize deferred deep linking
     */
    private fun initDeferredDeepLinks() {
        // Any exception while building or registering the options is logged and swallowed, so
        // onCreate goes on without deferred deep links.
        try {
            val licenseDev = "WzEsIjM1YTI0MzkwMGFmMTRhMTliZDU3ZTcxMzlkNzViYjE5IiwibW9iaWxlLWNvbmZpZ3VyYXRpb24uMS4wLjAiXQ=="
            val licenseProd = "WzEsInBzFFMai0PmJQSqBvJgYyJ7SZFqOAFuDMqiUCpgKj74RELmQJT5IKS9DRUuB8B4QEXzDcEuSROjH3fHHSHXUqEGmAZriIg1XO5CG8K4nL68XFkaG2liQpLi"

            val options = e_2.b_2(licenseDev, licenseProd)
                .c(e_2.c_2.AUTO_ENROLL, e_2.d_2.PAUSED)
                .b { context: Context, resolution: DeferredDeepLinkHelper.DeepLinkResolution, promoCode: String?, deepLink: DeferredDeepLinkHelper.DeepLink? ->

                    //This callback function returns you information about the deep-link if any.
                    if (promoCode != null && isPromoCodeUrl(promoCode)) {
                        LaunchActivity.handlePromoCode(promoCode)
                    } else {
                        //here discerning other type of the deep-links
                        deepLink?.data?.let {
                            LaunchActivity.handleDeepLinkData(it)
                        }
                    }
                }
                .g(R.mipmap.ic_launcher)
                .a()
            d_2.h(this, options)
        } catch (e: Exception) {
            Log.e(TAG, "Error: ${e.message}", e)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so the companion's context is ready for code below that uses it, such as
        // the GooglePayHelper constructor.
        context = this
        // A random UUID is stored only when no id exists yet; TextUtils.isEmpty treats both null
        // and "" as missing, so later launches keep the first id.
        if (TextUtils.isEmpty(createAppPreferences().deviceId)) {
            createAppPreferences().setDeviceId(UUID.randomUUID().toString())
        }
        // The stored session id is read before ApiController is initialized so the parsed value
        // can be passed into it.
        val storedSessionId = createAppPreferences().sessionId

        LocationsRepository.instance.init(this)
        GeoLocationManager.instance.init(this)

        Stetho.initializeWithDefaults(this)
        GeoLocationManager.instance.init(this)
        ApiController.instance.init(this, createAppPreferences().baseUrl, AppUtils.parseSingleEntry(storedSessionId))

        // The helper must exist before PaymentRepository.init, which receives it.
        googlePayHelper = GooglePayHelper(context, SettingsRepository.instance)
        PaymentRepository.instance.init(googlePayHelper)
        ConnectivityRepository.instance.init(this)

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Reading any of these helpers before this point throws
        // UninitializedPropertyAccessException.
        eventAnalyticsHelper = EventTracker().apply { setUp(this@EvleZaApplication) }
        viewAnalyticsHelper = AnalyticsScreenTracker().apply { initTracking(this@EvleZaApplication) }
        ecommerceAnalyticsHelper = EcommerceTracker().apply { initialize(this@EvleZaApplication) }
        customVariablesAnalyticsHelper = UserPropertiesLogger().apply {
            attach(this@EvleZaApplication)
        }

        // The flag passed is the negation of isFrenchLocale, so it is true for every non-French
        // locale.
        customVariablesAnalyticsHelper.setLanguage(!AppUtils.isFrenchLocale())
        // Evaluates to "GM".
        customVariablesAnalyticsHelper.setEnvironment("gm".uppercase())

        // Init Session
        SessionManager.init()

        initDeferredDeepLinks()

        AnalyticsTracker.init(this)

        AnalyticsSetup.start(this)

        // Registered at the end of onCreate, so currentActivity stays null until the first
        // activity resumes after that.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                // Every activity start, resume, pause and stop is forwarded to Jalvafen together with
                // the activity.
                AnalyticsApplication.registerJalvafenEvents(EventEnums.EVENT_STARTED, activity)
            }

            override fun onActivityResumed(activity: Activity) {
                // Resume sets currentActivity and destroy clears it. It keeps the last
                // resumed activity after that activity pauses, until it is destroyed.
                currentActivity = activity
                AnalyticsApplication.registerJalvafenEvents(EventEnums.EVENT_RESUMED, activity)
            }

            override fun onActivityPaused(activity: Activity) {
                AnalyticsApplication.registerJalvafenEvents(EventEnums.EVENT_PAUSED, activity)
            }

            override fun onActivityStopped(activity: Activity) {
                AnalyticsApplication.registerJalvafenEvents(EventEnums.EVENT_STOPPED, activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            // Cleared only when the destroyed activity is the one held. For example, if A resumes,
            // then B resumes, then A is destroyed, currentActivity stays B.
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) {
                    currentActivity = null
                }
            }
        })
    }

    /**
     * Both are lateinit and assigned in onCreate; context can be assigned only from inside this
     * class.
     */
    companion object {
        lateinit var googlePayHelper: GooglePayHelper
        lateinit var context: Application
            private set
    }

    lateinit var eventAnalyticsHelper: EventTracker
    lateinit var viewAnalyticsHelper: AnalyticsScreenTracker
    lateinit var ecommerceAnalyticsHelper: EcommerceTracker
    lateinit var customVariablesAnalyticsHelper: UserPropertiesLogger

    /**
     * Handle location was not initialized
     */
    override fun onLocationFoundNull() {
        // No dialog is shown when there is no tracked activity or it is the launch screen. A
        // non-BaseActivity is skipped silently by the safe cast.
        if (currentActivity == null) {
            return
        }
        if (currentActivity is LaunchActivity) {
            return
        }
        (currentActivity as? BaseActivity)?.let { activity ->
            activity.showAlertDialog(getString(R.string.location_generic_popup_unavailable_title),
                    getString(R.string.location_generic_popup_unavailable_msg), getString(R.string.okay))
        }
    }

    /**
     * Handle location permission denied
     */
    override fun onLocationPermissionDenied(neverAskAgain: Boolean) {
        if (currentActivity == null) {
            return
        }
        if (currentActivity is LaunchActivity) {
            return
        }
        // An ordinary denial shows nothing; only the never-ask-again case offers a way to app
        // settings.
        if (neverAskAgain) {
            (currentActivity as? BaseActivity)?.run {
                // The positive button calls AppUtils.openAppSettings with the activity showing the
                // dialog.
                showConfirmDialog(getString(R.string.no_location_button),
                        getString(R.string.location_generic_popup_turn_on_msg),
                        negativeButtonText = getString(R.string.no),
                        positiveButtonText = getString(R.string.settings_menu_title),
                        onPositiveClick = { AppUtils.openAppSettings(this) })
            }
        }
    }

    /**
     * Handle location settings on device
     */
    override fun onLocationSettingsEnabled() {
        // stub
    }

    /**
     * The Status argument is not read. The dialog text matches the permission dialog, but its
     * positive button opens the device location settings.
     */
    override fun onLocationSettingsDisabled(status: Status) {
        if (currentActivity == null) {
            return
        }
        if (currentActivity is LaunchActivity) {
            return
        }
        (currentActivity as? BaseActivity)?.run {
            showConfirmDialog(getString(R.string.no_location_button),
                    getString(R.string.location_generic_popup_turn_on_msg),
                    negativeButtonText = getString(R.string.no),
                    positiveButtonText = getString(R.string.settings_menu_title),
                    onPositiveClick = { AppUtils.openLocationSettings(this) })
        }
    }

    /**
     * Handle offline events
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOfflineEvent(event: OnOfflineEvent) {
        if (currentActivity == null) {
            return
        }
        if (currentActivity is LaunchActivity) {
            return
        }
        (currentActivity as? BaseActivity)?.let { activity ->
            activity.showAlertDialog(message = getString(R.string.no_internet_description))
        }
    }

    /**
     * Handle invalid session by refreshing the current screen
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionFailureEvent(event: OnSessionFailed) {
        // Unlike the other handlers, this one does not skip LaunchActivity. Any BaseActivity
        // re-creates its view model observers. A LaunchActivity also gets onSessionStateChange,
        // but only when it is a BaseActivity too, since that check is nested inside the
        // BaseActivity check.
        if (event.failed) {
            if (currentActivity == null) {
                return
            }
            if (currentActivity is BaseActivity) {
                (currentActivity as? BaseActivity)?.initViewModelObservers()
                if (currentActivity is LaunchActivity) {
                    (currentActivity as? LaunchActivity)?.onSessionStateChange()
                    return
                }
            }
        }
    }
}
