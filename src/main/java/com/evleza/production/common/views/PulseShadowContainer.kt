/*
 * A container whose layout's first child is an ImageView shadow, with its drawable taken from a
 * styled attribute. show and hide start and stop an endless shrinking pulse on that shadow.
 * Separately, the setVisibility override plays an overshooting scale-in on the whole container
 * whenever it is made VISIBLE, and clears that animation otherwise.
 */
package com.evleza.production.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evleza.production.R
import app.resources.StyleableIds

class PulseShadowContainer : RelativeLayout {

    companion object {
        /**
         * The 400 ms value is assigned as the bounce animation's start time. The bounce lasts 500
         * ms.
         */
        val startTime: Long get() = 400L
        private val duration: Long get() = 500L
        private val pulseDuration: Long get() = PULSE_SHADOW_ANIMATION_DURATION

        /** How long one pulse takes; the order tracker's progress bar runs for as long. */
        const val PULSE_SHADOW_ANIMATION_DURATION = 1500L
    }

    /**
     * Only attribute-taking constructors exist, and attrs may be null.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style) {
        // Index 0 of the styleable array is the shadow drawable, with 0 as the default when it is
        // absent.
        val a = context.obtainStyledAttributes(attrs, StyleableIds.pulseShadowContainerAttrs, 0, 0)
        val shadowDrawableRes = a.getResourceId(0, 0)
        a.recycle()

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_pulse_container, this, true)

        // The inflated layout's first child must be an ImageView.
        shadowView = getChildAt(0) as ImageView
        shadowView.setBackgroundResource(shadowDrawableRes)

        clipChildren = false
    }

    private val shadowView: ImageView
    /**
     * Scales the shadow about its centre from 100% to 60% and back, repeating forever, 1500 ms
     * each way.
     */
    private val pulseAnimation = ScaleAnimation(1.0F, 0.6F, 1.0F, 0.6F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F).apply {
        fillAfter = false
        repeatMode = Animation.REVERSE
        repeatCount = Animation.INFINITE
        duration = PulseShadowContainer.pulseDuration
    }
    /**
     * Grows the container about its centre from 0 to full size over 500 ms, overshooting before
     * settling.
     */
    private val bounceAnimation = ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F).apply {
        fillAfter = false
        duration = PulseShadowContainer.duration
        // The right sides are qualified with PulseShadowContainer because, inside apply, the bare
        // names resolve to the animation's own properties.
        startTime = PulseShadowContainer.startTime
        interpolator = OvershootInterpolator()
    }

    /**
     * Makes the shadow visible, then attaches the shared pulse animation to it and starts it.
     */
    fun show() {
        shadowView.visibility = View.VISIBLE
        shadowView.animation = pulseAnimation.also {
            it.start()
        }
    }


    /**
     * INVISIBLE keeps the shadow's space. Clearing and cancelling stops the endless repeat.
     */
    fun hide() {
        shadowView.visibility = View.INVISIBLE
        shadowView.clearAnimation()
        pulseAnimation.cancel()
    }

    // The names the order tracker uses for show and hide.
    fun startPulse() = show()
    fun stopPulse() = hide()

    fun setShadowRes(shadowDrawableRes: Int) {
        shadowView.setBackgroundResource(shadowDrawableRes)
    }

    /**
     * Every call with VISIBLE replays the bounce, even when the container is already visible.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            this.animation = bounceAnimation.also {
                it.start()
            }
        } else {
            this.clearAnimation()
            this.animation?.cancel()
        }
    }
}
