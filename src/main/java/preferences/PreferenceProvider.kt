package preferences

import android.content.Context
import appprefs.AppPreferences
import appprefs.createAppPreferences

/** The launch screen's access to the app preferences. */
object PreferenceProvider {
    fun get(context: Context): AppPreferences = context.createAppPreferences()
}
