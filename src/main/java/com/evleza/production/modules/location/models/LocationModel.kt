/*
 * Holds a list of place or address entries and moves them between Android Parcels, geocoder
 * Address results, saved delivery addresses and API location data. LocationModel owns an ArrayList
 * of nested Location objects. convert(LocationDataModel) appends one Location per API entry, and
 * the Parcel constructor rebuilds the whole list from what writeToParcel wrote with
 * writeTypedList. Each Location fills its address fields from either an Address or a
 * SavedDeliveryAddressModel. It writes and reads its fields in one fixed order, so a Parcel round
 * trip keeps them. mType and onClickListener are not parcelled, so after a round trip mType is
 * SUGGESTION_SIMPLE and the listener is null.
 */
package com.evleza.production.modules.location.models

import android.location.Address
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.ui.AppUtils
import com.google.android.gms.maps.model.LatLngBounds
import com.evleza.production.R
import com.evleza.production.data.api.models.LocationDataModel
import com.evleza.production.modules.account.models.SavedDeliveryAddressModel

class LocationModel() : Parcelable {
    /**
     * Starts empty and convert only appends to it, so calling convert twice keeps the entries from
     * both calls.
     */
    var mLocations: ArrayList<Location> = ArrayList()

    /**
     * One place or address entry; the plain constructor leaves every field at the defaults below,
     * and the Parcel constructor overwrites all of them except mType and onClickListener.
     */
    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    class Location() : Parcelable {
        var mId: Long? = 0L
        // Not written to the Parcel, so a Location restored from one always carries this default.
        var mType = LocationType.SUGGESTION_SIMPLE
        var mTitle: String? = null
        var mContent: String? =  null
        var mLatitude = 0.0
        var mLongitude = 0.0
        var mPlaceId: String? = null
        var mBounds: LatLngBounds? = null
        var mTypes: List<String>? = null
        var mSelected = false
        var mConfigured = false
        var mCity: String? = null
        var mPostalCode: String? = null
        var mStreetNumber: String? = null
        var mProvinceCode: String? = null
        var mStreetAddress: String? = null
        // Excluded from parcelling; a restored copy has no listener until one is set again.
        var onClickListener: View.OnClickListener? = null
        var mInvalid = false
        // writeToParcel stores null here as HOME, so a null category comes back from a Parcel as
        // HOME.
        var mCategoryType: CategoryType? = null
        var mBuildingKey: String? = null
        var mUniversityCode: String? = null
        var mApartmentNumber: String? = null
        var mCountry: String? = null
        var mCountryCode: String? = null
        var mSubLocality: String? = null
        var mSecurityCode: String? = null
        var mEntranceSpecs: String? = null
        var mDefault = false
        var mNickName: String? = null
        var mProvince: String? = null
        var mSubAdminArea: String? = null;
        var mAdminArea: String? = null;
        var addressComponents: String? = null;

        // Reads must follow writeToParcel's order exactly; a field added to one method must go in
        // the same position in the other, or every later read gets the wrong value.
        constructor(parcel: Parcel) : this() {
            // writeToParcel writes 0 for a null id, so after a round trip mId is 0 rather than
            // null.
            mId = parcel.readLong()
            mTitle = parcel.readString()
            mContent = parcel.readString()
            mLatitude = parcel.readDouble()
            mLongitude = parcel.readDouble()
            mPlaceId = parcel.readString()
            mBounds = parcel.readParcelable(LatLngBounds::class.java.classLoader)
            mTypes = parcel.createStringArrayList()
            mSelected = parcel.readByte() != 0.toByte()
            mConfigured = parcel.readByte() != 0.toByte()
            mCity = parcel.readString()
            mPostalCode = parcel.readString()
            mStreetNumber = parcel.readString()
            mProvinceCode = parcel.readString()
            mStreetAddress = parcel.readString()
            mInvalid = parcel.readByte() != 0.toByte()
            // The cast holds for Parcels written by this class, because writeToParcel never writes
            // a null category.
            mCategoryType = parcel.readSerializable() as CategoryType
            mBuildingKey = parcel.readString()
            mUniversityCode = parcel.readString()
            mApartmentNumber = parcel.readString()
            mCountry = parcel.readString()
            mCountryCode = parcel.readString()
            mSubLocality = parcel.readString()
            mSecurityCode = parcel.readString()
            mEntranceSpecs = parcel.readString()
            mDefault = parcel.readByte() != 0.toByte()
            mNickName = parcel.readString()
            mProvince = parcel.readString()
            mSubAdminArea = parcel.readString()
            mAdminArea = parcel.readString()
            addressComponents = parcel.readString()
        }

        // Overwrites the address fields with the geocoder's values, including nulls where the
        // Address has none; mTitle, mContent and mPlaceId are left as they were. adminArea feeds
        // mAdminArea, mProvince and, through provinceToCode, mProvinceCode.
        fun convert(address: Address) {
            mCity = address.locality
            mSubLocality = address.subLocality
            mProvinceCode = AppUtils.provinceToCode(address.adminArea)
            mPostalCode = AppUtils.regexReplace("\\s+", address.postalCode, "")
            mStreetAddress = address.thoroughfare
            mStreetNumber = address.subThoroughfare
            mCountryCode = address.countryCode
            mCountry = address.countryName
            mLatitude = address.latitude
            mLongitude = address.longitude
            mSubAdminArea = address.subAdminArea
            mAdminArea = address.adminArea
            mProvince = address.adminArea
            // With no extras, addressComponents keeps its previous value; with extras but no such
            // key, it becomes the empty string.
            if (address.extras != null) addressComponents = address.getExtras()?.getString("geocode_address_result", "")
        }

        // Example: mStreetNumber "12" and mContent "Main St, Toronto" give "12 Main St, Toronto",
        // while mContent "12 Main St" is returned as is. The check is case sensitive. When
        // mContent is null the chain yields null, which is not equal to false, so there is no
        // prefix and the result is "".
        val locationStringToDisplay: String get() {
            // Prefix the street number unless the content already contains it
            val prefix = if (!mStreetNumber.isNullOrBlank() &&
                mContent?.trim()?.toString()?.contains(mStreetNumber ?: "", false) == false
            ) "$mStreetNumber " else ""
            return prefix + (mContent ?: "")
        }

        // Fills only the street, city, province and postal fields, plus a display line in
        // mContent; coordinates, country and mTitle are left as they were.
        fun convert(address: SavedDeliveryAddressModel){
            mCity = address.city
            mProvince = address.province
            mProvinceCode = AppUtils.provinceToCode(address.province)
            mPostalCode = AppUtils.regexReplace("\\s+", address.postalCode, "")
            mStreetAddress = address.streetName
            mStreetNumber = address.streetNumber
            mProvinceCode = address.province
            // Example: streetNumber "12", streetName "Main St", city "Toronto", province "ON" and
            // postalCode "M5V 2T6" give "12 Main St, Toronto, ON M5V 2T6". The postal code is
            // taken from the source, not from mPostalCode.
            mContent= address.streetNumber + " " + address.streetName + ", " + address.city + ", " + address.province + " " + address.postalCode
        }

        // Booleans are written as single bytes, 1 or 0, which the Parcel constructor reads back as
        // nonzero meaning true.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(mId ?: 0)
            parcel.writeString(mTitle)
            parcel.writeString(mContent)
            parcel.writeDouble(mLatitude)
            parcel.writeDouble(mLongitude)
            parcel.writeString(mPlaceId)
            parcel.writeParcelable(mBounds, flags)
            parcel.writeStringList(mTypes)
            parcel.writeByte(if (mSelected) 1 else 0)
            parcel.writeByte(if (mConfigured) 1 else 0)
            parcel.writeString(mCity)
            parcel.writeString(mPostalCode)
            parcel.writeString(mStreetNumber)
            parcel.writeString(mProvinceCode)
            parcel.writeString(mStreetAddress)
            parcel.writeByte(if (mInvalid) 1 else 0)
            parcel.writeSerializable(mCategoryType ?: CategoryType.HOME)
            parcel.writeString(mBuildingKey)
            parcel.writeString(mUniversityCode)
            parcel.writeString(mApartmentNumber)
            parcel.writeString(mCountry)
            parcel.writeString(mCountryCode)
            parcel.writeString(mSubLocality)
            parcel.writeString(mSecurityCode)
            parcel.writeString(mEntranceSpecs)
            parcel.writeByte(if (mDefault) 1 else 0)
            parcel.writeString(mNickName)
            parcel.writeString(mProvince)
            parcel.writeString(mSubAdminArea)
            parcel.writeString(mAdminArea)
            parcel.writeString(addressComponents)
        }

        override fun describeContents(): Int {
            return 0
        }

        // Parcelable needs this companion to be named CREATOR; LocationModel's Parcel constructor
        // passes it to createTypedArrayList.
        companion object CREATOR : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location {
                return Location(parcel)
            }

            override fun newArray(size: Int): Array<Location?> {
                return arrayOfNulls(size)
            }
        }
        // Example: fromIndex(2) is CATEGORY, while an index outside 0 to 2, such as 7, falls back
        // to SUGGESTION_SIMPLE rather than throwing.
        enum class LocationType(val index: Int) {
            SUGGESTION_SIMPLE(0),SUGGESTION_COMPLETE(1),CATEGORY(2);
            companion object {
                fun fromIndex(index: Int): LocationType {
                    return when (index) {
                        SUGGESTION_SIMPLE.index -> SUGGESTION_SIMPLE
                        SUGGESTION_COMPLETE.index -> SUGGESTION_COMPLETE
                        CATEGORY.index -> CATEGORY
                        else -> SUGGESTION_SIMPLE
                    }
                }
            }
        }
        // Each constant carries a drawable resource, a group number and a label. Several constants
        // share group 1 and an icon, and most labels are "Home". Constants go through
        // writeSerializable, which Java serialization handles by name, so renaming a constant
        // stops Parcels already written with the old name from being read.
        enum class CategoryType(val icon: Int, val group: Int, val display: String){
            CURRENT(R.drawable.location_current_icon,0, "Home"),
            HOME(R.drawable.location_home_icon,1, "Home"),
            SAVED(R.drawable.location_bookmark_icon,1, "Home"),
            WORK(R.drawable.location_work_icon,1, "Work"),
            PREVIOUS(R.drawable.location_previous_icon,2, "Home"),
            BOOKMARK(R.drawable.location_bookmark_icon,1, "Home"),
            SEARCH(R.drawable.location_search_icon,3, "Home"),
            MANUAL(R.drawable.location_search_icon,3, "Home"),
            NEARBY(R.drawable.location_suggestion_icon,4, "Home"),
            UNIVERSITY(R.drawable.location_bookmark_icon,1, "University"),
            UNIVERSITY_SEARCH(R.drawable.location_bookmark_icon,1, "University"),
        }
    }

    /**
     * Each API entry becomes a SUGGESTION_SIMPLE Location with its name in mContent and only the
     * place id, types and coordinates set; a null locationsList adds nothing.
     */
    fun convert(dataModel: LocationDataModel) {
        if (dataModel.locationsList != null) for (locationModel in dataModel.locationsList) {
            val location = Location()
            location.mType = Location.LocationType.SUGGESTION_SIMPLE
            location.mContent = locationModel.name
            location.mPlaceId = locationModel.placeId
            location.mTypes = locationModel.locationTypes
            location.mLatitude = locationModel.latitude
            location.mLongitude = locationModel.longitude
            mLocations.add(location)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The locations are written as a typed list, matching the Parcel constructor
        parcel.writeTypedList(mLocations)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Falls back to an empty list when createTypedArrayList returns null, so mLocations is never
     * null.
     */
    constructor(parcel: Parcel) : this() {
        mLocations = parcel.createTypedArrayList(Location) ?: ArrayList()
    }

    /**
     * Parcelable needs this companion to be named CREATOR; newArray only allocates an array of
     * nulls of the given size.
     */
    companion object CREATOR : Parcelable.Creator<LocationModel> {
        override fun createFromParcel(parcel: Parcel): LocationModel {
            return LocationModel(parcel)
        }

        override fun newArray(size: Int): Array<LocationModel?> {
            return arrayOfNulls(size)
        }
    }
}
