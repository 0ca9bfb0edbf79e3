package validators

import android.view.View

/**
 * A rule that a validated field checks its view against; the message is shown when it fails.
 */
interface Validator {
    fun isValid(view: View): Boolean

    fun getErrorMessage(view: View): String
}
