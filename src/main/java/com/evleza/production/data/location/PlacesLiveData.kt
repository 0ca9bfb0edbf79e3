/*
 * Wraps the Places SDK client in a LiveData whose value is set once, at construction, to a helper
 * that runs autocomplete searches and place lookups. Each helper call returns its own new
 * TriggerLiveData, which is triggered from the SDK task's success or failure listener. Both calls
 * share one session token. A search creates the token if it is absent, and later searches and a
 * fetch reuse it. A fetch clears the token when it finishes, whether it succeeds or fails, so the
 * next search opens a fresh session.
 */
package com.evleza.production.data.location

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.evleza.production.EvleZaApplication
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.ResourceError
import com.evleza.production.data.api.models.LocationDataModel
import app.ui.TriggerLiveData

class PlacesLiveData : LiveData<Resource<PlacesLiveData.PlacesHelper>>() {

   /**
    * Null means no session is open; the token is set back to null only by getLocationForPlace's
    * listeners, never by a search.
    */
   private var mAutocompleteSessionToken: AutocompleteSessionToken? = null
   private val TAG = PlacesLiveData::class.java.simpleName

   private val mContext = EvleZaApplication.context
   private var mPlacesClient: PlacesClient

   init {
      Places.initialize(mContext, "YOUR_PLACES_API_KEY")
      mPlacesClient = Places.createClient(mContext)
      // The helper is set as the value at construction, so an observer receives it as soon as it
      // starts observing.
      value = Resource(PlacesHelper())
   }

   /**
    * Inner, so every helper reads and writes the same outer client and session token.
    */
   inner class PlacesHelper {
      fun getAutocompleteSuggestions(input: String, isDelivery: Boolean): TriggerLiveData<Resource<LocationDataModel>> {
         val liveData = TriggerLiveData<Resource<LocationDataModel>>()

         if (mAutocompleteSessionToken == null) {
            mAutocompleteSessionToken = AutocompleteSessionToken.newInstance()
         }

         // Use the builder to create a FindAutocompletePredictionsRequest.
         var findRequestBuilder = FindAutocompletePredictionsRequest.builder()
            .setQuery(input)
            .setCountry("ca")
            .setSessionToken(mAutocompleteSessionToken)

         // For delivery, predictions are limited to the address type; otherwise any place type may
         // come back, always restricted to the country code "ca".
         if (isDelivery) {
            findRequestBuilder = findRequestBuilder.setTypesFilter(listOf("address"))
         }

         val request = findRequestBuilder.build()

         val findPredictionTask = mPlacesClient.findAutocompletePredictions(request)

         findPredictionTask.addOnSuccessListener { response ->
            val locationsResult = LocationDataModel()
            locationsResult.locationsList = ArrayList()

            for (prediction: AutocompletePrediction in response.autocompletePredictions) {
               // Predictions carry no coordinates, so latitude and longitude start at 0.0 and the
               // viewport is null until getLocationForPlace is called with this place ID; a null
               // place ID becomes an empty string.
               val geocodeData = LocationDataModel.LocationPlaceModel(
                  prediction.placeId ?: "",
                  prediction.getFullText(null).toString(),
                  0.0,
                  0.0,
                  null,
                  prediction.placeTypes.map { it.toString() })

               locationsResult.locationsList?.add(geocodeData)
            }

            liveData.trigger(Resource(locationsResult))
         }
         // Any failure produces a Resource with null data and a GeocodeError; the exception is not
         // passed on.
         findPredictionTask.addOnFailureListener { exception ->
            liveData.trigger(Resource(null, GeocodeError()))
         }

         return liveData
      }

      fun getLocationForPlace(placeId: String): TriggerLiveData<Resource<LocationDataModel.LocationPlaceModel>> {
         if (mAutocompleteSessionToken == null) {
            mAutocompleteSessionToken = AutocompleteSessionToken.newInstance()
         }

         val liveData = TriggerLiveData<Resource<LocationDataModel.LocationPlaceModel>>()
         val request = FetchPlaceRequest.builder(
            placeId,
            listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.VIEWPORT)
         ).setSessionToken(mAutocompleteSessionToken).build()

         val task = mPlacesClient.fetchPlace(request)

         task.addOnSuccessListener {
            // Ending the session here means a later search creates a new token instead of reusing
            // this one.
            mAutocompleteSessionToken = null

            val place = it.place
            // A place with no LAT_LNG reports latitude 0.0 and longitude 0.0 rather than null.
            val locationModel = LocationDataModel.LocationPlaceModel(
               place.id ?: "",
               place.name.toString(),
               place.latLng?.latitude ?: 0.0,
               place.latLng?.longitude ?: 0.0,
               place.viewport
            )

            liveData.trigger(Resource(locationModel))
         }

         task.addOnFailureListener {
            // The session ends on failure as well, so a failed fetch does not leave the old token
            // in use for the next search.
            mAutocompleteSessionToken = null
            liveData.trigger(Resource(null, GeocodeError()))
         }

         return liveData
      }
   }

   inner class GeocodeError : ResourceError("GeocodeError")

   override fun observe(owner: LifecycleOwner, observer: Observer<in Resource<PlacesLiveData.PlacesHelper>>) {
      super.observe(owner, observer)
   }
}
