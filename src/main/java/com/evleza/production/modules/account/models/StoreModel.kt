/*
 * StoreModel holds one store's address, coordinates, opening hours, delivery and pickup flags,
 * charges and an optional message popup, and can be sent between Android components as a
 * Parcelable. It is filled from a StoreDataModel in one of two ways: convert updates an existing
 * instance in place, and fromDataModel builds a new one. The two paths use different fallbacks.
 * The parcel constructor reads fields in exactly the order writeToParcel writes them. equals and
 * hashCode look only at identity and location fields.
 */
package com.evleza.production.modules.account.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.evleza.production.data.api.models.StoreDataModel
import com.evleza.production.modules.cart.models.TipsModel
import app.ui.AppUtils
import utils.ternary

class StoreModel() : Parcelable {
    var street: String = ""
    var city: String = ""
    var province: String = ""
    var postalCode: String = ""

    /**
     * -1f marks an unknown or hidden distance in convert. fromDataModel stores 0f when the
     * distance is missing, so callers cannot rely on one sentinel.
     */
    var distance: Float = -1f

    /**
     * Each pair maps a label to a time range. convert formats a range as "9:00 - 17:00", while
     * parseHours formats it as "9:00-17:00".
     */
    var hours: ArrayList<Pair<String, String>> = arrayListOf()

    /**
     * Both converters default a null deliverable or pickup flag to true, not false.
     */
    var isDeliverable: Boolean = true
    var isPickUpAvailable: Boolean = true

    var marketPhoneNumber: String = ""
    var deliveryCity: String = ""

    var storeMessage: String = ""
    var storeMessageImageLink: String = ""
    var storeImage: String = ""
    var storeMessageTitle: String = ""
    var storeLearnMoreLink: String = ""
    var storeAgeVerification: String = ""

    /** Delivery charge display text. */
    var deliveryChargeText: String = ""
    /** Populated from [StoreDataModel.surchargeDeliveryText]. */
    var surchargeDeliveryText: String = ""
    var surchargePickupText: String = ""

    /**
     * Stays 0L when the data model has no id.
     */
    var storeId: Long = 0L
    var lat: Double = 0.0
    var lon: Double = 0.0
    var isDefault: Boolean = false
    var isOpen: Boolean = false
    var isSaved: Boolean = false
    var isExpress: Boolean = false

    /**
     * Stays null until a parsed store message contains a messageBox. Then it is replaced with a
     * fresh list, which may be empty.
     */
    var storeMessageButtons: ArrayList<Button>? = null
    var displayStoreMessagePop: Boolean = false

    var mTipsModel: TipsModel? = null

    var cashLessDelivery: Boolean = false

    var cashLessPickUp: Boolean = false

    var isStoreOpen: Boolean = false

    /**
     * Nullable in memory, but a parcel round trip turns null into 0.0 because writeToParcel writes
     * 0.0 in its place.
     */
    var deliveryCharge: Double? = null


    /**
     * Reads must mirror writeToParcel field for field. Inserting, removing or reordering a field
     * on only one side shifts every later read. Booleans travel as bytes, where any nonzero byte
     * reads as true.
     */
    constructor(parcel: Parcel) : this() {
        storeId = parcel.readLong()
        street = parcel.readString() ?: ""
        city = parcel.readString() ?: ""
        province = parcel.readString() ?: ""
        postalCode = parcel.readString() ?: ""
        lat = parcel.readDouble()
        lon = parcel.readDouble()
        distance = parcel.readFloat()
        isDefault = parcel.readByte() != 0.toByte()
        isOpen = parcel.readByte() != 0.toByte()
        isSaved = parcel.readByte() != 0.toByte()
        isExpress = parcel.readByte() != 0.toByte()
        // Kotlin's Pair is Serializable, so writeList stores each entry as a serialized object.
        // The cast back to a list of string pairs is unchecked.
        hours = parcel.readArrayList(null) as ArrayList<Pair<String, String>>
        isDeliverable = parcel.readByte() != 0.toByte()
        isPickUpAvailable = parcel.readByte() != 0.toByte()
        marketPhoneNumber = parcel.readString() ?: ""
        deliveryCity = parcel.readString() ?: ""
        // Mirrors writeTypedList, so a null button list is read back as null.
        storeMessageButtons = parcel.createTypedArrayList(Button)
        storeMessage = parcel.readString() ?: ""
        storeMessageImageLink = parcel.readString() ?: ""
        storeImage = parcel.readString() ?: ""
        displayStoreMessagePop = parcel.readByte() != 0.toByte()
        // TipsModel's class loader is passed so the nested Parcelable can be instantiated. A null
        // written by writeParcelable comes back as null.
        mTipsModel = parcel.readParcelable(TipsModel::class.java.classLoader)
        cashLessDelivery = parcel.readByte() != 0.toByte()
        cashLessPickUp = parcel.readByte() != 0.toByte()
        storeAgeVerification = parcel.readString() ?: ""
        isStoreOpen = parcel.readByte() != 0.toByte()
        deliveryChargeText = parcel.readString() ?: ""
        deliveryCharge = parcel.readDouble()
        surchargeDeliveryText = parcel.readString() ?: ""
        surchargePickupText = parcel.readString() ?: ""
        storeMessageTitle = parcel.readString() ?: ""
        storeLearnMoreLink = parcel.readString() ?: ""
    }

    /**
     * Does nothing when dataModel is null. It fills missing address parts with "-", lets street
     * fall back to city, forces isDefault to false, and passes the delivery charge text to
     * AppUtils.setTertiaryValue.
     */
    fun convert(dataModel: StoreDataModel?, hideDistance: Boolean = false, isSavedStore: Boolean = false) {
        dataModel?.let {
            storeId = it.storeId ?: 0L
            street = it.address ?: it.city ?: "-"
            city = it.city ?: "-"
            province = it.province ?: "-"
            postalCode = it.postalCode ?: "-"
            isDefault = false
            isOpen = it.isOpen ?: false
            // Note the asymmetry: a missing isOpen becomes false, but a missing isStoreOpen
            // becomes true.
            isStoreOpen = it.isStoreOpen ?: true
            isSaved = isSavedStore
            isExpress = it.isExpress ?: false
            lat = it.latitude?.toDouble() ?: 0.0
            lon = it.longitude?.toDouble() ?: 0.0
            // A missing distance yields -1f, the same sentinel used when hideDistance is set.
            distance = ternary(hideDistance, -1f, it.distance?.toFloat() ?: -1f)
            // An entry is added only when its label, start and end are all present. For example,
            // ("Mon", "9:00", "17:00") adds ("Mon", "9:00 - 17:00"). Entries are appended to the
            // current list, which is not cleared first.
            it.operatingHoursDetailsCache?.forEach { item -> item.label?.let { label -> item.startTime?.let { from -> item.endTime?.let { to -> hours.add(Pair(label,"$from - $to")) } } } }
            isDeliverable = it.isAddressDeliverable ?: true
            isPickUpAvailable = it.pickupAvailable ?: true
            marketPhoneNumber = it.marketPhoneNumber ?: "-"
            deliveryCity = it.deliveryCity ?: ""
            cashLessDelivery = it.payments?.deliveryCashless ?: false
            cashLessPickUp = it.payments?.pickupCashless ?: false
            storeAgeVerification = it.storeAgeVerification ?: ""
            deliveryChargeText = it.deliveryChargeText ?: ""
            deliveryCharge = it.deliveryCharge
            surchargeDeliveryText = it.surchargeDeliveryText ?: ""
            AppUtils.setTertiaryValue(it.deliveryChargeText ?: "")

            val stMsg = it.storeMessage
            if (stMsg != null) {
                // Every backslash is removed, so escaped JSON such as {\"messageBox\":{}} becomes
                // parseable {"messageBox":{}}. Backslashes inside values are removed too.
                var stMsg = stMsg.replace("\\","");
                // Gson returns null for empty input, hence the nullable cast and the let below.
                val pMsg = Gson().fromJson(stMsg, StoreMessageBox::class.java) as StoreMessageBox?
                pMsg?.let {
                    // The popup fields change only when a messageBox exists. Otherwise they keep
                    // their previous values, including displayStoreMessagePop.
                    if (pMsg.messageBox != null) {
                        displayStoreMessagePop = true
                        storeMessage = pMsg.messageBox!!.message ?: ""
                        storeMessageTitle = pMsg.messageBox!!.title ?: ""
                        storeLearnMoreLink = pMsg.messageBox!!.learnMoreLink ?: ""
                        storeImage = pMsg.messageBox!!.image ?: ""
                        storeMessageImageLink = pMsg.messageBox!!.imageLink ?: ""
                        // The button list is rebuilt from scratch. Each JSON button's url becomes
                        // the Button's link.
                        storeMessageButtons = arrayListOf()
                        pMsg.messageBox!!.buttons?.forEach {
                            val b = Button()
                            b.label = it.label ?: ""
                            b.action = it.action ?: ""
                            b.link = it.url ?: ""
                            storeMessageButtons?.add(b)
                        }
                    }
                }
            }

            // Any previous tips state is discarded and replaced with a new TipsModel.
            mTipsModel = TipsModel()
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the wire format read back by the Parcel constructor. New fields must be
     * appended in the same position on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(storeId)
        parcel.writeString(street)
        parcel.writeString(city)
        parcel.writeString(province)
        parcel.writeString(postalCode)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeFloat(distance)
        parcel.writeByte(if (isDefault) 1 else 0)
        parcel.writeByte(if (isOpen) 1 else 0)
        parcel.writeByte(if (isSaved) 1 else 0)
        parcel.writeByte(if (isExpress) 1 else 0)
        parcel.writeList(hours)
        parcel.writeByte(if (isDeliverable) 1 else 0)
        parcel.writeByte(if (isPickUpAvailable) 1 else 0)
        parcel.writeString(marketPhoneNumber)
        parcel.writeString(deliveryCity)
        // writeTypedList accepts a null list, so the null button state survives.
        parcel.writeTypedList(storeMessageButtons)
        parcel.writeString(storeMessage)
        parcel.writeString(storeMessageImageLink)
        parcel.writeString(storeImage)
        parcel.writeByte(if (displayStoreMessagePop) 1 else 0)
        parcel.writeParcelable(mTipsModel, flags)
        parcel.writeByte(if (cashLessDelivery) 1 else 0);
        parcel.writeByte(if (cashLessPickUp) 1 else 0);
        parcel.writeString(storeAgeVerification)
        parcel.writeByte(if (isStoreOpen) 1 else 0);
        parcel.writeString(deliveryChargeText)
        parcel.writeDouble(deliveryCharge ?: 0.0)
        parcel.writeString(surchargeDeliveryText)
        parcel.writeString(surchargePickupText)
        parcel.writeString(storeMessageTitle)
        parcel.writeString(storeLearnMoreLink)
    }

    /**
     * A call-to-action on the store message popup. It is parceled in the order action, label,
     * link, which its Parcel constructor reads back in the same order.
     */
    class Button() : Parcelable {

        var action: String = ""
        var label: String = ""
        var link: String = ""

        constructor(parcel: Parcel) : this() {
            action = parcel.readString() ?: ""
            label = parcel.readString() ?: ""
            link = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(action)
            parcel.writeString(label)
            parcel.writeString(link)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up a static CREATOR field. A Kotlin companion named CREATOR is exposed
         * that way.
         */
        companion object CREATOR : Parcelable.Creator<Button> {
            override fun createFromParcel(parcel: Parcel): Button {
                return Button(parcel)
            }

            override fun newArray(size: Int): Array<Button?> {
                return arrayOfNulls(size)
            }
        }

    }
    /**
     * Joins the non-blank parts, with a comma before city and province and a space before street
     * and postal code. For example, street "12 Main St", city "Springfield", province "ON" and
     * postal code "A1A 1A1" give "12 Main St, Springfield, ON A1A 1A1". "-" placeholders from
     * convert are not blank, so they appear in the result.
     */
    fun returnStoreAddress() : String {
        var storeAddress = ""

        if (street.isNotBlank()) {
            storeAddress += if (storeAddress.isNotBlank()) " $street" else street
        }

        if (city.isNotBlank()) {
            storeAddress += if (storeAddress.isNotBlank()) ", $city" else city
        }

        if (province.isNotBlank()) {
            storeAddress += if (storeAddress.isNotBlank()) ", $province" else province
        }

        if (postalCode.isNotBlank()) {
            storeAddress += if (storeAddress.isNotBlank()) " $postalCode" else postalCode
        }

        return storeAddress.trim()
    }
    /**
     * The static CREATOR that Android uses to rebuild StoreModel instances and arrays. It also
     * holds the fromDataModel and parseHours factory helpers.
     */
    companion object CREATOR : Parcelable.Creator<StoreModel> {
        override fun createFromParcel(parcel: Parcel): StoreModel = StoreModel(parcel)

        override fun newArray(size: Int): Array<StoreModel?> = arrayOfNulls(size)

        /**
         * Unlike convert, this uses empty strings for missing text, gives street no city fallback,
         * uses 0f for a missing distance, reads isDefault from defaultStore, and never calls
         * AppUtils. The store message parsing repeats convert's logic.
         */
        fun fromDataModel(inData: StoreDataModel, isSaved: Boolean = false) = StoreModel().also { data ->
            data.storeId = inData.storeId ?: 0
            data.city = inData.city ?: ""
            data.distance = inData.distance?.toFloat() ?: 0f
            data.isDefault = inData.defaultStore ?: false
            data.isOpen = inData.isOpen ?: false
            data.isStoreOpen = inData.isStoreOpen ?: true
            data.isSaved = isSaved
            data.isExpress = inData.isExpress ?: false
            data.lat = inData.latitude?.toDouble() ?: 0.0
            data.lon = inData.longitude?.toDouble() ?: 0.0
            data.postalCode = inData.postalCode ?: ""
            data.province = inData.province ?: ""
            data.street = inData.address ?: ""
            // The default empty hours list is kept when the data model has no hours cache.
            parseHours(inData)?.let { data.hours = it }
            data.isDeliverable = inData.isAddressDeliverable ?: true
            data.isPickUpAvailable = inData.pickupAvailable ?: true
            data.marketPhoneNumber = inData.marketPhoneNumber ?: ""
            data.deliveryCity = inData.deliveryCity ?: ""
            data.cashLessDelivery = inData.payments?.deliveryCashless ?: false
            data.cashLessPickUp = inData.payments?.pickupCashless ?: false
            data.storeAgeVerification = inData.storeAgeVerification ?: ""
            data.deliveryChargeText = inData.deliveryChargeText ?: ""
            data.deliveryCharge = inData.deliveryCharge
            data.surchargeDeliveryText = inData.surchargeDeliveryText ?: ""

            val stMsg = inData.storeMessage
            if (stMsg != null) {
                var stMsg = stMsg.replace("\\","");
               val pMsg = Gson().fromJson(stMsg, StoreMessageBox::class.java) as StoreMessageBox?
                pMsg?.let {
                    if (pMsg.messageBox != null) {
                        data.displayStoreMessagePop = true
                        data.storeMessage = pMsg.messageBox!!.message ?: ""
                        data.storeMessageTitle = pMsg.messageBox!!.title ?: ""
                        data.storeLearnMoreLink = pMsg.messageBox!!.learnMoreLink ?: ""
                        data.storeImage = pMsg.messageBox!!.image ?: ""
                        data.storeMessageImageLink = pMsg.messageBox!!.imageLink ?: ""
                        data.storeMessageButtons = arrayListOf()
                        pMsg.messageBox!!.buttons?.forEach {
                            val b = Button()
                            b.label = it.label ?: ""
                            b.action = it.action ?: ""
                            b.link = it.url ?: ""
                            data.storeMessageButtons?.add(b)
                        }
                    }
                }
            }

            data.mTipsModel = TipsModel()
        }

        /**
         * Keeps every entry and replaces each missing part with "". For example, label null, start
         * "9:00", end null gives ("", "9:00-").
         */
        fun parseHours(inData: StoreDataModel): ArrayList<Pair<String, String>>? = inData.operatingHoursDetailsCache?. let { hours ->
            ArrayList(hours.map { Pair(it.label?:"", (it.startTime ?: "") + "-" + (it.endTime ?: "")) })
        }
    }

    //for comparing or list
    override fun equals(other: Any?): Boolean {
        // Equality covers only storeId, the address parts, lat, lon, isExpress and hours. Two
        // models that differ only in open state, saved state, messages or charges compare equal.
        // hashCode uses the same fields so equal objects hash alike.
        if (this === other) return true
        // The exact class comparison means a subclass instance never equals a StoreModel.
        if (other?.javaClass != javaClass) return false

        other as StoreModel

        if (storeId != other.storeId) return false
        if (street != other.street) return false
        if (city != other.city) return false
        if (province != other.province) return false
        if (postalCode != other.postalCode) return false
        if (lat != other.lat) return false
        if (lon != other.lon) return false
        if (isExpress != other.isExpress) return false
        // List equality is element by element, so the same hours in a different order are not
        // equal.
        if (hours != other.hours) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the standard 31-multiplier accumulation over exactly the fields compared in equals.
        // Adding a field to one method requires adding it to the other.
        var result = storeId.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + province.hashCode()
        result = 31 * result + postalCode.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + isExpress.hashCode()
        result = 31 * result + hours.hashCode()
        return result
    }
}
