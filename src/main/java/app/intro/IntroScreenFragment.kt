/*
 * Shows one intro page picked by a page code from the arguments, then finishes the host activity
 * with a result. newInstance packs the page code and a location-permission flag into the
 * arguments. onViewCreated reads them first, then wires the two buttons and binds that page's text
 * and images. Next either asks the IntroActivity host for location permission or sets RESULT_OK,
 * and Not now sets RESULT_CANCELED. Each path that sets a result goes through completeIntro, which
 * marks the intro as shown before finishing.
 */
package app.intro

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.ViewUtils
import app.ui.base.BaseFragment
import app.ui.hide
import app.ui.show
import com.evleza.production.R
import com.evleza.production.databinding.FragmentIntroScreenBinding
import com.evleza.production.modules.launch.views.IntroActivity

class IntroScreenFragment : BaseFragment() {
    private lateinit var binding: FragmentIntroScreenBinding
    /**
     * Used when no arguments are set. A code other than 101, 102 or 103 matches no branch in
     * showIntroForPage, so no content is bound for it.
     */
    private var introPage = 101

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIntroScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the other two calls, so that introPage and the permission flag hold
        // their argument values when the listeners and content use them.
        readArguments()
        bindButtonListeners()
        showIntroForPage()
    }

    private fun readArguments() {
        arguments?.let {
            // If arguments exist but lack this key, getInt returns 0. That code falls to the else
            // branch in onNextClicked and binds no content.
            introPage = it.getInt("INTRO_SCREEN_PAGE")
            // Writes the companion-level flag, so every instance shares it and the most recently
            // read arguments decide its value.
            locationPermissionGranted = it.getBoolean("INTRO_LOCATION_PERMISSION_EXISTS", false)
        }
    }

    private fun bindButtonListeners() {
        binding.apply {
            introScreenNext.setOnClickListener(::onNextClicked)
            introScreenNotNow.setOnClickListener(::onNotNowClicked)
        }
    }

    private fun onNextClicked(v: View) {
        when (introPage) {
            101 -> {
                // The host is cast to IntroActivity here, so any other host activity throws
                // ClassCastException when this branch is taken.
                if (ViewUtils.alwaysTrue() && !locationPermissionGranted) {
                    (requireActivity() as IntroActivity).requestLocationPermission()
                } else {
                    requireActivity().setResult(Activity.RESULT_OK)
                    completeIntro()
                }
            }
            102 -> {
                requireActivity().setResult(Activity.RESULT_OK)
                completeIntro()
            }
            else -> {
                val notificationLocationTitle = getString(R.string.intro_location_title)
                eventAnalyticsHelper.trackNotificationReply(
                    notificationLocationTitle,
                    binding.introScreenNext.text.toString()
                )
                requireActivity().setResult(Activity.RESULT_OK)
                completeIntro()
            }
        }
    }

    private fun onNotNowClicked(v: View) {
        // The location title is logged as the prompt whatever introPage holds.
        val notificationLocationTitle = getString(R.string.intro_location_title)
        eventAnalyticsHelper.trackNotificationReply(
            notificationLocationTitle,
            binding.introScreenNotNow.text.toString()
        )
        requireActivity().setResult(Activity.RESULT_CANCELED)
        completeIntro()
    }

    private fun showIntroForPage() {
        when (introPage) {
            101 -> bindIntroContent(
                getString(R.string.intro_pa_title)
                ,
                getString(R.string.intro_pa_sub_title)
                ,
                R.drawable.intro_pa_bg
                ,
                R.drawable.intro_pa_internal_bg
            )
            102 -> bindIntroContent(
                getString(R.string.intro_group_title)
                ,
                getString(R.string.intro_group_sub_title)
                ,
                R.drawable.intro_group_bg
                ,
                R.drawable.intro_group_internal_bg
            )
            // Only this page passes isLastIntro, which shows Not now and the divider and relabels
            // Next to the enable string.
            103 -> bindIntroContent(
                getString(R.string.intro_location_title)
                ,
                getString(R.string.intro_location_sub_title)
                ,
                R.drawable.intro_location_bg
                ,
                R.drawable.intro_location_internal_bg,
                true
            )
        }
    }

    private fun bindIntroContent(
        title: String
        ,
        subTitle: String
        ,
        rootImg: Int
        ,
        internalImg: Int
        ,
        isLastIntro: Boolean = false
    ) {
        // Every bind logs the title and subtitle, so each page shown is tracked once per
        // onViewCreated.
        eventAnalyticsHelper.trackNotification(title, subTitle)
        binding.apply {
            introRoot.setBackgroundResource(rootImg)
            introScreenImg.setImageResource(internalImg)
            introScreenTitle.text = title
            introScreenSubTitle.text = subTitle
            // Both branches set the Next label and show it, so its visibility never rests on the
            // layout default.
            if (isLastIntro) {
                show(introScreenNotNow)
                show(introScreenDivider)
                introScreenNext.text = getString(R.string.enable)
                show(introScreenNext)
            } else {
                hide(introScreenNotNow)
                hide(introScreenDivider)
                introScreenNext.text = getString(R.string.next)
                show(introScreenNext)
            }
        }
    }

    private fun completeIntro() {
        // Runs before finish on both the OK and the CANCELED path, so the intro counts as shown
        // whichever button ends it.
        createContextHelper().setIntroShown(true)
        requireActivity().finish()
    }

    companion object {
        /**
         * Held on the companion rather than the instance, so the value outlives a single fragment
         * and is shared by all instances in the process.
         */
        private var locationPermissionGranted: Boolean = false

        /**
         * The page code and flag go into the arguments Bundle rather than fields, so readArguments
         * can see them again after the fragment is recreated.
         */
        fun newInstance(page: Int, locationPermissionExists: Boolean): IntroScreenFragment {
            val frag = IntroScreenFragment()
            val args = Bundle()
            args.run {
                putInt("INTRO_SCREEN_PAGE", page)
                putBoolean("INTRO_LOCATION_PERMISSION_EXISTS", locationPermissionExists)
            }
            frag.arguments = args
            return frag
        }
    }
}
