/*
 * Describes an order's address as a Gson model, where each Kotlin property maps to a snake_case
 * JSON key through a field annotation, including a nested phone number, sub-address and component
 * list.
 */
package com.evleza.production.data.api.payloads.order

import com.evleza.production.data.api.AddressComponent
import com.google.gson.annotations.SerializedName

data class Address(
    @field:SerializedName("address")
    val address: SubAddress?,
    @field:SerializedName("address_components")
    val addressComponents: List<AddressComponent>?,
    @field:SerializedName("address_name")
    val addressName: String?,
    @field:SerializedName("address_type")
    val addressType: String,
    @field:SerializedName("apartment_number")
    val apartmentNumber: String?,
    @field:SerializedName("building_key")
    val buildingKey: String?,
    @field:SerializedName("entrance_specs")
    val entranceSpecs: String,
    @field:SerializedName("formatted_address")
    val formattedAddress: String,
    @field:SerializedName("id")
    val id: Int?,
    @field:SerializedName("legacy_address_id")
    val legacyAddressId: Int?,
    @field:SerializedName("phone_number")
    val phoneNumber: PhoneNumber,
    @field:SerializedName("saved")
    val saved: Boolean,
    @field:SerializedName("security_code")
    val securityCode: String?,
    @field:SerializedName("set_default")
    val setDefault: Boolean,
    @field:SerializedName("street_number_ext")
    val streetNumberExt: String?,
    @field:SerializedName("university_code")
    val universityCode: String?
)
