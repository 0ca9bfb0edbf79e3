/*
 * Returns the given producer's extras when one is set, otherwise the host activity's default
 * extras; requireActivity throws if the fragment has no activity.
 */
package com.evleza.production.modules.home.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasFallbackProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
