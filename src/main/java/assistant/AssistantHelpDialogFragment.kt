/*
 * Shows a dialog with a bottom window animation that lists quoted help strings from its arguments
 * over a blurred copy of the screen behind it. The Android lifecycle sets the order. onCreateView
 * inflates the binding. onViewCreated then starts screen tracking, blurs the parent view into the
 * root background, wires the close and mic buttons and adds one text view per help string.
 * setParentView only takes effect if it is called before onViewCreated reads it. The mic listener
 * is read at click time.
 */
package assistant

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import analytics2.AnalyticsScreenTracker
import app.dialogs.BaseDialogFragment
import app.ui.BlurHelper
import com.evleza.production.R
import com.evleza.production.databinding.FragmentAssistantHelpBinding

class AssistantHelpDialogFragment : BaseDialogFragment() {

    private var onMicClick: (() -> Unit)? = null
    /**
     * Rebuilt and initialized on each onViewCreated, so a recreated view gets its own tracker.
     */
    private var voiceHelper: AnalyticsScreenTracker? = null
    /**
     * Set in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAssistantHelpBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once the dialog window exists, so the enter and exit animations come from the
        // bottom dialog style; with no dialog the safe-call chain does nothing.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation_Bottom
    }

    // The view blurred behind the dialog; the activity's content when none is given.
    private var parentView: View? = null

    fun setParentView(view: View) {
        parentView = view
    }

    fun setOnMicClick(listener: (() -> Unit)?) {
        onMicClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAssistantHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        voiceHelper = AnalyticsScreenTracker().also { it.initTracking(requireContext()) }
        voiceHelper?.trackAssistantHelp(context as Activity)
        (parentView ?: backgroundView())?.let {
            applyBackground(BlurHelper.instance.createBlurredDrawable(it, 0.5f, ContextCompat.getColor(requireContext(), R.color.redeem_transparent_dark_grey_color)))
        }

        setupListeners()
        addHelpTexts()
    }

    private fun addHelpTexts() {
        arguments?.getStringArrayList("HELP_STRING_LIST")?.let { list ->
            for (str in list) {
                // Each string is quoted and followed by a blank line, so Hi becomes "Hi" plus two
                // newlines; with no HELP_STRING_LIST argument nothing is added.
                binding.assistantHelpTextLayout.addView(createHelpTextView().apply { text = "\"$str\"\n\n" })
            }
        }
    }

    private fun setupListeners() {
        binding.assistantHelpClose.setOnClickListener(::onCloseClicked)
        binding.assistantHelpMic.setOnClickListener(::onMicClicked)
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onMicClicked(v: View) {
        // The listener runs before dismiss; with none set the button only closes the dialog.
        onMicClick?.invoke()
        dismiss()
    }

    override fun applyBackground(drawable: Drawable?) {
        // Sets the fragment's root view background; when the view is null, before creation or
        // after destruction, nothing changes.
        view?.background = drawable
    }

    private fun createHelpTextView(): TextView {
        // A new TextView is made for each string because a view can have only one parent; it is
        // centred horizontally with medium side margins and 20sp white text.
        val view = TextView(context)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = resources.getDimensionPixelOffset(R.dimen.margin_medium)
            marginEnd = resources.getDimensionPixelOffset(R.dimen.margin_medium)
            gravity = Gravity.CENTER_HORIZONTAL
        }
        view.layoutParams = params
        view.gravity = Gravity.CENTER
        view.textSize = 20f
        view.setTextColor(Color.WHITE)
        return view
    }

    companion object
}
