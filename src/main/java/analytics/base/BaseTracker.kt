package analytics.base

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The base of the analytics trackers: it holds the Firebase Analytics instance that setUp takes
 * from the context, and sends events and user properties through it. Until setUp runs nothing is
 * sent.
 */
open class BaseTracker {
    private var analytics: FirebaseAnalytics? = null

    fun setUp(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context)
    }

    open fun initialize(context: Context) {
        setUp(context)
    }

    fun firebaseAnalytics(): FirebaseAnalytics? = analytics

    fun getAnalytics(): FirebaseAnalytics? = analytics

    fun logEvent(name: String, bundle: Bundle? = null) {
        analytics?.logEvent(name, bundle)
    }

    fun sendEvent(name: String, bundle: Bundle?) = logEvent(name, bundle)
}
