/*
 * Collects cities from the API into a list of Parcelable City entries. addCities converts each
 * CityDataModel and appends the result to cities, turning latitude and longitude into Double along
 * the way. Each City can then pass through a Parcel on its own, but the outer model itself is not
 * Parcelable.
 */
package com.evleza.production.modules.location.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.CityLocationDataModel

class CityLocationModel() {
    /**
     * List of cities
     */
    var cities: ArrayList<City>

    init {
        cities = ArrayList()
    }

    /**
     * Add API data to this model
     */
    fun addCities(data: List<CityLocationDataModel.CityDataModel>) {
        // Appends without clearing, so calling this twice with the same data lists every city
        // twice, and an empty list leaves cities as it was.
        for (dataModel in data) {
            val city = City()
            city.mTitle = dataModel.city
            city.mStoreId = dataModel.storeId
            // A null latitude or longitude leaves the field null instead of failing.
            city.mLat = dataModel.latitude?.toDouble()
            city.mLong = dataModel.longitude?.toDouble()
            city.mIsDeliverable = dataModel.isAddressDeliverable
            cities.add(city)
        }
    }

    /**
     * Nested city data model
     */
    class City() : Parcelable {

        /**
         * mType is not written to the Parcel, so a City restored from one always comes back as
         * CITY, even if it was set to HEADER.
         */
        var mType = ItemType.CITY
        var mTitle: String? = null
        var mProvince: String? = null
        var mPostalCode: String? = null
        var mStoreId: Long? = null
        var mLat: Double? = null
        var mLong: Double? = null
        var mIsDeliverable: Boolean? = null

        /**
         * Reads three strings and then four boxed values, in exactly writeToParcel's order.
         * readValue keeps nulls, and as? turns a value of any other type into null.
         */
        constructor(parcel: Parcel) : this() {
            mTitle = parcel.readString()
            mProvince = parcel.readString()
            mPostalCode = parcel.readString()
            mStoreId = parcel.readValue(Long::class.java.classLoader) as? Long
            mLat = parcel.readValue(Double::class.java.classLoader) as? Double
            mLong = parcel.readValue(Double::class.java.classLoader) as? Double
            mIsDeliverable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mTitle)
            parcel.writeString(mProvince)
            parcel.writeString(mPostalCode)
            parcel.writeValue(mStoreId)
            parcel.writeValue(mLat)
            parcel.writeValue(mLong)
            parcel.writeValue(mIsDeliverable)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<City> {
            override fun createFromParcel(parcel: Parcel): City {
                return City(parcel)
            }

            override fun newArray(size: Int): Array<City?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Each constant carries an Int code: HEADER is 1 and CITY is 2.
         */
        enum class ItemType(val itemType: Int) {
            HEADER(1),
            CITY(2),
        }

    }
}
