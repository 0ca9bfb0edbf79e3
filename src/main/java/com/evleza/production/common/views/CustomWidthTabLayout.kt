/*
 * Sets a tab width of screen width / 2.5 at construction by writing it into TabLayout's declared
 * field y through reflection; if that field is missing or inaccessible, only a stack trace is
 * printed.
 */
package com.evleza.production.common.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import java.lang.reflect.Field

class CustomWidthTabLayout(context: Context, attrs: AttributeSet) : TabLayout(context, attrs) {

	private val tag: String = CustomWidthTabLayout::class.java.simpleName

	init {
		setTabWidth()
	}

	private fun setTabWidth() {
		// Example: a 1080 px wide screen gives 1080 / 2.5 = 432 after truncation to Int.
		val width = (1f * resources.displayMetrics.widthPixels / 2.5f).toInt()

		try {
			val slidingTabStrip: Field = TabLayout::class.java.getDeclaredField("y")
			slidingTabStrip.isAccessible = true
			slidingTabStrip[this] = width
		} catch (e: NoSuchFieldException) {
			e.printStackTrace()
		} catch (e: IllegalAccessException) {
			e.printStackTrace()
		}
	}
}
