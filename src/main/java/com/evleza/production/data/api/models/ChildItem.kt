package com.evleza.production.data.api.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data class representing a child item
 *
 * Properties:
 * - configOptions: List of configuration options for this item
 * - productOptionId: Identifier for the product option
 * - productId: ID of the product this item represents
 * - quantity: Number of this item
 * - lineId: Line identifier for the item
 * - name: Display name of the item
 * - personalizedMessage: Optional personalized message
 * - isValid: Boolean flag indicating if this child item is valid, default is true.
 * - guaranteeGroup: Optional guarantee group
 */
data class ChildItem(
    @SerializedName("config_options")
    val configOptions: List<ConfigOption>,
    @SerializedName("product_option_id")
    val productOptionId: Int,
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("line_id")
    val lineId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("personalized_message")
    val personalizedMessage: PersonalizedMessage? = null,
    @SerializedName("is_valid")
    val isValid: Boolean? = true,
    @SerializedName("guarantee_group")
    val guaranteeGroup: String? = null
) : Parcelable {
    /**
     * Constructor to create ChildItem from Parcel
     * @param parcel : Parcel
     */
    constructor(parcel: Parcel) : this(
        configOptions = parcel.createTypedArrayList(ConfigOption.CREATOR).orEmpty(),
        productOptionId = parcel.readInt(),
        productId = parcel.readString().orEmpty(),
        quantity = parcel.readInt(),
        lineId = parcel.readInt(),
        name = parcel.readString().orEmpty(),
        personalizedMessage = parcel.readParcelable(PersonalizedMessage::class.java.classLoader),
        isValid = parcel.readByte() != 0.toByte(),
        guaranteeGroup = parcel.readString().orEmpty()
    )

    /**
     * Write data to parcel
     * @param parcel : Parcel
     * @param flags : Int
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in exactly the order the Parcel constructor reads them, so reordering
        // or adding one here without matching it there corrupts every later field.
        parcel.writeTypedList(configOptions)
        parcel.writeInt(productOptionId)
        parcel.writeString(productId)
        parcel.writeInt(quantity)
        parcel.writeInt(lineId)
        parcel.writeString(name)
        // A null personalizedMessage is written as a null marker and reads back as null.
        parcel.writeParcelable(personalizedMessage, flags)
        // A null isValid is written as 0, so it comes back as false rather than null or the
        // default true.
        parcel.writeByte(if (isValid == true) 1 else 0)
        // A null guaranteeGroup comes back from the Parcel as an empty string, because the reading
        // side applies orEmpty.
        parcel.writeString(guaranteeGroup)
    }

    /**
     * Describe the kind of special objects contained in this Parceled
     * instance's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by the Parcelable.
     *
     * @see #CONTENTS_FILE_DESCRIPTOR
     */
    override fun describeContents(): Int {
        // Zero, because no field holds a file descriptor.
        return 0
    }

    /**
     * Parcelable creator for ChildItem.
     */
    companion object CREATOR : Parcelable.Creator<ChildItem> {
        /**
         * Create a new instance of the ChildItem class.
         * @param parcel : Parcel
         */
        override fun createFromParcel(parcel: Parcel): ChildItem {
            // The Parcel constructor reads the fields in the same order writeToParcel writes them.
            return ChildItem(parcel)
        }

        /**
         * Create a new array of the ChildItem class.
         * @param size : Int
         */
        override fun newArray(size: Int): Array<ChildItem?> {
            return arrayOfNulls(size)
        }
    }
}
