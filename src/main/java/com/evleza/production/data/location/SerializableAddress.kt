/*
 * Copies an Android Address into a flat data class that Gson can serialize. The first address line
 * is written under the JSON key address_line. The other fields use their property names as keys.
 */
package com.evleza.production.data.location

import android.location.Address
import com.google.gson.annotations.SerializedName

data class SerializableAddress(
   @SerializedName("address_line")
   val addressLine: String?,
   val thoroughfare: String?,
   val subThoroughfare: String?,
   val locality: String?,
   val subLocality: String?,
   val subAdminArea: String?,
   val adminArea: String?,
   val countryName: String?,
   val countryCode: String?,
   val postalCode: String?,
   val latitude: Double,
   val longitude: Double
) {
   companion object {
      fun fromAddress(address: Address): SerializableAddress {
         return address.let {
            SerializableAddress(
               it.getAddressLine(0),
               it.thoroughfare,
               it.subThoroughfare,
               it.locality,
               it.subLocality,
               it.subAdminArea,
               it.adminArea,
               it.countryName,
               it.countryCode,
               it.postalCode,
               it.latitude,
               it.longitude
            )
         }
      }
   }
}
