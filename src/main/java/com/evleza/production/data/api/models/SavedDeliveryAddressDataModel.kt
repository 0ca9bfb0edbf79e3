/*
 * Converts a saved address between the backend's JSON shape and the app's
 * SavedDeliveryAddressModel: the companion builds this shape from the app model, and
 * getAddressType goes the other way to read the type. apartmentNumber, securityCode and
 * entranceSpecs are the only vars, so they are the only fields that can change after construction.
 */
package com.evleza.production.data.api.models

import com.evleza.production.modules.account.models.SavedDeliveryAddressModel
import com.google.gson.annotations.SerializedName

/**
 * A delivery address saved on the customer's account, as the backend sends and takes it.
 */
data class SavedDeliveryAddressDataModel(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("street_address")
    val streetAddress: String?,
    @SerializedName("street_number")
    val streetNumber: String?,
    @SerializedName("apartment_number")
    var apartmentNumber: String?,
    @SerializedName("security_code")
    var securityCode: String?,
    @SerializedName("phone_number")
    val phoneNumber: ContactNumberModel?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("province")
    val province: String?,
    @SerializedName("postal_code")
    val postalCode: String?,
    @SerializedName("default_address")
    val defaultAddress: Boolean?,
    @SerializedName("address_name")
    val addressName: String?,
    @SerializedName("address_type")
    val addressType: String?,
    @SerializedName("entrance_specs")
    var entranceSpecs: String?,
    @SerializedName("building_key")
    val buildingKey: String?,
    @SerializedName("university_code")
    val universityCode: String?,
    @SerializedName("saved")
    val saved: Boolean?,
    @SerializedName("address")
    val address: Address? = null
) {
    /**
     * Converts the model passed in, not this instance, and asserts that the conversion is
     * non-null, so a model that fromDataModel turns into null throws a NullPointerException.
     */
    fun getAddressType(model: SavedDeliveryAddressDataModel): SelectedAddress.AddressType =
        SavedDeliveryAddressModel.fromDataModel(model)!!.addressType

    companion object {
        /**
         * The fields map in order: buzzerNum becomes securityCode, the phone number, type and
         * extension are grouped into one ContactNumberModel, and address keeps its null default.
         */
        fun buildSavedDeliveryAddressModel(model: SavedDeliveryAddressModel) = SavedDeliveryAddressDataModel(
            model.id, model.streetName, model.streetNumber, model.aptNum, model.buzzerNum,
            ContactNumberModel(model.phoneNum, model.phoneType, model.extensionNum),
            model.city, model.province, model.postalCode, model.isDefault, model.name, model.type,
            model.entranceSpec, model.buildingKey, model.universityCode, model.saved
        )
    }
}
