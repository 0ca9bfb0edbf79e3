/*
 * Hosts a two-page ViewPager (loyalty, then coupons) whose setup is driven by LiveData events from
 * a CartViewModel shared with the host activity. The ready event builds the tabs and pager once
 * per view, the page-select event moves the pager, and the loyalty resource caches a card. The
 * cached card feeds a one-time reward popup. That popup is checked when data arrives while the
 * fragment is visible, or later when it becomes visible. Page changes fan out to registered
 * ClubPageListener objects, and activity results go to the child at the current pager position.
 */
package com.evleza.production.modules.club.views

import ui.pagination.ClubPagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import app.ui.base.BaseFragment
import callbacks.LoyaltyCallback
import com.evleza.production.R
import com.evleza.production.data.api.Resource
import com.evleza.production.databinding.FragmentHomeClubBinding
import com.evleza.production.modules.club.models.LoyaltyCardModel
import prefs.appPreferences
import app.loyalty.CartViewModel

class ClubFragment : BaseFragment()
{
        // ***********************************************************************************
        // ************************************* LISTENERS ***********************************
        // ***********************************************************************************

    /**
     * Childs Callback listener
     */
    interface ClubPageListener
    {
        // Receives the pager position on every page change, and receives 0 once when the pager is
        // first set up.
        fun        onPageSelected(index: Int)
    }

        // ***********************************************************************************
        // ********************************* PRIVATE PROPERTIES ******************************
        // ***********************************************************************************

    private val    logTag                          = ClubFragment::class.java.simpleName

    private val    viewModel:                      CartViewModel                   by activityViewModels()

    private var    listener:                       LoyaltyCallback?                    = null

    /**
     * Listeners notified of page changes; cleared whenever the tabs are rebuilt, so registrations
     * made before setupTabs are dropped.
     */
    private var    listeners:                      MutableList<ClubPageListener>?      = mutableListOf()

    /**
     * Guards onReady so the tabs and pager are built only once per view; onCreateView resets it so
     * each new view is built again.
     */
    private var    initialized                     = false

    /**
     * Last card received from loyaltyResource, kept so setUserVisibleHint can show the popup for
     * data that arrived while hidden.
     */
    private var    loyaltyCard:                    LoyaltyCardModel?                   = null

    private lateinit var binding:                  FragmentHomeClubBinding
    companion object        Factory { fun        newInstance() = ClubFragment() }

        // ***********************************************************************************
        // ********************************* LIVE DATA LISTENERS *****************************
        // ***********************************************************************************

    private fun                                     onReady(@Suppress("UNUSED_PARAMETER") u: Unit)
    {
        // INIT TABS
            if(!initialized)
            {
                // Set before the setup calls, so a repeated ready event for the same view adds no
                // second adapter or page-change listener.
                initialized                         = true

                setupTabs()

                setupPager()
            }
    }

    private fun                                     onPageSelectedd(index: Int)
    {
        // Posts the switch to the pager's message queue with a 100 ms delay instead of setting
        // currentItem at once.
        binding.clubPager.postDelayed({ selectPage(index) }, 100)
    }

    private fun                                     selectPage(index: Int)
    {
        binding.clubPager.currentItem               = index
    }

    // ***********************************************************************************
    // ********************************* ACTIONS *****************************************
    // ***********************************************************************************

    private fun                                     onLoyaltyResource(r:  Resource<*>?)
    {
        // A null resource or null data gives a null card; data of another type makes this cast
        // throw ClassCastException.
        loyaltyCard                                 = r?.data as LoyaltyCardModel?

        if(userVisibleHint)
        {
            // Shown here only when visible; otherwise the cached card waits for
            // setUserVisibleHint.
            minimouiChokbarPopup(loyaltyCard)
        }
    }

    private fun                                     minimouiChokbarPopup(loyaltyCard: LoyaltyCardModel?)
    {
        if(loyaltyCard == null)         return

        // Fires only for a card at exactly 100.0 percent while the preference flag is unset, so
        // the reward appears at most once per stored preferences.
        if( !requireContext().appPreferences.loyaltyRewardShown
                && loyaltyCard.mLoyaltyPercentage == 100.0)
        {
            // The flag is saved before the activity call, so it is set even when the activity is
            // not a LoyaltyCallback. With mAvailable 20 and mEarned 5, the callback receives 20,
            // 25 and 100.0.
            requireContext().appPreferences.loyaltyRewardShown = true

            (activity as? LoyaltyCallback)?.showLoyaltyReward(
                loyaltyCard.mAvailable,
                loyaltyCard.mAvailable + loyaltyCard.mEarned,
                loyaltyCard.mLoyaltyPercentage
            )
        }
    }

        // ***********************************************************************************
        // ********************************* SHARED FUN **************************************
        // ***********************************************************************************

    fun                                             refreshCoupons()
    {
        // Treats the child fragment list as indexed like pager positions; calls showChokbarPopup
        // only when the current child is a ClubCouponsFragment.
        if( childFragmentManager.fragments[binding.clubPager.currentItem]    is ClubCouponsFragment)

            ( childFragmentManager.fragments[binding.clubPager.currentItem]    as ClubCouponsFragment).showChokbarPopup()
    }

    fun                                             addPageListener(listener: ClubPageListener)
    {
        listeners?.add(listener)
    }

    override fun                                    onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.                                      onActivityResult(requestCode, resultCode, data)

        // Results that arrive while the fragment is not added are dropped.
        if (!isAdded)        return

        if(childFragmentManager.fragments.isNotEmpty())
        {
            // Forwards only to the child at the current pager index, with the same
            // index-to-fragment mapping as refreshCoupons.
            childFragmentManager.fragments[binding.clubPager.currentItem].onActivityResult(requestCode, resultCode, data)
        }
    }

        // ***********************************************************************************
        // ******************************* ACTIVITY LIFECYCLE ********************************
        // ***********************************************************************************

    override fun                                    onAttach(context: Context)
    {
        super.                                      onAttach(context)

        if(context is LoyaltyCallback)
            {
                listener                            = context
            }
    }

    override fun                                    onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        binding                                     = FragmentHomeClubBinding.inflate(inflater, container, false)

        // Reset so the next ready event rebuilds the tabs and pager for this newly inflated
        // binding.
        initialized                                 = false

        return                                      binding.root
    }

    override fun                                    onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
                // The observers are bound to viewLifecycleOwner, so they stop with the view and
                // are registered again for each new view.
                setupObservers()
    }

    override fun                                    setUserVisibleHint(isVisibleToUser: Boolean)
    {
        super.                                      setUserVisibleHint(isVisibleToUser)

        // Paired with onLoyaltyResource: whichever comes last, data arrival or becoming visible,
        // triggers the popup check.
        if(isVisibleToUser && isAdded)
            minimouiChokbarPopup(loyaltyCard)
    }

        // *************************************** SETUP *************************************

    private fun                                     setupObservers()
    {
        viewModel.readyEvent                      .observe(viewLifecycleOwner) { onReady(it) }

        viewModel.pageSelectEvent                .observe(viewLifecycleOwner) { onPageSelectedd(it) }

        viewModel.loyaltyResource                .observe(viewLifecycleOwner){ onLoyaltyResource(it) }

    }

    private fun                                     setupPager()
    {
        val listener                                = object: ViewPager.OnPageChangeListener
        {
            override fun onPageScrollStateChanged(position: Int) { }
            override fun onPageScrolled     (position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            override fun onPageSelected     (position: Int) { listeners?.forEach{ it.onPageSelected(position) } }
        }

        binding.clubPager.addOnPageChangeListener(                  listener)

        // Called by hand because adding a listener does not report the page already shown; this
        // tells the listeners about page 0.
        listener                                                    .onPageSelected(0)
    }

    private fun                                     setupTabs()
    {
        listeners?.clear()

        // The two titles, loyalty then coupons, give pager positions 0 and 1.
        binding.clubPager.adapter                                   = ClubPagerAdapter(childFragmentManager,
                                                                                       listOf(  getString(R.string.loyalty),
                                                                                                getString(R.string.coupons))
                                                                                      )

        binding.clubTabs.setupWithViewPager(                        binding.clubPager)
    }
}
