package com.evleza.production.data.api.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One chosen option of a cart line (a topping, say): its code, name, quantity, side of the pizza
 * and the sub-option chosen for it. The app builds it from a configured option; the cart answers
 * with the same shape.
 */
class ConfigOption(
    @SerializedName("selected")
    val selected: Boolean,
    side: String?,
    @SerializedName("quantity")
    val quantity: Int,
    componentId: String,
    componentName: String,
    componentCode: String?
) : Parcelable {
    @SerializedName("direction")
    val direction: String? = side
    @SerializedName("config_code")
    val configCode: String = componentId
    @SerializedName("name")
    val name: String = componentName
    @SerializedName("sub_config_option")
    val subConfigOption: SubConfigOption? = componentCode?.let { SubConfigOption(it, true, "") }

    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeString(direction)
        parcel.writeInt(quantity)
        parcel.writeString(configCode)
        parcel.writeString(name)
        parcel.writeString(subConfigOption?.configCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ConfigOption> {
        override fun createFromParcel(parcel: Parcel): ConfigOption = ConfigOption(parcel)

        override fun newArray(size: Int): Array<ConfigOption?> = arrayOfNulls(size)
    }
}
