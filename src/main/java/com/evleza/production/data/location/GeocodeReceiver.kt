package com.evleza.production.data.location

import android.location.Address
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

/**
 * A Parcelable helper class that forwards geocode results to the appropriate listener
 * present in {@link GeoLocationManager}
 */
class GeocodeReceiver() : Parcelable {

    /**
     * The companion is also the Parcelable CREATOR, which lets the receiver travel inside a Bundle
     * or Intent.
     */
    companion object CREATOR : Parcelable.Creator<GeocodeReceiver> {
        val ERROR_GENERIC = 0

        val ADDRESS_RESULT = 9
        val LOCATION_RESULT = 10

        override fun createFromParcel(parcel: Parcel): GeocodeReceiver {
            return GeocodeReceiver(parcel)
        }

        override fun newArray(size: Int): Array<GeocodeReceiver?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Nothing is read here, matching writeToParcel, which writes nothing. The receiver holds no
     * state and routes results through GeoLocationManager's current listener.
     */
    constructor(parcel: Parcel) : this() {
    }

    /**
     * Called with the result of the geocode operation
     * @param resultCode One of ADDRESS_RESULT or LOCATION_RESULT
     * @param resultData A bundle with the resolved result if available
     */
    fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        // Result codes other than ADDRESS_RESULT and LOCATION_RESULT are ignored without any
        // callback.
        if (resultCode == ADDRESS_RESULT) {
            // API 33 added the class-typed getParcelableArrayList. Older versions only have the
            // deprecated untyped overload.
            val parcelableArrayList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resultData.getParcelableArrayList("address_to_location", Address::class.java)
            } else {
                @Suppress("DEPRECATION")
                resultData.getParcelableArrayList("address_to_location")
            }

            // With no listener registered, the result is dropped and nobody is notified.
            if(GeoLocationManager.getInstance().geocodeListener != null){
                // A missing list is reported as ERROR_GENERIC, while an empty list is passed on as
                // a result.
                if (parcelableArrayList != null) {
                    GeoLocationManager.getInstance().geocodeListener?.onGeocodeAddressResult(parcelableArrayList)
                } else {
                    GeoLocationManager.getInstance().geocodeListener?.onGeocodeError(ERROR_GENERIC)
                }
            }
        }

        // The two codes differ, so at most one branch runs per call.
        if (resultCode == LOCATION_RESULT){
            // GeocodeWorker writes the location under this key as LatLng JSON.
            val locationResult = resultData.getString("geocode_location_result")?.let { Gson().fromJson(it, LatLng::class.java) }

            if(GeoLocationManager.getInstance().geocodeListener != null){
                if (locationResult != null) {
                    GeoLocationManager.getInstance().geocodeListener?.onGeocodeLocationResult(locationResult)
                } else {
                    GeoLocationManager.getInstance().geocodeListener?.onGeocodeError(ERROR_GENERIC)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }
}
