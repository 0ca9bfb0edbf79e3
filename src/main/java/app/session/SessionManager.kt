/*
 * Holds the signed-in session: the token sits in a companion field, while its encrypted access and
 * refresh strings, the login type and the encrypted user name live in app preferences on the
 * application context. storeToken sets the token at once and writes it on a background thread;
 * restoreSession, reached through init, rebuilds the token from preferences only when both strings
 * exist. clearSession and signOut undo this, and signOut also empties repository caches. The rest
 * are alternate names and helpers for addresses, push settings and the foreground check.
 */
package app.session

import android.app.ActivityManager
import android.content.Context
import app.analytics.UserPropertiesLogger
import app.cache.CacheCleaner
import app.tracking.AnalyticsTracker
import appprefs.AppPreferences
import appprefs.createAppPreferences
import com.evleza.production.EvleZaApplication
import com.evleza.production.common.user.Token
import com.evleza.production.data.repos.AccountRepository
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.data.repos.PaymentRepository
import com.evleza.production.data.utilities.SecurityHelper
import com.evleza.production.modules.account.models.AccountModel
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel
import com.evleza.production.modules.account.views.SignInActivity

abstract class SessionManager {
    companion object {
        /**
         * Only setToken writes this, and the signed-out checks treat null as no session.
         */
        var token: Token? = null
            private set

        /**
         * Starts at the default login type; restoreSession replaces it with whatever preferences
         * hold, which may be null.
         */
        private var _orderType: String? = SignInActivity.LoginType.DEFAULT.type

        val orderType: String?
            get() = _orderType

        /**
         * Writes memory and preferences together, so restoreSession reads back the same value.
         */
        fun setOrderType(v: String?) {
            _orderType = v
            val appPrefs: AppPreferences = createAppPreferences(EvleZaApplication.context)
            appPrefs.loginType = v
        }

        fun setToken(token: Token?) {
            this.token = token
        }

        val currentOrderType: String?
            get() = orderType

        fun decryptAlias(pwd: String): String {
            return SecurityHelper.decryptUserAlias(pwd)
        }

        /**
         * Writes no value: it removes the entry under key, then clears the saved user name.
         */
        fun savePreference(key: String) {
            val prefs: AppPreferences = createAppPreferences(EvleZaApplication.context)
            prefs.removeKey(key)
            prefs.clearUsername()
        }

        /**
         * Nulls the token, the login type and both persisted token strings, so a later
         * restoreSession leaves the token null.
         */
        fun clearSession() {
            setToken(null)
            setOrderType(null)
            createAppPreferences(EvleZaApplication.context).loginType = null
            createAppPreferences(EvleZaApplication.context).encryptedAuthToken = null
            createAppPreferences(EvleZaApplication.context).encryptedRefreshAuthToken = null
        }

        /**
         * storeToken checks both strings before scheduling this, so the !! cannot throw when
         * reached through it.
         */
        private fun persistTokens(tokens: Token) {
            createAppPreferences(EvleZaApplication.context).encryptedAuthToken =
                SecurityHelper.encryptAccessToken(tokens.accessToken!!)
            createAppPreferences(EvleZaApplication.context).encryptedRefreshAuthToken =
                SecurityHelper.encryptRefreshToken(tokens.refreshToken!!)
        }

        fun getUserName(): String {
            val encryptedUsername: String = createAppPreferences(EvleZaApplication.context).username
            return SecurityHelper.decryptUserName(encryptedUsername)
        }

        /**
         * If either encrypted string is missing, the in-memory token is left unchanged; the login
         * type is reloaded either way.
         */
        fun restoreSession() {
            val accessToken: String? = createAppPreferences(EvleZaApplication.context).encryptedAuthToken
            val refreshToken: String? = createAppPreferences(EvleZaApplication.context).encryptedRefreshAuthToken
            if (accessToken != null && refreshToken != null) {
                val decryptedAccessToken: String = SecurityHelper.decryptAccessToken(accessToken)
                val decryptedRefreshToken: String = SecurityHelper.decryptRefreshToken(refreshToken)
                setToken(Token(decryptedAccessToken, decryptedRefreshToken))
            }
            setOrderType(createAppPreferences(EvleZaApplication.context).loginType)
        }

        fun isSignedOut(): Boolean {
            return token == null
        }

        // The other names callers use for the signed-out state: a guest has no token.
        fun isGuest(): Boolean = isSignedOut()
        fun isGuestUser(): Boolean = isSignedOut()
        fun isLoggedOut(): Boolean = isSignedOut()

        @JvmName("currentToken")
        fun getToken(): Token? = token

        fun saveToken(token: Token) = storeToken(token)

        fun getLoginType(): String? = orderType

        /** Loads the session saved by the last launch. */
        fun init() = restoreSession()

        /** The key saveCredentials stores the password under: the signed-in user's name. */
        val dataExtraKey: String
            get() = getUserName()

        fun setPushActive(context: Context, active: Boolean) {
            createAppPreferences(context).setGlobalPushActive(active)
        }

        /** Whether this process is the one the user sees. */
        fun isAppInForeground(): Boolean {
            val info = ActivityManager.RunningAppProcessInfo()
            // Fills info for the calling process, and only IMPORTANCE_FOREGROUND counts as
            // foreground.
            ActivityManager.getMyMemoryState(info)
            return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }

        /**
         * The cached account model is read after the session is cleared but before
         * clearProfileCache, so its analytics properties can still be applied. The context
         * argument is used only for that step; the preference writes use the application context.
         */
        fun signOut(context: Context?, auto: Boolean) {
            AnalyticsTracker.log("")
            clearSession()
            createAppPreferences(EvleZaApplication.context).setCurrentOrderId("")
            val accountRepo: AccountRepository = AccountRepository.getInstance()
            accountRepo.profileTrigger.trigger(AccountRepository.ProfilePayload(true))
            val model: AccountModel? = accountRepo.cachedAccountModel()
            if (model != null && context != null) {
                val props: UserPropertiesLogger = UserPropertiesLogger()
                props.attach(context)
                AccountModel.CREATOR.applyAnalytics(model, props)
            }
            accountRepo.clearSavedUserStoresCache()
            accountRepo.clearSavedUserAddressesCache()
            accountRepo.clearProfileCache()
            CartRepository.getInstance().clearCartCache()
            PaymentRepository.getInstance().clearPaymentMethodCache()
            CacheCleaner.getInstance().clear()
        }

        /**
         * Removes the text null from each part, ignoring case: streetNumber 12 with streetName
         * null gives "12 ". With isHome, a second line adds city, province and the postal code,
         * which is used as is.
         */
        fun formatAddress(address: SavedDeliveryAddressModel, isHome: Boolean): String {
            val streetNo: String = address.streetNumber.replace("null", "", true)
            val streetName: String = address.streetName.replace("null", "", true)
            val position: String = "$streetNo $streetName"
            return if (isHome) {
                val city: String = address.city.replace("null", "", true)
                val province: String = address.province.replace("null", "", true)
                val postal = address.postalCode
                "$position\n$city, $province, $postal"
            } else position
        }

        fun formatSavedAddress(address: SavedDeliveryAddressModel, isHome: Boolean): String = formatAddress(address, isHome)

        fun formatAddressTitle(model: SavedDeliveryAddressModel, includeCity: Boolean): String = formatAddress(model, includeCity)

        fun saveUserName(username: String) {
            val encryptedUsername: String = SecurityHelper.encryptUserName(username)
            createAppPreferences(EvleZaApplication.context).setUsername(encryptedUsername)
        }

        fun saveCredentials(email: String, password: String) {
            val encryptedPassword: String = SecurityHelper.encryptUserAlias(password)
            createAppPreferences(EvleZaApplication.context).saveString(email, encryptedPassword)
        }

        /**
         * A token missing either string is ignored and the current token stays. Otherwise the
         * token is set before the write starts, so isSignedOut turns false at once while the
         * preferences are written on a new thread.
         */
        fun storeToken(token: Token) {
            if (token.accessToken != null && token.refreshToken != null) {
                setToken(token)
                Thread { persistTokens(token) }.start()
            }
        }
    }
}
