/*
 * Shows the university address form by inflating its binding in onCreateView. The companion
 * factory creates the fragment and puts the mode, address model, location type and optional
 * address type into its arguments bundle, using the same string keys as the other add/edit address
 * fragments in this package.
 */
package com.evleza.production.modules.location.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evleza.production.databinding.FragmentAddEditUniversityBinding
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel

class UniversityAddressFragment : AddEditAddressFragment(), LocationAddEditActivity.AddEditFragment {

    /**
     * Assigned in onCreateView, so any access before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAddEditUniversityBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentAddEditUniversityBinding.inflate(inflater, container, false)
        return binding.root
    }


    companion object {
        fun newInstance(mode: LocationAddEditActivity.Mode, model : SavedDeliveryAddressModel, locationType : String, addressType: String?) : UniversityAddressFragment {
            val bundle = Bundle()

            bundle.putSerializable("LOCATION_MODE", mode)
            bundle.putParcelable("LOCATION_MODEL", model)
            bundle.putString("LOCATION_TYPE", locationType)
            // addressType may be null, and the key is then stored with a null value.
            bundle.putString("LOCATION_EXTRA_ADDRESS_TYPE", addressType)

            val fragment = UniversityAddressFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
