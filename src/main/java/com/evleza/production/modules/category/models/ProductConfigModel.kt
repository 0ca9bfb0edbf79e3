/*
 * Holds a configured product's sorted items, kind, script data, id, quantity and validity flag,
 * and moves it through a Parcel or through Gson JSON.
 */
package com.evleza.production.modules.category.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import product.ProductKind

data class ProductConfigModel(var items: List<ProductModel>,
                              var kind: ProductKind,
                              val jsData: String,
                              val productId: String,
                              var quantity: Int = 1,
                              var isValid:Boolean = false
) : Parcelable {
    /**
     * Items are sorted by mSequence at construction, including after reading a Parcel; sequences
     * 3, 1, 2 become 1, 2, 3.
     */
    init {
        items = items.sortedBy { it.mSequence }
    }

    /**
     * Reads in writeToParcel's order; kind comes back by ordinal, so both sides need ProductKind
     * declared in the same order.
     */
    constructor(source: Parcel) : this(
            source.createTypedArrayList(ProductModel.CREATOR) ?: emptyList(),
            ProductKind.values()[source.readInt()],
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.readInt(),
            source.readByte() != 0.toByte()
    )

    override fun toString(): String = Gson().toJson(this, ProductConfigModel::class.java)

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(items)
        writeInt(kind.ordinal)
        writeString(jsData)
        writeString(productId)
        writeInt(quantity)
        // isValid travels as one byte, 1 for true and 0 for false.
        writeByte((if (isValid) 1 else 0).toByte())
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductConfigModel> = object : Parcelable.Creator<ProductConfigModel> {
            override fun createFromParcel(source: Parcel): ProductConfigModel = ProductConfigModel(source)
            override fun newArray(size: Int): Array<ProductConfigModel?> = arrayOfNulls(size)
        }

        /**
         * Any parsing exception, malformed JSON included, gives null instead of throwing.
         */
        fun fromJson(string: String): ProductConfigModel? = try {
            Gson().fromJson(string, ProductConfigModel::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
