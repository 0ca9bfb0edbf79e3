/*
 * Represents one delivery address as the account code holds it. An instance is built from an API
 * data model through fromDataModel or rebuilt from a Parcel, and applySelectedAddress edits it in
 * place. Every field is a non-null string or primitive, and missing input becomes blank or a fixed
 * default such as "Home", "Address" or "Front Door". The type string is mapped to a
 * SelectedAddress.AddressType each time addressType is read. Parceling uses one fixed field order
 * that differs from the declaration order, so the constructor and writeToParcel must be changed
 * together.
 */
package com.evleza.production.modules.account.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.SavedDeliveryAddressDataModel
import com.evleza.production.data.api.models.SelectedAddress
import com.evleza.production.modules.location.models.LocationModel

class SavedDeliveryAddressModel() : Parcelable {
    var streetName: String = ""
    var streetNumber: String = ""
    var aptNum: String = "" // apt no.
    var buzzerNum: String = ""
    var phoneNum: String = ""
    var phoneType: String = ""
    var extensionNum: String = ""
    var city: String = ""
    var province: String = ""
    var postalCode: String = ""
    var lat: String = ""
    var lon: String = ""
    var name: String = ""
    var type: String = "" // Address, Work, University
    var entranceSpec: String = "" // Front Door / Back Door
    var buildingKey: String = ""
    var universityCode: String = ""
    var locationType: String = ""
    var id: Long = 0
    var isDefault: Boolean = false
    var saved: Boolean = false

    val addressType: SelectedAddress.AddressType
        get() = when {
            type.equals("Work", ignoreCase = true) -> SelectedAddress.AddressType.workDelivery
            type.equals("University", ignoreCase = true) -> SelectedAddress.AddressType.universityDelivery
            else -> SelectedAddress.AddressType.homeDelivery
        }

    /**
     * fromDataModel leaves this null. It travels through a Parcel as a nested Parcelable and may
     * come back null.
     */
    var location: LocationModel.Location? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        // readString may return null, so each string falls back to blank to keep the non-null
        // property types.
        streetName = parcel.readString() ?: ""
        streetNumber = parcel.readString() ?: ""
        aptNum = parcel.readString() ?: ""
        buzzerNum = parcel.readString() ?: ""
        phoneNum = parcel.readString() ?: ""
        phoneType = parcel.readString() ?: ""
        extensionNum = parcel.readString() ?: ""
        city = parcel.readString() ?: ""
        province = parcel.readString() ?: ""
        postalCode = parcel.readString() ?: ""
        lat = parcel.readString() ?: ""
        lon = parcel.readString() ?: ""
        // Booleans travel as a single byte, and any non-zero byte reads back as true.
        isDefault = parcel.readByte() != 0.toByte()
        name = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        entranceSpec = parcel.readString() ?: ""
        buildingKey = parcel.readString() ?: ""
        universityCode = parcel.readString() ?: ""
        locationType = parcel.readString() ?: ""
        saved = parcel.readByte() != 0.toByte()
        // The Location class loader is passed so Android can find the nested Parcelable's creator.
        // This must stay the last read to match writeParcelable at the end of writeToParcel.
        location = parcel.readParcelable(LocationModel.Location::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(streetName)
        parcel.writeString(streetNumber)
        parcel.writeString(aptNum)
        parcel.writeString(buzzerNum)
        parcel.writeString(phoneNum)
        parcel.writeString(phoneType)
        parcel.writeString(extensionNum)
        parcel.writeString(city)
        parcel.writeString(province)
        parcel.writeString(postalCode)
        parcel.writeString(lat)
        parcel.writeString(lon)
        parcel.writeByte(if (isDefault) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(entranceSpec)
        parcel.writeString(buildingKey)
        parcel.writeString(universityCode)
        parcel.writeString(locationType)
        parcel.writeByte(if (saved) 1 else 0)
        parcel.writeParcelable(location, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SavedDeliveryAddressModel> {
        override fun createFromParcel(parcel: Parcel): SavedDeliveryAddressModel {
            return SavedDeliveryAddressModel(parcel)
        }

        override fun newArray(size: Int): Array<SavedDeliveryAddressModel?> {
            return arrayOfNulls(size)
        }


        fun fromDataModel(model: SavedDeliveryAddressDataModel?): SavedDeliveryAddressModel? {
            // A null input gives a null result rather than a blank address.
            if (model == null) return null

            val savedAddressModel = SavedDeliveryAddressModel()
            // A missing id becomes 0, the same value a new instance starts with.
            savedAddressModel.id = model.id?.toLong() ?: 0
            savedAddressModel.streetName = model.streetAddress ?: ""
            savedAddressModel.streetNumber = model.streetNumber ?: ""
            savedAddressModel.aptNum = model.apartmentNumber ?: ""
            savedAddressModel.buzzerNum = model.securityCode ?: ""
            savedAddressModel.phoneNum = model.phoneNumber?.phoneNumber ?: ""
            // When the phone number object is absent, the number and extension become blank while
            // the type still defaults to "Home".
            savedAddressModel.phoneType = model.phoneNumber?.type ?: "Home"
            savedAddressModel.extensionNum = model.phoneNumber?.extension ?: ""
            savedAddressModel.city = model.city ?: ""
            savedAddressModel.province = model.province ?: ""
            savedAddressModel.postalCode = model.postalCode ?: ""
            savedAddressModel.isDefault = model.defaultAddress ?: false
            // Coordinates are always left blank here, since the data model is not read for them.
            savedAddressModel.lat = ""
            savedAddressModel.lon = ""
            savedAddressModel.name = model.addressName ?: ""
            // An absent type defaults to "Address", which addressType maps to homeDelivery.
            savedAddressModel.type = model.addressType ?: "Address"
            savedAddressModel.entranceSpec = model.entranceSpecs ?: "Front Door"
            savedAddressModel.buildingKey = model.buildingKey ?: ""
            savedAddressModel.universityCode = model.universityCode ?: ""
            savedAddressModel.saved = model.saved ?: false

            return savedAddressModel
        }

        fun applySelectedAddress(inData: SelectedAddress,
                                 current: SavedDeliveryAddressModel): SavedDeliveryAddressModel {
            // The method changes and returns the same instance passed as current. A null aptNo or
            // buzzerNo clears the stored value instead of keeping it.
            current.aptNum = inData.aptNo ?: ""
            current.buzzerNum = inData.buzzerNo ?: ""
            // Only an explicit false selects "Back Door"; both true and null give "Front Door".
            current.entranceSpec = if (inData.isFrontDoor != false) "Front Door" else "Back Door"
            return current
        }

    }
}
