package prefs

import android.content.Context
import appprefs.AppPreferences

// The app preferences' factory under the package some callers import it from.

fun Context.createAppPreferences(): AppPreferences = AppPreferences(this)

@JvmName("createAppPreferencesOf")
fun createAppPreferences(context: Context): AppPreferences = AppPreferences(context)

val Context.appPreferences: AppPreferences
    get() = AppPreferences(this)
