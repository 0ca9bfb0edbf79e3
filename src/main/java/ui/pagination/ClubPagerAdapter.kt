/*
 * Feeds a tabbed pager for the club screen: position 0 builds a loyalty fragment and every other
 * position a coupons fragment created with false, while titles sets both the page count and each
 * tab's label.
 */
package ui.pagination

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evleza.production.modules.club.views.ClubCouponsFragment
import com.evleza.production.modules.club.views.ClubLoyaltyFragment

class ClubPagerAdapter(fm: FragmentManager, private val titles: List<String>)
    : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            ClubLoyaltyFragment.newInstance()
        } else {
            ClubCouponsFragment.newInstance(false)
        }
    }

    override fun getPageTitle(position: Int): String {
        return titles[position]
    }

}
