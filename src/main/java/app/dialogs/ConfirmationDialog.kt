/*
 * Shows a message for 1.2 seconds once its view exists, then dismisses itself and runs the
 * callback set through setOnConfirmListener. setMessageFromRes must supply the message before the
 * view is created. The message is also written to the saved state, so a recreated dialog still
 * shows it.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.evleza.production.databinding.DialogConfirmationLayoutBinding

class ConfirmationDialog : DialogFragment() {

    /** Attributes */
    private val tag = ConfirmationDialog::class.java.simpleName
    private lateinit var binding: DialogConfirmationLayoutBinding
    private var message: String? = null
    private var confirmedCallback: (() -> Unit)? = null

    companion object {
        private const val KEY_MESSAGE = "confirmation_message"
    }

    private fun onReady() {}

    /** Layout functions */
    private fun showMessageThenDismiss() {
        binding.dialogConfirmationContent.setText(message)
        // The Handler posts to the looper of the thread that creates it, here the main thread
        // running onViewCreated.
        Handler().postDelayed({ dismissAndNotify() }, 1200L)
    }

    private fun dismissAndNotify() {
        // If the fragment was removed before the delay ran, neither the dismissal nor the callback
        // happens. dismissAllowingStateLoss avoids an exception when state has already been saved.
        if (isAdded) {
            dismissAllowingStateLoss()
            confirmedCallback?.invoke()
        }
    }

    /** Mutators */
    fun setOnConfirmListener(listener: (() -> Unit)?) {
        confirmedCallback = listener
    }

    fun setMessageFromRes(context: Context, content: Int) {
        message = context.getString(content)
    }

    /** Overrides */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the saved message wins. On first creation savedInstanceState is null and
        // the value from setMessageFromRes stays.
        message = savedInstanceState?.getString(KEY_MESSAGE) ?: message
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_MESSAGE, message)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Touches outside do not close it, so it normally stays up until the timer ends.
        dialog?.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogConfirmationLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showMessageThenDismiss()
        onReady()
    }
}
