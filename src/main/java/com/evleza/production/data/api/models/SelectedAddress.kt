/*
 * Builds and edits one mutable delivery or pickup address, used for both typed-in locations and
 * stores. It is created from a geocoder result, a saved location, a city, a store, an express
 * entry or a saved delivery address. Each `from` overload fills the constructor fields, then sets
 * the extra properties in an `also` block. The private store id and store model are set only by
 * the factories and by updateStoreModel, and storeId and store read them back.
 * returnCompleteAddress formats the fields as one display line, and toString and clone both pass
 * the whole object through Gson.
 */
package com.evleza.production.data.api.models

import com.google.gson.Gson
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel
import com.evleza.production.modules.account.models.StoreModel
import com.evleza.production.modules.home.models.ExpressModel
import com.evleza.production.modules.location.models.CityLocationModel
import com.evleza.production.modules.location.models.LocationModel
import app.ui.AppUtils
import com.evleza.production.data.repos.SettingsRepository

/**
 * Every constructor parameter has a default (empty strings, 0 coordinates, id 0, type
 * currentDeliveryLocation), so each factory passes only the fields its source has.
 */
class SelectedAddress (
    var id: Long = 0L,
    var address: String = "",
    var city: String = "",
    var province: String = "",
    var country: String = "",
    var postalCode: String = "",
    var addressNumber: String = "",
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var type : AddressType = AddressType.currentDeliveryLocation,
    var default: Boolean? = false
) {
    var addressType: String? = null
    var saved = false
    var subLocality: String? = null
    var universityCode: String? = null
    var buildingKey: String? = null
    var nickName: String? = null
    var buildingRoom: String? = null
    var aptNo: String? = null
    var buzzerNo: String? = null
    /**
     * Starts as true, so an address whose entrance was never set counts as front door.
     */
    var isFrontDoor: Boolean? = true
    var buildingName: String? = null
    var buildingEntrance: String? = null
    /**
     * Set only inside this class, by the StoreModel, StoreDataModel, city and express factories
     * and by updateStoreModel.
     */
    private var mStoreId: Long? = null
    var marketPhoneNumber: String? = null
    /**
     * Holds the store this address belongs to. It stays null unless the StoreModel or
     * StoreDataModel factory or updateStoreModel assigns it.
     */
    private var mStoreModel: StoreModel? = null
    var nationalMenuStoreId: Long? = 3L
    var nationalMenuPhoneNumber: String? = ""
    var mClosed: Boolean? = false
    /**
     * Becomes true only in updateStoreModel, when a store is given and it is not deliverable.
     */
    var mInvalid: Boolean? = false
    var currentInAppStatus: Boolean? = null

    /**
     * Falls back to the config's national store (1 before the config has loaded) whenever no
     * store id has been set, including after updateStoreModel(null) clears it.
     */
    val storeId: Long
        get() = mStoreId ?: SettingsRepository.instance.config.value?.data?.nationalStoreId ?: 1L

    /**
     * Returns the same object that was passed to the StoreModel factory or to updateStoreModel, or
     * a StoreModel built from a StoreDataModel.
     */
    val store: StoreModel?
        get() = mStoreModel

    companion object {
        const val ONTARIO_PROVINCE = "ON"
        private const val DEFAULT_COUNTRY = "Canada"
        const val IS_ONTARIO_PROVINCE_DEFAULT = true
        const val DELIVERY_ORDER = "Delivery"
        const val DEFAULT_STORE_ID = 117L
        const val FRONT_DOOR = "Front Door"
        const val BACK_DOOR = "Back Door"

        /**
         * Builds an address from an Android geocoder result. Each null part becomes an empty
         * string, and the id stays 0. The postal code goes through AppUtils.regexReplace with the
         * pattern \s+ and an empty replacement.
         */
        fun from(address: android.location.Address, type: AddressType): SelectedAddress {
            return SelectedAddress(address = address.thoroughfare.orEmpty(),
                city = address.locality.orEmpty(),
                province = address.adminArea.orEmpty(),
                country = address.countryName.orEmpty(),
                postalCode = AppUtils.regexReplace("\\s+", address.postalCode.orEmpty(), ""),
                addressNumber = address.subThoroughfare.orEmpty(),
                lat = address.latitude,
                lng = address.longitude,
                type = type)
                .also {
                    it.subLocality = address.subLocality
                }
        }

        /**
         * A null mId gives id 0, and the country is always DEFAULT_COUNTRY, whatever the source
         * holds.
         */
        fun from(address: LocationModel.Location, type: AddressType): SelectedAddress {
            return SelectedAddress(id = address.mId ?: 0L,
                address = address.mStreetAddress.orEmpty(),
                city = address.mCity.orEmpty(),
                province = address.mProvinceCode.orEmpty(),
                country = DEFAULT_COUNTRY,
                postalCode = address.mPostalCode.orEmpty(),
                addressNumber = address.mStreetNumber.orEmpty(),
                lat = address.mLatitude,
                lng = address.mLongitude,
                type = type
            ).also {
                it.subLocality = address.mSubLocality
                it.aptNo = address.mApartmentNumber
                it.buzzerNo = address.mSecurityCode
                // This is true when mEntranceSpecs is null or exactly "Front Door". Any other
                // value, "Back Door" included, gives false.
                it.isFrontDoor = address.mEntranceSpecs?.equals("Front Door") ?: true
                it.buildingKey = address.mBuildingKey
                it.universityCode = address.mUniversityCode
                it.addressType = address.mCategoryType?.display
                // buildingRoom and aptNo both take the apartment number, so callers can read
                // either one.
                it.buildingRoom = address.mApartmentNumber
                it.default = address.mDefault
                it.nickName = address.mNickName
                it.buildingEntrance = address.mEntranceSpecs
            }
        }

        fun from(city: CityLocationModel.City, type: AddressType): SelectedAddress {
            // A city has no street, so its title fills both address and city. Missing coordinates
            // become 0.0.
            return SelectedAddress(address = city.mTitle ?: "",
                city = city.mTitle ?: "",
                province = city.mProvince ?: "",
                country = DEFAULT_COUNTRY,
                postalCode = city.mPostalCode ?: "",
                addressNumber = "",
                lat = city.mLat ?: 0.0,
                lng = city.mLong ?: 0.0,
                type = type
            ).also {
                // A null city store id leaves mStoreId null, so storeId falls back to the config
                // value.
                it.mStoreId = city.mStoreId
            }
        }

        /**
         * Copies the store's location and keeps the StoreModel itself, so the store property
         * returns this same instance.
         */
        fun from(store: StoreModel, type: AddressType): SelectedAddress {
            return SelectedAddress(
                address = store.street,
                city = store.city,
                province = store.province,
                country = DEFAULT_COUNTRY,
                postalCode = store.postalCode,
                addressNumber = "",
                lat = store.lat,
                lng = store.lon,
                type = type,
                default = store.isDefault
            ).also {
                it.mStoreId = store.storeId
                it.marketPhoneNumber = store.marketPhoneNumber
                it.saved = store.isSaved
                it.mStoreModel = store
            }
        }

        /**
         * Unlike the StoreModel overload, this marks the result as saved in every case. Its store
         * model is built from the data model through StoreModel.CREATOR.fromDataModel.
         */
        fun from(store: StoreDataModel, type: AddressType): SelectedAddress {
            return SelectedAddress(
                address = store.address ?: "",
                city = store.city ?: "",
                province = store.province ?: "",
                country = DEFAULT_COUNTRY,
                postalCode = store.postalCode ?: "",
                addressNumber = "",
                lat = store.latitude?.toDouble() ?: 0.0,
                lng = store.longitude?.toDouble() ?: 0.0,
                type = type,
                default = store.defaultStore
            ).also {
                it.mStoreId = store.storeId
                it.marketPhoneNumber = store.marketPhoneNumber
                it.saved = true
                it.mStoreModel = StoreModel.CREATOR.fromDataModel(store, true)
            }
        }

        /**
         * The express entry's storeId is the only store data copied. No store model is set, so
         * store stays null.
         */
        fun from(express: ExpressModel, addrType: AddressType): SelectedAddress {
            // addressLine2 holds "city,province,postalCode"
            val addressString = express.addressLine2?.split(Regex(","))
            // A null line or any missing part yields empty fields. Parts are not trimmed, so
            // "Toronto, ON, M5V2T6" gives province " ON".
            return SelectedAddress(
                city = addressString?.getOrNull(0) ?: "",
                province = addressString?.getOrNull(1) ?: "",
                country = DEFAULT_COUNTRY,
                postalCode = addressString?.getOrNull(2) ?: "",
                address = express.addressLine1 ?: "",
                addressNumber = "",
                lat = express.latitude,
                lng = express.longitude,
                type = addrType
            ).also {
                // This is the only store information kept from the express entry.
                // marketPhoneNumber stays null.
                it.mStoreId = express.storeId
            }
        }

        /**
         * The street fields come from the nested address when one is present, and otherwise from
         * the model's top-level fields. Coordinates stay 0.0 in both cases.
         */
        fun from(model: SavedDeliveryAddressDataModel, addrType: AddressType): SelectedAddress {
            return when (model.address) {
                null -> {
                    SelectedAddress(
                        address = model.streetAddress.orEmpty(),
                        city = model.city.orEmpty(),
                        province = model.province.orEmpty(),
                        country = DEFAULT_COUNTRY,
                        postalCode = model.postalCode.orEmpty(),
                        addressNumber = model.streetNumber.orEmpty(),
                        type = addrType,
                        id = model.id?.toLong() ?: 0L
                    )
                }
                else -> {
                    SelectedAddress(
                        address = model.address.streetAddress ?: "",
                        city = model.address.city ?: "",
                        province = model.address.province ?: "",
                        country = DEFAULT_COUNTRY,
                        postalCode = model.address.postalCode ?: "",
                        addressNumber = model.address.streetNumber ?: "",
                        id = model.id?.toLong() ?: 0L,
                        type = addrType
                    )
                }
            }.also {
                it.aptNo = model.apartmentNumber
                it.buzzerNo = model.securityCode
                // A missing entrance spec counts as FRONT_DOOR, so null gives true here.
                it.isFrontDoor = (model.entranceSpecs ?: FRONT_DOOR) == FRONT_DOOR
                it.addressType = model.addressType
                it.saved = model.saved ?: false
                it.default = model.defaultAddress
                it.nickName = model.addressName
            }
        }

        /**
         * Unlike the SavedDeliveryAddressDataModel overload, a null entranceSpec fails the
         * comparison, so isFrontDoor becomes false.
         */
        fun from(model: SavedDeliveryAddressModel, addrType: AddressType): SelectedAddress {
            return SelectedAddress(
                address = model.streetName,
                city = model.city ?: "",
                province = model.province ?: "",
                country = DEFAULT_COUNTRY,
                postalCode = model.postalCode ?: "",
                addressNumber = model.streetNumber ?: "",
                id = model.id,
                type = addrType
            ).also {
                it.aptNo = model.aptNum
                it.buzzerNo = model.buzzerNum
                it.isFrontDoor = model.entranceSpec == FRONT_DOOR
                it.addressType = model.type
                it.saved = model.saved
                it.default = model.isDefault
                it.nickName = model.name
                it.buildingKey = model.buildingKey
                it.buildingRoom = model.aptNum
                it.universityCode = model.universityCode
                it.buildingKey = model.buildingKey
                it.aptNo = model.aptNum
                it.buildingEntrance = model.entranceSpec
            }
        }

        /**
         * Always reads the top-level street fields and ignores any nested address. A null
         * entranceSpecs gives isFrontDoor false, while from() gives true.
         */
        fun fromResponse(model: SavedDeliveryAddressDataModel, addrType: AddressType): SelectedAddress  {
            return SelectedAddress(
                address = model.streetAddress ?: "",
                city = model.city ?: "",
                province = model.province ?: "",
                country = DEFAULT_COUNTRY,
                postalCode = model.postalCode ?: "",
                addressNumber = model.streetNumber ?: "",
                id = model.id?.toLong() ?: 0L,
                type = addrType
            ).also {
                it.addressType = model.addressType
                it.saved = model.saved ?: false
                it.default = model.defaultAddress
                it.nickName = model.addressName
                it.buildingRoom = model.apartmentNumber
                it.universityCode = model.universityCode
                it.buildingKey = model.buildingKey
                it.aptNo = model.apartmentNumber
                it.buzzerNo = model.securityCode
                it.isFrontDoor = model.entranceSpecs == FRONT_DOOR
                it.buildingEntrance = model.entranceSpecs
            }
        }
    }

    /**
     * isStore treats the three pickup-location values as stores. Every other value, previousPickup
     * included, counts as not a store.
     */
    enum class AddressType {
        manualDelivery,
        currentDeliveryLocation,
        homeDelivery,
        workDelivery,
        universityDelivery,
        universityManualDelivery,
        manualPickup,
        closestPickUpLocation,
        defaultPickUpLocation,
        previousDelivery,
        previousPickup
    }

    /**
     * Overwrites only street, city, province, postal code and coordinates. The id, addressNumber
     * and country keep their values. It is called only from updateStoreModel.
     */
    private fun updateStoreAddress(store: StoreModel) {
        this.address = store.street
        this.city = store.city
        this.province = store.province
        this.postalCode = store.postalCode
        this.lat = store.lat
        this.lng = store.lon
    }

    val isStore: Boolean
        get() = this.type == AddressType.closestPickUpLocation ||
                this.type == AddressType.manualPickup ||
                this.type == AddressType.defaultPickUpLocation

    /**
     * University addresses return only the street field. Otherwise the line is built as number,
     * street, city, province and postal code. For example, 12, King St, Toronto, ON and M5V2T6
     * give "12 King St, Toronto, ON M5V2T6".
     */
    fun returnCompleteAddress(): String {
        var address = ""
        if (this.type == AddressType.universityDelivery || this.type == AddressType.universityManualDelivery) {
            address = this.address
        } else {
            if (this.addressNumber.isNotEmpty()) {
                address += this.addressNumber
            }
            // The street is always appended. The separator depends on whether a number came before
            // it, so with no number and no street the line starts directly at the city, as in
            // "Toronto, ON".
            address += if (address.isBlank()) "${this.address}" else " ${this.address}"
            if (this.city.isNotBlank()) {
                address += if (address.isBlank()) "${this.city}" else ", ${this.city}"
            }
            if (this.province.isNotBlank()) {
                address += if (address.isBlank()) "${this.province}" else ", ${this.province}"
            }
            if (this.postalCode.isNotBlank()) {
                // The postal code follows the province with a space, not a comma.
                address += if (address.isBlank()) "${this.postalCode}" else " ${this.postalCode}"
            }
        }
        return address
    }

    /**
     * Both values are replaced as given, so passing null clears the defaults of 3 and "".
     */
    fun updateNationalMenuInfo(id: Long?, phone: String?) {
        this.nationalMenuStoreId = id
        this.nationalMenuPhoneNumber = phone
    }

    /**
     * Passing null clears the store id, phone number and store model, so storeId falls back to the
     * config value. The city changes only when the store has a non-empty deliveryCity. The address
     * fields are overwritten only when updateAddress is true and a store is given.
     */
    fun updateStoreModel(store: StoreModel?,
                         updateAddress: Boolean = false) {
        this.mStoreId = store?.storeId
        this.marketPhoneNumber = store?.marketPhoneNumber
        this.mStoreModel = store
        this.city = when {
            store?.deliveryCity?.isNotEmpty() == true -> store.deliveryCity
            else -> this.city
        }
        // A null store resets mInvalid to false instead of leaving the previous value.
        this.mInvalid = store != null && !store.isDeliverable
        if (updateAddress && store != null) {
            updateStoreAddress(store)
        }
    }

    override fun toString(): String {
        // Gson writes every instance field, private ones included, and leaves out companion
        // constants.
        return Gson().toJson(this, SelectedAddress::class.java)
    }

    /**
     * Makes a deep copy through JSON, so the copy's store model is a separate object. Gson leaves
     * null fields out, so the copy starts from the constructor and initializer defaults and keeps
     * those for any field that was null. For example, a null nationalMenuStoreId comes back as 3
     * and a null isFrontDoor as true.
     */
    fun clone(): SelectedAddress {
        val json = Gson().toJson(this, SelectedAddress::class.java)
        return Gson().fromJson(json, SelectedAddress::class.java)
    }
}
