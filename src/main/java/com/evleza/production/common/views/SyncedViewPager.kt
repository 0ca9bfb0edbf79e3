/*
 * Keeps a group of ViewPagers moving together. linkPagers fills each pager's mPagers with every
 * other pager in the group. A real touch drag on one pager is replayed on each linked pager as a
 * fake drag of the same horizontal distance. When any pager's scrolling settles, it smoothly sets
 * its linked pagers to its own current item. The touch listener writes x1 and isFakeDragEnabled on
 * the siblings, so each pager holds this state for drags that another pager drives.
 */
package com.evleza.production.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

class SyncedViewPager : ViewPager {

    private val className: String = SyncedViewPager::class.java.simpleName
    val mPagers = ArrayList<SyncedViewPager>()
    /**
     * True while another pager drives a fake drag on this one; it is set on DOWN or on the first
     * MOVE and cleared on UP.
     */
    var isFakeDragEnabled = false
    var mPageTransformer: PageTransformer? = null
    /**
     * Holds the driving pager's last touch x, where 0 means unset, so a touch at exactly x = 0
     * also counts as a fresh start.
     */
    var x1: Float = 0f
    val MAX_RANGE = 15

    companion object {
        // Links every given pager to all of the others
        fun linkPagers(vararg viewPagers: SyncedViewPager) {
            for (pager1 in viewPagers) {
                for (pager2 in viewPagers) {
                    // The identity check keeps a pager out of its own list, so with three pagers
                    // each one ends with two entries.
                    if (pager1 !== pager2) {
                        pager1.addPager(pager2)
                    }
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupListeners()
    }

    private fun addPager(viewPager: SyncedViewPager) {
        mPagers.add(viewPager)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // when scrolling stops, move the linked pagers to the same item
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Acting only when idle moves the linked pagers to the final page rather than to
                // each intermediate position.
                if (state == SCROLL_STATE_IDLE) {
                    for (s in mPagers) {
                        s.setCurrentItem(currentItem, true)
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
            }

        })

        // mirror touch drags onto the linked pagers with fake drags
        setOnTouchListener(object : OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                val otherPagers = mPagers.filter { this@SyncedViewPager != it }

                for (sibling in otherPagers) {
                    val x = event!!.x
                    // For example, a first MOVE at x=120 stores 120 and gives a delta of 0, and a
                    // next MOVE at x=100 gives draggingX = -20.
                    if (sibling.x1 == 0f) {
                        sibling.x1 = x
                    }
                    val draggingX = x - sibling.x1
                    sibling.x1 = x

                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            sibling.beginFakeDrag()
                            sibling.isFakeDragEnabled = true
                            // This reset makes the first MOVE produce a delta of 0, so any
                            // distance between DOWN and that MOVE is not replayed.
                            sibling.x1 = 0f
                        }
                        MotionEvent.ACTION_MOVE -> {
                            if (!sibling.isFakeDragEnabled) {
                                sibling.beginFakeDrag()
                                sibling.isFakeDragEnabled = true
                            }
                            // Prevent fake drag crash
                            try {
                                // Any exception from fakeDragBy is swallowed, so the touch on this
                                // pager is never interrupted.
                                if (sibling.childCount > 0 && sibling.isFakeDragging) {
                                    sibling.fakeDragBy(draggingX)
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            if (!sibling.isFakeDragEnabled) {
                                sibling.beginFakeDrag()
                                sibling.isFakeDragEnabled = true
                            }
                            try {
                                if (sibling.isFakeDragging) {
                                    sibling.endFakeDrag()
                                }
                            } catch (ignored: Exception) {
                            }
                            sibling.isFakeDragEnabled = false
                            sibling.x1 = 0f
                        }
                    }

                }
                // Returning false lets this pager run its own touch handling while its siblings
                // follow.
                return false
            }
        })

    }


    override fun setPageTransformer(reverseDrawingOrder: Boolean, transformer: PageTransformer?) {
        mPageTransformer = transformer
        super.setPageTransformer(reverseDrawingOrder, transformer)
    }
}
