/*
 * Settings page fragment that only inflates its layout and exposes the binding; its companion tag
 * is the name SettingsActivity matches against back stack entries to show the legal title.
 */
package com.evleza.production.modules.more.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import com.evleza.production.databinding.FragmentSettingsLegalBinding

class SettingsLegalFragment : BaseFragment() {

    companion object {
        val tag: String = SettingsLegalFragment::class.java.simpleName
    }

    lateinit var binding: FragmentSettingsLegalBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsLegalBinding.inflate(inflater, container, false)
        return binding.root
    }
}
