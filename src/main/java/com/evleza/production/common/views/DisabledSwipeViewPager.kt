package com.evleza.production.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * View pager with swiping disabled
 */
class DisabledSwipeViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

	/**
	 * Touches are never intercepted or consumed, so they reach the child views and the parent.
	 * Pages change only from code.
	 */
	override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
		// Never allow swiping to switch between pages
		return false
	}

	/**
	 * Returning false leaves the touch unhandled, so a drag never turns the page.
	 */
	override fun onTouchEvent(event: MotionEvent): Boolean {
		return false
	}
}
