/*
 * Draws a set of centred circles that grow and fade in a repeating, staggered pattern behind a
 * RelativeLayout's own children. At construction, initAnimations reads the styled attributes,
 * builds one Paint shared by all circles, adds that many circle child views, and makes one
 * AnimatorSet with scale and alpha animators for each circle. start() reveals the circles and runs
 * the set, and stop() ends it; the animating flag makes repeated calls to either one do nothing.
 */
package com.evleza.production.common.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.resources.StyleableIds
import com.evleza.production.R

class RippleBackground @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    private var paint: Paint? = null
    private var animating = false
    private var animatorSet: AnimatorSet? = null
    private val ripples: MutableList<RippleCircleView> = ArrayList()

    /**
     * Set in initAnimations and read by every RippleCircleView's onDraw to size and centre its
     * circle.
     */
    private var radius: Float = 0f
    private var strokeWidth: Float = 0f

    init {
        initAnimations(context, attrs)
    }

    private fun initAnimations(context: Context, attrs: AttributeSet?) {
        // In the layout editor no circles or animators are built; paint stays null, so start and
        // stop have nothing to act on.
        if (isInEditMode) return
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.rippleBackground)

        val rippleColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.wallet_holo_blue_light))
        strokeWidth = typedArray.getDimension(
            6,
            resources.getDimension(R.dimen.assistant_ripple_stroke_width)
        )
        radius = typedArray.getDimension(
            3,
            resources.getDimension(R.dimen.assistant_ripple_radius)
        )
        val duration = typedArray.getInt(2, 3000)
        val rippleDelay = typedArray.getInt(1, 3000)
        val rippleAmount = typedArray.getInt(4, 6)
        val rippleScale = typedArray.getFloat(5, 2f)
        val style = typedArray.getInt(7, 0) // 0 -> fill

        typedArray.recycle()

        paint = Paint()
        paint!!.isAntiAlias = true

        when (style) {
            0 -> {
                // Fill mode zeroes the stroke so each circle fills its square exactly.
                strokeWidth = 0f
                paint!!.style = Paint.Style.FILL
            }
            else -> paint!!.style = Paint.Style.STROKE
        }

        paint!!.color = rippleColor

        // Each circle view is a square of side 2*(radius+strokeWidth); with radius 60 and stroke 4
        // it is 128 px, centred at 64, and onDraw uses radius 60-4=56.
        val rippleParams = LayoutParams((2 * (radius + strokeWidth)).toInt(),
            (2 * (radius + strokeWidth)).toInt())
        // All circles share these params, so they are stacked on the same centre.
        rippleParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE)

        animatorSet = AnimatorSet()
        animatorSet?.interpolator = AccelerateDecelerateInterpolator()

        val animatorList: MutableList<Animator> = mutableListOf()

        // Each circle's three animators share the delay i*rippleDelay; with the defaults (6
        // circles, 3000 ms), the circles begin at 0, 3000 and so on up to 15000 ms. The delay
        // applies only to the first run, and later repeats restart at once.
        for (i in 0 until rippleAmount) {
            val rippleView = RippleCircleView(context)
            addView(rippleView, rippleParams)
            ripples.add(rippleView)

            // Scales from the view's size up to rippleScale times it; the default 2 takes a 128 px
            // circle to 256 px.
            val scaleXAnimator =
                ObjectAnimator.ofFloat(rippleView, View.SCALE_X, 1.0f, rippleScale)

            scaleXAnimator.repeatCount = ObjectAnimator.INFINITE
            scaleXAnimator.repeatMode = ObjectAnimator.RESTART
            scaleXAnimator.startDelay = (i * rippleDelay).toLong()
            scaleXAnimator.duration = duration.toLong()
            scaleXAnimator.interpolator = AccelerateInterpolator()

            animatorList.add(scaleXAnimator)

            val scaleYAnimator =
                ObjectAnimator.ofFloat(rippleView, View.SCALE_Y, 1.0f, rippleScale)

            scaleYAnimator.repeatCount = ObjectAnimator.INFINITE
            scaleYAnimator.repeatMode = ObjectAnimator.RESTART
            scaleYAnimator.startDelay = (i * rippleDelay).toLong()
            scaleYAnimator.duration = duration.toLong()
            scaleXAnimator.interpolator = AccelerateInterpolator()

            animatorList.add(scaleYAnimator)

            // Fades the circle out as it grows, so each ripple vanishes at its largest size.
            val alphaAnimator =
                ObjectAnimator.ofFloat(rippleView, View.ALPHA, 1.0f, 0f)

            alphaAnimator.repeatCount = ObjectAnimator.INFINITE
            alphaAnimator.repeatMode = ObjectAnimator.RESTART
            alphaAnimator.startDelay = (i * rippleDelay).toLong()
            alphaAnimator.duration = duration.toLong()

            scaleXAnimator.interpolator = AccelerateInterpolator()

            animatorList.add(alphaAnimator);
        }

        // playTogether starts every animator at once, so the stagger comes only from each
        // animator's startDelay.
        animatorSet?.playTogether(animatorList);
    }

    fun start() {
        if (!animating) {
            // Make views visible on layout.
            for (rippleView in ripples) rippleView.visibility = VISIBLE

            // Circles start INVISIBLE, set in RippleCircleView's init, so nothing is seen before
            // this call; stop does not hide them again.
            animatorSet?.start();
            animating = true;
        }
    }

    fun stop() {
        if (animating) {
            // end() moves the animators to their final values instead of leaving them
            // mid-animation, as cancel() would.
            animatorSet?.end()
            animating = false
        }
    }

    /**
     * Inner so it can read the outer view's paint, radius and strokeWidth.
     */
    private inner class RippleCircleView(context: Context) : View(context) {
        override fun onDraw(canvas: Canvas) {
            val pnt = paint ?: return
            canvas.drawCircle(radius + strokeWidth, radius + strokeWidth, radius - strokeWidth, pnt)
        }

        init {
            visibility = INVISIBLE
        }
    }
}
