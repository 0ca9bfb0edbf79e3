/*
 * Shows the user's saved delivery addresses in a list, sorted by type and default flag, and opens
 * screens to add or edit them. onCreate registers observers on two view-model LiveData streams,
 * builds the adapter, then emits into addressSource. Each Resource the streams deliver goes
 * through refreshList, which toggles the spinner and passes the items to showAddresses for
 * filtering, sorting and loading into the adapter. Tapping a row opens LocationAddEditActivity in
 * edit mode. The add button opens LocationFinderActivity unless ten addresses are listed. Any
 * returning activity result reloads the list from the view model's cached addresses.
 */
package com.evleza.production.modules.account.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.evleza.production.R
import app.models.ItemList
import base.BaseActivity
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.Resource
import com.evleza.production.databinding.ActivitySavedDeliveryAddressListBinding
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel
import account.options.SavedAddressAdapter
import account.SavedAddressesViewModel
import com.evleza.production.modules.location.views.LocationAddEditActivity
import com.evleza.production.modules.location.views.LocationFinderActivity
import navigation.Navigator
import navigation.TransitionType

class SavedDeliveryAddressListActivity : BaseActivity() {
    /**
     * Ranks by whether type equals "previous". compareValues puts false before true, so matching
     * entries sort after the rest, and a null item counts as not matching.
     */
    class PreviousFirstComparator : Comparator<SavedDeliveryAddressModel?> {
        override fun compare(
            o1: SavedDeliveryAddressModel?,
            o2: SavedDeliveryAddressModel?
        ): Int {
            return compareValues(o1?.type == "previous", o2?.type == "previous")
        }
    }

    /**
     * The wrapped comparator decides first, and the University test only breaks its ties, again
     * placing matching entries after the others.
     */
    class UniversityFirstComparator(
        private val comparator: Comparator<SavedDeliveryAddressModel?>
    ) : Comparator<SavedDeliveryAddressModel?> {
        override fun compare(
            o1: SavedDeliveryAddressModel?,
            o2: SavedDeliveryAddressModel?
        ): Int {
            val cmp = comparator.compare(o1, o2)
            return when(cmp) {
                0 -> compareValues(o1?.type == "University", o2?.type == "University")
                else -> cmp
            }
        }
    }

    /**
     * Same chaining as UniversityFirstComparator, with a "Work" tie-break.
     */
    class WorkFirstComparator(
        private val comparator: Comparator<SavedDeliveryAddressModel?>
    ) : Comparator<SavedDeliveryAddressModel?> {
        override fun compare(
            o1: SavedDeliveryAddressModel?,
            o2: SavedDeliveryAddressModel?
        ): Int {
            val cmp = comparator.compare(o1, o2)
            return when (cmp) {
                0 -> compareValues(o1?.type == "Work", o2?.type == "Work")
                else -> cmp
            }
        }
    }

    /**
     * As built in showAddresses, this is the outermost link, so the "previous" test is the primary
     * key, then University, then Work, and the Home test is applied last.
     */
    class HomeFirstComparator(
        private val comparator: Comparator<SavedDeliveryAddressModel?>
    ) : Comparator<SavedDeliveryAddressModel?> {
        override fun compare(
            o1: SavedDeliveryAddressModel?,
            o2: SavedDeliveryAddressModel?
        ): Int {
            val cmp = comparator.compare(o1, o2)
            return when (cmp) {
                0 -> compareValues(o1?.type == "Home", o2?.type == "Home")
                else -> cmp
            }
        }
    }

    /**
     * The arguments are swapped, so isDefault true sorts before false. A null item counts as
     * false.
     */
    class DefaultFirstComparator : Comparator<SavedDeliveryAddressModel?> {
        override fun compare(
            o1: SavedDeliveryAddressModel?,
            o2: SavedDeliveryAddressModel?
        ): Int {
            return compareValues(o2?.isDefault ?: false, o1?.isDefault ?: false)
        }
    }

    private val viewModel by viewModels<SavedAddressesViewModel>()
    private lateinit var binding: ActivitySavedDeliveryAddressListBinding
    private lateinit var adapter: SavedAddressAdapter
    private val logTag = SavedDeliveryAddressListActivity::class.java.simpleName

    /**
     * Enabled from creation, so back always closes the screen; onSupportNavigateUp reuses it for
     * the toolbar up arrow.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewAnalyticsHelper.register(this)
        binding = ActivitySavedDeliveryAddressListBinding.inflate(this.layoutInflater)
        applyWindowInsets(binding.root, binding.addressToolbar.root)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Observers are added before setupView creates the adapter. This works because LiveData
        // only delivers once the activity is started, after onCreate returns, so refreshList never
        // reaches an uninitialized adapter.
        observeViewModel()
        setupView()
        setupAddButton()
    }

    private fun observeViewModel() {
        // Both streams go through the same handler, so a refresh replaces the list exactly as the
        // first load does.
        viewModel.addressLiveData?.observe(this) {
            refreshList(it)
        }

        viewModel.refreshLiveData?.observe(this) {
            refreshList(it)
        }
    }

    private fun showAddresses(itemsList: ArrayList<SavedDeliveryAddressModel?>) {
        // The adapter's list is cleared and refilled in place, then redrawn as a whole by
        // notifyDataSetChanged.
        adapter.getAddresses().clear()
        // Only entries with saved == true remain; a null entry fails this test and is dropped
        // here.
        itemsList.filter { it?.saved == true }
            .toMutableList()
            .apply {
                sortWith(HomeFirstComparator(WorkFirstComparator(UniversityFirstComparator(PreviousFirstComparator()))))
                // Default address goes on top once there is more than one
                if (size > 1) {
                    // sortWith is stable, so this pass lifts the default address to the top and
                    // keeps the type order from the first pass among the rest. Example:
                    // [Work(default), Home] becomes [Home, Work(default)] after the first pass,
                    // then [Work(default), Home].
                    sortWith(DefaultFirstComparator())
                }
                forEach { item -> if (item != null) adapter.getAddresses().add(item) }
            }
        adapter.notifyDataSetChanged()
    }

    private fun setupAddButton() {
        binding.addressAdd.setOnClickListener {
            // The limit counts what the adapter shows, which is only saved, non-null addresses. At
            // ten or more, an error dialog replaces the finder.
            if (adapter.getAddresses().size >= 10) {
                val dialog = GenericDialogFragment.GenericDialogBuilder(this)
                    .setTitle(R.string.generic_error_dialog_dough_title).setContent(R.string.account_delivery_addresses_limit)
                    .setLeftButton(R.string.okay).build()
                dialog.show(supportFragmentManager, "dialog")
            } else {
                val bundle = Bundle()
                bundle.putSerializable("MODE", LocationFinderActivity.FINDER_MODE.ADD)
                bundle.putSerializable("STATE", LocationFinderActivity.FINDER_STATE.ADDRESS)
                // Request code 222 marks the add flow, though onActivityResult does not check it.
                Navigator.navigate(
                    this, LocationFinderActivity::class.java,
                    bundle, null, 222,
                    TransitionType.FROM_BOTTOM
                )
            }
        }
    }

    private fun setupView() {
        setSupportActionBar(binding.addressToolbar.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.addressToolbar.toolbarTitle.text = getString(R.string.delivery_address)

        // Clears the activity title so the action bar shows only the custom toolbarTitle text.
        title = ""
        adapter = SavedAddressAdapter {
            openDetail(it)
        }
        binding.addressList.layoutManager = LinearLayoutManager(this)
        binding.addressList.adapter = adapter
        // The spinner is shown before emitting, so it stays up until refreshList receives data or
        // an error.
        binding.addressLoading.visibility = View.VISIBLE
        viewModel.addressSource.value = Unit
    }

    private fun openDetail(savedAddressModel: SavedDeliveryAddressModel) {
        val bundle = Bundle()
        // Only Home and University keep their type. Work, "previous" and any other value are
        // passed on as Manual.
        when (savedAddressModel.type) {
            "Home" -> {
                bundle.putSerializable("LOCATION_TYPE", "Home")
            }
            "University" -> {
                bundle.putSerializable("LOCATION_TYPE", "University")
            }
            else -> {
                bundle.putSerializable("LOCATION_TYPE", "Manual")
            }
        }
        bundle.putSerializable("LOCATION_MODE", LocationAddEditActivity.Mode.EDIT)
        bundle.putParcelable("LOCATION_MODEL", savedAddressModel)
        bundle.putSerializable(BaseActivity.animationKey, TransitionType.FROM_BOTTOM)
        // Request code 111 marks the edit flow.
        Navigator.navigate(
            this, LocationAddEditActivity::class.java,
            bundle, null, 111,
            TransitionType.FROM_BOTTOM
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every request and result code, cancellations included, and rebuilds the list
        // from the view model's cache. If getCachedAddresses returns null, nothing is redrawn.
        viewModel.getCachedAddresses()?.map { domainModel ->
            SavedDeliveryAddressModel.fromDataModel(domainModel)
        }?.toMutableList()?.apply {
            showAddresses(this as ArrayList<SavedDeliveryAddressModel?>)
        }
    }

    private fun refreshList(resource: Resource<*>?) {
        // Data wins over error when both are set. A null resource, or one with neither, counts as
        // still loading and shows the spinner.
        when {
            resource?.data != null -> {
                setLoading(false)
                showAddresses((resource.data as ItemList<SavedDeliveryAddressModel?>).items)
            }
            resource?.error != null -> {
                setLoading(false)
                // The retry runs only when the resource allows it; otherwise the spinner stays
                // hidden and the list stays unchanged.
                showGenericRetryDialog {
                    if (resource.canRetry()) {
                        resource.retry()
                    }
                }
            }
            else -> setLoading(true)
        }
    }

    private fun setLoading(flag: Boolean) {
        if (flag)
            binding.addressLoading.visibility = View.VISIBLE
        else
            binding.addressLoading.visibility = View.GONE
    }

    override fun onSupportNavigateUp() : Boolean {
        backPressedCallback.handleOnBackPressed()
        return true
    }
}
