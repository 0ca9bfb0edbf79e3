package ui.pagination

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.g0_2
import com.evleza.production.modules.club.views.ClubCouponsFragment
import com.evleza.production.modules.club.views.ClubLoyaltyFragment

class ClubPagerAdapter(fm: FragmentManager, private val titles: List<String>)
    : g0_2(fm, 1) {

    override fun d(): Int {
        return titles.size
    }

    /**
     * Position 0 builds the loyalty fragment and every other position builds coupons, so titles
     * must list loyalty first.
     */
    override fun t(position: Int): Fragment {
        return if (position == 0) {
            ClubLoyaltyFragment.newInstance()
        } else {
            ClubCouponsFragment.newInstance(false)
        }
    }

    override fun f(position: Int): String {
        return titles[position]
    }

}
