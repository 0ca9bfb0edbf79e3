/*
 * Holds one store's location and address as a pageable list entry that can be passed through
 * Parcels. Items come from the no-arg constructor plus property setters, from fromStore, or from
 * the Parcel constructor. The Parcel constructor reads fields in the same order writeToParcel
 * writes them: pageWidth, storeId, imageUrl, both address lines, distance, latitude, longitude.
 */
package com.evleza.production.modules.home.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.modules.account.models.StoreModel
import pager.ListItem

class ExpressModel() : ListItem, Parcelable {
    override var pageWidth: Float = 0.9f
    /**
     * Defaults to -1f until a distance is assigned.
     */
    var distance: Float = -1f
    var storeId: Long? = null
    var imageUrl: String? = null
    var addressLine1: String? = null
    var addressLine2: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    /**
     * Each read must match the type and position of the matching write, or every later field
     * shifts.
     */
    constructor(parcel: Parcel) : this() {
        pageWidth = parcel.readFloat()
        // A null storeId was written as 0L, so it comes back as 0, not null.
        storeId = parcel.readLong()
        imageUrl = parcel.readString()
        addressLine1 = parcel.readString()
        addressLine2 = parcel.readString()
        distance = parcel.readFloat()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(pageWidth)
        parcel.writeLong(storeId ?: 0L)
        parcel.writeString(imageUrl)
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeFloat(distance)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExpressModel> {
        override fun createFromParcel(parcel: Parcel): ExpressModel {
            return ExpressModel(parcel)
        }

        override fun newArray(size: Int): Array<ExpressModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Copies a StoreModel's fields into a new item, leaving pageWidth at its 0.9f default.
         */
        fun fromStore(dataValue: StoreModel): ExpressModel {
            return ExpressModel().apply {
                storeId = dataValue.storeId
                addressLine1 = dataValue.street
                // Joins three fields with commas, for example city "A", province "B" and postal
                // code "C" give "A,B,C".
                addressLine2 = dataValue.city + "," + dataValue.province + "," + dataValue.postalCode
                distance = dataValue.distance
                imageUrl = "TODO"
                latitude = dataValue.lat
                longitude = dataValue.lon
            }
        }
    }

}
