package app.dialog

import androidx.fragment.app.Fragment
import dialogs.showActionsDialog

/**
 * The two-button dialog of dialogs/FragmentDialogs.kt under the name and argument names the meal
 * card screen uses.
 */
fun Fragment.showGenericDialog(
    title: String,
    message: String,
    dialogButton1Action: (() -> Unit)?,
    dialogButton1Text: String,
    dialogButton2Action: (() -> Unit)? = null,
    dialogButton2Text: String? = null
) = showActionsDialog(title, message, dialogButton1Text, dialogButton1Action, dialogButton2Text, dialogButton2Action)
