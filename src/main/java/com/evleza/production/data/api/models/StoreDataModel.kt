/*
 * Holds one store's JSON fields for Gson and lets the object travel between Android components as
 * a Parcelable. The Parcel constructor and writeToParcel form a matched pair that reads and writes
 * fields in the same sequence, so a change to one must be mirrored in the other. CREATOR rebuilds
 * instances through that constructor. Only some of the JSON fields go through the Parcel.
 */
package com.evleza.production.data.api.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The no-arg primary constructor gives Gson and the Parcel constructor an object with every field
 * null before they fill it.
 */
class StoreDataModel() : BaseDataModel(), Parcelable {
    @Expose @SerializedName("store_id") var storeId: Long? = null
    @Expose @SerializedName("province") var province: String? = null
    @Expose @SerializedName("city") var city: String? = null
    @Expose @SerializedName("distance") var distance: String? = null
    @Expose @SerializedName("is_online") var isOnline: Boolean? = null
    @Expose @SerializedName("is_active") var isActive: Boolean? = null
    @Expose @SerializedName("image_name") var imageName: String? = null
    @Expose @SerializedName("operating_hours_key") var operatingHoursKey: String? = null
    @Expose @SerializedName("latitude") var latitude: Float? = null
    @Expose @SerializedName("longitude") var longitude: Float? = null
    @Expose @SerializedName("address") var address: String? = null
    @Expose @SerializedName("postal_code") var postalCode: String? = null
    @Expose @SerializedName("market_phone_number") var marketPhoneNumber: String? = null
    /**
     * isStoreOpen, isExpress and operatingHoursDetailsCache are never written to the Parcel, so
     * they come back null after a Parcel round trip.
     */
    @Expose @SerializedName("store_open") var isStoreOpen: Boolean? = null
    @Expose @SerializedName("pickup_available") var pickupAvailable: Boolean? = null
    @Expose @SerializedName("delivery_available") var deliveryAvailable: Boolean? = null
    @Expose @SerializedName("name") var name: String? = null
    @Expose @SerializedName("default_store") var defaultStore: Boolean? = null
    @Expose @SerializedName("is_open") var isOpen: Boolean? = null
    @SerializedName("is_address_deliverable") var isAddressDeliverable: Boolean? = null
    @Expose @SerializedName("is_express") var isExpress: Boolean? = null
    @SerializedName("delivery_city") var deliveryCity: String? = null
    @SerializedName("store_message") var storeMessage: String? = null
    @SerializedName("online_tip_options") var onlineTipOptions: String? = null
    @SerializedName("payments") var payments: StorePaymentModel? = null
    @SerializedName("store_age_verification") var storeAgeVerification: String? = null
    @SerializedName("delivery_charge_text") var deliveryChargeText: String? = null
    @SerializedName("delivery_charge") var deliveryCharge: Double? = null
    @SerializedName("surcharge_delivery_text") var surchargeDeliveryText: String? = null
    @Expose @SerializedName("operating_hours") var operatingHoursDetailsCache: List<OperatingHoursDetailsCache>? = null

    // Read order must match writeToParcel
    constructor(parcel: Parcel) : this() {
        // Strings use readString, which gives null back when null was written. Nullable numbers
        // and booleans use readValue because writeValue stores a type tag, so null survives the
        // trip. The as? cast turns an unexpected type into null instead of throwing.
        province = parcel.readString()
        city = parcel.readString()
        storeId = parcel.readValue(Long::class.java.classLoader) as? Long
        distance = parcel.readString()
        pickupAvailable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isOnline = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isActive = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        imageName = parcel.readString()
        operatingHoursKey = parcel.readString()
        // latitude, postalCode and longitude are interleaved in exactly the sequence writeToParcel
        // produces. Reading them in any other order shifts every later field.
        latitude = parcel.readValue(Float::class.java.classLoader) as? Float
        postalCode = parcel.readString()
        longitude = parcel.readValue(Float::class.java.classLoader) as? Float
        address = parcel.readString()
        marketPhoneNumber = parcel.readString()
        isOpen = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        deliveryAvailable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        name = parcel.readString()
        defaultStore = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isAddressDeliverable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        deliveryCity = parcel.readString()
        storeMessage = parcel.readString()
        onlineTipOptions = parcel.readString()
        // readParcelable returns null when writeParcelable was given null. Otherwise it rebuilds
        // StorePaymentModel through its own CREATOR, using the given class loader.
        payments = parcel.readParcelable(StorePaymentModel::class.java.classLoader)
        storeAgeVerification = parcel.readString()
        deliveryChargeText = parcel.readString()
        deliveryCharge = parcel.readValue(Double::class.java.classLoader) as? Double
        surchargeDeliveryText = parcel.readString()
    }

    /**
     * Writes fields in the sequence the Parcel constructor reads them, so any new field must go at
     * the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeValue(storeId)
        parcel.writeString(distance)
        parcel.writeValue(pickupAvailable)
        parcel.writeValue(isOnline)
        parcel.writeValue(isActive)
        parcel.writeString(imageName)
        parcel.writeString(operatingHoursKey)
        parcel.writeValue(latitude)
        parcel.writeString(postalCode)
        parcel.writeValue(longitude)
        parcel.writeString(address)
        parcel.writeString(marketPhoneNumber)
        parcel.writeValue(isOpen)
        parcel.writeValue(deliveryAvailable)
        parcel.writeString(name)
        parcel.writeValue(defaultStore)
        parcel.writeValue(isAddressDeliverable)
        parcel.writeString(deliveryCity)
        parcel.writeString(storeMessage)
        parcel.writeString(onlineTipOptions)
        // flags are passed on so the nested payments object is written under the same conditions.
        parcel.writeParcelable(payments, flags)
        parcel.writeString(storeAgeVerification)
        parcel.writeString(deliveryChargeText)
        parcel.writeValue(deliveryCharge)
        parcel.writeString(surchargeDeliveryText)
    }

    /**
     * 0 means the flattened data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable mechanism looks up when recreating objects.
     */
    companion object CREATOR : Parcelable.Creator<StoreDataModel> {
        override fun createFromParcel(parcel: Parcel): StoreDataModel {
            return StoreDataModel(parcel)
        }

        /**
         * Returns a null-filled array of the requested size for Parcel to fill.
         */
        override fun newArray(size: Int): Array<StoreDataModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Declared inner, so each instance holds a reference to an enclosing StoreDataModel. It is
     * mapped from the JSON operating_hours array.
     */
    inner class OperatingHoursDetailsCache {
        @Expose @SerializedName("label") var label: String? = null
        @Expose @SerializedName("day_name") var dayName: Int? = null
        @Expose @SerializedName("start_time") var startTime: String? = null
        @Expose @SerializedName("end_time") var endTime: String? = null
    }
}
