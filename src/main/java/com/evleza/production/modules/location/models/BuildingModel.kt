/*
 * Holds a building key and name as a Parcelable so it can travel in a Bundle or Intent, and the
 * companion builds instances from BuildingsDataModel API objects. The Parcel constructor must read
 * in the same order that writeToParcel writes (key, then name), or the two fields swap.
 */
package com.evleza.production.modules.location.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.BuildingsDataModel

class BuildingModel() : Parcelable {

    var mBuildingKey: String? = null
    var mBuildingName: String? = null

    /**
     * Mirrors writeToParcel's order, and readString gives back null for a string written as null,
     * so null fields survive the round trip.
     */
    constructor(parcel: Parcel) : this() {
        mBuildingKey = parcel.readString()
        mBuildingName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mBuildingKey)
        parcel.writeString(mBuildingName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BuildingModel> {
        override fun createFromParcel(parcel: Parcel): BuildingModel {
            return BuildingModel(parcel)
        }

        override fun newArray(size: Int): Array<BuildingModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Copies the key and the name field by field into a new instance.
         */
        fun fromDataModel(dataModel: BuildingsDataModel): BuildingModel {
            val model = BuildingModel()
            model.mBuildingKey = dataModel.buildingKey
            model.mBuildingName = dataModel.buildingName
            return model
        }

        // Callers written against other versions use these names; a null data model gives null.
        fun convert(dataModel: BuildingsDataModel?): BuildingModel? = dataModel?.let { fromDataModel(it) }

        /**
         * Gives the same result as fromDataModel but takes only a non-null argument.
         */
        fun fromBuilding(dataModel: BuildingsDataModel): BuildingModel = fromDataModel(dataModel)
    }

}
