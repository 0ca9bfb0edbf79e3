/*
 * Shows the manual address entry form. onCreateView records an analytics event and inflates the
 * layout. onViewCreated then hides the form's second section when the host activity reports
 * generic mode. The companion factory stores the mode, address model, location type and optional
 * address type in the arguments bundle, using the same keys as the other add/edit address
 * fragments in this package.
 */
package com.evleza.production.modules.location.views

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evleza.production.databinding.FragmentAddEditManualAddressBinding
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel
import app.ui.hide

class ManualAddressFragment : AddEditAddressFragment(), LocationAddEditActivity.AddEditFragment {

    lateinit var binding: FragmentAddEditManualAddressBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The cast to Activity throws if the fragment is detached, and the event is recorded each
        // time the view is recreated.
        viewAnalyticsHelper.trackManualAddressAdd(activity as Activity)

        binding = FragmentAddEditManualAddressBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a null activity the hide is skipped, but a host of any other type makes this cast
        // throw ClassCastException.
        val mSharedActivity = activity as LocationAddEditActivity?
        if (mSharedActivity?.isGenericMode() == true) {
            binding.manualAddressSecondLayout.hide()
        }
    }

    companion object {

        fun newInstance(
            mode: LocationAddEditActivity.Mode,
            model: SavedDeliveryAddressModel,
            locationType: String,
            addressType: String?,
        ): ManualAddressFragment {
            val bundle = Bundle()

            bundle.putSerializable("LOCATION_MODE", mode)
            bundle.putParcelable("LOCATION_MODEL", model)
            bundle.putString("LOCATION_TYPE", locationType)
            // addressType may be null, and null is stored as is.
            bundle.putString("LOCATION_EXTRA_ADDRESS_TYPE", addressType)

            val fragment = ManualAddressFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
