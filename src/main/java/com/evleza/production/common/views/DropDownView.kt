/*
 * Hosts one content view inside a scroll container above a fade overlay, and shows or hides the
 * whole layout with fade animations. show() must be called first: it stores the listener, adds the
 * content view and hides the layout. open() and close() then switch a private OPEN/CLOSED state,
 * so a repeated call in the same state does nothing. The listener hears true on open and false on
 * close, and the fade-out animation's end callback is what sets visibility to GONE after closing.
 * Clicking the overlay closes the dropdown only when the content is a CartDropdownView that
 * reports itself valid.
 */
package com.evleza.production.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.evleza.production.R
import com.evleza.production.databinding.ViewDropdownContainerBinding
import com.evleza.production.modules.cart.views.CartDropdownView

/**
 * DropDown view that shows a content view above a fade overlay
 */
class DropDownView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
	// region View
	enum class DropDownState {
		OPEN,
		CLOSED
	}

	private lateinit var binding: ViewDropdownContainerBinding
	private var listener: ToggleListener? = null
	private var elevation: Float? = null

	var mFadeInAnimation: Animation? = null
	var mFadeOutAnimation: Animation? = null

	private var state = DropDownState.CLOSED

	init {
		setupViews()
	}

	private fun setupViews() {
		binding = ViewDropdownContainerBinding.inflate(LayoutInflater.from(context), this, true)

		layoutParams = LayoutParams(
			LayoutParams.MATCH_PARENT,
			LayoutParams.MATCH_PARENT
		)

		orientation = VERTICAL

		elevation = resources.getDimension(R.dimen.cardview_elevation)
		loadAnimations()
	}

	private fun loadAnimations() {
		mFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
		// With fillAfter off, the view does not keep the animation's last frame, so hiding after a
		// close depends on the GONE set in the end callback below.
		mFadeInAnimation?.fillAfter = false
		mFadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
		mFadeOutAnimation?.fillAfter = false
		mFadeOutAnimation?.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation?) {}
			override fun onAnimationEnd(animation: Animation?) {
				visibility = View.GONE
			}

			override fun onAnimationRepeat(animation: Animation?) {}
		})
	}

	// endregion

	/**
	 * Handles fade clicked and closes dropdown if cart is valid
	 */
	private fun onFadeClicked(viewToShow: View, dropDownView: DropDownView, view: View) {
		// Any other kind of content view ignores overlay clicks, so it can only be closed by
		// calling close().
		if (viewToShow is CartDropdownView) {
			if (!viewToShow.isValid()) {
				return
			}
			dropDownView.close()
		}
	}

	fun isOpen(): Boolean {
		return state === DropDownState.OPEN
	}

	fun show(viewToShow: View, listener: ToggleListener) {
		this.listener = listener

		// Disable nested scrolling on the dropdown
		binding.dropdownScroll.isNestedScrollingEnabled = false

		// Add our view to the content container and close our dropdown when the overlay is clicked
		binding.dropdownContainer.addView(viewToShow, ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
		binding.dropdownFade.setOnClickListener { view: View ->
			onFadeClicked(
					viewToShow,
					this,
					view
			)
		}
		// The layout starts hidden while state is CLOSED; only open() makes it VISIBLE.
		visibility = GONE
	}

	fun close() {
		if (state == DropDownState.OPEN) {
			state = DropDownState.CLOSED
			listener?.onVisibilityChanged(false)
			// The listener is told before the fade-out runs, and the view stays visible until the
			// animation ends.
			startAnimation(mFadeOutAnimation)
		}
	}

	fun open() {
		if (state == DropDownState.CLOSED) {
			state = DropDownState.OPEN
			visibility = VISIBLE
			listener?.onVisibilityChanged(true)
			startAnimation(mFadeInAnimation)
			// elevation is already read in setupViews, so the fallback only matters if it were
			// null.
			binding.dropdownScroll.elevation = elevation ?: resources.getDimension(R.dimen.cardview_elevation)
		}
	}

	/**
	 * Notified when the dropdown opens or closes
	 */
	interface ToggleListener {
		fun onVisibilityChanged(visible: Boolean)
	}
}
