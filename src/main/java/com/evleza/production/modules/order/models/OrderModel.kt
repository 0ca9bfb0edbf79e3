/*
 * Holds an order in the shape the app's screens use and moves it between Android components as a
 * Parcelable. Companion factories copy fields out of an API Order or an OrderCheckoutDataModel and
 * turn each order line into a ProductModel. The order summary becomes a nested SummaryModel, which
 * holds OrderComponentModel lists and a LoyaltyModel. Each class writes its fields to a Parcel in
 * one fixed order, and its Parcel constructor must read them back in that same order, because
 * Parcel data carries no field names.
 */
package com.evleza.production.modules.order.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.Order
import com.evleza.production.data.api.models.OrderCheckoutDataModel
import com.evleza.production.data.api.models.OrderComponent
import com.evleza.production.data.api.models.OrderLine
import com.evleza.production.data.api.models.OrderSummaryModel
import com.evleza.production.modules.category.models.ProductModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A new instance has every string null, an empty product list, an empty SummaryModel and a total
 * of 0. Each factory overwrites only the fields its source provides, so any field it skips keeps
 * these defaults.
 */
class OrderModel() : Parcelable {

    /// Public Properties
    var mAddressNickname : String? = null
    var mClub1111Earnings : String? = null
    var mDeliveryAddress : String? = null
    var mGuaranteeText : String? = null
    var mGuaranteeTime : String? = null
    var mName : String? = null
    var mOrderDate : String? = null
    var mOrderId : String? = null
    var mOrderTime : String? = null
    var mOrderType : String? = null
    var mOrderTypeText : String? = null
    var mPhoneNumber : String? = null
    var mPickupAddress : String? = null
    var mProductModels : List<ProductModel>? = emptyList()
    var mSummary : SummaryModel? = SummaryModel()
    var mTotal: Int? = 0

    /// Public Functions
    fun formattedDate(): String {
        // Parses mOrderDate as year-month-day and formats it with a spelled-out month name in the
        // default locale, followed by a two-digit day and a four-digit year. If mOrderDate does
        // not match the input pattern, parse throws ParseException.
        return SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(mOrderDate))
    }

    /// Convienience Constructor
    constructor(parcel: Parcel) : this() {
        // Reads must follow writeToParcel field for field. Reordering either side alone shifts
        // every later value into the wrong property.
        mAddressNickname = parcel.readString()
        mClub1111Earnings = parcel.readString()
        mDeliveryAddress = parcel.readString()
        mGuaranteeText = parcel.readString()
        mGuaranteeTime = parcel.readString()
        mName = parcel.readString()
        mOrderDate = parcel.readString()
        mOrderId = parcel.readString()
        // writeTypedList writes a length of -1 for a null list, and createTypedArrayList then
        // returns null. A null product list therefore comes back as null, not as an empty list.
        mProductModels = parcel.createTypedArrayList(ProductModel.CREATOR)
        mOrderTime = parcel.readString()
        mOrderType = parcel.readString()
        mOrderTypeText = parcel.readString()
        mPhoneNumber = parcel.readString()
        mPickupAddress = parcel.readString()
        mSummary = parcel.readParcelable(SummaryModel::class.java.classLoader)
        // writeValue stores a type tag with the value, so a null total comes back as null. The
        // safe cast also yields null if the tagged value is not an Int.
        mTotal = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /// Parcelable Implementation
    override fun describeContents(): Int {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0
    }
    /**
     * This order is the layout the Parcel constructor reads. Product models sit between mOrderId
     * and mOrderTime on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mAddressNickname)
        parcel.writeString(mClub1111Earnings)
        parcel.writeString(mDeliveryAddress)
        parcel.writeString(mGuaranteeText)
        parcel.writeString(mGuaranteeTime)
        parcel.writeString(mName)
        parcel.writeString(mOrderDate)
        parcel.writeString(mOrderId)
        parcel.writeTypedList(mProductModels)
        parcel.writeString(mOrderTime)
        parcel.writeString(mOrderType)
        parcel.writeString(mOrderTypeText)
        parcel.writeString(mPhoneNumber)
        parcel.writeString(mPickupAddress)
        // The summary writes itself through its own writeToParcel. A null summary is written as a
        // null marker and read back as null.
        parcel.writeParcelable(mSummary, flags)
        parcel.writeValue(mTotal)
    }

    /// Parcelable Creator
    companion object CREATOR : Parcelable.Creator<OrderModel> {

        /// Public Functions
        fun fromOrder(imageBase: String, response: Order): OrderModel {
            // Builds a model from an API Order. It leaves mClub1111Earnings, the guarantee fields,
            // mPhoneNumber and mTotal at their defaults.
            val orderModel = OrderModel()
            orderModel.mDeliveryAddress = response.deliveryAddress
            orderModel.mOrderDate = response.orderDate
            orderModel.mOrderId = response.orderId
            orderModel.mOrderTime = response.orderTime
            orderModel.mOrderType = response.orderType
            orderModel.mOrderTypeText = response.orderTypeText
            // joinToString with no separator argument uses ", ". A line named Tea with quantity 1
            // and a line named Bun with quantity 3 give "Tea, Bun(x3)".
            orderModel.mName = response.orderLines.joinToString {
                formatLineLabel(it)
            }
            orderModel.mAddressNickname = response.addressNickname
            orderModel.mPickupAddress = response.pickupAddress
            orderModel.mSummary = SummaryModel.fromSummary(response.orderSummary)

            // Produces one ProductModel per order line, in the same order, with imageBase passed
            // through. No order lines give an empty list.
            val productModels: MutableList<ProductModel> = mutableListOf()
            for (orderLine in response.orderLines) {
                productModels.add(ProductModel.fromOrderLine(orderLine, imageBase))
            }
            orderModel.mProductModels = productModels

            return orderModel
        }

        /**
         * Unlike fromOrder, this takes mName directly from the response instead of building it
         * from line labels. It also fills the earnings, guarantee and phone fields, and it still
         * leaves mTotal at 0.
         */
        fun fromCheckout(imageBase: String, response: OrderCheckoutDataModel): OrderModel {
            val orderModel = OrderModel()
            orderModel.mClub1111Earnings = response.club1111Earnings
            orderModel.mDeliveryAddress = response.deliveryAddress
            orderModel.mGuaranteeText = response.guaranteeText
            orderModel.mGuaranteeTime = response.guaranteeTime
            orderModel.mOrderDate = response.orderDate
            orderModel.mOrderId = response.orderId
            orderModel.mOrderTime = response.orderTime
            orderModel.mOrderType = response.orderType
            orderModel.mOrderTypeText = response.orderTypeText
            orderModel.mName = response.name
            orderModel.mPhoneNumber = response.phoneNumber
            orderModel.mAddressNickname = response.addressNickname
            orderModel.mPickupAddress = response.pickupAddress
            // A missing checkout summary gives a fresh SummaryModel with zero totals and empty
            // lists, not null.
            orderModel.mSummary = response.summary?.let { s -> SummaryModel.fromSummary(s) } ?: SummaryModel()

            val productModels: MutableList<ProductModel> = mutableListOf()
            for (orderLine in response.orderLines) {
                productModels.add(ProductModel.fromOrderLine(orderLine, imageBase))
            }
            orderModel.mProductModels = productModels

            return orderModel
        }

        /// Parcelable Implementation
        override fun createFromParcel(parcel: Parcel): OrderModel {
            // Called by the Parcelable framework through the companion, which is named CREATOR so
            // that it appears as the static CREATOR field the framework looks up.
            return OrderModel(parcel)
        }
        override fun newArray(size: Int): Array<OrderModel?> {
            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // requires.
            return arrayOfNulls(size)
        }

        /// Private Functions
        private fun formatLineLabel(line: OrderLine): CharSequence {
            // The if expression is the right operand of the +. A quantity above 1 appends "(x"
            // plus the count plus ")" with no space, and a quantity of 1 or less appends nothing.
            return line.name + if (line.quantity > 1) "(x" + line.quantity + ")" else ""
        }
    }

    /**
     * No factory here fills this class. Its values come from the defaults or from a Parcel.
     */
    class LoyaltyModel() : Parcelable {

        /// Public Properties
        var mAmount : Double? = 0.0
        var mIsRedeemed: Boolean? = false

        /// Convienience Constructor
        constructor(parcel: Parcel) : this() {
            // Both fields go through writeValue and readValue, so null survives the round trip. A
            // value of another type becomes null through the safe cast.
            mAmount = parcel.readValue(Double::class.java.classLoader) as? Double
            mIsRedeemed = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        }

        /// Parcelable Implementation
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(mAmount)
            parcel.writeValue(mIsRedeemed)
        }

        /// Parcelable Creator
        companion object CREATOR: Parcelable.Creator<LoyaltyModel> {

            /// Parcelable Implementation
            override fun createFromParcel(parcel: Parcel): LoyaltyModel {
                return LoyaltyModel(parcel)
            }
            override fun newArray(size: Int): Array<LoyaltyModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds one labelled amount of an order summary. mSortId is copied from the API as given, and
     * nothing here sorts by it.
     */
    class OrderComponentModel() : Parcelable {

        /// Public Properties
        var mLabel: String? = null
        var mSortId: Int? = 0
        var mValue: Double? = 0.0

        /// Convienience Constructor
        constructor(parcel: Parcel) : this() {
            mLabel = parcel.readString()
            // Read order matches writeToParcel: label, then sort id, then value.
            mSortId = parcel.readValue(Int::class.java.classLoader) as? Int
            mValue = parcel.readValue(Double::class.java.classLoader) as? Double
        }

        /// Parcelable Implementation
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mLabel)
            parcel.writeValue(mSortId)
            parcel.writeValue(mValue)
        }

        /// Parcelable Creator
        companion object CREATOR: Parcelable.Creator<OrderComponentModel> {

            /// Public Functions
            fun fromComponent(component: OrderComponent): OrderComponentModel {
                // Copies label, sort id and value from the API component with no conversion.
                val orderComponentModel = OrderComponentModel()
                orderComponentModel.mLabel = component.label
                orderComponentModel.mSortId = component.sortId
                orderComponentModel.mValue = component.value
                return orderComponentModel
            }

            /// Parcelable Implementation
            override fun createFromParcel(parcel: Parcel): OrderComponentModel {
                return OrderComponentModel(parcel)
            }
            override fun newArray(size: Int): Array<OrderComponentModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds the money side of an order. fromSummary fills every field except mLoyalty, which stays
     * the default LoyaltyModel unless a Parcel supplies one.
     */
    class SummaryModel() : Parcelable {

        /// Public Properties
        var mSubtotal: Double? = 0.0
        var mLoyalty: LoyaltyModel? = LoyaltyModel()
        var mOrderComponents: List<OrderComponentModel>? = emptyList()
        var mRedemptionComponents: List<OrderComponentModel>? = emptyList()
        var mTotal: Double? = 0.0

        /// Convienience Constructor
        constructor(parcel: Parcel) : this() {
            mSubtotal = parcel.readValue(Double::class.java.classLoader) as? Double
            mLoyalty = parcel.readParcelable(LoyaltyModel::class.java.classLoader)
            // The two component lists are read in the order they are written. A list written as
            // null comes back as null.
            mOrderComponents = parcel.createTypedArrayList(OrderComponentModel.CREATOR)
            mRedemptionComponents = parcel.createTypedArrayList(OrderComponentModel.CREATOR)
            mTotal = parcel.readValue(Double::class.java.classLoader) as? Double
        }

        /// Parcelable Implementation
        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(mSubtotal)
            parcel.writeParcelable(mLoyalty, flags)
            parcel.writeTypedList(mOrderComponents)
            parcel.writeTypedList(mRedemptionComponents)
            parcel.writeValue(mTotal)
        }

        /// Parcelable Creator
        companion object CREATOR: Parcelable.Creator<SummaryModel> {

            /// Public Functions
            fun fromSummary(summary: OrderSummaryModel): SummaryModel {
                val summaryModel = SummaryModel()
                // The subtotal comes from the API's discounted subtotal.
                summaryModel.mSubtotal = summary.discountedSubtotal
                summaryModel.mTotal = summary.total

                val orderComponents: MutableList<OrderComponentModel> = mutableListOf()
                // Converts each order component in API order. An empty API list gives an empty
                // list.
                for (orderComponent in summary.orderComponent) {
                    orderComponents.add(OrderComponentModel.fromComponent(orderComponent))
                }
                summaryModel.mOrderComponents = orderComponents

                // If the API sends no redemption components, this is null rather than empty. That
                // replaces the emptyList default, and the null survives parceling through
                // writeTypedList and createTypedArrayList.
                val redemptionComponents: MutableList<OrderComponentModel>? = summary.redemptionComponents?.let { list ->
                    val components: MutableList<OrderComponentModel> = mutableListOf()
                    for (component in list) {
                        components.add(OrderComponentModel.fromComponent(component))
                    }
                    components
                }
                summaryModel.mRedemptionComponents = redemptionComponents

                return summaryModel
            }

            /// Parcelable Implementation
            override fun createFromParcel(parcel: Parcel): SummaryModel {
                return SummaryModel(parcel)
            }
            override fun newArray(size: Int): Array<SummaryModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
