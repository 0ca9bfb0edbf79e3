/*
 * Exposes a fixed, pre-built list of fragments as ViewPager pages. Each position returns the
 * fragment at that index, and the page count is the list size.
 */
package app.home.views2

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListPagerAdapter(
	private var context: Context,
	private val fragments: List<Fragment>,
	fm: FragmentManager
) : FragmentPagerAdapter(fm) {
	
	private val mTag = FragmentListPagerAdapter::class.java.simpleName
	private val appContext = context
	
	/**
	 * The superclass calls this only when its FragmentManager holds no fragment for the position
	 * yet.
	 */
	override fun getItem(position: Int): Fragment {
		return fragments[position]
	}
	
	override fun getCount(): Int {
		return fragments.size
	}
}
