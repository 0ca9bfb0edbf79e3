/*
 * Builds the request body for finding a delivery store from one of three address sources: a saved
 * location, a platform geocoder Address, or a selected address. The first two try to parse a JSON
 * list of address components carried with the source. When that list is empty, missing or fails to
 * parse, they use components from AddressComponentProvider instead, and they still send the
 * formatted text and coordinates. The third sends either a building key alone or a structured
 * Address with its formatted text. Gson skips null fields by default, so each path serializes only
 * what it sets.
 */
package com.evleza.production.data.api.payloads

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.evleza.production.data.api.AddressComponent
import com.evleza.production.data.api.AddressComponentProvider
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.modules.location.models.LocationModel
import app.ui.AppUtils

/**
 * Every field defaults to null so each factory can fill just the subset its source provides.
 */
data class GetDeliveryStorePayload(

    @SerializedName("address_components")
    val addressComponents: List<AddressComponent>? = null,

    @SerializedName("address")
    val address: Address? = null,

    @SerializedName("formatted_address")
    val formattedAddress: String? = null,

    @SerializedName("latitude")
    val latitude: Double? = null,

    @SerializedName("longitude")
    val longitude: Double? = null,

    @SerializedName("building_key")
    val buildingKey: String? = null,
) {
    companion object {
        /**
         * Any exception while parsing, malformed JSON included, is caught and answered with the
         * manual payload instead of propagating.
         */
        fun from(addr: LocationModel.Location): GetDeliveryStorePayload {
            try {
                return if (!TextUtils.isEmpty(addr.addressComponents)) {
                    val gson = Gson()
                    // The stored components are escaped JSON; unescape the quotes before parsing
                    val json: String? = addr.addressComponents?.toString()?.replace("\\\"", "\"")
                    // The anonymous TypeToken subclass keeps the list's element type past erasure,
                    // so Gson builds AddressComponent objects rather than generic maps.
                    val type = object : TypeToken<List<AddressComponent?>?>() {}.type
                    val components = gson.fromJson<List<AddressComponent>>(json, type)
                    GetDeliveryStorePayload(
                        addressComponents = components ,
                        formattedAddress = addr.mContent,
                        latitude = addr.mLatitude,
                        longitude = addr.mLongitude
                    )
                } else
                    payloadFromLocationModelManual(addr)
            } catch (e: Exception) {
                return payloadFromLocationModelManual(addr)
            }
        }

        /**
         * Shared fallback for the empty and failing cases above: same formatted text and
         * coordinates, only the component source changes.
         */
        private fun payloadFromLocationModelManual(addr: LocationModel.Location):GetDeliveryStorePayload {
            val components = AddressComponentProvider.manualComponentForLocation(addr)
            return GetDeliveryStorePayload(
                addressComponents = components,
                formattedAddress = addr.mContent,
                latitude = addr.mLatitude,
                longitude = addr.mLongitude
            )
        }

        fun from(addr: android.location.Address): GetDeliveryStorePayload {
            try {
                if(addr.extras != null) {
                    val result = addr.extras?.getString("geocode_address_result", "")
                    return if (!TextUtils.isEmpty(result)) {
                        // The geocoder result is escaped JSON; unescape the quotes before parsing
                        val json = result?.toString()?.replace("\\\"", "\"")
                        val gson = Gson()
                        val type = object : TypeToken<List<AddressComponent?>?>() {}.type
                        val components = gson.fromJson<List<AddressComponent>>(json, type)
                        GetDeliveryStorePayload(
                            addressComponents = components ,
                            formattedAddress = addr.getAddressLine(0),
                            latitude = addr.latitude,
                            longitude = addr.longitude
                        )
                    } else
                        payloadFromAddressManual(addr)
                } else
                    return payloadFromAddressManual(addr)
            } catch (e: Exception) {
                return payloadFromAddressManual(addr)
            }
        }

        private fun payloadFromAddressManual(addr: android.location.Address): GetDeliveryStorePayload {
            val components = AddressComponentProvider.manualComponentFromAddress(addr)
            return GetDeliveryStorePayload(
                addressComponents = components,
                formattedAddress = addr.getAddressLine(0),
                latitude = addr.latitude,
                longitude = addr.longitude
            )
        }

        /**
         * A non-empty buildingKey wins and is sent alone with every other field null. Otherwise no
         * coordinates or components are sent.
         */
        fun from(addr: SelectedAddress): GetDeliveryStorePayload {
            return if(!TextUtils.isEmpty(addr.buildingKey)) {
                GetDeliveryStorePayload(buildingKey = addr.buildingKey)
            } else
                GetDeliveryStorePayload(
                    address = Address(
                        AppUtils.provinceToCode(addr.province),
                        addr.city,
                        addr.postalCode,
                        addr.address,
                        addr.addressNumber,
                        addr.subLocality
                    ),
                    formattedAddress = addr.returnCompleteAddress()
                )
        }
    }
}
