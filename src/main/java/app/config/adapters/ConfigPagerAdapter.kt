/*
 * Supplies a ViewPager2 with one page for each sub-configuration of the given configuration, and
 * builds each page as a category product list fragment for that sub-configuration.
 */
package app.config.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evleza.production.modules.category.views.CategoryProductListFragment
import com.evleza.production.modules.config.models.Configuration

class ConfigPagerAdapter(
        private var activity: FragmentActivity,
        private val configuration: Configuration?
) : FragmentStateAdapter(activity) {

    private val tag = ConfigPagerAdapter::class.java.simpleName

    override fun getItemCount(): Int {
        // A null configuration or null sub-configuration list gives zero pages.
        return configuration?.mSubConfigurations?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        val configuration = configuration?.mSubConfigurations?.get(position)
        return CategoryProductListFragment.newInstanceForConfig(configuration)
    }
}
