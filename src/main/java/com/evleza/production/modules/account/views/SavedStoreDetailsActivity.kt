/*
 * Shows one store's details (street, address, weekly hours and a static map pin) and lets a
 * signed-in user save it, set it as default, delete it or open navigation to it. onCreate wires
 * the back handler and map fragment, then setupToolbar reads the store from the intent and drives
 * updateStoreUi, setupListeners and showStore in that order. Save, default and delete requests
 * return LiveData whose results are handled in paired callbacks that retry through a dialog on
 * error. Once any request has started, saveStarted makes back request a user-stores reload instead
 * of closing, and the activity closes in finishWithResult when getLocationLiveData reports loaded
 * or failed.
 */
package com.evleza.production.modules.account.views

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.evleza.production.R
import app.analytics.UserPropertiesLogger
import app.session.SessionManager
import base.BaseActivity
import app.ui.hide
import app.ui.makeInvisible
import app.ui.show
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.databinding.ActivitySavedStoresBinding
import com.evleza.production.databinding.LayoutStoreHoursBinding
import account.StoresViewModel
import account.SavedStoresViewModel
import com.evleza.production.modules.account.models.StoreModel
import java.util.Calendar

class SavedStoreDetailsActivity : BaseActivity(), OnMapReadyCallback {

    private lateinit var binding: ActivitySavedStoresBinding

    private val storeViewModel: SavedStoresViewModel by viewModels()
    private val detailViewModel: StoresViewModel by viewModels()

    private var store: StoreModel? = null
    /**
     * Set to true when a save, default or delete request begins. From then on back no longer
     * finishes directly, so the caller is told through finishWithResult that stores changed.
     */
    private var saveStarted = false
    private var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null

    /**
     * Shared by the system back button, the toolbar up arrow and every successful request.
     * Signed-in users who changed something get a reload trigger instead of an immediate finish,
     * and this activity stays open until finishWithResult sees that load end.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!SessionManager.isSignedOut() && saveStarted) {
                detailViewModel.getUserStoresTrigger().trigger(false)
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySavedStoresBinding.inflate(layoutInflater)
        applyWindowInsets(binding.root, binding.savedToolbar.root)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, backCallback)

        initMapFragment()

        setupToolbar()
    }

    override fun onSupportNavigateUp(): Boolean {
        backCallback.handleOnBackPressed()
        return true
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // The map is a fixed preview. Gestures and map buttons are off so the screen cannot be
        // panned away from the store pin.
        googleMap.uiSettings?.isMyLocationButtonEnabled = false
        googleMap.uiSettings?.isMapToolbarEnabled = false
        googleMap.uiSettings?.isIndoorLevelPickerEnabled = false
        googleMap.uiSettings?.setAllGesturesEnabled(false)
        // store is assigned in showStore before getMapAsync is requested, so this normally has a
        // store to center on.
        store?.let {
            moveMapTo(it.lat, it.lon)
        }
    }

    private fun initMapFragment() {
        mapFragment = supportFragmentManager.findFragmentById(R.id.map_image) as? SupportMapFragment
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.savedToolbar.root as Toolbar)

        //add the back button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Reads the store with the typed API on Android 13 and later, and the deprecated untyped
        // call plus a safe cast below that. If the extra is missing, none of the store UI or
        // listeners below are set up.
        val store = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(STORE_EXTRA, StoreModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(STORE_EXTRA) as? StoreModel
        }

        if (store != null) {
            // Order matters here. updateStoreUi sets the checkbox before setupListeners attaches
            // its change listener, so those first assignments don't fire onDefaultToggled.
            // showStore then fills this.store, which the title check below reads.
            detailViewModel.applySavedStoreFlags(store)
            updateStoreUi(store)
            setupListeners(store)
            showStore(store)

            // Only when the caller asked for it does this request a fresh store detail. The detail
            // result is not observed here; setupListeners observes getNearbyStoresResult, and
            // onStoreLoaded redraws the store from it.
            if (intent.getBooleanExtra(LOAD_DETAIL_EXTRA, false))
                detailViewModel.getStoreDetailTrigger().trigger(store.storeId)
        }

        // Uses the field this.store, set by showStore above, not the local variable. With no store
        // extra, the locator title is used.
        binding.savedToolbar.toolbarTitle.text = (if (this.store?.isSaved == true) {
            viewAnalyticsHelper.trackSavedStore(this, this.store?.storeId.toString())
            getString(R.string.saved_stores)
        } else {
            viewAnalyticsHelper.trackRestaurantLocatorStore(this, this.store?.storeId.toString())
            getString(R.string.store_locator_detail_title)
        })
    }

    private fun updateStoreUi(store: StoreModel) {
        // Delete is offered only for a saved store that is not the default. Save starts enabled
        // only for an unsaved store.
        binding.delete.visibility = if (store.isDefault || !store.isSaved) View.GONE else View.VISIBLE
        binding.savedToolbar.toolbarSave.isEnabled = !store.isSaved

        if (binding.savedToolbar.toolbarSave.isEnabled) {
            binding.savedToolbar.toolbarSave.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.toolbar_check_white
                )
            )
        }

        if (SessionManager.isSignedOut()) {
            binding.setDefault.hide()
            binding.savedToolbar.toolbarSave.makeInvisible()

        } else {
            binding.setDefault.show()
            binding.savedToolbar.toolbarSave.show()

            // Checked = true when this is the current default
            if (store.isDefault) {
                binding.setDefault.isEnabled = false
                binding.setDefault.isChecked = true
            } else {
                // For a non-default store, the toggle is editable only when cached stores exist.
                // Otherwise it is forced checked and disabled. Example: with no cached stores,
                // isEnabled is false, so isChecked becomes true and the store is saved as default.
                binding.setDefault.isEnabled = storeViewModel.hasCachedStores()
                binding.setDefault.isChecked = !binding.setDefault.isEnabled
            }
        }
    }

    private fun setupListeners(store: StoreModel) {
        // One logger instance is attached here and captured by the save callbacks, so a retry
        // reports through the same instance.
        val customHelper = UserPropertiesLogger()
        customHelper.attach(this)

        binding.setDefault.setOnCheckedChangeListener { _, _ -> onDefaultToggled() }
        binding.savedToolbar.toolbarSave.setOnClickListener { onSaveClicked(customHelper, store) }
        binding.delete.setOnClickListener { showDeleteDialog() }
        binding.directions.setOnClickListener { showDirectionsDialog(store) }

        detailViewModel.getLocationLiveData().observe(this, ::finishWithResult)
        detailViewModel.getNearbyStoresResult().observe(this, ::onStoreLoaded)
    }

    /**
     * Any change to the default toggle makes save available again, even on an already saved store
     * whose save button started disabled.
     */
    private fun onDefaultToggled() {
        binding.savedToolbar.toolbarSave.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.toolbar_check_white
            )
        )

        binding.savedToolbar.toolbarSave.isEnabled = true
    }

    private fun onSaveClicked(customHelper: UserPropertiesLogger, store: StoreModel) {
        val stores = detailViewModel.getCachedUserStores2()
        // Adding a new store is refused when 10 or more stores are cached. Example: 10 cached and
        // store unsaved shows the limit dialog; an already saved store skips the check whatever
        // the count.
        if ((stores?.size ?: 0) >= 10 && !store.isSaved) {
            GenericDialogFragment.GenericDialogBuilder(this)
                .setTitle(R.string.generic_error_dialog_title)
                .setContent(R.string.account_store_limit)
                .setSingleButton(R.string.okay)
                .build()
                .show(supportFragmentManager, "dialog")
        } else {
            setSaveProgressVisible(true)

            saveStarted = true

            // A saved store with the toggle on only needs setDefaultStore. Every other case goes
            // through saveStore, passing the toggle so the store can be saved and made default in
            // one call. isDefault is changed on the model before the request returns.
            if (store.isSaved && binding.setDefault.isChecked) {// true only for an already saved store
                store.isDefault = true
                storeViewModel.setDefaultStore(store.storeId).observe(this) {
                    onSaveResult(it, customHelper, store)
                }

            } else {
                store.isDefault = false
                storeViewModel.saveStore(store, binding.setDefault.isChecked).observe(this) {
                    onDefaultUpdateResult(it, store)
                }
            }
        }
    }

    /**
     * A Resource with data counts as success, one with error as failure. When neither is set, save
     * is disabled so it cannot be tapped again while the result is pending.
     */
    private fun onSaveResult(result: Resource<SuccessResponse>, customHelper: UserPropertiesLogger, store: StoreModel) {
        if (result.data != null) {
            customHelper.setStoreId(store.storeId.toString())
            trackStoreSelection(store)

            binding.savedToolbar.toolbarSave.isEnabled = true
            // saveStarted is already true here, so for a signed-in user this triggers the reload
            // rather than finishing.
            backCallback.handleOnBackPressed()

        } else if (result.error != null) {
            setSaveProgressVisible(false)

            binding.savedToolbar.toolbarSave.isEnabled = true
            showGenericRetryDialog {
                setSaveProgressVisible(true)
                // A retry observes a new LiveData and routes back into this method, so repeated
                // failures keep offering the retry dialog.
                storeViewModel.setDefaultStore(store.storeId).observe(this@SavedStoreDetailsActivity) {
                    onSaveResult(it, customHelper, store)
                }
            }

        } else {
            binding.savedToolbar.toolbarSave.isEnabled = false
        }
    }

    /**
     * Mirrors onSaveResult for the saveStore path but does not record the store id on the
     * user-properties logger. A retry reads the toggle again, so its current state is what gets
     * sent.
     */
    private fun onDefaultUpdateResult(result: Resource<SuccessResponse>, store: StoreModel) {
        if (result.data != null) {
            trackStoreSelection(store)

            binding.savedToolbar.toolbarSave.isEnabled = true
            backCallback.handleOnBackPressed()

        } else if (result.error != null) {
            setSaveProgressVisible(false)

            binding.savedToolbar.toolbarSave.isEnabled = true
            showGenericRetryDialog {
                setSaveProgressVisible(true)
                storeViewModel.saveStore(store, binding.setDefault.isChecked).observe(this@SavedStoreDetailsActivity) {
                    onDefaultUpdateResult(it, store)
                }
            }

        } else {
            binding.savedToolbar.toolbarSave.isEnabled = false
        }
    }

    private fun setSaveProgressVisible(visible: Boolean) {
        binding.savedToolbar.toolbarSaveProgress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Reads the toggle when the result arrives, not when save was tapped. A default selection is
     * split by whether the store lists any hours.
     */
    private fun trackStoreSelection(store: StoreModel) {
        if (binding.setDefault.isChecked) {
            if (store.hours.isEmpty())
                eventAnalyticsHelper.trackDefaultNoHours(store.storeId.toString())
            else
                eventAnalyticsHelper.trackDefaultWithHours(store.storeId.toString())
        }
        else
            eventAnalyticsHelper.trackNotDefault(store.storeId.toString())
    }

    private fun showDeleteDialog() {
        GenericDialogFragment.GenericDialogBuilder(this)
                .setTitle(R.string.location_add_delete_popup_title)
                .setContent(R.string.location_store_delete_popup_content)
                .setLeftButton(R.string.no)
                .setRightButton(R.string.yes) { deleteStore() }
                .build()
                .show(supportFragmentManager, "dialog")
    }

    private fun deleteStore() {
        // Uses the store currently shown, which may have been replaced by a loaded detail, not the
        // one captured by the listeners.
        store?.let {
            val storeId = it.storeId
            binding.savedStoredProgress.show()
            storeViewModel.deleteStore(storeId).observe(this) { result ->
                onDeleteResult(result, storeId)
            }
        }
    }

    private fun onDeleteResult(result: Resource<SuccessResponse>, storeId: Long) {
        if (result.data != null) {
            // Deleting counts as a change, so back reloads stores and the caller gets a result
            // instead of a plain finish.
            saveStarted = true
            binding.savedToolbar.toolbarSave.isEnabled = true
            backCallback.handleOnBackPressed()

        } else if (result.error != null) {
            binding.savedToolbar.toolbarSave.isEnabled = true
            binding.savedStoredProgress.hide()
            showGenericRetryDialog {
                binding.savedStoredProgress.show()
                storeViewModel.deleteStore(storeId).observe(this@SavedStoreDetailsActivity) { retryResult ->
                    onDeleteResult(retryResult, storeId)
                }
            }

        } else {
            binding.savedToolbar.toolbarSave.isEnabled = false
        }
    }

    private fun showDirectionsDialog(store: StoreModel) {
        // The hours check reads the displayed store, while the id comes from the store captured
        // when listeners were attached.
        if (this.store?.hours?.isNotEmpty() == true)
            eventAnalyticsHelper.trackDirectionsWithHours(store.storeId.toString())
        else
            eventAnalyticsHelper.trackDirectionsNoHours(store.storeId.toString())

        GenericDialogFragment.GenericDialogBuilder(this)
                .setTitle(R.string.dialog_show_direction_title)
                .setContent(R.string.dialog_show_direction_content)
                .setLeftButton(R.string.no)
                .setRightButton(R.string.yes) { openDirections() }
                .build()
                .show(supportFragmentManager, "dialog")
    }

    private fun openDirections() {
        val lat = store?.lat
        val lng = store?.lon
        // Builds a turn-by-turn navigation URI from the shown store's coordinates and sends it
        // only to the Google Maps app package.
        val uri = Uri.parse("google.navigation:q=$lat,$lng")

        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage("com.google.android.apps.maps")
        startActivity(intent)
    }

    // Finishes with RESULT_OK once the observed request has loaded or failed
    private fun finishWithResult(result: Resource<*>?) {
        if (result?.hasLoaded() == true || result?.hasError() == true) {
            // Both flags are posted so other screens observing these view models reload their
            // store lists before this activity closes.
            detailViewModel.locationPickerReload.postValue( true )
            storeViewModel.storesChanged.postValue(true)
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Null results are ignored and the current store stays on screen.
     */
    private fun onStoreLoaded(store: StoreModel?) {
        store?.let { showStore(it) }
    }

    private fun showStore(store: StoreModel) {
        this.store = store

        // Requested on every store update so onMapReady recenters the map on the newest store.
        mapFragment?.getMapAsync(this)

        binding.street.text = store.street
        binding.address.text = "${store.city} ${store.province}, ${store.postalCode}"

        // Old rows are removed first, otherwise a reloaded store would append a second copy of the
        // week.
        binding.hours.removeAllViews()
        populateHours(store)
    }

    private fun moveMapTo(lat: Double, lng: Double) {
        val cameraPosition = CameraPosition.Builder()
            .target(LatLng(lat, lng))
            .zoom(17.0F)
            .build()

        // Clearing before adding keeps exactly one pin on the map when the store changes.
        googleMap?.clear()
        googleMap?.addMarker(
            MarkerOptions()
                .position(cameraPosition.target)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pp_pin))
        )

        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom)
        )
    }

    private fun populateHours(store: StoreModel) {
        // Sunday is 1, Monday is 2 ... hours is ordered Mon ... Sun
        var selectedDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2

        // gives monday index zero for today
        if (selectedDay == -1) {
            selectedDay = 6 // indicates Sunday (actual day #1)
        }

        // One row is added per entry in hours. Each entry's first value is shown as the day and
        // its second as the hours. If the list has fewer rows than today's index, no row is
        // highlighted.
        val numDays = store.hours.size

        repeat(numDays) {
            val hour = store.hours[it]
            val hoursLayout = LayoutStoreHoursBinding.inflate(layoutInflater)

            binding.hours.addView(hoursLayout.root)

            hoursLayout.dayOfWeek.text = hour.first
            hoursLayout.openHours.text = hour.second

            // Only today's row gets font 3 and the primary color on both its day and hours text.
            if (selectedDay == it) {
                hoursLayout.dayOfWeek.setFont(
                    3
                )

                hoursLayout.dayOfWeek.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorPrimary,
                        null
                    )
                )

                hoursLayout.openHours.setFont(
                    3
                )

                hoursLayout.openHours.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorPrimary,
                        null
                    )
                )
            }
        }
    }

    companion object {
        private const val STORE_EXTRA = "TAG_SAVED_STORE"
        private const val LOAD_DETAIL_EXTRA = "BUNDLE_LOAD_STORE_DETAIL"

        /**
         * Public read-only accessors let other screens build the intent with the same extra keys.
         */
        val loadDetailKey get() = LOAD_DETAIL_EXTRA
        val storeTagKey get() = STORE_EXTRA
    }
}
