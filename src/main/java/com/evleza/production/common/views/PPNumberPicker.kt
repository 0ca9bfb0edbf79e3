/*
 * Inflates a label and a quantity selector, and steps value down or up by one from the selector's
 * remove and add buttons. min and max bound those steps only when set to something other than -1.
 * Direct writes to value are not clamped, and each value or text write updates its label straight
 * away.
 */
package com.evleza.production.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evleza.production.databinding.LayoutNumberPickerBinding

class PPNumberPicker(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attributeSet, defStyle) {
	private var binding: LayoutNumberPickerBinding
	var min = NO_VALUE
	var max = NO_VALUE

	companion object {
		private const val NO_VALUE = -1
	}

	constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

	init {
		val inf = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		binding = LayoutNumberPickerBinding.inflate(inf, this)
		binding.pickerQuantitySelector.productRowRemove.setOnClickListener { view -> onDecrementClick(view) }
		binding.pickerQuantitySelector.productRowAdd.setOnClickListener { view -> onIncrementClick(view) }
	}

	private fun onDecrementClick(view: View) {
		// Example: with min 1 and value 1 nothing changes; with min left at -1 the value steps to
		// 0 and then below.
		if (min == NO_VALUE || value > min) {
			value--
		}
	}

	private fun onIncrementClick(view: View) {
		if (max == NO_VALUE || value < max) {
			value++
		}
	}

	var text: String? = null
		set(value) {
			field = value
			binding.pickerText.text = value
		}

	var value: Int = 0
		set(value) {
			field = value
			binding.pickerQuantitySelector.productRowQtyLabel.text = value.toString()
		}
}
