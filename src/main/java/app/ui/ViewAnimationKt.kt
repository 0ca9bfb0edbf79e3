/*
 * Plays a two-stage animation on a view, once, after its next layout pass. The first animator
 * turns the view to 40 degrees rotationY while scaling it to 0.4 over 500 ms. Its start callback
 * launches a second animator that waits 400 ms, then scales to 0.1 and moves the view to x and y
 * over 500 ms, and calls onAnimEnd when it ends. The layout listener removes itself after
 * starting, so later layouts do not restart the animation.
 */
package app.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewTreeObserver

fun View.animateOnGlobalLayout(x: Float, y: Float, onAnimEnd: () -> Unit) {
    this.viewTreeObserver?.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val propertyValuesHolderArrayWithColor =
                    arrayOf(
                        PropertyValuesHolder.ofFloat(
                            "rotationY",
                            40f
                        ),
                        PropertyValuesHolder.ofFloat("scaleX", 0.4f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.4f)
                    )
                val anim =
                    ObjectAnimator.ofPropertyValuesHolder(
                        this@animateOnGlobalLayout,
                        *propertyValuesHolderArrayWithColor
                    )
                anim.duration = 500
                anim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    // The second stage is scheduled here so that its delay counts from the first
                    // stage's start: it runs from 400 ms to 900 ms and overlaps the flip's last
                    // 100 ms.
                    override fun onAnimationStart(animation: Animator) {
                        // Shrink the view towards the target point once the flip has started
                        val propertyValuesHolderArray =
                            arrayOf(
                                PropertyValuesHolder.ofFloat("scaleX", 0.1f),
                                PropertyValuesHolder.ofFloat("scaleY", 0.1f),
                                PropertyValuesHolder.ofFloat("x", x),
                                PropertyValuesHolder.ofFloat("y", y)
                            )
                        // x and y are the view's absolute position properties within its parent,
                        // combining left and top with translation.
                        val shrinkAnim =
                            ObjectAnimator.ofPropertyValuesHolder(this@animateOnGlobalLayout, *propertyValuesHolderArray)
                        shrinkAnim.duration = 500

                        shrinkAnim.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                onAnimEnd.invoke()
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationStart(animation: Animator) {
                            }
                        })

                        shrinkAnim.startDelay = 400
                        shrinkAnim.start()
                    }
                })
                anim.start()
                // Removing the listener here keeps each later layout pass from starting another
                // pair of animators.
                viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        }
    )
}
