package appprefs

import android.content.Context

/**
 * Each call builds a new wrapper, but all of them read and write the same preferences file.
 */
fun Context.createAppPreferences(): AppPreferences {
    return AppPreferences(this)
}

/** The same wrapper, for callers that pass the context. */
@JvmName("createAppPreferencesOf")
fun createAppPreferences(context: Context): AppPreferences = context.createAppPreferences()
