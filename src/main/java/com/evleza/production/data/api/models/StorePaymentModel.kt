/*
 * Describes which payment options a store accepts, at the door and online, as a Gson-mapped object
 * that can also be passed through an Android Parcel. Gson fills the properties from JSON keys; a
 * key missing from the JSON leaves the property at its default of false or 0.0, while an explicit
 * JSON null stores null. The Parcel constructor and writeToParcel must handle the twelve
 * properties in the same order, and CREATOR connects them so that Android can rebuild an instance
 * from a Parcel.
 */
package com.evleza.production.data.api.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class StorePaymentModel() : Parcelable {

    @SerializedName("atdoor_credit")
    var atDoorCredit: Boolean? = false

    @SerializedName("atdoor_debit")
    var atDoorDebit: Boolean? = false

    @SerializedName("atdoor_pizzacard")
    var atDoorPizzaCard: Boolean? = false

    @SerializedName("debit_charge_applied")
    var debitChargeApplied: Boolean? = false

    @SerializedName("online_credit")
    var onlineCredit: Boolean? = false

    @SerializedName("online_debit")
    var onlineDebit: Boolean? = false

    /**
     * Only this property is a number; every other property is a nullable flag.
     */
    @SerializedName("online_max_payment")
    var onlineMaxPayment: Double? = 0.0

    @SerializedName("online_payments")
    var onlinePayments: Boolean? = false

    @SerializedName("online_pizzacard")
    var onlinePizzaCard: Boolean? = false

    @SerializedName("online_tip")
    var onlineTip: Boolean? = false

    @SerializedName("delivery_cashless")
    var deliveryCashless: Boolean? = false

    @SerializedName("pickup_cashless")
    var pickupCashless: Boolean? = false

    /**
     * Reads the values back in exactly the order writeToParcel wrote them, because a Parcel holds
     * no names. Reordering or adding a property on only one side shifts every later value, and the
     * safe casts then turn mismatched values into null instead of throwing.
     */
    constructor(parcel: Parcel) : this() {
        atDoorCredit = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        atDoorDebit = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        atDoorPizzaCard = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        debitChargeApplied = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        onlineCredit = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        onlineDebit = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        onlineMaxPayment = parcel.readValue(Double::class.java.classLoader) as? Double
        onlinePayments = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        onlinePizzaCard = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        onlineTip = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        deliveryCashless = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        pickupCashless = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    /**
     * writeValue stores a type tag before each value, so null round-trips as null rather than as
     * false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(atDoorCredit)
        parcel.writeValue(atDoorDebit)
        parcel.writeValue(atDoorPizzaCard)
        parcel.writeValue(debitChargeApplied)
        parcel.writeValue(onlineCredit)
        parcel.writeValue(onlineDebit)
        parcel.writeValue(onlineMaxPayment)
        parcel.writeValue(onlinePayments)
        parcel.writeValue(onlinePizzaCard)
        parcel.writeValue(onlineTip)
        parcel.writeValue(deliveryCashless)
        parcel.writeValue(pickupCashless)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR to turn Parcel data back into instances;
     * createFromParcel hands the data to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<StorePaymentModel> {
        override fun createFromParcel(parcel: Parcel): StorePaymentModel {
            return StorePaymentModel(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, as used when a typed array is read from
         * a Parcel.
         */
        override fun newArray(size: Int): Array<StorePaymentModel?> {
            return arrayOfNulls(size)
        }
    }
}
