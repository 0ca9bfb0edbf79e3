/*
 * Shows a category browse screen built from three ViewPager2s kept on the same page: a title
 * strip, an image header and a list of category pages. Arguments packed by newInstance are read in
 * onViewCreated, then the pagers are configured, listeners registered and adapters attached, in
 * that order. Only the list pager takes swipes; its callback moves the titles and images, while
 * the title callback also updates the selected flags and background colour. Both callbacks share
 * skipPageCallback to ignore the page selection caused by the initial programmatic positioning.
 */
package com.evleza.production.modules.category.views

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseFragment
import app.browse.BrowseTitleAdapter
import app.browse.BrowseTopAdapter
import app.browse.CategoryPagerAdapter
import app.browse.setupPageTransform
import app.browse.widenOffscreenCache
import com.google.android.material.appbar.AppBarLayout
import com.evleza.production.R
import com.evleza.production.databinding.FragmentBrowseCategoryBinding
import com.evleza.production.modules.category.models.BrowseCategory
import com.evleza.production.modules.home.models.CategoryModel
import kotlin.math.abs

class CategoryBrowseFragment : BaseFragment() {

    /**
     * Categories shown by all three pagers; null when the argument is missing, and then
     * populatePagers returns early and no adapters are attached.
     */
    private var categories: ArrayList<CategoryModel>? = arrayListOf()

    /**
     * One entry per category, built from its title in the same order, so realPos indexes both
     * lists; the title adapter reads the mSelected flags set here.
     */
    private var browseCategories: ArrayList<BrowseCategory> = arrayListOf()

    /**
     * Handed to the list pager adapter as its items; may be null.
     */
    private var allCategories: ArrayList<CategoryModel>? = arrayListOf()

    /**
     * Index into categories of the page shown first; 0 when not supplied.
     */
    private var categoryPos: Int = 0

    /**
     * Chooses the adapters' isLooping mode and how the start index is computed.
     */
    private var featuredCategory = false

    // Set while the pagers are positioned programmatically so the next page callback is ignored
    private var skipPageCallback = false

    private lateinit var binding: FragmentBrowseCategoryBinding

    private val tag = CategoryBrowseFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBrowseCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * readArguments must run before populatePagers, and the listeners are registered before the
     * initial setCurrentItem calls so that skipPageCallback can be consumed by them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? ViewGroup)?.layoutTransition?.setAnimateParentHierarchy(false)

        readArguments()

        configurePagers()

        setUpListeners()

        populatePagers()
    }

    private fun readArguments() {
        // From Android 13 the typed getter is used; older releases fall back to the deprecated
        // untyped overload. A missing key yields null either way.
        categories = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            arguments?.getParcelableArrayList("ARGS_CATEGORIES", CategoryModel::class.java)
        else
            @Suppress("DEPRECATION")
            arguments?.getParcelableArrayList("ARGS_CATEGORIES")

        allCategories = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            arguments?.getParcelableArrayList("ARGS_ALL_CATEGORIES", CategoryModel::class.java)
        else
            @Suppress("DEPRECATION")
            arguments?.getParcelableArrayList("ARGS_ALL_CATEGORIES")

        categoryPos = arguments?.getInt("CATEGORY_POS") ?: 0

        featuredCategory = arguments?.getBoolean("ARGS_FEATURED_CATEGORY", false) ?: false
    }

    private fun configurePagers() {
        binding.browseTitlesPager.setupPageTransform(
            R.dimen.pager_padding,
            R.dimen.pager_padding,
        )

        // The title and image pagers move only from code, so navigation is driven by the list
        // pager or by title clicks.
        binding.browseTitlesPager.isUserInputEnabled = false

        binding.browseImagesPager.isUserInputEnabled = false

        binding.browseListPager.widenOffscreenCache()
    }

    private fun setUpListeners() {
        binding.browseAppbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
            val totalRange = layout?.totalScrollRange?.toFloat() ?: 1f
            // Maps the offset to 0 when expanded and 1 when fully collapsed; with a range of 300
            // and an offset of -150 the ratio is 0.5, so the gradient alpha becomes 0.5.
            val ratio = abs(offset) / totalRange

            binding.browseTitleGradient?.alpha = 1f - ratio
        })

        binding.browseListPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {

                // Consumes the flag once so the initial positioning does not propagate.
                if (skipPageCallback) {
                    skipPageCallback = false
                    return
                }

                // The inequality checks keep the list and title callbacks from calling
                // setCurrentItem back and forth on each other.
                if (position != binding.browseTitlesPager.currentItem) {
                    binding.browseTitlesPager.setCurrentItem(position, true)
                }

                if (position != binding.browseImagesPager.currentItem) {
                    binding.browseImagesPager.setCurrentItem(position, true)
                }
                super.onPageSelected(position)
            }
        })

        binding.browseTitlesPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {

                    // Maps a pager position back to a category index; with 4 categories, position
                    // 22 gives 2.
                    val realPos = position % browseCategories.size

                    // Clears every flag first so only one title is marked as selected.
                    browseCategories.forEach { it.mSelected = false }
                    browseCategories[realPos].mSelected = true

                    categories?.let { categories ->
                        binding.browseImagesBgOverlay.setBackgroundColor(
                            categories[realPos].backgroundColor ?: Color.WHITE
                        )

                        // Rebinds the new page and its neighbours, which can be showing the old
                        // selection; the bounds checks keep position - 1 and position + 1 inside
                        // the adapter.
                        binding.browseTitlesPager.adapter?.notifyItemChanged(position)
                        if (position != 0)
                            binding.browseTitlesPager.adapter?.notifyItemChanged(position - 1)
                        if (position + 1 < (binding.browseTitlesPager.adapter?.itemCount ?: 0))
                            binding.browseTitlesPager.adapter?.notifyItemChanged(position + 1)
                    }

                    // Checked after the selection and colour update, so those are still applied
                    // during the initial positioning.
                    if (skipPageCallback) {
                        skipPageCallback = false
                        return
                    }

                    if (position != binding.browseListPager.currentItem)
                        binding.browseListPager.setCurrentItem(position, true)

                    if (position != binding.browseImagesPager.currentItem)
                        binding.browseImagesPager.setCurrentItem(position, true)

                    super.onPageSelected(position)
                }
            })
    }

    private fun populatePagers() {
        categories ?: return

        browseCategories = ArrayList(categories!!.map { BrowseCategory.create(it.title) })

        binding.browseImagesPager.adapter = BrowseTopAdapter(
            context = context,
            categories = categories!!,
            isLooping = featuredCategory,
        )

        binding.browseListPager.adapter = CategoryPagerAdapter(
            fragmentActivity = requireActivity(),
            categories = categories!!,
            items = allCategories,
            isLooping = featuredCategory
        )

        binding.browseTitlesPager.adapter = BrowseTitleAdapter(
            context = context,
            titles = browseCategories,
            listener = object : BrowseTitleAdapter.OnTitleClickListener {
                // Moves only the list pager; its callback then brings the titles and images to the
                // same position.
                override fun onTitleSelected(newPosition: Int) {
                    binding.browseListPager.setCurrentItem(newPosition, true)
                }
            },
            isLooping = featuredCategory,
        )

        // Keeps two title pages on each side laid out.
        binding.browseTitlesPager.offscreenPageLimit = 2

        val startIndex = if (featuredCategory) {
            // Featured pagers hold exactly categories.size pages, so the chosen page is
            // categoryPos itself.
            categoryPos
        } else {
            // Starts five full rounds into the pages so the index still maps to categoryPos:
            // position 2 of 4 categories gives 22, and 22 % 4 = 2.
            categoryPos + categories!!.size * 5
        }

        // Set just before the programmatic moves; the list pager is positioned first, so its
        // callback is the one expected to consume the flag.
        skipPageCallback = true

        binding.browseListPager.setCurrentItem(startIndex, false)

        binding.browseImagesPager.setCurrentItem(startIndex, false)

        binding.browseTitlesPager.setCurrentItem(startIndex, false)
    }

    companion object {
        /**
         * The bundle keys here must match the ones read in readArguments.
         */
        fun newInstance(
            categories: ArrayList<CategoryModel>?,
            categoryPos: Int,
            allCategories: ArrayList<CategoryModel>?,
            isFeaturedCategory: Boolean
        ): CategoryBrowseFragment {
            val args = Bundle().apply {
                putParcelableArrayList("ARGS_CATEGORIES", categories)
                putInt("CATEGORY_POS", categoryPos)
                putParcelableArrayList("ARGS_ALL_CATEGORIES", allCategories)
                putBoolean("ARGS_FEATURED_CATEGORY", isFeaturedCategory)
            }
            return CategoryBrowseFragment().apply { arguments = args }
        }
    }
}
