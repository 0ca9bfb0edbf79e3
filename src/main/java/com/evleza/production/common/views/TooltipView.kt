/*
 * An overlay layout that dims its area with tooltip_background and shows a popup pointing at a
 * target view. Construction reads pixel dimensions and optional XML attributes (text and target
 * id), wires the listeners and leaves the view GONE and transparent. show() records the SHOWING
 * state and, when a target is known, stores the target's window position, makes the overlay
 * visible and starts a fade. The fade's start callback builds the popup (text, an optional action
 * row and an arrow). A posted step then places it above or below the target and scales it in with
 * a bounce. Text and action are read only when the popup is built, so they must be set before
 * show().
 */
package com.evleza.production.common.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable

import com.evleza.production.R
import app.resources.StyleableIds
import app.ui.AppUtils

class TooltipView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private val TAG: String = this.javaClass.simpleName

    private var targetView: View? = null
    private var popupContainer: LinearLayout? = null
    private var popupLayout: LinearLayout? = null
    private var textView: PPTextView? = null
    private var actionView: PPTextView? = null
    private var text: String? = null
    private var action: String? = null
    /**
     * Resource id from the XML attributes. It is resolved to targetView through the parent in a
     * posted step, and 0 means none was given.
     */
    private var targetViewId = 0
    /**
     * Subtracted from the target's window y so that translationY is measured from the bottom edge
     * of the status bar.
     */
    private var statusBarHeight = 0
    private var verticalPadding = 0
    private var horizontalPadding = 0
    private var margin = 0
    private var popupMargin = 0
    private var arrowSize = 0
    private var textSize = 0f
    private var listener: TooltipListener? = null
    /**
     * The target's top-left in window coordinates. showAtTarget fills it and createPopup's posted
     * positioning reads it.
     */
    private var location = IntArray(2)
    /**
     * Set by show() even before the target is known, so the deferred target lookup can still show
     * the tooltip.
     */
    private var state: TooltipState = TooltipState.HIDDEN
    /**
     * Runs from 0 to 1 to drive the alpha of the whole overlay.
     */
    private val fadeAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Overshoots the popup scale by 20% and then settles at 1.
     */
    private val bounceAnimator = ValueAnimator.ofFloat(0f, 1.2f, 1f)

    /**
     * Only hides the overlay. The popup views remain until the next showAtTarget removes them, and
     * onHide fires even if the view was already hidden.
     */
    fun hide() {
        state = TooltipState.HIDDEN
        visibility = GONE
        listener?.onHide()
    }

    fun setAction(action: String) {
        this.action = action
    }

    fun setListener(listener: TooltipListener) {
        this.listener = listener
    }

    fun setTargetView(view: View) {
        this.targetView = view
    }

    fun setText(content: String) {
        this.text = content
    }

    /**
     * onShow fires even when showAtTarget returns early because there is no target yet or the
     * overlay is already visible.
     */
    fun show() {
        state = TooltipState.SHOWING
        showAtTarget()
        listener?.onShow()
    }

    private fun showAtTarget() {
        if (targetView == null || this.visibility == VISIBLE) return

        // Clears the previous popup so that repeated shows do not stack popups. The new popup is
        // built when fadeAnimator starts.
        removeAllViews()
        location = IntArray(2)
        targetView!!.getLocationInWindow(location)
        this.visibility = VISIBLE
        fadeAnimator.start()
    }

    /**
     * Runs from fadeAnimator's start callback. It builds a full-width vertical container holding
     * popupLayout, then adds the arrow once the container's height is known.
     */
    private fun createPopup() {

        //setup holder popup
        popupContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        popupContainer!!.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        popupContainer!!.gravity = Gravity.CENTER_HORIZONTAL
        popupContainer!!.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        //setup popup
        popupLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        popupLayout!!.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        popupLayout!!.background = getDrawable(context, R.drawable.tooltip_popup)
        popupLayout!!.gravity = Gravity.CENTER_HORIZONTAL
        popupLayout!!.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        // Replaces the params set just above, adding the side margins.
        val popupContainerParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        popupContainerParams.leftMargin = margin
        popupContainerParams.rightMargin = margin
        popupLayout!!.layoutParams = popupContainerParams

        //setup popup contents
        textView = PPTextView(context).apply {
            text = this@TooltipView.text
            contentDescription = this@TooltipView.text
            setTextColor(getColor(context, R.color.colorPrimary))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TooltipView.textSize)
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            gravity = Gravity.CENTER
            isClickable = true
            setFont(3)
        }
        popupLayout!!.addView(textView)

        //add action if there is one
        if (!TextUtils.isEmpty(action)) {
            //add a separation line (1px)
            val line = View(context)
            line.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
            line.setBackgroundColor(getColor(context, R.color.browse_category_row_image_bg))
            popupLayout!!.addView(line)

            //setup action view
            actionView = PPTextView(context).apply {
                this@apply.text = action
                contentDescription = this@TooltipView.action

                isAllCaps = true
                setTextColor(getColor(context, R.color.generic_green))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TooltipView.textSize)
                setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER_HORIZONTAL
                layoutParams = params
                gravity = Gravity.CENTER
                this.isClickable = true
                setFont(3)

                setOnClickListener {
                    listener?.onActionClick()
                }
            }

            popupLayout!!.addView(actionView)
        }

        // Tapping the text hides the tooltip. Tapping the action only calls onActionClick and does
        // not hide it.
        textView!!.setOnClickListener { hide() }
        popupContainer!!.addView(popupLayout)

        //setup arrow pointer
        val arrowParams = LinearLayout.LayoutParams(arrowSize, arrowSize)
        val imageView = ImageView(context)
        imageView.setImageDrawable(getDrawable(context, R.drawable.tooltip_arrow))
        imageView.contentDescription = ""
        imageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        // Stays invisible until the posted step has positioned it, so it never appears at its
        // unpositioned spot first.
        popupContainer!!.visibility = INVISIBLE

        addView(popupContainer)
        // Posted so that it runs after the container has been laid out and its height is real.
        popupContainer!!.post {
            var translation = 0f
            val popupHeight: Int =
                if (popupContainer != null) popupContainer!!.height else popupMargin + arrowSize
            // If the popup is taller than the space between the status bar and the target's top,
            // it goes below with an upward arrow inserted first. For example, target y 150, status
            // bar 60 and height 200 give a translation of 90 plus popupMargin.
            if (popupHeight > location[1] - statusBarHeight) {
                translation = (location[1] - statusBarHeight + popupMargin).toFloat()
                // A negative margin pulls the arrow 3px into the popup body.
                arrowParams.bottomMargin = -3
                imageView.layoutParams = arrowParams
                popupContainer!!.addView(imageView, 0)
            } else {
                // Above placement: with target y 800, status bar 60 and height 200, the
                // translation is 540, and a downward arrow, rotated 180 degrees, is appended at
                // the bottom.
                translation = (location[1] - statusBarHeight - popupHeight).toFloat()
                imageView.rotation = 180f
                arrowParams.topMargin = -3
                imageView.layoutParams = arrowParams
                popupContainer!!.addView(imageView)
            }

            popupContainer!!.translationY = translation

            // Starts at zero scale so that bounceAnimator grows the popup from nothing.
            popupContainer!!.scaleX = 0f
            popupContainer!!.scaleY = 0f
            bounceAnimator.start()

            popupContainer!!.visibility = VISIBLE
        }

    }

    /**
     * Called once from init. It loads pixel dimensions and attributes before setupListeners, which
     * needs targetViewId.
     */
    private fun readAttributes(attrs: AttributeSet?) {

        val contentDescription = 0x00a0.toChar().toString()
        statusBarHeight = AppUtils.getStatusBarHeight(context)
        verticalPadding = context.resources.getDimension(R.dimen.tooltip_text_padding_vert).toInt()
        horizontalPadding =
            context.resources.getDimension(R.dimen.tooltip_text_padding_horiz).toInt()
        textSize = context.resources.getDimension(R.dimen.tooltip_text_size)
        margin = context.resources.getDimension(R.dimen.tooltip_text_margin).toInt()
        popupMargin = context.resources.getDimension(R.dimen.tooltip_popup_margin).toInt()
        arrowSize = context.resources.getDimension(R.dimen.tooltip_arrow_size).toInt()

        if (attrs != null) {
            // Text comes from index 1 and the target id from index 0 of the styleable array.
            // recycle releases the TypedArray.
            val typed = context.obtainStyledAttributes(attrs, StyleableIds.TOOLTIP_VIEW)
            text = typed.getString(1)
            targetViewId = typed.getResourceId(0, 0)
            typed.recycle()
        }

        setupListeners()

        isClickable = true
        setBackgroundColor(getColor(context, R.color.tooltip_background))
        bounceAnimator.duration = 600
        fadeAnimator.duration = 500
        // Starts transparent and GONE. The fade raises alpha only after show.
        alpha = 0f
        visibility = GONE
        isClickable = true
        setContentDescription(contentDescription)
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

    }

    private fun setupListeners() {

        //If a target view id was given, look it up in the parent
        if (targetViewId != 0) {
            // Deferred because the parent is not attached during construction. If show() was
            // already called, the tooltip is displayed once the target is found.
            post {
                val parent = parent as View
                targetView = parent.findViewById(targetViewId)
                if (state == TooltipState.SHOWING) {
                    showAtTarget()
                }
            }
        }

        fadeAnimator.addUpdateListener { animation -> alpha = animation.animatedValue as Float }
        fadeAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The popup is rebuilt each time the fade starts.
                createPopup()
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Touches that the clickable text or action views do not take reach this listener. It
        // hides the tooltip and consumes the event.
        setOnTouchListener { v, event ->
            hide()
            true
        }
        setOnClickListener { hide() }
        // Uses safe calls because the bounce can update the scale before or after a popup exists.
        bounceAnimator.addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            popupContainer?.scaleX = scale
            popupContainer?.scaleY = scale
        }
    }

    /**
     * True only when visible and SHOWING. Unlike the base View version, it ignores whether
     * ancestors are visible.
     */
    override fun isShown(): Boolean {
        return visibility == VISIBLE && state == TooltipState.SHOWING
    }

    interface TooltipListener {
        fun onActionClick()
        fun onShow()
        fun onHide()
    }

    private enum class TooltipState {
        SHOWING, HIDDEN
    }

    /**
     * Kotlin runs property initializers in declaration order, so both animators already exist when
     * readAttributes sets their durations.
     */
    init {
        readAttributes(attrs)
    }
}
