/*
 * Pushes user-level properties to the analytics client obtained from BaseTracker, turning flags
 * into fixed label strings and numbers into text before each setUserProperty call. Every setter
 * funnels through trackProperty, so a logger must be attached (initialize with a context) before
 * its values can reach analytics. The companion builds a fresh attached logger for each update and
 * hands it, with the account model, to the account model's CREATOR to apply.
 */
package app.analytics

import android.content.Context
import app.tracking.BaseTracker
import app.analytics3.logUserIdentity
import com.evleza.production.EvleZaApplication
import com.evleza.production.modules.account.models.AccountModel

class UserPropertiesLogger : BaseTracker() {

    private fun trackProperty(name: String, value: String) {
        // When getAnalytics() returns null, the property is dropped and no error is raised.
        getAnalytics()?.setUserProperty(name, value)
    }

    fun attach(context: Context) {
        initialize(context = context)
    }

    fun setLanguage(English: Boolean) {
        val prop = "language"
        val value = if (English) {
            "en"
        } else {
            "fr"
        }
        trackProperty(prop, value)
    }

    fun setEnvironment(env: String) {
        trackProperty("environment", env)
    }

    fun setLoginState(loggedIn: Boolean) {
        val prop = "loginState"
        val value = if (loggedIn) {
            "logged in"
        } else {
            "anonymous"
        }
        trackProperty(prop, value)
    }

    fun setUserId(userId: String) {
        val prop = "userId"
        trackProperty(prop, userId)
    }

    fun setMembership(member: Boolean) {
        val prop = "membership"
        val value = if (member) {
            "Club 11-11"
        } else {
            "Not a member"
        }
        trackProperty(prop, value)
    }

    fun setStoreId(storeId: String) {
        val prop = "store"
        trackProperty(prop, storeId)
    }

    fun setBalance(balance: Double) {
        val prop = "balance"
        // Kotlin's Double text is sent, so 10.0 arrives as "10.0", not "10".
        trackProperty(prop, balance.toString())
    }

    companion object {
        /** Sets the signed-in user's properties (login state, id, membership) on analytics. */
        fun updateUserProperties(model: AccountModel?) {
            // A null model exits before any logger is created.
            model ?: return
            val logger = UserPropertiesLogger().apply { attach(EvleZaApplication.context) }
            AccountModel.CREATOR.applyAnalytics(model, logger)
        }

        /** Tells the session replay who the user is. */
        fun identifyUser(model: AccountModel?) = logUserIdentity(model)
    }
}
