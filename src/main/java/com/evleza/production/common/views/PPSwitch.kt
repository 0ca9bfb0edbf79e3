/*
 * Switch that sets its typeface from the first fontAttrs entry and tints thumb and track by
 * checked state: a white thumb on a green track when checked, grey shades otherwise. Each later
 * setChecked call either lays fixed disabled colours over the tint with a colour filter, when the
 * view is disabled, or clears the filter so the tint shows again.
 */
package com.evleza.production.common.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.evleza.production.R
import app.resources.StyleableIds
import app.ui.FontLoader

class PPSwitch(context: Context, attrs: AttributeSet) : SwitchCompat(context, attrs) {

	private val tag = PPTextView::class.java.simpleName

	init {
		applyAttributes(attrs)
	}

	private fun applyAttributes(attrs: AttributeSet) {
		val array = context.obtainStyledAttributes(attrs, StyleableIds.fontAttrs)
		val font = array.getInt(0, 0)
		typeface = FontLoader.loadFont(context, font)
		array.recycle()

		// A ColorStateList uses the first state set that matches, so checked maps to index 0 of
		// each colour array below and the negated state to index 1.
		val states = arrayOf<IntArray>(
				intArrayOf(android.R.attr.state_checked),
				intArrayOf(-android.R.attr.state_checked)
				)
		val thumbColors = intArrayOf(ContextCompat.getColor(context, R.color.generic_white), ContextCompat.getColor(context, R.color.material_grey_300))
		val trackColors = intArrayOf(ContextCompat.getColor(context, R.color.generic_green), ContextCompat.getColor(context, R.color.material_grey_100))
		DrawableCompat.setTintList(DrawableCompat.wrap(thumbDrawable), ColorStateList(states, thumbColors))
		DrawableCompat.setTintList(DrawableCompat.wrap(trackDrawable), ColorStateList(states, trackColors))
	}

	override fun setChecked(checked: Boolean) {
		super.setChecked(checked)
		// This runs only from setChecked, so changing enabled alone leaves the filter as it was
		// until the next checked change.
		if (!isEnabled) {
			thumbDrawable?.setColorFilter(ContextCompat.getColor(context, R.color.material_grey_100), PorterDuff.Mode.SRC_IN)
			trackDrawable?.setColorFilter(ContextCompat.getColor(context, R.color.generic_disabled_green), PorterDuff.Mode.SRC_IN)
		} else {
			thumbDrawable?.clearColorFilter()
			trackDrawable?.clearColorFilter()
		}
	}

	fun setFont(font: Int) {
		typeface = FontLoader.loadFont(context, font)
	}
}
