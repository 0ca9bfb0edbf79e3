package dialogs

import androidx.fragment.app.Fragment
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment

/**
 * The dialogs the payment screens show as functions of a fragment: a message with one button, or a
 * choice between an action (retry) and a second button (cancel). Each is a GenericDialogFragment
 * on the fragment's child fragment manager; a detached fragment shows nothing. A missing title is
 * the generic error title.
 */
fun Fragment.showActionsDialog(
    title: String?,
    message: String,
    mainText: String,
    mainAction: (() -> Unit)?,
    secondText: String? = null,
    secondAction: (() -> Unit)? = null
) {
    if (!isAdded) return
    val builder = GenericDialogFragment.GenericDialogBuilder(requireContext(), false)
        .setTitle(title ?: getString(R.string.generic_error_dialog_title))
        .setContent(message)
    if (secondText != null) {
        builder.setLeftButton(mainText, mainAction).setRightButton(secondText, secondAction)
    } else {
        builder.setRightButton(mainText, mainAction)
    }
    builder.build().show(childFragmentManager, "dialog")
}

fun Fragment.showGenericDialog(title: String? = null, message: String, okText: String? = null, onOk: (() -> Unit)? = null) =
    showActionsDialog(title, message, okText ?: getString(R.string.okay), onOk)

fun showGenericDialog(
    fragment: Fragment,
    title: String,
    message: String,
    action: (() -> Unit)?,
    actionText: String,
    secondAction: (() -> Unit)? = null,
    secondText: String? = null
) = fragment.showActionsDialog(title, message, actionText, action, secondText, secondAction)

fun Fragment.showGenericRetryDialog(
    title: String,
    message: String,
    retryAction: (() -> Unit)?,
    retryText: String,
    cancelAction: (() -> Unit)? = null,
    cancelText: String = getString(R.string.cancel)
) = showActionsDialog(title, message, retryText, retryAction, cancelText, cancelAction)

fun Fragment.showRetryDialog(
    title: String,
    message: String,
    onRetry: (() -> Unit)?,
    retryText: String,
    onCancel: (() -> Unit)? = null,
    cancelText: String = getString(R.string.cancel)
) = showActionsDialog(title, message, retryText, onRetry, cancelText, onCancel)

fun Fragment.showErrorDialog(
    title: String? = null,
    message: String,
    retryAction: (() -> Unit)? = null,
    retryButtonText: String? = null,
    cancelAction: (() -> Unit)? = null,
    cancelButtonText: String? = null
) = showActionsDialog(title, message, retryButtonText ?: getString(R.string.okay), retryAction, cancelButtonText, cancelAction)

fun Fragment.showMessageDialog(title: String? = null, message: String) =
    showActionsDialog(title, message, getString(R.string.okay), null)
