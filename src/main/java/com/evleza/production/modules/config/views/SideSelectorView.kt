/*
 * A compound row of three icons for choosing left half, whole or right half, stored as mSide on a
 * Configuration.Option. bind must run before any click, since the option and listener are
 * lateinit; it tints the icons from the option's current side and makes this view the click
 * handler for all three. A click writes the new side straight into the caller's option object,
 * re-tints the icons, then calls the listener. The caller sees the change by reading its own
 * option, not through the callback.
 */
package com.evleza.production.modules.config.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.evleza.production.R
import com.evleza.production.databinding.ViewSideSelectorBinding
import com.evleza.production.modules.config.models.Configuration

class SideSelectorView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), View.OnClickListener {

    private val tag = SideSelectorView::class.java.simpleName

    private lateinit var binding: ViewSideSelectorBinding
    /**
     * The same object the caller passed to bind, not a copy; onClick changes its mSide in place.
     */
    private lateinit var option: Configuration.Option
    private lateinit var listener: SideSelectorListener

    init {
        initViews()
    }

    private fun initViews() {
        // With attachToRoot true, the layout's views are added to this view, and the binding is
        // built over them.
        val v = LayoutInflater.from(context).inflate(R.layout.view_side_selector, this, true)
        binding = ViewSideSelectorBinding.bind(v)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
    }

    // Highlights the icon of the currently selected side in green, the others in the primary color
    private fun updateSideIcons() {
        // Each branch reloads all three drawables and calls mutate, so setTint changes only this
        // copy and not other users of the same drawable resource. If mSide matches none of the
        // three constants, no branch runs and the icons keep whatever tint they had before.
        if (option.mSide == Configuration.Option.HALF_LEFT) {
            binding.sideSelectorLeft.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.topping_half_left_icon)?.mutate())
            binding.sideSelectorLeft.drawable.setTint(ContextCompat.getColor(context, R.color.generic_green))
            binding.sideSelectorWhole.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.topping_half_whole_icon)?.mutate())
            binding.sideSelectorWhole.drawable.setTint(ContextCompat.getColor(context, R.color.colorPrimary))
            binding.sideSelectorRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.topping_half_right_icon)?.mutate())
            binding.sideSelectorRight.drawable.setTint(ContextCompat.getColor(context, R.color.colorPrimary))
        } else if (option.mSide == Configuration.Option.WHOLE) {
            binding.sideSelectorLeft.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.topping_half_left_icon)?.mutate())
            binding.sideSelectorLeft.drawable.setTint(ContextCompat.getColor(context, R.color.colorPrimary))
            binding.sideSelectorWhole.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.topping_half_whole_icon)?.mutate())
            binding.sideSelectorWhole.drawable.setTint(ContextCompat.getColor(context, R.color.generic_green))
            binding.sideSelectorRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.topping_half_right_icon)?.mutate())
            binding.sideSelectorRight.drawable.setTint(ContextCompat.getColor(context, R.color.colorPrimary))
        } else if (option.mSide == Configuration.Option.HALF_RIGHT) {
            binding.sideSelectorLeft.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.topping_half_left_icon)?.mutate())
            binding.sideSelectorLeft.drawable.setTint(ContextCompat.getColor(context, R.color.colorPrimary))
            binding.sideSelectorWhole.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.topping_half_whole_icon)?.mutate())
            binding.sideSelectorWhole.drawable.setTint(ContextCompat.getColor(context, R.color.colorPrimary))
            binding.sideSelectorRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.topping_half_right_icon)?.mutate())
            binding.sideSelectorRight.drawable.setTint(ContextCompat.getColor(context, R.color.generic_green))
        }
    }

    /**
     * Calling this again replaces the option and listener, and the next click acts on the new
     * ones.
     */
    fun bind(item: Configuration.Option, listener: SideSelectorListener) {
        option = item
        this.listener = listener

        updateSideIcons()

        binding.sideSelectorLeft.setOnClickListener(this)
        binding.sideSelectorWhole.setOnClickListener(this)
        binding.sideSelectorRight.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id leaves mSide unchanged, but the icons are still re-tinted
        // and the listener is still notified.
        when (v?.id) {
            R.id.side_selector_left -> {
                option.mSide = Configuration.Option.HALF_LEFT
            }
            R.id.side_selector_whole -> {
                option.mSide = Configuration.Option.WHOLE
            }
            R.id.side_selector_right -> {
                option.mSide = Configuration.Option.HALF_RIGHT
            }
        }

        // Tinting comes before notifying, so the listener runs after mSide and the icons already
        // show the new side.
        updateSideIcons()
        listener.onSideSelected()
    }

    /**
     * The callback has no arguments; the receiver reads the new side from the option it gave to
     * bind.
     */
    interface SideSelectorListener {
        fun onSideSelected()
    }
}
