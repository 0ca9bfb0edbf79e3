/*
 * Carries a university's name, code and building key as a Parcelable, with a factory that builds
 * one from a UniversityDataModel. The Parcel constructor reads the three strings in the same order
 * that writeToParcel writes them.
 */
package com.evleza.production.modules.location.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.UniversityDataModel

class UniversityModel() : Parcelable {

    var name: String? = null
    var code: String? = null
    var mBuildingKey: String? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        code = parcel.readString()
        mBuildingKey = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(mBuildingKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UniversityModel> {
        override fun createFromParcel(parcel: Parcel): UniversityModel {
            return UniversityModel(parcel)
        }

        override fun newArray(size: Int): Array<UniversityModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Copies only code and name, so mBuildingKey stays null until a caller sets it.
         */
        fun fromDataModel(dataModel: UniversityDataModel): UniversityModel {
            val model: UniversityModel = UniversityModel()
            model.code = dataModel.code
            model.name = dataModel.name
            return model
        }
    }

}
