/*
 * Builds the settings menu page: an app version line, a legal link that opens WebViewActivity, and
 * a fingerprint login switch. On view creation it decides whether the fingerprint row appears,
 * using the host's loggedIn flag, the stored login type and whether the device can authenticate
 * biometrically. Turning the switch on pushes a PasswordConfirmFragment onto the back stack;
 * turning it off clears the stored fingerprint flag, the username and the
 * SessionManager.dataExtraKey entry. SettingsActivity reaches into the public binding to reset the
 * switch when the back stack empties.
 */
package com.evleza.production.modules.more.views

import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.ui.base.BaseFragment
import app.biometric.BiometricHelper
import com.evleza.production.R
import com.evleza.production.databinding.FragmentSettingsMenuBinding
import com.evleza.production.modules.account.views.SignInActivity
import com.evleza.production.modules.webview.views.WebViewActivity
import app.ui.hide
import navigation.Navigator
import navigation.TransitionType
import prefs.createAppPreferences
import app.session.SessionManager
import store.viewmodel.StoreSelectionViewModel
import java.util.Locale

class SettingsMenuFragment : BaseFragment() {

    companion object {
        fun newInstance() = SettingsMenuFragment()
    }

    private val tag: String = SettingsLegalFragment::class.java.simpleName
    /**
     * Used here only for its legalUrl, which is passed to the web view as EXTRA_URL.
     */
    private val legalUrlProvider = StoreSelectionViewModel()
    lateinit var binding: FragmentSettingsMenuBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateFingerprintVisibility()
        showAppVersion()
        setupClickListeners()
    }

    private fun showAppVersion() {
        // Flags 0 ask only for basic package info; with prefix P and versionName 2.3.1 the text
        // becomes "P 2.3.1", and a null versionName is written as "null".
        val pInfo: PackageInfo? = getActivity()?.packageManager?.getPackageInfo(requireActivity().packageName, 0)
        binding.settingsMenuVersion.text = String.format(
            Locale.CANADA,
            "%s %s",
            getString(R.string.settings_version_prefix),
            pInfo?.versionName
        )
        binding.debugGroup.hide()
    }

    private fun setupClickListeners() {
        binding.settingsLegal.setOnClickListener {
            val legalContentBundle = Bundle()
            legalContentBundle.putString(
                "EXTRA_TITLE",
                getString(R.string.settings_legal_title)
            )
            legalContentBundle.putString(
                "EXTRA_URL",
                legalUrlProvider.legalUrl
            )
            legalContentBundle.putBoolean("EXTRA_ICON_BACK", true)
            Navigator.startActivityWithExtras(
                context,
                WebViewActivity::class.java,
                legalContentBundle,
                null,
                TransitionType.FROM_RIGHT
            )
        }
        // Created once when the listeners are set up, so every switch-on adds this same instance.
        val settingsPasswordFragment = PasswordConfirmFragment.newInstance()
        binding.settingsFingerprintSwitch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                // Enabling fingerprint login requires the password to be confirmed first
                Navigator.addFragment(
                    activity = context,
                    fragment = settingsPasswordFragment,
                    manager = activity?.supportFragmentManager,
                    container = R.id.settings_fragment,
                    addToBackStack = true,
                    transitionAnimation = TransitionType.FROM_BOTTOM
                )
            } else {
                val preferences = createAppPreferences(requireActivity())
                preferences.setFingerprintEnabled(false)
                preferences.clearUsername()
                preferences.removeKey(SessionManager.dataExtraKey)
            }
        }
    }

    private fun updateFingerprintVisibility() {
        // Requires SettingsActivity as the host; the cast throws ClassCastException under any
        // other activity.
        val settingsActivity = activity as SettingsActivity

        if (!settingsActivity.loggedIn) {
            binding.settingsFingerprint.visibility = View.GONE
            return
        }

        val preferences = createAppPreferences(requireActivity())
        // Fingerprint is offered only for the DEFAULT login type and only when BiometricHelper
        // reports the device can authenticate; every other path hides the row.
        if (preferences.currentLoginType == SignInActivity.LoginType.DEFAULT.toString()) {
            if (BiometricHelper.canAuthenticate(requireContext())) {
                binding.settingsFingerprint.visibility = View.VISIBLE
                SessionManager.dataExtraKey
                // Runs before setupClickListeners attaches the change listener, so restoring the
                // stored state here neither opens the password page nor clears preferences.
                binding.settingsFingerprintSwitch.isChecked =
                    createAppPreferences(requireActivity()).isFingerprintEnabled
            } else {
                binding.settingsFingerprint.visibility = View.GONE
            }
        } else {
            binding.settingsFingerprint.visibility = View.GONE
        }
    }
}
