/*
 * Converts three address sources (a LocationModel.Location, an Android Address and a
 * SelectedAddress) into lists of AddressComponent tagged with geocoding-style type names such as
 * street_number, route, locality and postal_code. Each function fills a mutable list in its own
 * fixed order and returns a read-only copy. They differ in which parts are skipped when empty,
 * whether values are trimmed, and which default is used for the country.
 */
package com.evleza.production.data.api

import android.location.Address
import android.text.TextUtils
import app.ui.AppUtils
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.modules.location.models.LocationModel

object AddressComponentProvider {

    /**
     * Each text part is added only when not blank and is trimmed, so "  12 " becomes "12" and "
     * " is dropped; long and short names get the same trimmed value. The output order is street
     * number, route, locality, province, country, sublocality, sub-admin area, postal code.
     */
    fun manualComponentForLocation(addr: LocationModel.Location): List<AddressComponent> {
        val components = mutableListOf<AddressComponent>()

        if (addr.mStreetNumber?.isNotBlank() == true) {
            components.add(
                AddressComponent(
                    addr.mStreetNumber?.trim(),
                    listOf("street_number"),
                    addr.mStreetNumber?.trim()
                )
            )
        }
        if (addr.mStreetAddress?.isNotBlank() == true) {
            components.add(
                AddressComponent(
                    addr.mStreetAddress?.trim(),
                    listOf("route"),
                    addr.mStreetAddress?.trim()
                )
            )
        }
        if (addr.mCity?.isNotBlank() == true) {
            components.add(
                AddressComponent(
                    addr.mCity?.trim(),
                    listOf("locality", "political"),
                    addr.mCity?.trim()
                )
            )
        }
        // The province entry is added even when mProvince or mProvinceCode is null, so the list
        // always holds a level-1 entry; its short name is the code, not the name.
        components.add(
            AddressComponent(
                addr.mProvince,
                listOf("administrative_area_level_1", "political"),
                addr.mProvinceCode
            )
        )
        // TextUtils.isEmpty treats null and zero length as empty, so a missing country falls back
        // to Canada with code CA; a country of only spaces is kept as it is and is not trimmed.
        if (!TextUtils.isEmpty(addr.mCountry)) {
            components.add(
                AddressComponent(
                    addr.mCountry,
                    listOf("country", "political"),
                    addr.mCountryCode
                )
            )
        } else {
            components.add(
                AddressComponent(
                    "Canada",
                    listOf("country", "political"),
                    "CA"
                )
            )
        }
        if (addr.mSubLocality?.isNotBlank() == true) {
            components.add(
                AddressComponent(
                    addr.mSubLocality?.trim(),
                    listOf("sublocality_level_1", "sublocality", "political"),
                    addr.mSubLocality?.trim()
                )
            )
        }
        if (addr.mSubAdminArea?.isNotBlank() == true) {
            components.add(
                AddressComponent(
                    addr.mSubAdminArea?.trim(),
                    listOf("administrative_area_level_2", "political"),
                    addr.mSubAdminArea?.trim()
                )
            )
        }
        if (addr.mPostalCode?.isNotBlank() == true) {
            // Whitespace runs matched by \\s+ are replaced with nothing, so "K1A 0B1" becomes
            // "K1A0B1" and is used as both long and short name.
            val postalCode =
                AppUtils.regexReplace("\\s+", addr.mPostalCode, "").trim()
            if (postalCode.isNotBlank()) {
                components.add(
                    AddressComponent(
                        postalCode, listOf("postal_code"), postalCode
                    )
                )
            }
        }


        // toList returns a copy, so later changes to the working list cannot reach the caller.
        return components.toList()
    }

    /**
     * Unlike the Location version, street number, route, locality, sub-admin area, province and
     * country are added without any check, so their names may be null. Only sublocality and postal
     * code are skipped when empty, and no value is trimmed.
     */
    fun manualComponentFromAddress(addr: Address): List<AddressComponent> {
        val components = mutableListOf<AddressComponent>()

        // The joined address lines are not used
        (0 until addr.maxAddressLineIndex).joinToString { addr.getAddressLine(it) }

        // The postal code has its whitespace removed before the empty check, so a value of only
        // spaces yields no postal entry.
        val postalCode = AppUtils.regexReplace("\\s+", addr.postalCode, "")

        components.add(
            AddressComponent(
                addr.subThoroughfare,
                listOf("street_number"),
                addr.subThoroughfare
            )
        )

        components.add(
            AddressComponent(
                addr.thoroughfare,
                listOf("route"),
                addr.thoroughfare
            )
        )

        components.add(
            AddressComponent(
                addr.locality,
                listOf("locality", "political"),
                addr.locality
            )
        )

        components.add(
            AddressComponent(
                addr.subAdminArea,
                listOf("administrative_area_level_2", "political"),
                addr.subAdminArea
            )
        )

        // Here the sublocality also carries the neighborhood type, which the other two functions
        // do not add.
        if (!TextUtils.isEmpty(addr.subLocality)) {
            components.add(
                AddressComponent(
                    addr.subLocality,
                    listOf("neighborhood", "sublocality_level_1", "sublocality", "political"),
                    addr.subLocality
                )
            )
        }

        // The short name comes from passing the full area name to AppUtils.provinceToCode, not
        // from a field of the Address.
        components.add(
            AddressComponent(
                addr.adminArea,
                listOf("administrative_area_level_1", "political"),
                AppUtils.provinceToCode(addr.adminArea)
            )
        )

        components.add(
            AddressComponent(
                addr.countryName,
                listOf("country", "political"),
                addr.countryCode
            )
        )

        if (!TextUtils.isEmpty(postalCode)) {
            components.add(
                AddressComponent(
                    postalCode,
                    listOf("postal_code"),
                    postalCode
                )
            )
        }

        return components.toList()
    }

    /**
     * Street number, route, sublocality and postal code are added only when non-empty. City and
     * province are always added, and the province name is reused as its short name rather than a
     * code.
     */
    fun manualComponentFromSelectedAddress(location: SelectedAddress): List<AddressComponent> {
        val components = mutableListOf<AddressComponent>()

        if (!TextUtils.isEmpty(location.addressNumber)) {
            components.add(
                AddressComponent(
                    location.addressNumber,
                    listOf("street_number"),
                    location.addressNumber
                )
            )
        }
        if (!TextUtils.isEmpty(location.address)) {
            components.add(
                AddressComponent(
                    location.address,
                    listOf("route"),
                    location.address
                )
            )
        }
        components.add(
            AddressComponent(
                location.city,
                listOf("locality", "political"),
                location.city
            )
        )
        components.add(
            AddressComponent(
                location.province,
                listOf(
                    "administrative_area_level_1",
                    "political"
                ), location.province
            )
        )
        // A missing or empty country falls back to Canada with CA; otherwise the country name is
        // also used as the short name.
        if (!TextUtils.isEmpty(location.country)) {
            components.add(
                AddressComponent(
                    location.country,
                    listOf(
                        "country",
                        "political"
                    ), location.country
                )
            )
        } else {
            components.add(
                AddressComponent(
                    "Canada",
                    listOf(
                        "country",
                        "political"
                    ), "CA"
                )
            )
        }
        if (!TextUtils.isEmpty(location.subLocality)) {
            components.add(
                AddressComponent(
                    location.subLocality,
                    listOf("sublocality_level_1", "sublocality", "political"),
                    location.subLocality
                )
            )
        }
        // Whitespace is removed before the final empty check, so a value of only spaces is skipped.
        if (!TextUtils.isEmpty(location.postalCode)) {
            val postalCode = AppUtils.regexReplace("\\s+", location.postalCode, "")
            if (!TextUtils.isEmpty(postalCode)) {
                components.add(
                    AddressComponent(
                        postalCode,
                        listOf("postal_code"),
                        postalCode
                    )
                )
            }
        }

        return components.toList()
    }
}
