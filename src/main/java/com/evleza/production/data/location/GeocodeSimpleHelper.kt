package com.evleza.production.data.location

import android.location.Address
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.ResourceError

object GeocodeSimpleHelper {


    /**
     * It's a helper function to encapsulate the geocode api. Can be used as an observer for getting a LiveData object
     * for receiving updates regarding the geocode api, instead of using the default {@link GeocodeListener} callbacks.
     *
     * @param lifecycleOwner An instance of the {@link LifecycleOwner} --> In most cases the activity or fragment that will call the method
     * @param location A {@link LatLng} instance used as a param to geocoding API
     * @return A {@link LiveData<Resource<Address>>}
     *
     */
    fun getAddressFromLocation(lifecycleOwner: LifecycleOwner?, location: LatLng): LiveData<Resource<Address>>{
       val result = MutableLiveData<Resource<Address>>()
       // With a null lifecycleOwner no request is made, and the returned LiveData never receives a
       // value.
       if(lifecycleOwner != null){
          GeoLocationManager.getInstance().getAddressFromLocation(location, object : GeocodeListener {
             override fun onGeocodeAddressResult(results: List<Address>) {
                if(results.isNotEmpty()) {
                   // Only the first address is used. postValue may be called from any thread, and
                   // if several values are posted before the main thread runs, observers see only
                   // the latest.
                   result.postValue(Resource(results[0]))
                } else{
                   // An empty result gets a plain ResourceError. This keeps it distinct from a
                   // failed lookup, which carries the queried location.
                   result.postValue(Resource(null, ResourceError()))
                }
             }

             override fun onGeocodeError(errorCode: Int) {
                // errorCode is not passed on. Observers get the location they asked about instead.
                result.postValue(Resource(null, GeocodeLocationError(location)))
             }

             // Only address results matter here, so the other callbacks do nothing.
             override fun onGeocodeLocationResult(result: LatLng) {}
             override fun onPlaceResult(result: Place) {}
             override fun onPlaceSuggestionsResult(result: FindAutocompletePredictionsResponse) {}
          }, lifecycleOwner)
       }

       return result
    }


    /**
     * It's a helper function to encapsulate the geocode api. Can be used as an observer for getting a LiveData object
     * for receiving updates regarding the geocode api, instead of using the default {@link GeocodeListener} callbacks.
     *
     * @param lifecycleOwner An instance of the {@link LifecycleOwner} --> In most cases the activity or fragment that will call the method
     * @param locationAddress A {@link String} instance used as a param to geocoding API
     * @return A {@link LiveData<Resource<Address>>}
     *
     */
    fun getAddressFromString(lifecycleOwner: LifecycleOwner, locationAddress: String): LiveData<Resource<Address>>{
       val result = MutableLiveData<Resource<Address>>()
       // This goes through the suggestions lookup but keeps just the first address, as
       // getAddressFromLocation does.
       GeoLocationManager.getInstance().getAddressSuggestionsFromAddress(locationAddress, object : GeocodeListener {
          override fun onGeocodeAddressResult(results: List<Address>) {
             if(results.isNotEmpty()){
                result.postValue(Resource(results[0]))
             } else {
                result.postValue(Resource(null, ResourceError()))
             }
          }

          override fun onGeocodeError(errorCode: Int) {
             // A failure carries the queried text, while an empty result uses the base
             // ResourceError.
             result.postValue(Resource(null, GeocodeAddressError(locationAddress)))
          }

          override fun onGeocodeLocationResult(result: LatLng) {}
          override fun onPlaceResult(result: Place) {}
          override fun onPlaceSuggestionsResult(result: FindAutocompletePredictionsResponse) {}

       }, lifecycleOwner)

       return result
    }

    /**
     * Observers tell a failed lookup from an empty result by subclass, and can read back the input
     * that was queried.
     */
    class GeocodeLocationError(val location: LatLng): ResourceError()
    class GeocodeAddressError(val addressString: String): ResourceError()
}
