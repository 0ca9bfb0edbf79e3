/*
 * Extensions that install accessibility delegates which react when a view gains accessibility
 * focus, by reporting focus direction, reporting partial visibility or scrolling a
 * NestedScrollView to a view, plus a helper that steps a ViewPager. Each installer sets the view's
 * whole delegate, so the last one applied to a view replaces the others. setScrollFocusListener
 * relies on the top-level lastPosition: a view losing focus stores its position, and the next view
 * to gain focus compares its own position against it.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager

fun View.setScrollFocusListener(listener: ((Boolean) -> Unit)?, position: Int) {
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
            if (host.isAccessibilityFocused && event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                // With lastPosition 3, a view at position 2 reports false and one at 4 reports
                // true, while equal positions report nothing.
                if (lastPosition > position) {
                    listener?.invoke(false)
                } else if (lastPosition < position) {
                    listener?.invoke(true)
                }
            } else if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
                lastPosition = position
            }
            super.onInitializeAccessibilityEvent(host, event)
        }
    }
}

fun View.setFocusPartialVisibilityListener(
    listener: ((Boolean) -> Unit)? = null,
    visible: Boolean? = null
) {
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
            if (host.isAccessibilityFocused && event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                val rect = Rect()
                // Report only when the focused view is not fully on screen
                if (!getGlobalVisibleRect(rect) || (height != rect.height() || width != rect.width())) {
                    // Reports true when visible is null or false, and false when visible is true.
                    listener?.invoke(visible != true)
                }
            }
            super.onInitializeAccessibilityEvent(host, event)
        }
    }
}

fun View.scrollOnAccessibilityFocus(nestedScrollView: NestedScrollView, target: View? = null) {
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
            if (host.isAccessibilityFocused && event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                // Posting runs the scroll after the current event handling finishes.
                nestedScrollView.post {
                    nestedScrollView.scrollTo(0, target?.top ?: host.top)
                }
            }
            super.onInitializeAccessibilityEvent(host, event)
        }
    }
}

// Position of the view that last lost accessibility focus, used to tell the focus direction
var lastPosition = 0

fun ViewPager.movePagerPage(forward: Boolean) {
    val currentItem = currentItem
    if(adapter != null) {
        // With currentItem 2, forward requests page 3 and backward requests page 1, both animated.
        if (currentItem < adapter?.count ?: 0) {
            var tmpCurrentIndex = 0
            if (forward) {
                tmpCurrentIndex = currentItem + 1
            } else if (currentItem != -1) {
                tmpCurrentIndex = currentItem - 1
            }
            if (currentItem != -1) {
                setCurrentItem(tmpCurrentIndex, true)
            }
        }
    }
}
