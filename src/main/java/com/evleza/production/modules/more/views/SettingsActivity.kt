/*
 * Hosts the settings pages: a menu fragment placed in R.id.settings_fragment as the base, with
 * further pages pushed onto the fragment back stack over it. onCreate reads the logged-in flag
 * from the launching intent into loggedIn, which SettingsMenuFragment reads by casting its host to
 * this class. A back stack listener retitles the toolbar for the page on the stack and, once only
 * the menu is left, copies the stored fingerprint preference back into the menu's switch. Back, up
 * and the custom toolbar back icon all finish the activity through one callback.
 */
package com.evleza.production.modules.more.views

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.databinding.ActivitySettingsBinding
import navigation.Navigator
import navigation.TransitionType
import prefs.createAppPreferences
import app.session.SessionManager

class SettingsActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key for the logged-in flag; when the extra is absent, onCreate reads false
         * and overwrites the field's default of true.
         */
        val loggedInExtraKey = "isLoggedIn"
    }

    private lateinit var binding: ActivitySettingsBinding
    private lateinit var settingsMenuFragment: SettingsMenuFragment
    var loggedIn = true
    /**
     * Refreshed from app preferences each time the back stack empties.
     */
    var fingerprintEnabled: Boolean = false
    private val tag: String = SettingsActivity::class.java.simpleName
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        binding.root.applyInsetsListener(binding.settingsToolbar.root)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backCallback)
        viewAnalyticsHelper.trackSettingsScreen(this)
        loggedIn = intent.getBooleanExtra(loggedInExtraKey, false)
        setupPlaceholder()
        setupMenuFragment()
        setupBackStackListener()
    }

    private fun setupPlaceholder() {
    }

    private fun setupMenuFragment() {
        with(binding.settingsToolbar) {
            settingsToolbarTitle.text = resources.getString(R.string.settings_menu_title)
            setSupportActionBar(this.root as Toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        // After a configuration change the fragment manager restores the menu fragment under this
        // tag, so reusing it avoids putting a second copy in the container.
        val restoredMenuFragment =
            supportFragmentManager.findFragmentByTag("MenuFragment") as? SettingsMenuFragment
        if (restoredMenuFragment != null) {
            settingsMenuFragment = restoredMenuFragment
            return
        }
        settingsMenuFragment = SettingsMenuFragment.newInstance()
        // Added without a back stack entry so the menu is the base page, which is why an entry
        // count of zero means the menu is showing.
        Navigator.addFragmentWithTag(
            activity = this,
            fragment = settingsMenuFragment,
            manager = supportFragmentManager,
            container = R.id.settings_fragment,
            addToBackStack = false,
            tag = "MenuFragment",
            transitionAnimation = TransitionType.NO_ANIMATION
        )
    }

    // Adapts the toolbar to the fragment shown after each back stack change
    private fun setupBackStackListener() {
        supportFragmentManager.addOnBackStackChangedListener {
            val entryCount: Int = supportFragmentManager.backStackEntryCount
            // Only the menu remains: restore its title and the standard up arrow, hide the custom
            // back icon, and sync the switch with the stored fingerprint flag.
            if (entryCount == 0) {
                binding.settingsToolbar.settingsToolbarTitle.text =
                    resources.getString(R.string.settings_menu_title)
                binding.settingsToolbar.settingsToolbarBackIcon.visibility = View.GONE
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)
                SessionManager.dataExtraKey
                fingerprintEnabled = createAppPreferences(this).isFingerprintEnabled
                settingsMenuFragment.binding.settingsFingerprintSwitch.isChecked =
                    fingerprintEnabled

            } else {
                // The toolbar setup is picked by the name of the entry at index 0, the oldest on
                // the stack; a name matching neither tag leaves the toolbar as it was.
                when (supportFragmentManager.getBackStackEntryAt(0).name) {
                    SettingsLegalFragment.tag -> {
                        viewAnalyticsHelper.trackLegalScreen(this)
                        binding.settingsToolbar.settingsToolbarTitle.text =
                            resources.getString(R.string.settings_legal_title)
                        binding.settingsToolbar.settingsToolbarBackIcon.visibility = View.GONE
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.setDisplayShowHomeEnabled(true)
                    }

                    // For password confirmation the action bar's up arrow is hidden and the custom
                    // back icon is shown in its place, wired to the same finishing callback.
                    PasswordConfirmFragment.tag -> {
                        with(binding.settingsToolbar) {
                            settingsToolbarTitle.text = ""
                            supportActionBar?.setDisplayHomeAsUpEnabled(false)
                            supportActionBar?.setDisplayShowHomeEnabled(false)
                            settingsToolbarBackIcon.visibility = View.VISIBLE
                            settingsToolbarBackIcon.setOnClickListener { backCallback.handleOnBackPressed() }
                        }
                    }
                }
            }
        }
    }

    /**
     * Up finishes the whole activity rather than popping a single page off the back stack.
     */
    override fun onSupportNavigateUp(): Boolean {
        backCallback.handleOnBackPressed()
        return true
    }
}
