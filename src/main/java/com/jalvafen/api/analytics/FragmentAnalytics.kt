/*
 * Tracks screen sessions for fragments. A FragmentLifecycleCallbacks object, once registered on a
 * FragmentManager, opens a session in the shared AnalyticsConstants state when a fragment with a
 * view resumes, and closes it when that same fragment pauses. Opening sets a new session id, start
 * time and fragment class name, fills the FormSession with battery, orientation, sensor and root
 * data, and hands Utils.getPostPayload() to PostData; closing fills the stop, submission and
 * total-time fields and does the same. screenFragment links the two calls, and isActivityPaused,
 * set by the application's activity callbacks, decides when the callbacks remove themselves.
 */
package com.jalvafen.api.analytics

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jalvafen.api.analytics.model.FormSession
import com.jalvafen.api.analytics.network.PostData
import com.jalvafen.api.analytics.utils.TimeUtils
import com.jalvafen.api.analytics.utils.Utils

/**
 * Supplies the context for battery, orientation, sensor data and PostData in every session built
 * here.
 */
class FragmentAnalytics(private var activity: Activity) {

    /**
     * Fragment whose resume opened the current screen session; pause closes a session only for
     * this exact instance, compared by identity, so pauses of other fragments on the same manager
     * post nothing.
     */
    private var screenFragment: Fragment? = null

    private var fragmentLifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
                super.onFragmentResumed(fragmentManager, fragment)

                try {
                    val view = fragment.view
                    // A fragment without a view opens no session and is not remembered in
                    // screenFragment.
                    if (view != null) {

                        if (AnalyticsConstants.collectAnalyticsScreenLevel) {

                            AnalyticsConstants.apply {
                                formSessionId = Utils.getUUID()
                                screenStartTimestamp = TimeUtils.currentTime
                                screenName = fragment.javaClass.simpleName

                                // Keeps an existing FormSession so data already gathered stays,
                                // and creates one only when none exists; the !! calls below rely
                                // on this line having run.
                                formSession = formSession
                                    ?: FormSession()

                                BatteryDataCollector(activity).collectBatteryInformation()
                                Utils.addOrientationSession(formSession, activity)
                                Utils.addSensorData(formSession!!, activity)
                                formSession!!.is_rooted = Utils.isDeviceRooted
                                formSession!!.screen_start_timestamp = screenStartTimestamp
                                formSession!!.screen_name = screenName

                                // The payload is built after every field above is set, so it
                                // carries this screen's start data.
                                PostData(Utils.getPostPayload(), activity)
                            }
                            // This is set only after posting, so if any step above throws, the
                            // catch skips it and the matching pause posts nothing.
                            screenFragment = fragment
                            fragment.context?.let {
                                AnalyticsCollector(view, it)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Utils.logException(javaClass.simpleName, e)
                }
            }


            override fun onFragmentPaused(fragmentManager: FragmentManager, f: Fragment) {
                super.onFragmentPaused(fragmentManager, f)

                try {

                    // Each activity resume registers a new FragmentAnalytics, so this removes only
                    // this instance's callbacks object, and only when the activity has already
                    // been marked paused.
                    if (AnalyticsConstants.isActivityPaused) {
                        unRegisterFragmentCallbacks(fragmentManager)
                    }


                    if (AnalyticsConstants.collectAnalyticsScreenLevel && f === screenFragment) {
                        screenFragment = null
                        AnalyticsConstants.formSession =
                            AnalyticsConstants.formSession
                                ?: FormSession()

                        // Runs before the submission and timing fields below are filled in.
                        AnalyticsCollector(activity).submitInputSession()

                        AnalyticsConstants.formSession!!.submission_type = "Tapped"
                        AnalyticsConstants.formSession!!.submission_timestamp =
                            TimeUtils.currentTime

                        AnalyticsConstants.formSession!!.screen_stop_timestamp =
                            TimeUtils.currentTime
                        AnalyticsConstants.formSession!!.screen_start_timestamp =
                            AnalyticsConstants.screenStartTimestamp

                        AnalyticsConstants.formSession!!.screen_name = AnalyticsConstants.screenName

                        // Total time runs from the stored start to the submission_timestamp just
                        // set; screen_stop_timestamp reads the clock separately, so the two can
                        // differ slightly.
                        AnalyticsConstants.formSession!!.ms_screen_total_time =
                            TimeUtils.getTimeDiff(
                                AnalyticsConstants.screenStartTimestamp,
                                AnalyticsConstants.formSession!!.submission_timestamp
                            )


                        PostData(Utils.getPostPayload(), activity)
                    }
                    // Runs after every pause, whether or not a session was closed, so screen-level
                    // collection is on again for the next resumed fragment.
                    AnalyticsConstants.collectAnalyticsScreenLevel = true

                } catch (e: Exception) {
                    Utils.logException(javaClass.simpleName, e)
                }
            }
        }

    fun registerFragmentCallbacks(fragmentManager: FragmentManager) {
        fragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false)
    }

    fun unRegisterFragmentCallbacks(fragmentManager: FragmentManager) {
        fragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
        // Clearing the flag means only the first fragment pause after an activity pause
        // unregisters.
        AnalyticsConstants.isActivityPaused = false
    }


}
