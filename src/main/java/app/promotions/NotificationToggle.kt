/*
 * Groups promotion-related helpers in one object: a PromotionType enum, a reopen_app analytics
 * event carrying an integer, and a switch that turns push notifications on or off through the
 * PushManager singleton.
 */
package app.promotions

import android.content.Context
import android.util.Log
import events.BaseEvent
import push.PushManager

object NotificationToggle {
    enum class PromotionType {
        COUPON,
        PROMOTIONAL,
        LAUNCH,
        CATEGORY,
        CHECKOUT,
        HOME,
        RESET_PASSWORD,
        NONE
    }

    class ReopenAppEvent(private val value: Int) : BaseEvent() {

        override fun getEventName(): String {
            return "reopen_app"
        }

        override fun getParams(): Map<String, Any?>? {
            // The params map has exactly one entry, keyed reopen_app like the event name, holding
            // the integer given at construction.
            val result = HashMap<String, Any>()
            result["reopen_app"] = this.value
            return result
        }
    }

    /**
     * Any exception from PushManager is caught and logged, so callers get no signal that the
     * change failed.
     */
    fun updatePushSettings(context: Context, isEnabled: Boolean) {
        try {
            if (isEnabled) {
                PushManager.getInstance().enable()
            } else {
                PushManager.getInstance().disable()
            }
        } catch (e: Exception) {
            Log.e("NotificationToggle", "Error: ${e.message}", e)
        }
    }

}
