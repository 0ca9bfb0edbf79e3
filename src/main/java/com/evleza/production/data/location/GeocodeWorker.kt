/*
 * Runs a background job that geocodes either a text address or a latitude/longitude pair over HTTP
 * and returns the outcome as WorkManager output Data. doWork reads the input keys, picks one of
 * three modes and calls performGeoCodingBlocking. That method builds the request URL, makes a
 * synchronous OkHttp call, parses the JSON with Gson and writes one JSON string into a Bundle that
 * both methods share. doWork then reports success or failure depending on which result key the
 * Bundle holds. convertComponentToAddress maps the response's typed address components onto
 * android.location.Address fields.
 */
package com.evleza.production.data.location

import android.content.Context
import android.location.Address
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import appprefs.createAppPreferences
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evleza.production.R
import com.evleza.production.data.api.models.GeoCodingResponse
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.ArrayList
import java.util.Locale

class GeocodeWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    private val TAG = GeocodeWorker::class.java.simpleName

    /**
     * The public keys name the worker's input and output Data entries. The private ones are
     * response component type strings that convertComponentToAddress matches.
     */
    companion object {
        const val ADDRESS_TO_ADDRESSES = "address_to_addresses"
        const val LOCATION_TO_ADDRESSES_LAT = "location_to_addresses_lat"
        const val LOCATION_TO_ADDRESSES_LNG = "location_to_addresses_lng"
        const val ADDRESS_TO_LOCATION = "address_to_location"
        const val GEOCODE_ADDRESS_RESULT = "geocode_address_result"
        const val GEOCODE_LOCATION_RESULT = "geocode_location_result"
        const val GEOCODE_RESULT_MESSAGE = "geocode_result_message"
        private const val ADMIN_AREA_LEVEL_1 = "administrative_area_level_1"
        private const val ADMIN_AREA_LEVEL_2 = "administrative_area_level_2"
        private const val ROUTE = "route"
        private const val STREET_NUMBER = "street_number"
        private const val LOCALITY = "locality"
        private const val NEIGHBOURHOOD = "neighborhood"
        private const val COUNTRY = "country"
        private const val SUB_LOCALITY = "sublocality"
        private const val SUB_LOCALITY_LEVEL_1 = "sublocality_level_1"
        private const val POSTAL_CODE = "postal_code"
    }

    override fun doWork(): Result {
        val inputData = inputData
        val resultBundle = Bundle()

        return try {
            val addressToLocation = inputData.getString(ADDRESS_TO_LOCATION)
            val addressToAddresses = inputData.getString(ADDRESS_TO_ADDRESSES)
            // getDouble returns the 0.0 default when a key is missing, and the check below treats
            // 0.0 on either axis as absent. So a latitude or longitude of exactly 0.0 counts as
            // not provided.
            val locationToAddressesLat = inputData.getDouble(LOCATION_TO_ADDRESSES_LAT, 0.0)
            val locationToAddressesLng = inputData.getDouble(LOCATION_TO_ADDRESSES_LNG, 0.0)

            // Branch order sets precedence: address-to-location wins over coordinates, and
            // coordinates win over address-to-addresses. For example, if ADDRESS_TO_LOCATION and
            // both coordinates are set, only the address is geocoded.
            when {
                !addressToLocation.isNullOrEmpty() -> {
                    performGeoCodingBlocking(addressToLocation, null, false, resultBundle)
                }
                locationToAddressesLat != 0.0 && locationToAddressesLng != 0.0 -> {
                    val latLng = LatLng(locationToAddressesLat, locationToAddressesLng)
                    performGeoCodingBlocking(null, latLng, false, resultBundle)
                }
                // Passing true makes an address lookup produce the full Address list instead of a
                // single LatLng.
                !addressToAddresses.isNullOrEmpty() -> {
                    performGeoCodingBlocking(addressToAddresses, null, true, resultBundle)
                }
                else -> return Result.failure(
                    Data.Builder()
                        .putString(GEOCODE_RESULT_MESSAGE, "No input data provided.")
                        .build()
                )
            }

            when {
                // performGeoCodingBlocking writes at most one of the two keys, in exclusive
                // branches. The Bundle holds neither when the response was not successful, had
                // zero results or raised an exception that was swallowed.
                resultBundle.containsKey(GEOCODE_ADDRESS_RESULT) -> {
                    Result.success(
                        Data.Builder()
                            .putString(GEOCODE_ADDRESS_RESULT, resultBundle.getString(GEOCODE_ADDRESS_RESULT))
                            .build()
                    )
                }
                resultBundle.containsKey(GEOCODE_LOCATION_RESULT) -> {
                    Result.success(
                        Data.Builder()
                            .putString(GEOCODE_LOCATION_RESULT, resultBundle.getString(GEOCODE_LOCATION_RESULT))
                            .build()
                    )
                }
                else -> Result.failure(
                    Data.Builder()
                        .putString(GEOCODE_RESULT_MESSAGE, "Geocoding result not found.")
                        .build()
                )
            }
        } catch (e: Exception) {
            // This catches what escapes performGeoCodingBlocking outside its own try, such as
            // Request.Builder.url rejecting a malformed URL.
            Result.failure(
                Data.Builder()
                    .putString(GEOCODE_RESULT_MESSAGE, "Geocoding failed: ${e.message}")
                    .build()
            )
        }
    }

    /** The BASE_URL setting, when set, points geocoding at that server instead of the web service. */
    private fun atBaseUrlSetting(url: String): String =
        applicationContext.createAppPreferences().baseUrlSetting?.let { url.replaceBefore("maps/api/", it) } ?: url

    /**
     * Only one of address and latLng is expected to be non-null. On success it fills resultBundle
     * and returns nothing; every failure simply leaves the Bundle untouched.
     */
    private fun performGeoCodingBlocking(
        address: String?, latLng: LatLng?, handleMultipleAddresses: Boolean, resultBundle: Bundle
    ) {
        val apiKey = "YOUR_GOOGLE_MAPS_API_KEY"
        val urlString = when {
            // The string resource is a format pattern that takes the URI-encoded address and the
            // key as its arguments.
            address != null -> applicationContext.getString(R.string.url_geo_code_address, Uri.encode(address), apiKey)
            latLng != null -> {
                // Example: latLng 43.65,-79.38 appends
                // "latlng=43.65,-79.38&key=…&sensor=true&language=en", since Locale.CANADA.language
                // is "en".
                applicationContext.getString(R.string.url_geo_code_lat_lng_link) +
                        "latlng=${latLng.latitude},${latLng.longitude}&key=$apiKey&sensor=true&language=${Locale.CANADA.language}"
            }
            else -> ""
        }

        // This is reached only when address and latLng are both null, which no call in doWork
        // does.
        if (TextUtils.isEmpty(urlString)) return

        val client = OkHttpClient()
        // replaceBefore swaps everything before the first "maps/api/" for the setting value and
        // keeps the path and query. A URL without "maps/api/" comes back unchanged.
        val request = Request.Builder().url(atBaseUrlSetting(urlString)).build()

        try {
            // use closes the response, and with it the body, once the block ends.
            client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                // If the body is null, Gson returns null here. Reading results then throws, and
                // the generic catch below absorbs it.
                val response1 = Gson()
                    .fromJson(response.body?.string(), GeoCodingResponse::class.java)
                // Zero results leave the Bundle empty, so doWork reports "Geocoding result not
                // found."
                if (response1.results.isNotEmpty()) {
                    // Forward single-location mode keeps only the first result's geometry and
                    // ignores the rest.
                    if (address != null && !handleMultipleAddresses) {
                        val location = LatLng(
                            response1.results[0].geometry.location.lat.toDouble(),
                            response1.results[0].geometry.location.lng.toDouble()
                        )
                        val serializedLocation = Gson().toJson(location)
                        resultBundle.putString(GEOCODE_LOCATION_RESULT, serializedLocation)
                    } else {
                        // Reverse geocoding and multi-address mode both take this branch and keep
                        // every result, in response order.
                        val addresses = ArrayList<Address>()
                        for (result in response1.results) {
                            val address1 = convertComponentToAddress(result.addressComponents)
                            address1.latitude = result.geometry.location.lat.toDouble()
                            address1.longitude = result.geometry.location.lng.toDouble()
                            address1.setAddressLine(0, result.formattedAddress)
                            addresses.add(address1)
                        }
                        // Address instances are mapped to SerializableAddress before serializing.
                        // The TypeToken keeps the List element type for Gson.
                        val serializedAddresses = addresses.map { SerializableAddress.fromAddress(it) }
                        val type = object : TypeToken<List<SerializableAddress>>() {}.type
                        val addressJson = Gson().toJson(serializedAddresses, type)
                        resultBundle.putString(GEOCODE_ADDRESS_RESULT, addressJson)
                    }
                }
            }
            }
        } catch (e: IOException) {
            // Network errors leave the result bundle empty
        } catch (e: Exception) {
            // Parsing or serialization errors leave the result bundle empty
        }
    }

    /**
     * For each component, the first when branch whose type matches wins, and components matching
     * no branch are ignored. Later components overwrite earlier ones that map to the same field.
     * For example, a neighborhood followed by a sublocality leaves subLocality set to the
     * sublocality's name.
     */
    private fun convertComponentToAddress(component: List<GeoCodingResponse.Result.AddressComponent>): Address {
        val address = Address(Locale.getDefault())
        for (component1 in component) {
            when {
                component1.types.contains(STREET_NUMBER) -> {
                    address.subThoroughfare = component1.longName
                }
                component1.types.contains(ROUTE) -> {
                    address.thoroughfare = component1.longName
                }
                component1.types.contains(LOCALITY) -> {
                    address.locality = component1.longName
                }
                component1.types.contains(ADMIN_AREA_LEVEL_2) -> {
                    address.subAdminArea = component1.longName
                }
                component1.types.contains(NEIGHBOURHOOD) -> {
                    address.subLocality = component1.longName
                }
                component1.types.contains(SUB_LOCALITY) -> {
                    address.subLocality = component1.longName
                }
                component1.types.contains(SUB_LOCALITY_LEVEL_1) -> {
                    address.subLocality = component1.longName
                }
                component1.types.contains(ADMIN_AREA_LEVEL_1) -> {
                    address.adminArea = component1.longName
                }
                component1.types.contains(COUNTRY) -> {
                    address.countryName = component1.longName
                    // The long name fills countryName, and the short form of the same component
                    // fills countryCode.
                    address.countryCode = component1.shortName
                }
                component1.types.contains(POSTAL_CODE) -> {
                    address.postalCode = component1.longName
                }
            }
        }
        return address
    }
}
