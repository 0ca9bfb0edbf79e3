/*
 * Drives analytics from activity lifecycle events, with all state shared through
 * AnalyticsConstants. Start registers sensor listeners and battery receivers, and stop removes
 * them. For an activity with no attached fragments, resume opens a screen session named after the
 * activity and pause closes and posts it. Otherwise resume registers a fresh FragmentAnalytics on
 * the support fragment manager, so fragments handle their own sessions. Work at start and resume
 * waits for isReadyToCollect, while pause and stop always run.
 */
package com.jalvafen.api.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.jalvafen.api.analytics.model.FormSession
import com.jalvafen.api.analytics.network.PostData
import com.jalvafen.api.analytics.utils.TimeUtils
import com.jalvafen.api.analytics.utils.Utils

/**
 * Subclasses must call super.onCreate(), since that is the only place the lifecycle callbacks are
 * registered.
 */
open class JalvafenAnalyticsApplication : Application(), Application.ActivityLifecycleCallbacks {


    override fun onCreate() {
        super.onCreate()
        AnalyticsConstants.collectDeviceDataForSession = true
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        if (AnalyticsConstants.isReadyToCollect) {
            try {

                // Once app-level collection is off, nothing is registered here and the callbacks are
                // removed for good at the next stop. Only onCreate registers them again.
                if (!AnalyticsConstants.collectAnalyticsAppLevel) {
                    return
                }
                // Listeners and receivers are registered on each start and removed on each stop,
                // so they are active only while an activity is started.
                SensorData.getSensorDataObj(activity).registerAllSensors()
                BatteryDataCollector.registerAllReceivers(activity)
            } catch (e: Exception) {
                Utils.logException(javaClass.simpleName, e)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {

        if (AnalyticsConstants.isReadyToCollect) {

            try {

                var isFragmentAvailable = false
                var fragmentManager: FragmentManager? = null

                // Only a FragmentActivity has a support fragment manager; any other activity
                // counts as having no fragments.
                if (activity is FragmentActivity) {
                    fragmentManager = activity.supportFragmentManager
                    isFragmentAvailable = fragmentManager.fragments.isNotEmpty()
                }


                if (!isFragmentAvailable && AnalyticsConstants.collectAnalyticsScreenLevel) {

                    AnalyticsConstants.apply {
                        formSessionId = Utils.getUUID()
                        screenStartTimestamp = TimeUtils.currentTime
                        // The session is named by the activity's class name relative to the
                        // package, where fragments use their simple class name.
                        screenName = activity.localClassName

                        formSession = formSession
                            ?: FormSession()

                        BatteryDataCollector(activity).collectBatteryInformation()
                        Utils.addOrientationSession(formSession, activity)
                        Utils.addSensorData(formSession!!, activity)
                        formSession!!.is_rooted = Utils.isDeviceRooted
                        formSession!!.screen_start_timestamp = screenStartTimestamp
                        formSession!!.screen_name = screenName

                        PostData(Utils.getPostPayload(), activity)
                    }


                    // android.R.id.content holds the layout set with setContentView, so child 0 is
                    // that layout's root view.
                    val view = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
                    AnalyticsCollector(view, activity)

                } else {
                    // Reached when fragments exist, and also when none exist but screen-level
                    // collection is off; in both cases a FragmentActivity still gets fragment
                    // callbacks.
                    AnalyticsConstants.isActivityPaused = false

                    // A new FragmentAnalytics is made on each resume; its callbacks remove
                    // themselves on the first fragment pause after the activity has paused.
                    fragmentManager?.let { FragmentAnalytics(activity).registerFragmentCallbacks(it) }

                }

            } catch (e: Exception) {
                Utils.logException(javaClass.simpleName, e)
            }
        }

    }

    override fun onActivityPaused(activity: Activity) {

        try {

            // The fragment check is repeated at pause time, so the branch follows the fragments
            // attached now, not those seen at resume.
            var isFragmentAvailable = false

            if (activity is FragmentActivity) {
                val fragmentManager = activity.supportFragmentManager
                isFragmentAvailable = fragmentManager.fragments.isNotEmpty()
            }

            // With fragments present nothing is closed here, because the fragment callbacks close
            // their own sessions.
            if (!isFragmentAvailable) {

                // When screen-level collection is off, nothing is posted, but the flag is turned
                // back on so the next resume opens a session again.
                if (AnalyticsConstants.collectAnalyticsScreenLevel) {

                    AnalyticsConstants.formSession =
                        AnalyticsConstants.formSession
                            ?: FormSession()

                    AnalyticsCollector(activity).submitInputSession()

                    AnalyticsConstants.formSession!!.screen_name = AnalyticsConstants.screenName
                    AnalyticsConstants.formSession!!.submission_type = "Tapped"
                    // Submission and stop times read the clock separately; total time runs from
                    // the start stored at resume to the submission time.
                    AnalyticsConstants.formSession!!.submission_timestamp = TimeUtils.currentTime

                    AnalyticsConstants.formSession!!.screen_stop_timestamp = TimeUtils.currentTime
                    AnalyticsConstants.formSession!!.screen_start_timestamp =
                        AnalyticsConstants.screenStartTimestamp

                    AnalyticsConstants.formSession!!.ms_screen_total_time =
                        TimeUtils.getTimeDiff(
                            AnalyticsConstants.screenStartTimestamp,
                            AnalyticsConstants.formSession!!.submission_timestamp
                        )


                    PostData(Utils.getPostPayload(), activity)
                } else
                    AnalyticsConstants.collectAnalyticsScreenLevel = true
            }

            // Set even when nothing was closed; onFragmentPaused reads it to unregister, and it is
            // cleared by the fragment branch of onActivityResumed and by
            // unRegisterFragmentCallbacks.
            AnalyticsConstants.isActivityPaused = true
        } catch (e: Exception) {
            Utils.logException(javaClass.simpleName, e)
        }

    }

    override fun onActivityStopped(activity: Activity) {
        try {
            // Runs whether or not isReadyToCollect is set, so whatever start registered is always
            // released.
            SensorData.getSensorDataObj(activity).unRegisterAllSensors()
            BatteryDataCollector.unRegisterReceivers(activity)
            if (AnalyticsConstants.isReadyToCollect && !AnalyticsConstants.collectAnalyticsAppLevel) {
                unregisterActivityLifecycleCallbacks(this)
            }
        } catch (e: Exception) {
            Utils.logException(javaClass.simpleName, e)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
