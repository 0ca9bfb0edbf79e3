/*
 * Builds ValidateCartPayload instances whose address_components come either from JSON stored on a
 * location or from AddressComponentProvider's manually built components. Both factories set only
 * is_delivery, address_components and order_time, so every other field keeps its default.
 */
package com.evleza.production.data.api.payloads.stores

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evleza.production.data.api.AddressComponent
import com.evleza.production.data.api.AddressComponentProvider
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.modules.location.models.LocationModel
import java.lang.reflect.Type

data class ValidateCartPayload(
   val is_delivery : Boolean,
   val address : Address? = null,
   val store_id : Long? = null,
   val address_components:List<AddressComponent>? = null,
   val building_key: String? = null,
   val order_time: OrderTime? = null,
   val is_address_complete: Boolean = true,
   val contactless: Boolean? = false
){
   companion object{
      fun fromAddressComponents(addr: LocationModel.Location, is_delivery: Boolean, orderTime: OrderTime? = null): ValidateCartPayload{
         // TextUtils.isEmpty counts both null and an empty string as empty, so either case goes
         // straight to the manual components.
         val components = if (!TextUtils.isEmpty(addr.addressComponents)) {
            try {
               val gson = Gson()
               // stored components may contain escaped quotes that break the JSON
               val json = addr.addressComponents?.toString()?.replace("\\\"", "\"")
               // The anonymous TypeToken subclass keeps the generic List<AddressComponent> type,
               // which a plain class literal would lose to erasure.
               val type: Type = object : TypeToken<List<AddressComponent>>() {}.type
               gson.fromJson(json, type)
            } catch (ex: Exception) {
               "Error: ${ex.message}"
               // Any parse failure, such as malformed JSON or a type mismatch, falls back to
               // manually built components.
               AddressComponentProvider.manualComponentForLocation(addr)
            }
         } else{
            AddressComponentProvider.manualComponentForLocation(addr)
         }

         return ValidateCartPayload(is_delivery,
            address_components = components,
            order_time = orderTime
            )
      }

      /**
       * Unlike the Location overload, this one never reads stored JSON and builds the components
       * from the SelectedAddress.
       */
      fun fromAddressComponents(location: SelectedAddress, is_delivery: Boolean, orderTime: OrderTime? = null): ValidateCartPayload{
         val components = AddressComponentProvider.manualComponentFromSelectedAddress(location)
         return ValidateCartPayload(is_delivery, address_components = components, order_time = orderTime)
      }
   }
}
