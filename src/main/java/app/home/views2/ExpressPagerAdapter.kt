/*
 * Supplies ExpressOrderFragment pages from a list of ExpressModel. Every fragment, whether newly
 * built or restored, receives the pager reference so it can move pages. The count stays 0 until
 * setItems is called.
 */
package app.home.views2

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evleza.production.modules.home.models.ExpressModel

class ExpressPagerAdapter(
	fm: FragmentManager,
	private val pager: ViewPager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
	private var items: ArrayList<ExpressModel>? = null
	
	override fun getCount(): Int {
		return items?.size ?: 0
	}
	
	override fun getItem(position: Int): ExpressOrderFragment {
		val fragment = ExpressOrderFragment.newInstance(items?.get(position))
		fragment.setPager(pager)
		return fragment
	}
	
	/**
	 * The superclass can return a fragment restored from saved state without calling getItem, so
	 * the pager is attached again here.
	 */
	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		val item = super.instantiateItem(container, position)
		(item as? ExpressOrderFragment)?.setPager(pager)
		return item
	}
	
	fun setItems(items: ArrayList<ExpressModel>) {
		this.items = items
		notifyDataSetChanged()
	}
}
