/*
 * Builds the list of payment methods for a user from a cards response and a profile, and lets each
 * method travel between Android components as a Parcelable. PaymentModelFactory.createPaymentModel
 * maps every API card through PaymentMethodCreator.createFromCard, then appends a meal card,
 * Google Pay and, when signed out, PayPal, and finally keeps or removes the first credit card it
 * finds. Each PaymentMethod is told apart by a numeric mId that these creators assign.
 * PaymentMethod and ChaseCard write their fields to a Parcel and read them back in the same order,
 * and FACTORY is one shared factory instance.
 */
package com.evleza.production.modules.payment.models

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.cache.CacheCleaner
import app.session.SessionManager
import app.ui.AppUtils
import com.evleza.production.R
import com.evleza.production.data.api.models.Card
import com.evleza.production.data.api.models.GetCardsResponse
import com.evleza.production.data.api.models.ProfileResponse

class PaymentModel {

    companion object {
        val FACTORY = PaymentModelFactory()
    }

    /**
     * createPaymentModel replaces this list only when both the response and the profile are
     * non-null; otherwise later entries are appended to this starting empty list.
     */
    var paymentMethods = ArrayList<PaymentMethod>()

    /** The payment list and the add funds screen read the methods under these names. */
    var payments: ArrayList<PaymentMethod>
        get() = paymentMethods
        set(value) { paymentMethods = value }
    /**
     * The getter returns the same list object, so changes made through listCard, payments or
     * paymentMethods all show in each other.
     */
    val listCard get() = paymentMethods
    /**
     * Only createPaymentModel sets this, and only to true, when addGooglePay is true.
     */
    var googlePayAdded = false

    /**
     * The mId values assigned here are 1 Google Pay, 4 default, 8 Visa, 9 Mastercard, 10 American
     * Express, 11 meal card, 12 any other card type and 13 PayPal.
     */
    class PaymentMethod() : Parcelable {
        var mId: Long = 0
        var mImgRes: Int = 0
        var mImgMiniRes: Int = 0
        var mName: String? = null
        var mNumber: String? = null
        var mDefault: Boolean = false
        var mSelected: Boolean = false
        var mToken: String? = null
        var mCardType: String? = null
        var mAddFundsConfigured: Boolean = false
        var mDeviceData: String? = null
        var cardData: ChaseCard? = null
        var mUniversityCode: String? = null
        var mUniversityName: String? = null
        /**
         * True for ids 4 through 7; createDefaultMethod is the only creator here that assigns one
         * of them, id 4.
         */
        fun isDefaultPaymentMethod(): Boolean {
            return mId == 4L || mId == 5L || mId == 6L || mId == 7L
        }

        fun isOtherPaymentMethod(): Boolean {
            // A new Google Pay method is built on each call just to read its id, so this is true
            // only when mId is 1.
            return mId == PaymentModel.FACTORY.createGooglePayMethod(null).mId
        }

        /**
         * The write order must match the Parcel constructor exactly; each boolean is written as a
         * single byte, 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(this.mId)
            parcel.writeInt(this.mImgRes)
            parcel.writeInt(this.mImgMiniRes)
            parcel.writeString(this.mName)
            parcel.writeString(this.mNumber)
            parcel.writeByte(if (this.mDefault) 1.toByte() else 0.toByte())
            parcel.writeByte(if (this.mSelected) 1.toByte() else 0.toByte())
            parcel.writeString(this.mToken)
            parcel.writeString(this.mCardType)
            parcel.writeByte(if (this.mAddFundsConfigured) 1.toByte() else 0.toByte())
            parcel.writeString(this.mDeviceData)
            parcel.writeParcelable(this.cardData, flags)
            parcel.writeString(this.mUniversityCode)
            parcel.writeString(this.mUniversityName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = PaymentMethodCreator()
        }

        /**
         * Reads the fields in the same order writeToParcel wrote them; any nonzero byte reads back
         * as true.
         */
        constructor(parcel: Parcel) : this() {
            mId = parcel.readLong()
            mImgRes = parcel.readInt()
            mImgMiniRes = parcel.readInt()
            mName = parcel.readString()
            mNumber = parcel.readString()
            mDefault = parcel.readByte() != 0.toByte()
            mSelected = parcel.readByte() != 0.toByte()
            mToken = parcel.readString()
            mCardType = parcel.readString()
            mAddFundsConfigured = parcel.readByte() != 0.toByte()
            mDeviceData = parcel.readString()
            // ChaseCard's class loader is passed so the Parcel can locate ChaseCard's CREATOR when
            // rebuilding cardData.
            cardData = parcel.readParcelable(ChaseCard::class.java.classLoader)
            mUniversityCode = parcel.readString()
            mUniversityName = parcel.readString()
        }

        class PaymentMethodCreator : Parcelable.Creator<PaymentMethod> {
            override fun createFromParcel(parcel: Parcel): PaymentMethod {
                return PaymentMethod(parcel)
            }

            override fun newArray(size: Int): Array<PaymentMethod?> {
                return arrayOfNulls(size)
            }

            /**
             * mAddFundsConfigured is always false here, and cardData, university and device fields
             * stay null.
             */
            fun createFromCard(card: Card, profile: ProfileResponse): PaymentMethod {
                val method: PaymentMethod = PaymentMethod()
                method.mName = card.name
                method.mNumber = card.number
                // Credit cards count as the default when their token equals the profile's default
                // token. Other types must match the profile's default token as well.
                if (!AppUtils.isNotCreditCard(card.cardType)) {
                    method.mDefault = card.token == profile.defaultPayment?.token
                } else {
                    method.mDefault = card.token == profile.defaultPayment?.token
                }
                method.mToken = card.token
                method.mCardType = card.cardType
                method.mAddFundsConfigured = false
                // The card type picks both images and the id; for example a Visa card gets mId 8,
                // payment_option_visa as the large image and payment_visacard as the mini image,
                // while an unrecognised type falls to the blank card with mId 12.
                when (card.cardType) {
                    Card.CARD_TYPE_AMERICAN_EXPRESS -> {
                        method.mImgRes = R.drawable.payment_option_amex
                        method.mImgMiniRes = R.drawable.payment_option_amex
                        method.mId = 10
                    }
                    Card.CARD_TYPE_VISA -> {
                        method.mImgRes = R.drawable.payment_option_visa
                        method.mImgMiniRes = R.drawable.payment_visacard
                        method.mId = 8
                    }
                    Card.CARD_TYPE_MASTERCARD -> {
                        method.mImgRes = R.drawable.payment_option_mc
                        method.mImgMiniRes = R.drawable.payment_mastercard
                        method.mId = 9
                    }
                    Card.CARD_TYPE_PAYPAL -> {
                        method.mImgRes = R.drawable.payment_option_paypal
                        method.mImgMiniRes = R.drawable.payment_option_paypal
                        method.mId = 13
                    }
                    else -> {
                        method.mImgRes = R.drawable.payment_blankcard
                        method.mImgMiniRes = R.drawable.payment_blankcard
                        method.mId = 12
                    }
                }
                return method
            }
        }
    }

    class PaymentModelFactory {
        /**
         * Only mId is set, so every other field keeps its default value.
         */
        fun createDefaultMethod(): PaymentMethod {
            val method = PaymentMethod()
            method.mId = 4
            return method
        }

        /**
         * mDefault is true only when the profile's default payment method string equals
         * "GooglePay"; a null profile or a null defaultPayment gives false.
         */
        fun createGooglePayMethod(response: ProfileResponse?): PaymentMethod {
            val method = PaymentMethod()
            method.mId = 1
            method.mName = "Google Pay"
            method.mImgRes = R.drawable.payment_option_googlepay
            method.mDefault = if (response != null) {
                response.defaultPayment?.paymentMethod == "GooglePay"
            } else {
                false
            }
            return method
        }

        /**
         * With no arguments, as createPaymentModel calls it, the name is "PayPal" and mDefault is
         * false.
         */
        private fun createPayPalMethod(method: PaymentMethod? = null, response: ProfileResponse? = null): PaymentMethod {
            val payPal: PaymentMethod = PaymentMethod()
            payPal.mId = 13
            payPal.mName = method?.mName ?: "PayPal"
            payPal.mImgRes = R.drawable.payment_option_paypal
            payPal.mCardType = Card.CARD_TYPE_PAYPAL
            payPal.mDefault = if (response != null) {
                response.defaultPayment?.paymentMethod == "PayPal"
            } else {
                false
            }
            return payPal
        }

        /**
         * Entries are added in a fixed order: mapped cards, meal card, Google Pay, then PayPal or
         * the credit card step, so their list positions follow that order.
         */
        fun createPaymentModel(response: GetCardsResponse?, addGooglePay: Boolean, profile: ProfileResponse?, keepCard: Boolean): PaymentModel {
            val model: PaymentModel = PaymentModel()
            if (response != null) {
                if (profile != null) {
                    val mappedMethods: ArrayList<PaymentMethod> = ArrayList()
                    // A null cards list leaves mappedMethods empty, which still replaces the
                    // model's list.
                    response.cards?.forEach({ mappedMethods.add(PaymentMethod.CREATOR.createFromCard(it, profile)) })
                    model.paymentMethods = mappedMethods
                }
            }
            if (profile != null) {
                // The meal card gets mId 11 and is the default when the profile's default payment
                // method is "MEAL_CARD".
                profile.mealCard?.let {
                    val method = PaymentMethod()
                    method.mId = 11
                    method.mName = it.name
                    method.mNumber = it.number
                    method.mToken = it.token
                    method.mImgRes = R.drawable.payment_meal_icon
                    method.mDefault = profile.defaultPayment?.paymentMethod == "MEAL_CARD"
                    model.paymentMethods.add(method)
                }
            }
            if (addGooglePay) {
                model.googlePayAdded = addGooglePay
                // Passing a null profile here yields a Google Pay entry that is not the default.
                val googlePay: PaymentMethod = PaymentModel.FACTORY.createGooglePayMethod(profile)
                model.paymentMethods.add(googlePay)
            }
            // Signed-out users get at most the PayPal entry added, and only when keepCard is true;
            // signed-in users go through the credit card step instead.
            if (SessionManager.isSignedOut()) {
                if (keepCard) {
                    val payPalMethod: PaymentMethod = createPayPalMethod()
                    model.paymentMethods.add(payPalMethod)
                }
            } else {
                // first method whose card type is a credit card
                var mockMethod: PaymentMethod? = null
                // return@stop leaves the labelled run block, ending the forEach at the first match
                // instead of scanning the rest.
                run stop@{
                    model.paymentMethods.forEach {
                        // Entries with a null mCardType, such as the meal card and Google Pay,
                        // never match.
                        if (it.mCardType != null && !AppUtils.isNotCreditCard(it.mCardType!!)) {
                            mockMethod = it
                            return@stop
                        }
                    }
                }
                // If no credit card matched, neither branch acts and the CacheCleaner flag is left
                // unchanged; for example, with two credit cards A and B and keepCard false, only A
                // is removed and B stays.
                if (keepCard) {
                    mockMethod?.let { CacheCleaner.getInstance().isCardPresent = !TextUtils.isEmpty(it.mNumber) }
                } else mockMethod?.let { model.paymentMethods.remove(it) }
            }
            return model
        }
    }

    /**
     * Four nullable strings that are written to the Parcel in the order expiry, pan, cvv,
     * integrity.
     */
    class ChaseCard() : Parcelable {
        var expiry: String? = null
        var pan: String? = null
        var cvv: String? = null
        var integrity: String? = null
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(expiry)
            dest.writeString(pan)
            dest.writeString(cvv)
            dest.writeString(integrity)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = ChaseCardCreator()
        }

        /**
         * Reads the four strings in the same order writeToParcel wrote them.
         */
        constructor(parcel: Parcel) : this() {
            expiry = parcel.readString()
            pan = parcel.readString()
            cvv = parcel.readString()
            integrity = parcel.readString()
        }

        class ChaseCardCreator : Parcelable.Creator<ChaseCard> {
            override fun createFromParcel(parcel: Parcel): ChaseCard {
                return ChaseCard(parcel)
            }

            /**
             * The returned array holds only nulls until the caller fills it.
             */
            override fun newArray(size: Int): Array<ChaseCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
