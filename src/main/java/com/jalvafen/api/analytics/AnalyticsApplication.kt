package com.jalvafen.api.analytics

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.jalvafen.api.analytics.enums.EventEnums
import com.jalvafen.api.analytics.model.FormSession
import com.jalvafen.api.analytics.network.PostData
import com.jalvafen.api.analytics.utils.TimeUtils
import com.jalvafen.api.analytics.utils.Utils

/**
 * Handles the app and activity level life cycle events
 */
object AnalyticsApplication {



    /**
     * Enables the device data collection for the session
     */
    @JvmStatic
    fun init(){
        // Only raises the flag; no collectors start here.
        AnalyticsConstants.collectDeviceDataForSession = true
    }


    /**
     * Dispatches an activity life cycle event to the matching handler
     * @param events an enum object defining the life cycle events of an activity
     * @param activity current activity used to initiate the life cycle method
     */
    @JvmStatic
    fun registerJalvafenEvents(events: EventEnums, activity: Activity){
        // Both flags must be true. isReadyToCollect starts false, so events arriving before it is
        // set are dropped. Event values without a branch are ignored.
        if(AnalyticsConstants.collectAnalyticsAppLevel && AnalyticsConstants.isReadyToCollect){
            when(events){
                EventEnums.EVENT_STARTED -> {
                    onActivityStarted(activity)
                }
                EventEnums.EVENT_PAUSED -> {
                    onActivityPaused(activity)
                }
                EventEnums.EVENT_RESUMED -> {
                    onActivityResumed(activity)
                }
                EventEnums.EVENT_STOPPED -> {
                    onActivityStopped(activity)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Registers the sensor listeners and the battery broadcast receivers for the activity.
     */
    private fun onActivityStarted(activity: Activity){
        if(AnalyticsConstants.isReadyToCollect){
            try {
                // These registrations are paired with the unregistering in onActivityStopped.
                SensorData.getSensorDataObj(activity).registerAllSensors()
                BatteryDataCollector.registerAllReceivers(activity)
            }
            catch (e: Exception){
                Utils.logException(javaClass.simpleName, e)
            }
        }
    }

    /**
     * Starts a new screen level form session, collects battery, orientation and sensor data,
     * posts the payload and attaches the analytics collector to the root view.
     * If the activity hosts fragments, the fragment callbacks are registered instead.
     */
    private fun onActivityResumed(activity: Activity){
        if(AnalyticsConstants.isReadyToCollect) {
            try {
                // An activity that already holds fragments is handed to FragmentAnalytics instead
                // of being tracked as one screen.
                var fragment = false
                val mgr: FragmentManager?
                if (activity is FragmentActivity) {
                    mgr = activity.supportFragmentManager
                    if (mgr.fragments.size != 0) fragment = true
                } else {
                    mgr = null
                }
                if (!fragment && AnalyticsConstants.collectAnalyticsScreenLevel) {
                    // A new session id and start time on every resume. onActivityPaused reads
                    // screenStartTimestamp back to compute the screen's total time.
                    AnalyticsConstants.formSessionId = Utils.getUUID()
                    AnalyticsConstants.screenStartTimestamp = TimeUtils.currentTime
                    AnalyticsConstants.screenName = activity.localClassName
                    // Reuses the shared form session if one exists, so battery and sensor data
                    // keep adding to the same object.
                    AnalyticsConstants.formSession = AnalyticsConstants.formSession ?: FormSession()
                    BatteryDataCollector(activity).collectBatteryInformation()
                    Utils.addOrientationSession(AnalyticsConstants.formSession, activity)
                    Utils.addSensorData(AnalyticsConstants.formSession!!, activity)
                    AnalyticsConstants.formSession!!.is_rooted = Utils.isDeviceRooted
                    AnalyticsConstants.formSession!!.screen_start_timestamp = AnalyticsConstants.screenStartTimestamp
                    AnalyticsConstants.formSession!!.screen_name = AnalyticsConstants.screenName

                    PostData(Utils.postPayload, activity)

                    // The first child of android.R.id.content is the layout root set through
                    // setContentView. It is null if no content view has been set.
                    val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
                    val rootView = contentView.getChildAt(0)
                    AnalyticsCollector(rootView, activity)

                } else {
                    // Clears the paused state before fragment callbacks take over tracking.
                    AnalyticsConstants.isActivityPaused = false
                    if (mgr != null) {
                        val fa = FragmentAnalytics(activity)
                        fa.registerFragmentCallbacks(mgr)
                    }
                }
            } catch (e: Exception) {
                Utils.logException(javaClass.simpleName, e)
            }
        }
    }

    /**
     * Submits the input session of the screen and posts the completed screen level form session
     * when navigating away from a screen.
     */
    private fun onActivityPaused(activity: Activity){
        try {
            var fragment = false
            if (activity is FragmentActivity) {
                if (activity.supportFragmentManager.fragments.size != 0) fragment = true
            }
            // This block runs even when isReadyToCollect is false. Only registerJalvafenEvents gates
            // it.
            if (!fragment && AnalyticsConstants.collectAnalyticsScreenLevel) {
                AnalyticsConstants.formSession = AnalyticsConstants.formSession ?: FormSession()
                // The input session is submitted before the submission fields are stamped.
                AnalyticsCollector(activity).submitInputSession()
                AnalyticsConstants.formSession!!.screen_name = AnalyticsConstants.screenName
                AnalyticsConstants.formSession!!.submission_type = AnalyticsConstants.FORM_SUBMIT_BY_TAP
                // Two separate clock reads, so the stop timestamp can trail the submission
                // timestamp slightly.
                AnalyticsConstants.formSession!!.submission_timestamp = TimeUtils.currentTime
                AnalyticsConstants.formSession!!.screen_stop_timestamp = TimeUtils.currentTime
                AnalyticsConstants.formSession!!.screen_start_timestamp = AnalyticsConstants.screenStartTimestamp
                // Measured from the start time set in onActivityResumed to the submission time set
                // above.
                AnalyticsConstants.formSession!!.ms_screen_total_time = TimeUtils.getTimeDiff(AnalyticsConstants.screenStartTimestamp, AnalyticsConstants.formSession!!.submission_timestamp)
                PostData(Utils.postPayload, activity)
            } else if (!fragment) {
                // Turning off screen-level collection therefore lasts for only one non-fragment
                // screen. It is switched back on at the next pause.
                AnalyticsConstants.collectAnalyticsScreenLevel = true
            }
            // Set on every pause, whichever branch ran.
            AnalyticsConstants.isActivityPaused = true
        }
        catch (e: Exception){
            Utils.logException(javaClass.simpleName, e)
        }
    }

    /**
     * Finishes all the data collection tasks for the current activity by unregistering the sensor listeners and broadcast receivers.
     * @param activity activity that initiated the execution of the method.
     */
    private fun onActivityStopped(activity: Activity){
        try {
            // Undoes the registration done in onActivityStarted. Failures, such as unregistering a
            // receiver that was never registered, are only logged.
            SensorData.getSensorDataObj(activity).unRegisterAllSensors()
            BatteryDataCollector.unRegisterReceivers(activity)
        }
        catch (e: Exception){
            Utils.logException(javaClass.simpleName, e)
        }
    }

}
