package com.evleza.production.data.api.payloads.order

import com.evleza.production.data.api.AddressComponent
import com.google.gson.annotations.SerializedName as c_2

/**
 * Nullable fields may be left out, but addressType, entranceSpecs, formattedAddress, phoneNumber,
 * saved and setDefault must always be supplied. id and legacyAddressId are separate nullable Ints,
 * so either may be missing.
 */
data class Address(
    @field:c_2("address")
    val address: SubAddress?,
    @field:c_2("address_components")
    val addressComponents: List<AddressComponent>?,
    @field:c_2("address_name")
    val addressName: String?,
    @field:c_2("address_type")
    val addressType: String,
    @field:c_2("apartment_number")
    val apartmentNumber: String?,
    @field:c_2("building_key")
    val buildingKey: String?,
    @field:c_2("entrance_specs")
    val entranceSpecs: String,
    @field:c_2("formatted_address")
    val formattedAddress: String,
    @field:c_2("id")
    val id: Int?,
    @field:c_2("legacy_address_id")
    val legacyAddressId: Int?,
    @field:c_2("phone_number")
    val phoneNumber: PhoneNumber,
    @field:c_2("saved")
    val saved: Boolean,
    @field:c_2("security_code")
    val securityCode: String?,
    @field:c_2("set_default")
    val setDefault: Boolean,
    @field:c_2("street_number_ext")
    val streetNumberExt: String?,
    @field:c_2("university_code")
    val universityCode: String?
)
