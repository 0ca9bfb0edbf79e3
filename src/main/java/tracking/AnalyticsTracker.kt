package tracking

import android.app.Application
import android.location.Location
import app.metrics2.EventType

/**
 * Reports to the in-app messaging service who the user is, and the events and locations it picks
 * its messages by. Nothing is reported before init, nor while the service isn't set up.
 */
object AnalyticsTracker {
    private var application: Application? = null

    var userId: String? = null
        private set

    fun init(application: Application) {
        this.application = application
    }

    /** Whether the app has started and the messaging service is set up. */
    private val isSetUp get() = application != null && t6.d_2.e() != null

    private fun report(event: Any) {
        if (isSetUp) {
            t6.d_2.f().o(event)
        }
    }

    /** Ties later events to this customer; an empty id (at sign out) unties them. */
    fun setUserId(id: String?) {
        userId = id?.takeIf { it.isNotEmpty() }
        if (isSetUp) {
            t6.d_2.f().setUserId(userId)
        }
    }

    fun setCustomerId(id: String?) = setUserId(id)

    fun log(id: String?) = setUserId(id)

    fun trackEvent(type: EventType) = report(type)

    fun trackLocation(location: Location) = report(location)
}
