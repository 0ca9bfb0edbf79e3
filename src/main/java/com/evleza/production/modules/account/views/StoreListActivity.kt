/*
 * Shows a list of stores in one of two modes, chosen by whether the launch intent carries a store
 * list. When it does, the user picks a store and it is returned as the activity result. Otherwise
 * the user's saved stores are fetched through StoresViewModel, and tapping a row opens its
 * details. Rows live in an ObservableList rendered by ItemAdapter, which binds StoreModel and the
 * LoadMoreState marker with separate layouts. Adding a store and opening details both use request
 * code 101; a successful result rebuilds the list from the view model's cache.
 */
package com.evleza.production.modules.account.views

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.google.android.gms.maps.model.LatLng
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.payloads.stores.GetStoresPayload
import com.evleza.production.databinding.ActivitySavedStoresListBinding
import com.evleza.production.databinding.LayoutHistoryLoadMoreBinding
import com.evleza.production.databinding.LayoutSavedStoreRowBinding
import com.evleza.production.modules.account.models.StoreModel
import com.evleza.production.modules.location.views.StoreLocatorActivity
import app.models.LabeledItemList
import navigation.Navigator
import navigation.TransitionType
import app.ui.ItemAdapter
import app.ui.ObservableList
import app.ui.hide
import account.StoresViewModel
import java.util.Locale

class StoreListActivity : BaseActivity() {
    companion object {
        /**
         * Only the list, cursor and location keys are read from the incoming intent; the selection
         * key names the extra put on the result intent.
         */
        private var listExtraKey = "TAG_STORE_LIST"
        private var cursorExtraKey = "TAG_STORE_LIST_CURSOR"
        private var locationExtraKey = "TAG_STORE_LIST_LOCATION"
        private var selectionResultExtraKey = "TAG_STORE_SELECTION_RESULT"
    }
    /**
     * Read from the "STORE_LIST_ACTIVITY_STATE" extra; LAUNCH_FLOW hides the bottom bar and skips
     * the refresh in onResume.
     */
    enum class Origin {
        LAUNCH_FLOW,
        ACCOUNT
    }

    private val viewModel: StoresViewModel by viewModels()
    private lateinit var binding: ActivitySavedStoresListBinding
    private var origin: Origin? = null

    /**
     * The toolbar Up button also routes here, so both ways out finish without setting a result,
     * and a caller in picking mode gets RESULT_CANCELED.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * Holds both StoreModel rows and the loadMoreState marker, in display order.
     */
    private val storesAdapter: ObservableList = ObservableList(ArrayList())
    private val concatAdapter = ItemAdapter(storesAdapter)
    /**
     * A single instance is reused, so removing and re-adding it keeps at most one load-more row,
     * always at the end.
     */
    private val loadMoreState = LoadMoreState()
    /**
     * Set once in initViews; bindStoreRow reads it to pick the row text and the click action.
     */
    private var selectionMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySavedStoresListBinding.inflate(layoutInflater)
        applyInsets(binding.root, binding.storesToolbar.root)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        initViews()
        setupAddButton()
    }

    private fun setupAddButton() {
        binding.storesAdd.setOnClickListener {
            // Counts every entry in storesAdapter; at 10 or more a dialog is shown instead of the
            // locator.
            if (storesAdapter.size() >= 10) {
                val errorDialogFragment = GenericDialogFragment.GenericDialogBuilder(this)
                    .setTitle(R.string.generic_error_dialog_title)
                    .setContent(R.string.account_store_limit)
                    .setLeftButton(R.string.okay)
                    .build()
                errorDialogFragment.show(supportFragmentManager, "dialog")
            } else {
                Navigator.startForResult(this, StoreLocatorActivity::class.java, 101, TransitionType.FROM_BOTTOM)
            }
        }
    }

    private fun initViews() {
        val toolbar = binding.storesToolbar.root as Toolbar
        setSupportActionBar(toolbar)
        title = ""
        // Stays disabled until an observer below receives data or an error.
        binding.storesAdd.isEnabled = false

        // API 33 and later use the typed getters; older versions use the untyped ones with a safe
        // cast, which yields null on a mismatch.
        origin = intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializableExtra("STORE_LIST_ACTIVITY_STATE", Origin::class.java)
            } else {
                it.getSerializableExtra("STORE_LIST_ACTIVITY_STATE") as? Origin
            }
        }
        val storesList = intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayListExtra(listExtraKey, StoreModel::class.java)
            } else {
                it.getParcelableArrayListExtra<StoreModel>(listExtraKey)
            }
        }
        // A var because each new page replaces it, and the load-more click reads whatever value is
        // current.
        var storesCursor = intent?.getStringExtra(cursorExtraKey)
        val storesLocation = intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra(locationExtraKey, LatLng::class.java)
            } else {
                it.getParcelableExtra<Parcelable>(locationExtraKey) as? LatLng
            }
        }

        // A list passed in the intent means the user is picking a store, not managing saved ones
        selectionMode = storesList != null

        binding.storesList.layoutManager = LinearLayoutManager(this)
        binding.storesList.adapter = concatAdapter

        this.concatAdapter.register(StoreModel::class, R.layout.layout_saved_store_row ) { view, model ->
            bindStoreRow(view, model)
        }
        // The click sets loading so the spinner survives a rebind; the request needs the location
        // extra whenever a cursor was given, since it is read with !!.
        this.concatAdapter.register(loadMoreState::class, R.layout.layout_history_load_more) { view, model ->
            val binding = LayoutHistoryLoadMoreBinding.bind(view)
            binding.loadingProgress.visibility = if (model.loading) View.VISIBLE else View.GONE
            binding.loadMore.setOnClickListener {
                binding.loadingProgress.visibility = View.VISIBLE
                model.loading = true
                viewModel.getStoresPayloadTrigger().trigger(GetStoresPayload(storesLocation!!, storesCursor))
            }
        }

        if (storesList != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowHomeEnabled(false)
            binding.storesToolbar.toolbarTitle.text = getString(R.string.choose_a_store)
            // The first page comes from the intent; the load-more row is added only when a cursor
            // says more pages exist.
            storesAdapter.addAll(ArrayList<Any>(storesList))
            if (storesCursor != null) {
                this.storesAdapter.add(loadMoreState)
            }

            viewModel.getUserStoresResult().observe(this) { resource ->
                val stores = resource?.data
                val error = resource?.error

                if (stores != null) {
                    binding.storesAdd.isEnabled = true
                    // The marker is taken out before appending and put back only if the new cursor
                    // is non-null. For example, 5 new stores with a cursor give old rows, 5 new
                    // rows, then load-more.
                    storesAdapter.remove(loadMoreState)
                    loadMoreState.loading = false
                    storesCursor = stores.cursor
                    storesAdapter.addAll(ArrayList<Any>(stores.stores?.filterNotNull() ?: emptyList()))
                    if (stores.cursor != null) {
                        storesAdapter.add(loadMoreState)
                    }
                } else if (error != null) {
                    binding.storesAdd.isEnabled = true
                    loadMoreState.loading = false
                    // Prefers the cause description for that key and falls back to the generic
                    // message when it is null.
                    showErrorDialog(message = error.getCauseDescription("location_not_deliverable")
                        ?: getString(R.string.generic_error_dialog_content))
                }
                setLoading(false)
            }
        } else {
            viewAnalyticsHelper.logScreenView(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            binding.storesToolbar.toolbarTitle.text = getString(R.string.saved_stores)
            viewModel.getLocationLiveData().observe(this) { resource ->
                if (resource?.data != null) {
                    binding.storesAdd.isEnabled = true
                    concatAdapter.items.clear()
                    // Reversing the Boolean comparison puts default stores first: [A not default,
                    // B default] becomes [B, A]. The sort is stable, so other stores keep their
                    // order.
                    val userStores = resource.data.items as ArrayList<StoreModel>
                    if (userStores.size > 1) {
                        userStores.sortWith { store1, store2 ->
                            store2.isDefault.compareTo(store1.isDefault)
                        }
                    }
                    storesAdapter.addAll(ArrayList<Any>(userStores))

                } else if (resource?.error != null) {
                    binding.storesAdd.isEnabled = true
                    showErrorDialog { }
                }
                setLoading(false)
            }

            // Made visible here but hidden again below when the origin is LAUNCH_FLOW.
            binding.storeBottom.visibility = View.VISIBLE
            setLoading(true)
            viewModel.getUserStoresTrigger().trigger(false)
        }

        if (origin == Origin.LAUNCH_FLOW) {
            binding.storeBottom.hide()
        }
    }

    private fun bindStoreRow(view: View, model: StoreModel) {
        val binding = LayoutSavedStoreRowBinding.bind(view)
        binding.accountOptionImage.setImageResource(R.drawable.account_stores_icon)
        if (!selectionMode) {
            // In saved mode, a default store gets a suffix after the saved label and the distance
            // is hidden.
            binding.accountOptionSaved.text = if (model.isDefault) {
                "${
                    view.context.getString(R.string.store_locator_saved)
                } ${
                    view.context.getString(R.string.store_locator_saved_default)
                }"
            } else {
                view.context.getString(R.string.store_locator_saved)
            }
            binding.distance.visibility = View.GONE
        } else {
            binding.accountOptionSaved.visibility = View.GONE
            binding.distance.visibility = View.VISIBLE
            // Locale.CANADA formats with a dot decimal, so a distance of 3.456 shows as "3.46".
            binding.distance.text =
                getString(R.string.distance, "%.2f".format(Locale.CANADA, model.distance))
        }

        binding.accountOptionTitle.text = model.street
        binding.accountOptionContent.text =
            "${model.city}, ${model.province}, ${model.postalCode}"
        // In picking mode a tap ends the activity with this store; otherwise it opens the details
        // screen.
        binding.accountOption.setOnClickListener {
            if (selectionMode) {
                returnSelectedStore(model)
            } else {
                openStoreDetails(model)
            }
        }
    }


    /**
     * Shares request code 101 with the add button, so an OK result from either screen triggers the
     * rebuild in onActivityResult.
     */
    private fun openStoreDetails(savedStoreModel: StoreModel) {
        val bundle = Bundle()
        bundle.putParcelable(SavedStoreDetailsActivity.storeTagKey, savedStoreModel)
        bundle.putBoolean(SavedStoreDetailsActivity.loadDetailKey, true)
        Navigator.startWithBundleForResult(
            this,
            SavedStoreDetailsActivity::class.java,
            bundle,
            null,
            101,
            TransitionType.FROM_RIGHT
        )
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.storesLoading.visibility = View.VISIBLE
        } else {
            binding.storesLoading.visibility = View.GONE
        }
    }

    /**
     * The store goes under selectionResultExtraKey with RESULT_OK, and the activity closes.
     */
    private fun returnSelectedStore(savedStoreModel: StoreModel) {
        val returnIntent = Intent()
        returnIntent.putExtra(selectionResultExtraKey, savedStoreModel)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * On an OK result for request 101, the list is cleared and rebuilt from the view model's
     * cached stores.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                concatAdapter.items.clear()
                // If the cache is null, the method returns after the clear, leaving the list
                // empty.
                val userStores = viewModel.getCachedUserStores2()?.map {
                    StoreModel.fromDataModel(it, true)
                }?.toMutableList() ?: return

                // Same default-first ordering as the initial saved-stores load.
                if (userStores.size > 1) {
                    userStores.sortWith { store1, store2 ->
                        store2.isDefault.compareTo(store1.isDefault)
                    }
                }
                // Filters null entries out of LabeledItemList.items before appending.
                LabeledItemList(userStores, null).items?.let {
                    storesAdapter.addAll(ArrayList<Any>(it.filterNotNull()))
                }
            }
        }
    }

    /**
     * onResume also runs right after onCreate, so on a first start with no cache this request
     * follows the one sent in initViews.
     */
    override fun onResume() {
        super.onResume()
        // Always uses the untyped getter with a safe cast, whatever the API level.
        val currentOrigin = intent?.getSerializableExtra("STORE_LIST_ACTIVITY_STATE") as? Origin
        // Refetches unless the origin is LAUNCH_FLOW or the view model already has a cache.
        if (currentOrigin != Origin.LAUNCH_FLOW && !viewModel.hasSavedUserStoresCache2()) {
            setLoading(true)
            viewModel.getUserStoresTrigger().trigger(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        backPressedCallback.handleOnBackPressed()
        return true
    }

    /**
     * An inner class whose flag keeps the spinner state across rebinds, until a response or error
     * clears it.
     */
    inner class LoadMoreState(var loading: Boolean = false)
}
