/*
 * Wraps an inflated layout holding a button and a loader view in a FrameLayout and reaches them
 * through the binding. The button text comes from the first entry of
 * StyleableIds.loaderButtonAttrs at construction. setLoading shows the loader and disables the
 * button together, and the loading property reads that state back from the loader's visibility.
 * isEnabled and setEnabled go straight to the inner button, so the frame's own enabled flag is not
 * used.
 */
package com.evleza.production.common.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evleza.production.R
import com.evleza.production.databinding.ViewSpinnerButtonBinding
import app.resources.StyleableIds

/**
 * Button that can show a loading spinner
 */
class PPLoaderButton : FrameLayout {
    private val tag = PPButton::class.java.simpleName
    private lateinit var binding: ViewSpinnerButtonBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupFromAttributes(attrs)
    }

    private fun setupFromAttributes(attrs: AttributeSet) {
        // Inflating with attachToRoot true returns this frame, and bind then looks up the child
        // views inside it.
        binding = ViewSpinnerButtonBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_spinner_button, this, true))

        val arr = context.obtainStyledAttributes(attrs, StyleableIds.loaderButtonAttrs)
        // getString gives null when the attribute is absent, which leaves the button text empty.
        val textAttr = arr.getString(0)
        arr.recycle()

        binding.spinnerButton.text = textAttr
    }


    fun setLoading(isLoading: Boolean) {
        binding.spinnerButtonLoader.visibility = if (isLoading) View.VISIBLE else View.GONE
        // Loading and enabled are tied: setLoading(false) re-enables the button even after an
        // earlier setEnabled(false).
        binding.spinnerButton.isEnabled = !isLoading
    }

    override fun isEnabled(): Boolean {
        return binding.spinnerButton.isEnabled
    }

    override fun setEnabled(isEnabled: Boolean) {
        binding.spinnerButton.isEnabled = isEnabled
    }

    fun setListener(onClickListener: View.OnClickListener) {
        binding.spinnerButton.setOnClickListener(onClickListener)
    }

    fun setSpinnerBackground(drawable: Drawable?) {
        binding.spinnerButton.background = drawable
    }

    fun setText(test: String) {
        binding.spinnerButton.text = test
    }

    // The property forms some screens use for the text and the loading state.
    var text: String
        get() = binding.spinnerButton.text.toString()
        /**
         * The JvmName keeps this setter from clashing with setText(String) on the JVM; both end up
         * on the same inner button.
         */
        @JvmName("storeText") set(value) = setText(value)

    var loading: Boolean
        get() = binding.spinnerButtonLoader.visibility == View.VISIBLE
        /**
         * Reading gives true only while the loader is VISIBLE, which setLoading controls.
         */
        @JvmName("storeLoading") set(value) = setLoading(value)

    fun setTextSize(dimension: Float) {
        binding.spinnerButton.textSize = dimension
    }
}
