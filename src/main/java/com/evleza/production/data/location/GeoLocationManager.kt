/*
 * Singleton that runs geocoding through a WorkManager GeocodeWorker and reports results to a
 * GeocodeListener. Each public request stores its listener in a shared field, puts its input in
 * Data under a key that picks the kind of lookup, and enqueues one-time work. Completion is
 * observed through LiveData tied to the caller's lifecycle owner. On success, address JSON is
 * rebuilt into Address objects or location JSON into a LatLng; on failure the listener gets -1.
 * init must run before any request, because mContext is lateinit and WorkManager needs it.
 */
package com.evleza.production.data.location

import android.content.Context
import android.location.Address
import androidx.lifecycle.LifecycleOwner
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

class GeoLocationManager private constructor() {
    private val TAG = GeoLocationManager::class.java.simpleName
    private lateinit var mContext: Context
    /**
     * Shared by all requests, so a newer request overwrites it. Each running request captures the
     * value it started with.
     */
    var geocodeListener: GeocodeListener? = null

    private fun startGeocodeWorker(inputData: Data, lifecycleOwner: LifecycleOwner) {
        val geocodeWorkRequest = OneTimeWorkRequest.Builder(GeocodeWorker::class.java)
            .setInputData(inputData)
            .build()

        // Get the WorkManager instance and enqueue the request
        val workManager = WorkManager.getInstance(mContext)
        workManager.enqueue(geocodeWorkRequest)

        // Observe the work status and manage the listener lifecycle
        val listener = geocodeListener
        val workInfoLiveData = workManager.getWorkInfoByIdLiveData(geocodeWorkRequest.id)
        // Running and enqueued states are ignored. A CANCELLED result is also finished, so it only
        // removes the observer and gives no callback.
        workInfoLiveData.observe(lifecycleOwner) { workInfo ->
            if (workInfo != null && workInfo.state.isFinished) {
                if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                    val outputData = workInfo.outputData
                    val addressJson = outputData.getString("geocode_address_result")
                    val locationJson = outputData.getString("geocode_location_result")

                    // When the output holds both keys, the address result wins. When it holds
                    // neither, no callback fires.
                    if (addressJson != null) {
                        val serializableAddresses: List<SerializableAddress> = Gson().fromJson(addressJson, object : TypeToken<List<SerializableAddress>>() {}.type)
                        val addresses = serializableAddresses.map { serializableAddress ->
                            Address(Locale.getDefault()).apply {
                                setAddressLine(0, serializableAddress.addressLine)
                                thoroughfare = serializableAddress.thoroughfare
                                subThoroughfare = serializableAddress.subThoroughfare
                                locality = serializableAddress.locality
                                subLocality = serializableAddress.subLocality
                                subAdminArea = serializableAddress.subAdminArea
                                adminArea = serializableAddress.adminArea
                                countryName = serializableAddress.countryName
                                countryCode = serializableAddress.countryCode
                                postalCode = serializableAddress.postalCode
                                latitude = serializableAddress.latitude
                                longitude = serializableAddress.longitude
                            }
                        }
                        listener?.onGeocodeAddressResult(addresses)
                    } else if (locationJson != null) {
                        val location = Gson().fromJson(locationJson, LatLng::class.java)
                        listener?.onGeocodeLocationResult(location)
                    }
                } else if (workInfo.state == WorkInfo.State.FAILED) {
                    val errorMsg = workInfo.outputData.getString("geocode_result_message")
                    // Failure is always reported as code -1, whatever the worker's output holds.
                    listener?.onGeocodeError(-1)
                }
                // Remove observers after task completion
                workInfoLiveData.removeObservers(lifecycleOwner)
                // Each request keeps the listener it was started with; a finished request clears
                // the shared field only if it still holds that listener.
                if (geocodeListener === listener) geocodeListener = null
            }
        }
    }

    /**
     * The listener is stored before the null check. With a null owner no work is enqueued and no
     * callback follows.
     */
    fun getAddressFromLocation(location: LatLng, listener: GeocodeListener, lifecycleOwner: LifecycleOwner?) {
        this.geocodeListener = listener
        if (lifecycleOwner == null) return

        // These input keys select the location-to-addresses mode of the worker.
        val inputData = Data.Builder()
            .putDouble("location_to_addresses_lat", location.latitude)
            .putDouble("location_to_addresses_lng", location.longitude)
            .build()
        startGeocodeWorker(inputData, lifecycleOwner)
    }

    fun getAddressSuggestionsFromAddress(address: String, listener: GeocodeListener, lifecycleOwner: LifecycleOwner) {
        this.geocodeListener = listener
        // This key asks the worker for address suggestions matching the text.
        val inputData = Data.Builder().putString("address_to_addresses", address).build()
        startGeocodeWorker(inputData, lifecycleOwner)
    }

    fun getLocationFromAddress(address: String, listener: GeocodeListener, lifecycleOwner: LifecycleOwner) {
        this.geocodeListener = listener
        // This key asks the worker for a single LatLng for the address text.
        val inputData = Data.Builder().putString("address_to_location", address).build()
        startGeocodeWorker(inputData, lifecycleOwner)
    }

    /**
     * Must be called before any request. The stored context is passed to WorkManager.getInstance.
     */
    fun init(context: Context) {
        mContext = context
    }

    companion object {
        // Callers use both forms: instance and getInstance().
        @JvmName("sharedInstance")
        fun getInstance(): GeoLocationManager = instance
        val LOCATION_SETTINGS_REQUEST = 24
        val LOCATION_EXTRA_LAST: String = "LOCATION_EXTRA_LAST"

        // Singleton instance
        @Volatile
        private var ourInstance: GeoLocationManager? = null
        val instance: GeoLocationManager
            get() {
                if (ourInstance == null) {
                    synchronized(this) {
                        if (ourInstance == null) {
                            ourInstance = GeoLocationManager()
                        }
                    }
                }
                return ourInstance!!
            }
    }
}
