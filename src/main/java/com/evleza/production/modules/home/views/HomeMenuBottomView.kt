/*
 * Draws a card-style bottom menu with one equal-width, clickable slot per menu item, placed in a
 * horizontal LinearLayout. setItems rebuilds the slots, inflating a view for each item and storing
 * it in that item. When a slot is clicked, or selectOption is called, the selected flags change,
 * the changed slots are re-rendered through bindItem, and the Listener is told which index became
 * selected. setItems must run before selectOption can change anything, because selection works on
 * the stored list.
 */
package com.evleza.production.modules.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.evleza.production.R
import com.evleza.production.databinding.ViewHomeMenuBottomActionBinding

class HomeMenuBottomView(context: Context, attrs: AttributeSet) : CardView(context, attrs) {
    private val tag: String = HomeMenuBottomView::class.java.simpleName

    /**
     * A private copy of the list, but it holds the same MenuItem objects the caller passed in.
     */
    private val items: ArrayList<MenuItem> = arrayListOf()
    lateinit var mLinearLayout: LinearLayout
    var mListener: Listener? = null

    init {
        initView()
    }

    private fun initView() {
        mLinearLayout = LinearLayout(context)
        mLinearLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mLinearLayout.orientation = LinearLayout.HORIZONTAL
        mLinearLayout.gravity = Gravity.CENTER_HORIZONTAL
        // Elevation comes from a dimension resource.
        context?.resources?.run {
            elevation = getDimension(R.dimen.home_bottom_bar_elevation)
        }
        addView(mLinearLayout)
    }


    /**
     * Does nothing when the item has no view yet. Otherwise it shows iconSelected and the primary
     * colour for the selected item, and icon and the light content colour for the rest.
     */
    private fun bindItem(item: MenuItem) {
        item.view?.let {
            ViewHomeMenuBottomActionBinding.bind(it).run {
                val icon = if (item.selected) item.iconSelected else item.icon
                homeMenuIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))

                val textColor = if (item.selected) R.color.colorPrimary else R.color.generic_content_light

                homeMenuText.text = item.text
                homeMenuText.setTextColor(ContextCompat.getColor(context, textColor))
            }
        }
    }


    /**
     * Only items whose state changes are rebound. The listener fires only for a newly selected
     * index. With three items and item 0 selected, selectOption(2) clears and rebinds item 0, then
     * selects and rebinds item 2 and calls onItemSelected(2). Calling it with an index that is
     * already selected does nothing. An index outside the list deselects every item.
     */
    fun selectOption(option: Int) {
        val size = items.size

        for (i in 0 until size) {
            items[i].run {
                if (selected) {
                    if (i != option) {
                        selected = false
                        bindItem(this)
                    }
                } else {
                    if (i == option) {
                        selected = true
                        bindItem(this)
                        mListener?.onItemSelected(i)
                    }
                }
            }
        }
    }


    /**
     * Returns 0 both when the first item is selected and when no item is selected.
     */
    fun getItemSelected(): Int {
        for (i in 0 until items.size) {
            if (items[i].selected) {
                return i
            }
        }
        return 0
    }


    fun setItems(items: ArrayList<MenuItem>) {
        this.items.clear()
        this.items.addAll(items)

        // Drops the old slots so repeated calls don't stack views.
        mLinearLayout.removeAllViews()

        val size = items.size
        for (i in 0 until size) {
            val item = items[i]
            // Inflated with no parent, so layout params are set by hand below.
            val view: View = inflate(context, R.layout.view_home_menu_bottom_action, null)
            item.view = view

            bindItem(item)

            // Zero width with weight 1 splits the row equally among all slots.
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            params.weight = 1f
            view.layoutParams = params

            // The click handler keeps this slot's index i, and clicking the slot that is already
            // selected is ignored.
            view.setOnClickListener {
                if (!item.selected) {
                    selectOption(i)
                }
            }

            mLinearLayout.addView(view)
        }
    }

    fun setMenuBottomListener(listener: Listener) {
        this.mListener = listener
    }

    interface Listener {
        fun onItemSelected(position: Int)
    }

    /**
     * Equality and hashCode compare icon, iconSelected, text and selected but not view, so they
     * change when selected is toggled.
     */
    class MenuItem(
            val icon: Int,
            val iconSelected: Int,
            val text: String?,
            var selected: Boolean
    ) {
        var view: View? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MenuItem) return false

            if (icon != other.icon) return false
            if (iconSelected != other.iconSelected) return false
            if (text != other.text) return false
            if (selected != other.selected) return false

            return true
        }

        override fun hashCode(): Int {
            var result = icon.hashCode()
            result = 31 * result + iconSelected.hashCode()
            result = 31 * result + (text?.hashCode() ?: 0)
            result = 31 * result + selected.hashCode()
            return result
        }

        override fun toString(): String {
            return "HomeMenuItem(icon=$icon, iconSelected=$iconSelected, text=$text, selected=$selected)"
        }
    }

}
