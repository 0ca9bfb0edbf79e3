/*
 * Backs a ViewPager2 with one CategoryProductListFragment per page; FragmentStateAdapter creates
 * each fragment on demand and keeps its saved state.
 */
package app.browse

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evleza.production.modules.category.views.CategoryProductListFragment
import com.evleza.production.modules.home.models.CategoryModel

internal class CategoryPagerAdapter(private val fragmentActivity: FragmentActivity,
                                    private val categories: List<CategoryModel>,
                                    private val items: ArrayList<CategoryModel>?,
                                    private val isLooping: Boolean) : FragmentStateAdapter(fragmentActivity) {

    private val tag = CategoryPagerAdapter::class.java.simpleName

    /**
     * A true isLooping gives one page per category; false gives 500 pages whose positions wrap by
     * modulo, so with 4 categories page 9 shows categories[1].
     */
    override fun getItemCount(): Int {
        return if (isLooping) categories.size else 500
    }

    override fun createFragment(position: Int): Fragment {
        val index = position % categories.size
        // Every page fragment receives the same list of all categories.
        return CategoryProductListFragment.newInstanceForCategory(categories[index], items)
    }
}
