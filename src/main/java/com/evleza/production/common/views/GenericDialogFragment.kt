/*
 * Shows a modal dialog with an optional title, a scrollable plain-text or HTML body, two optional
 * buttons and an optional extra line, and reports it through EventTracker. The nested builder
 * collects strings, resolving resource ids at once through its context, and click lambdas. build()
 * passes the strings through the fragment's arguments bundle via newInstance and hands the lambdas
 * and cancelable flag straight to the fragment instance. onCreateView inflates the binding, and
 * onViewCreated reads the bundle back, fills or hides each view and wires both buttons. A click
 * runs the stored lambda and then dismisses. The lambdas live only in fields, not in the bundle,
 * so a fragment the system recreates from saved state has none, and its buttons only dismiss.
 */
package com.evleza.production.common.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import analytics.EventTracker
import app.ui.AppUtils
import com.evleza.production.databinding.DialogGenericLayoutBinding

/**
 * Bundle keys; newInstance writes them and onViewCreated reads them, so both sides must use these
 * same constants.
 */
private const val ARG_TITLE = "arg_title"
private const val ARG_CONTENT = "arg_content"
private const val ARG_IS_HTML = "arg_has_html"
private const val ARG_LEFT_BUTTON = "arg_left_text"
private const val ARG_RIGHT_BUTTON = "arg_right_text"
private const val ARG_EXTRA_COPY = "arg_extra_copy"

class GenericDialogFragment : DialogFragment() {

    private val logTag = GenericDialogFragment::class.java.simpleName
    /**
     * Set after construction by build(); null means the button only dismisses.
     */
    private var leftAction: (() -> Unit)? = null
    private var rightAction: (() -> Unit)? = null
    /**
     * Assigned in onCreateView; onViewCreated and both click handlers rely on it already being
     * set.
     */
    private lateinit var binding: DialogGenericLayoutBinding

    companion object {

        /**
         * Private so the builder is the entry point; null strings are stored as-is and come back
         * as null, which onViewCreated treats as missing.
         */
        private fun newInstance(
            title: String?,
            content: String?,
            isHtml: Boolean,
            leftBtnText: String?,
            rightBtnText: String?,
            extraCopy: String?
        ): GenericDialogFragment {

            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_CONTENT, content)
            args.putBoolean(ARG_IS_HTML, isHtml)
            args.putString(ARG_LEFT_BUTTON, leftBtnText)
            args.putString(ARG_RIGHT_BUTTON, rightBtnText)
            args.putString(ARG_EXTRA_COPY, extraCopy)
            val fragment = GenericDialogFragment()
            fragment.arguments = args
            return fragment

        }

        /** The builder under the name some screens use. */
        fun Builder(context: Context, cancelable: Boolean = true) = GenericDialogBuilder(context, cancelable)
    }

    fun setLeftAction(leftAction: (() -> Unit)?) {
        this.leftAction = leftAction
    }

    fun setRightAction(rightAction: (() -> Unit)?) {
        this.rightAction = rightAction
    }

    /**
     * A null manager skips showing without any error.
     */
    fun showIfNotNull(fragmentManager: FragmentManager?, tag: String?) {
        if (fragmentManager != null) {
            show(fragmentManager, tag)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // The title feature must be requested before the window gets its content, which is why it
        // is done here and not in onViewCreated.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super result is ignored; the binding's root is the dialog's content.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogGenericLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Adjust width to match parent
        dialog?.window?.let {
            // Attributes are read, changed and assigned back, because the window applies layout
            // changes only when they are set again.
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = arguments?.getString(ARG_TITLE)
        val content = arguments?.getString(ARG_CONTENT)
        // A missing bundle or key both give false, so the body is shown as plain text.
        val isHtml = arguments?.getBoolean(ARG_IS_HTML, false) ?: false
        val leftBtnText = arguments?.getString(ARG_LEFT_BUTTON)
        val rightBtnText = arguments?.getString(ARG_RIGHT_BUTTON)
        val extraCopy = arguments?.getString(ARG_EXTRA_COPY)
        // A new tracker is created on every onViewCreated, so the notification event fires again
        // whenever the view is recreated; null title or content is sent as an empty string.
        val eventAnalyticsHelper = EventTracker()
        eventAnalyticsHelper.setUp(view.context)
        eventAnalyticsHelper.trackNotification(title ?: "", content ?: "")

        //binding view group
        if (!TextUtils.isEmpty(title)) {
            binding.dialogTitle.setText(title)
            binding.dialogTitle.visibility = View.VISIBLE
        } else {
            binding.dialogTitle.visibility = View.GONE
        }

        // Lets a long body scroll inside the TextView itself.
        binding.dialogContent.setMovementMethod(ScrollingMovementMethod())

        // Null or empty content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            if (isHtml)
                binding.dialogContent.setText(content?.let { AppUtils.fromHtml(it) })
            else
                binding.dialogContent.setText(content)
        }

        // Buttons use INVISIBLE rather than GONE so a missing button keeps its space and the other
        // stays in place; the title and extra line use GONE and collapse.
        if (!TextUtils.isEmpty(leftBtnText)) {
            binding.dialogLeftButton.setText(leftBtnText)
            binding.dialogLeftButton.visibility = View.VISIBLE
        } else {
            binding.dialogLeftButton.visibility = View.INVISIBLE
        }

        // The listener is attached whether or not the button has text.
        binding.dialogLeftButton.setOnClickListener { onLeftClick(eventAnalyticsHelper, title, it) }

        if (!TextUtils.isEmpty(rightBtnText)) {
            binding.dialogRightButton.setText(rightBtnText)
            binding.dialogRightButton.visibility = View.VISIBLE
        } else {
            binding.dialogRightButton.visibility = View.INVISIBLE
        }

        if (!TextUtils.isEmpty(extraCopy)) {
            binding.dialogExtraCopy.setText(extraCopy)
            binding.dialogExtraCopy.visibility = View.VISIBLE
        } else {
            binding.dialogExtraCopy.visibility = View.GONE
        }

        binding.dialogRightButton.setOnClickListener { onRightClick(eventAnalyticsHelper, title, it) }
    }

    private fun onLeftClick(eventAnalyticsHelper: EventTracker, title: String?, v: View?) {
        // A reply event is sent only when both actions exist; a dialog built with setSingleButton
        // has no left action, so neither click is tracked.
        if (leftAction != null && rightAction != null) {
            eventAnalyticsHelper.trackNotificationReply(
                title ?: "",
                binding.dialogLeftButton.text.toString()
            )
        }
        // The action runs before dismiss, while the fragment is still attached.
        leftAction?.invoke()
        dismiss()
    }

    private fun onRightClick(eventAnalyticsHelper: EventTracker, title: String?, v: View?) {
        if (leftAction != null && rightAction != null) {
            eventAnalyticsHelper.trackNotificationReply(
                title ?: "",
                binding.dialogRightButton.text.toString()
            )
        }
        rightAction?.invoke()
        dismiss()
    }

    /**
     * Commits the add transaction directly instead of calling the DialogFragment version.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            // There's no way to avoid getting this:
            // "Can not perform this action after onSaveInstanceState"
            // So the dialog is just not shown
        }
    }

    /**
     * Collects the values; nothing reaches the fragment until build().
     */
    class GenericDialogBuilder(private val context: Context, private val cancelable: Boolean = true) {
        private var title: String? = null
        private var content: String? = null
        private var isHtml: Boolean = false
        private var leftText: String? = null
        private var rightText: String? = null
        private var extraCopy: String? = null

        private var leftAction: (() -> Unit)? = null
        private var rightAction: (() -> Unit)? = null

        /**
         * The string is resolved immediately with the builder's context, not when the dialog is
         * shown.
         */
        fun setTitle(@StringRes titleResId: Int): GenericDialogBuilder {
            this.title = context.getString(titleResId)
            return this
        }

        fun setTitle(value: String): GenericDialogBuilder {
            this.title = value
            return this
        }

        /**
         * Every setContent call overwrites isHtml, so a later plain setContent resets an earlier
         * HTML choice to false.
         */
        fun setContent(@StringRes contentResId: Int, isHtml: Boolean = false): GenericDialogBuilder {
            this.content = context.getString(contentResId)
            this.isHtml = isHtml
            return this
        }

        fun setContent(value: String, isHtml: Boolean = false): GenericDialogBuilder {
            this.content = value
            this.isHtml = isHtml
            return this
        }

        // The names some screens use for the setters above.
        fun setMessage(@StringRes contentResId: Int) = setContent(contentResId)
        /**
         * These aliases always set plain-text content.
         */
        fun setContentRes(@StringRes contentResId: Int) = setContent(contentResId)
        /**
         * A null title becomes empty, which onViewCreated treats as no title and hides.
         */
        fun setTitleText(value: String?) = setTitle(value ?: "")
        /**
         * The single button is the right one; the left has no text and stays INVISIBLE.
         */
        fun setSingleButton(@StringRes rightResId: Int, action: (() -> Unit)? = null) = setRightButton(rightResId, action)

        fun setExtraCopy(value: String?): GenericDialogBuilder {
            this.extraCopy = value
            return this
        }

        fun setLeftButton(@StringRes leftResId: Int, action: (() -> Unit)? = null): GenericDialogBuilder {
            this.leftText = context.getString(leftResId)
            this.leftAction = action
            return this
        }

        /**
         * Unlike the resource version, the action argument has no default here and must be passed,
         * even as null.
         */
        fun setLeftButton(value: String, action: (() -> Unit)?): GenericDialogBuilder {
            this.leftText = value
            this.leftAction = action
            return this
        }

        fun setRightButton(@StringRes rightResId: Int, action: (() -> Unit)? = null): GenericDialogBuilder {
            this.rightText = context.getString(rightResId)
            this.rightAction = action
            return this
        }

        fun setRightButton(value: String, action: (() -> Unit)?): GenericDialogBuilder {
            this.rightText = value
            this.rightAction = action
            return this
        }

        /**
         * Strings go through the bundle, while the actions and cancelable flag are set on the
         * instance directly.
         */
        fun build(): GenericDialogFragment {
            val dialog: GenericDialogFragment = newInstance(
                this.title,
                this.content,
                this.isHtml,
                this.leftText,
                this.rightText,
                this.extraCopy
            )

            dialog.setLeftAction(this.leftAction)
            dialog.setRightAction(this.rightAction)
            dialog.isCancelable = this.cancelable
            return dialog
        }
    }
}
