/*
 * Starts device data collection for a session: it configures the collector, then hands two
 * callbacks to it. A returned session id is saved into app preferences, and a collection failure
 * is sent as an analytics event carrying the error's description. Both private helpers run only as
 * those callbacks of start.
 */
package app.analytics2

import android.app.Application
import appprefs.createAppPreferences
import com.jalvafen.api.DataCollector
import com.jalvafen.api.analytics.AnalyticsCollector
import com.bravemex.core.g0_2
import com.bravemex.core.v_2

abstract class AnalyticsSetup {
    companion object {

        private val tag = AnalyticsSetup::class.java.simpleName

        fun start(context: Application) {
            AnalyticsCollector.setMerchantId("YOUR_MERCHANT_ID")
            AnalyticsCollector.collectAnalytics(true)
            AnalyticsCollector.setEnvironment(2)

            // the first callback receives the session id, the second one the collection error
            AnalyticsCollector.collectDeviceDataForSession(context, { data ->
                saveSessionId(context, data)
            }, { TAG, error ->
                reportError(TAG, error)
            })
        }

        private fun saveSessionId(context: Application, sessionId: String?) {
            val prefs = createAppPreferences(context)
            // Each successful collection overwrites the stored session id, and a null id is passed
            // on as it is.
            prefs.setDeviceSessionId(sessionId)
        }

        private fun reportError(TAG: String?, error: DataCollector.Error) {
            val event = v_2("SafeTech")

            event.o("error", error.description)

            g0_2.l(event)
        }
    }
}
