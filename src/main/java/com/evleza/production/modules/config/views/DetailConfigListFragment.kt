/*
 * A fragment that shows one configuration of a product as pages of sub-configurations, with a tab
 * for each page. newInstance packs the product, the configuration index and the starting sub-tab
 * index into arguments. onViewCreated reads them back and then builds the pager. Before the
 * adapter is set, each option is flagged against the product's selected size id. The binding is
 * created in onCreateView, so setUpPager depends on that having run first.
 */
package com.evleza.production.modules.config.views

import app.config.adapters.ConfigPagerAdapter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evleza.production.databinding.FragmentDetailConfigListBinding
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.config.models.Configuration
import app.ui.AppUtils

class DetailConfigListFragment : BaseFragment() {
    private val tag = DetailConfigListFragment::class.java.simpleName
    private lateinit var binding: FragmentDetailConfigListBinding

    private var product: ProductModel? = null
    private var configurationIndex: Int = 0
    private var subTabIndex: Int = 0

    /**
     * The getters expose the argument key names to callers that need to read or write the same
     * Bundle.
     */
    companion object Keys {
        private val productKey = "PRODUCT"
        private val configurationIndexKey = "CONFIGURATION_INDEX"
        private val subTabIndexKey = "ARGS_SUB_TAB_INDEX"

        fun getProductKey()                 = productKey
        fun getConfigurationIndexKey()      = configurationIndexKey
        fun getSubTabIndexKey()             = subTabIndexKey

        fun newInstance(product: ProductModel, selectedTabIndex: Int, subTabIndex: Int): DetailConfigListFragment {
            val args = Bundle()
            args.putParcelable(productKey             , product)
            args.putInt(configurationIndexKey         , selectedTabIndex)
            args.putInt(subTabIndexKey                , subTabIndex)

            val fragment = DetailConfigListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun readArguments() {
        arguments?.let {
            // On API 33 and above, the typed getParcelable is used. Older versions use the untyped
            // call with a safe cast, so a value of the wrong type yields null.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                product = it.getParcelable(productKey, ProductModel::class.java)
            } else {
                product = it.getParcelable<Parcelable>(productKey) as? ProductModel
            }

            // Missing keys default to 0, so the first configuration and the first sub-tab are
            // chosen.
            configurationIndex = it.getInt(configurationIndexKey, 0)
            subTabIndex = it.getInt(subTabIndexKey, 0)
        }
    }

    private fun afterSetup() {

    }

    private fun setUpPager() {
        // The immediately invoked lambda yields null when there is no product or no configuration
        // list; otherwise it yields the entry at configurationIndex.
        val configuration : Configuration? = {
            if (product == null || product?.mConfigurations == null) null
            else product?.mConfigurations?.get(configurationIndex)
        }()

        val sizeId = if (product == null) null
        else product?.getSelectedSizeId()

        // options not offered for the selected size are marked unavailable
        configuration?.mSubConfigurations?.forEach { subConfiguration ->
            subConfiguration?.mOptions?.let { options ->
                options.forEach { option ->
                    val unavailable = option.mProductOptionIdList?.contains(sizeId) == false
                    // The == false test is true only when the id list exists and lacks sizeId. A
                    // null list gives null, which is not false, so that option stays available.
                    // For example, the list [3, 5] with sizeId 4 marks the option unavailable.
                    option.mNotAvailable = unavailable
                }
            }
        }

        // A missing configuration or a null sub-configuration list still counts as one page.
        val numberOfPages = if (configuration == null) 1
        else configuration.mSubConfigurations?.size ?:1

        binding.detailConfigPager.adapter = ConfigPagerAdapter(requireActivity(), configuration)
        // Keeps up to two pages on each side of the current one alive, so nearby pages are not
        // rebuilt on swipe.
        binding.detailConfigPager.offscreenPageLimit = 2
        // Set after the adapter, so the index refers to that adapter's pages.
        binding.detailConfigPager.currentItem = subTabIndex
        // Each tab is titled from the sub-configuration at the same position, or left blank when
        // there is none.
        val mediator = TabLayoutMediator(binding.detailsConfigTabs, binding.detailConfigPager) { tab, position ->
            val configurationTitle = configuration?.mSubConfigurations?.get(position)?.mTitle
            tab.text = configurationTitle ?: ""
        }
        mediator.attach()

        // Three or fewer tabs share the width as fixed tabs; four or more scroll sideways.
        if (numberOfPages <=3) {
            binding.detailsConfigTabs.tabMode = TabLayout.MODE_FIXED
        }
        else {
            binding.detailsConfigTabs.tabMode = TabLayout.MODE_SCROLLABLE
        }

        context?.let { AppUtils.applyTabFont(it, binding.detailsConfigTabs, 3) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentDetailConfigListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments must be read before setUpPager, which relies on product, configurationIndex
        // and subTabIndex.
        readArguments()

        setUpPager()

        afterSetup()
    }

}
