package app.dialogs

import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * The base of the full-screen dialogs that show a blurred copy of the screen behind them: it hands
 * out that screen's content view and puts a drawable behind the dialog's own view.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /** The content view of the activity the dialog shows over, or null once detached. */
    fun backgroundView(): View? = activity?.findViewById(android.R.id.content)

    fun getBlurSourceView(): View? = backgroundView()

    open fun applyBackground(drawable: Drawable?) {
        view?.background = drawable
    }

    open fun setBackground(drawable: Drawable?) = applyBackground(drawable)
}
