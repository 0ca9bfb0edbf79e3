package appprefs

import android.content.Context

/**
 * Each call builds a new wrapper, but all of them read and write the same preferences file.
 */
fun Context.createAppPreferences(): AppPreferences {
    return AppPreferences(this)
}
