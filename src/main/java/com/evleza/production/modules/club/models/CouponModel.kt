/*
 * Holds one coupon, filled either from an API data model through convert or from a Parcel through
 * the secondary constructor, and written back with writeToParcel in the same field order that
 * constructor reads. convert turns the API's status and tag strings into enums and folds the
 * single-use tag codes into their broader codes. The nested creator also builds the XML text
 * carried by a coupon QR code and reads a code back out of it. The companion exposes these as
 * static helpers and provides CREATOR.
 */
package com.evleza.production.modules.club.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.coupon.CouponDataModel
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class CouponModel() : Parcelable {
    var couponCode: String? = null
    var couponId: String? = null
    var description: String? = null
    var expiryDate: String? = null
    var imageUrl: String? = null
    var name: String? = null
    var status: CouponStatus? = null
    var tagCode: CouponTagCode? = null
    var tag: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to either side must
     * be mirrored in the other or values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        couponCode = parcel.readString()
        couponId = parcel.readString()
        description = parcel.readString()
        expiryDate = parcel.readString()
        imageUrl = parcel.readString()
        name = parcel.readString()
        // readValue gives back the enum written by writeValue, or null when status was null.
        status = parcel.readValue(CouponStatus::class.java.classLoader) as CouponStatus?
        tagCode = parcel.readValue(CouponStatus::class.java.classLoader) as CouponTagCode?
        tag = parcel.readString()
    }

    /**
     * Unknown or null status and tag strings become null through enumValueOrNull, so the API can
     * send values these enums lack without throwing.
     */
    fun convert(dataModel: CouponDataModel) {
        couponCode = dataModel.couponCode
        couponId = dataModel.couponId
        description = dataModel.description
        expiryDate = dataModel.expiryDate
        imageUrl = dataModel.imageUrl
        name = dataModel.name
        status = enumValueOrNull<CouponStatus>(dataModel.status)
        tagCode = enumValueOrNull<CouponTagCode>(dataModel.tagCode)
        tag = dataModel.tag

        // Normalizes the tag: null becomes ALL, and the single variants fold into their general
        // code; for example, "single-online" matches SINGLE_ONLINE and ends as ONLINE, while
        // SINGLE is left as is.
        if (tagCode == null) {
            tagCode = CouponTagCode.ALL
        }
        if (tagCode == CouponTagCode.SINGLE_WALKIN) {
            tagCode = CouponTagCode.WALKIN
        }
        if (tagCode == CouponTagCode.SINGLE_ONLINE) {
            tagCode = CouponTagCode.ONLINE
        }

    }

    /**
     * Matches each constant's toString, so CouponTagCode matches on its lowercase value ("walkin")
     * and CouponStatus on its declared name; no match or a null name gives null.
     */
    inline fun <reified T : Enum<T>> enumValueOrNull(name: String?): T? {
        return T::class.java.enumConstants?.firstOrNull { it.toString() == name }
    }

    /**
     * False when name is null; otherwise a plain substring check for couponCode within name.
     */
    fun isCouponCodeInName(): Boolean {
        return name?.contains(couponCode ?: "") ?: false
    }

    /**
     * Field order must match the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(couponCode)
        parcel.writeString(couponId)
        parcel.writeString(description)
        parcel.writeString(expiryDate)
        parcel.writeString(imageUrl)
        parcel.writeString(name)
        parcel.writeValue(status)
        parcel.writeValue(tagCode)
        parcel.writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class CouponStatus {
        expiring,
        expired,
        active
    }
    /**
     * toString returns the API string, which is what enumValueOrNull compares against.
     */
    enum class CouponTagCode(val value: String) {
        ALL("all"),
        WALKIN("walkin"),
        SINGLE_WALKIN("single-walkin"),
        SINGLE_ONLINE("single-online"),
        SINGLE("single"),
        ONLINE("online");

        override fun toString(): String {
            return value
        }

    }

    public class CouponModelCreator : Parcelable.Creator<CouponModel> {
        /**
         * For the code "ABC" this returns <data type="coupon"><code>ABC</code></data>, which
         * extractCouponCode turns back into "ABC".
         */
        public fun buildCouponXml(couponCode: String): String {
            return "<data type=\"coupon\"><code>${couponCode}</code></data>";
        }
        override fun createFromParcel(parcel: Parcel): CouponModel {
            return CouponModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns the text of the first code element, so the XML above yields "ABC"; plain text
         * with no such element, or input that fails to parse, comes back unchanged.
         */
        public fun extractCouponCode(xml: String): String {
            try {
                // Initialize the parser
                val factory = XmlPullParserFactory.newInstance()

                factory.isNamespaceAware = true
                val parser = factory.newPullParser()
                parser.setInput(StringReader(xml))

                // Parse the XML
                var eventType = parser.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_TAG -> {
                            if ("code" == parser.name) {
                                // Extract the coupon code
                                return parser.nextText()
                            }
                        }
                    }
                    // Advances to the next parse event; the loop ends at END_DOCUMENT when no code
                    // element was found.
                    eventType = parser.next()
                }
            } catch (e: Exception) {
                // Unparseable input falls through to returning it unchanged
            }
            // Return the original input if the coupon code is not found
            return xml
        }
    }

    companion object {
        const val TAG = "CouponModel"
        @JvmField
        val CREATOR = CouponModelCreator()

        // The scanner and the coupon detail use these: the QR content of a code, the code read
        // from a scanned QR (or the text itself), and a typed code without surrounding spaces.
        fun create(couponCode: String) = CREATOR.buildCouponXml(couponCode)
        fun formatCouponCode(scanned: String) = CREATOR.extractCouponCode(scanned)
        fun sanitizeCouponCode(typed: String) = typed.trim()
    }

}
