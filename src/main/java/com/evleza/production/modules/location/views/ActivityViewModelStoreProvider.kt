/*
 * Returns the host activity's view-model store, so view models obtained through it live as long as
 * the activity.
 */
package com.evleza.production.modules.location.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
