/*
 * Keeps process-wide mutable state shared by the analytics classes: AnalyticsApplication checks
 * its flags before handling lifecycle events and fills in the current screen's form session, id,
 * start time and name, which battery collection and the pause handler then extend.
 */
package com.jalvafen.api.analytics

import com.jalvafen.api.analytics.model.AnalyticsErrorLog
import com.jalvafen.api.analytics.model.DeviceData
import com.jalvafen.api.analytics.model.FormSession
import java.util.Hashtable

object AnalyticsConstants{
    var collectAnalyticsScreenLevel: Boolean = true
    var collectAnalyticsAppLevel: Boolean = true
    /**
     * While false, registerJalvafenEvents ignores every lifecycle event.
     */
    var isReadyToCollect: Boolean = false
    var isActivityPaused:Boolean = false
    @JvmField
    var collectDeviceDataForSession: Boolean = false
    var collectionUrl: String? = null
    const val TAG = "Analytics"
    /**
     * Created on demand by resume, pause and battery collection; battery sessions accumulate in
     * it.
     */
    var formSession: FormSession? = null
    var formSessionId: String? = null
    /**
     * Set to the resume time; pause measures from it to get ms_screen_total_time.
     */
    var screenStartTimestamp: Long? = 0
    /**
     * When false, collectBatteryInformation adds nothing.
     */
    var batteryDataCollectionFlag: Boolean = true
    const val FOCUS_BY_TAP = "Tapped"
    const val FOCUS_BY_TAB = "Tabbed"
    const val FORM_SUBMIT_BY_TAP = "Tapped"
    const val FORM_SUBMIT_BY_ENTER = "Enter"
    const val LISTENER_CLICK = "mOnClickListener"
    const val LISTENER_FOCUS_CHANGE = "mOnFocusChangeListener"
    const val LISTENER_TOUCH = "mOnTouchListener"
    const val LISTENER_DELEGATE = "mDelegate"
    const val LISTENER_DATE_CHANGE = "mOnDateChangeListener"
    var merchantId: String? = "0"
    var analyticsLog: Hashtable<String, AnalyticsErrorLog>? = Hashtable<String, AnalyticsErrorLog>()
    var environment: Int? = 0
    var sessionId: String? = null
    var screenName: String? = null
    var deviceData: DeviceData? = null
    var deviceDataCollectionStatus : DeviceDataCollector.CollectionStatus? = DeviceDataCollector.CollectionStatus.NOT_STARTED
}
