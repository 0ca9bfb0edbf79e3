package com.evleza.production.modules.launch.views

import android.os.Bundle
import app.home.views2.FragmentListPagerAdapter
import app.intro.IntroScreenFragment
import base.BaseActivity
import com.evleza.production.data.utilities.PermissionHandler
import com.evleza.production.databinding.ActivityIntroBinding

/**
 * The intro shown before the first location request: the assistant page when the assistant is on
 * (INTRO_IS_PA_ENABLED), the group-ordering page otherwise, then the location page. The pages end
 * it with RESULT_OK or, on "Not now", RESULT_CANCELED.
 */
class IntroActivity : BaseActivity() {

    private lateinit var binding: ActivityIntroBinding
    private val pages = mutableListOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val isPaEnabled = intent.getBooleanExtra("INTRO_IS_PA_ENABLED", false)
        val permissionExists = PermissionHandler.checkLocationPermissions(this)
        pages.add(if (isPaEnabled) 101 else 102)
        pages.add(103)
        val fragments = pages.map { IntroScreenFragment.newInstance(it, permissionExists) }
        binding.introViewPager.adapter = FragmentListPagerAdapter(this, fragments, supportFragmentManager)
    }

    /** Moves on to the location page, which asks for the permission. */
    fun requestLocationPermission() {
        binding.introViewPager.currentItem = pages.indexOf(103)
    }
}
