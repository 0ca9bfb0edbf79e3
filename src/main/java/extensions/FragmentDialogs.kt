package extensions

import androidx.fragment.app.Fragment
import com.evleza.production.R
import dialogs.showActionsDialog
import java.util.Locale

/**
 * The dialog helpers of dialogs/FragmentDialogs.kt under the names some payment screens import
 * from this package, and the display form of a button label.
 */
fun Fragment.showGenericDialog(title: String? = null, message: String) =
    showActionsDialog(title, message, getString(R.string.okay), null)

fun Fragment.showGenericRetryDialog(
    title: String,
    message: String,
    retryAction: (() -> Unit)?,
    retryText: String,
    cancelAction: (() -> Unit)? = null,
    cancelText: String
) = showActionsDialog(title, message, retryText, retryAction, cancelText, cancelAction)

fun Fragment.showErrorDialog(title: String? = null, message: String) =
    showActionsDialog(title, message, getString(R.string.okay), null)

/** A label as buttons show it: upper case in the device language. */
fun String.toDisplayText(): String = uppercase(Locale.getDefault())
