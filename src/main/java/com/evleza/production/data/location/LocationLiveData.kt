/*
 * Publishes the device location as LiveData of Resource, holding either a Location or a
 * ResourceError. When the LiveData becomes active it connects a GoogleApiClient; when it becomes
 * inactive it removes the fused-provider callback and disconnects. Location is requested only
 * through permissionsOrSettingsChanged: it checks permission, then location settings, then reads
 * the last known fix and subscribes to updates. Missing permission and disabled or unfixable
 * settings are posted as a Resource with null data and a nested error type. The application
 * context, if it implements LocationSettingListener, is also notified.
 */
package com.evleza.production.data.location

import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.evleza.production.EvleZaApplication
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.ResourceError
import com.evleza.production.data.utilities.PermissionHandler
import analytics.AnalyticsTracker
import app.ui.AppUtils

/**
 * cachedLocation, when given, receives each location that is written to value, from the last known
 * fix and from update callbacks.
 */
@SuppressLint("NewApi")
class LocationLiveData(
    val cachedLocation: ((Location) -> Unit)? = null
) : LiveData<Resource<Location>>(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {
    private val TAG = LocationLiveData::class.java.simpleName
    private val googleApiClient: GoogleApiClient
    private val locationRequest: LocationRequest
    private val mFusedLocationClient: FusedLocationProviderClient
    private val mLocationCallback: LocationCallback

    init {
        this.googleApiClient = GoogleApiClient.Builder(EvleZaApplication.context, this, this)
            .addApi(LocationServices.API)
            .build()

        // The settings check reuses this request, so it asks for the settings that high-accuracy
        // updates every 2 to 5 seconds need.
        this.locationRequest = LocationRequest().apply {
            interval = 5000L
            fastestInterval = 2000L
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        this.mFusedLocationClient = LocationServices.getFusedLocationProviderClient(EvleZaApplication.context)

        this.mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the first location in the delivered batch is used.
                val location = locationResult.locations[0]
                // value and cachedLocation are updated only when the new Resource does not equal
                // the current one, so observers are not re-notified for an equal fix.
                if (value != Resource(location)) {
                    value = Resource(location)
                    cachedLocation?.invoke(location)
                }

                // Tracking runs for every callback, even when the location did not change value.
                AnalyticsTracker.trackLocation(location)

                //We only need one Callback for location so remove updates and inform activity if got Null object from this callback
                if (mFusedLocationClient.removeLocationUpdates(this) == null) {
                    (EvleZaApplication.context as? LocationSettingListener)?.onLocationFoundNull()
                }
            }
        }
    }

    /**
     * The missing-permission warning is suppressed because the only caller is the settings success
     * listener, reached after checkPermissions confirmed permission.
     */
    @SuppressLint("MissingPermission")
    private fun getLocationAndSubscribeForUpdates() {
        //Try to retrieve last known location and save in cache
        mFusedLocationClient.lastLocation.addOnSuccessListener { lastLocation ->
            if (lastLocation != null) {
                value = Resource(lastLocation)
                cachedLocation?.invoke(lastLocation)
            }
        }
        //Subscribe for location updates
        mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, null)
    }

    private fun checkLocationSettings() {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val task = LocationServices.getSettingsClient(EvleZaApplication.context).checkLocationSettings(builder.setAlwaysShow(true).build() )
        task.addOnSuccessListener {
            //Settings are enabled
            getLocationAndSubscribeForUpdates()
         }
        // When the failure is resolvable, the listener and observers both get a
        // RESOLUTION_REQUIRED status that carries the resolution intent, so either side can prompt
        // the user.
        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                (EvleZaApplication.context as? LocationSettingListener)?.onLocationSettingsDisabled(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null,
                    exception.resolution)
                )
                // postValue can be called from any thread, but it delivers asynchronously, so
                // observers see this after the current main-thread work.
                postValue(Resource(null, SettingsError(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, exception.resolution))))
            } else {
                // Show the dialog box is not possible, so we have no way to enable Location Setting when disabled now
                postValue(Resource(null, GeneralError(Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE))))
            }
        }
    }

    /**
     * The else branch casts the context to EvleZaApplication with a plain as, so any other context
     * type throws here.
     */
    private fun checkPermissions() {
        if (PermissionHandler.checkLocationPermissions(EvleZaApplication.context)) {
            //Permission Granted
            checkLocationSettings()
        } else {
            //Permission Denied
            val activity = (EvleZaApplication.context as EvleZaApplication).currentActivity
            // The rationale flag is computed for the current activity and handed to the
            // application before observers receive PermissionError.
            val showRationale = AppUtils.shouldShowLocationRationale(activity)

            (EvleZaApplication.context as EvleZaApplication).onLocationPermissionDenied(showRationale)
            postValue(Resource(null, PermissionError()))
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in Resource<Location>>) {
        super.observe(owner, observer)
    }

    /**
     * Connecting does not start location requests; those begin only through
     * permissionsOrSettingsChanged.
     */
    override fun onActive() {
        googleApiClient.connect()
    }

    /**
     * Updates are removed only while the client is connected, and the client is then disconnected
     * either way.
     */
    override fun onInactive() {
        if (googleApiClient.isConnected) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback)
        }
        googleApiClient.disconnect()
    }

    override fun onConnected(bundle: Bundle?) {}

    override fun onConnectionSuspended(i: Int) {}

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // errorMessage can be null, so a fixed text takes its place.
        setValue(Resource(null, ResourceError(connectionResult.errorMessage ?: "onConnectionFailed error")))
    }

    /**
     * This public entry point starts the whole permission, settings and location chain. Callers
     * use it for the first request and after the user changes permission or settings.
     */
    fun permissionsOrSettingsChanged() = checkPermissions()

    /**
     * Observers can tell these error kinds apart with type checks. SettingsError and GeneralError
     * also carry the Status that caused them.
     */
    inner class PermissionError : ResourceError("PermissionError")

    inner class SettingsError(val status: Status) : ResourceError("SettingsError")

    inner class GeneralError(val status: Status) : ResourceError("GeneralError")

    /**
     * Implemented by the application context and called when it is cast. Here only
     * onLocationFoundNull and onLocationSettingsDisabled are called through this interface.
     */
    interface LocationSettingListener {
        fun onLocationFoundNull()
        fun onLocationSettingsDisabled(status: Status)
        fun onLocationSettingsEnabled()
        fun onLocationPermissionDenied(neverAskAgain: Boolean)
    }

}
