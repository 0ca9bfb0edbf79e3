/*
 * Holds the add-funds settings: a list of load amounts and two lists of label/value pairs.
 * fromResponse builds it from an AddFundsSettingsResponse, and it travels between Android
 * components as a Parcelable. Only the two ModelType lists go into the parcel, so the constructor
 * must read them in the order writeToParcel writes them: types first, then frequencies.
 */
package com.evleza.production.modules.club.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.ClubLoyalty.AddFundsSettingsResponse

class AddFundsSettingsModel() : Parcelable {
    var mLoadAmounts: List<Double>? = null
    var mType: List<ModelType>? = null
    var mFrequencies: List<ModelType>? = null

    constructor(parcel: Parcel) : this() {
        // ModelType here names the nested class's companion, which is its Parcelable.Creator, so
        // each list entry is rebuilt through ModelType(parcel).
        mType = parcel.createTypedArrayList(ModelType)
        mFrequencies = parcel.createTypedArrayList(ModelType)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(mType)
        parcel.writeTypedList(mFrequencies)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddFundsSettingsModel> {
        override fun createFromParcel(parcel: Parcel): AddFundsSettingsModel {
            return AddFundsSettingsModel(parcel)
        }

        override fun newArray(size: Int): Array<AddFundsSettingsModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null for a null response. Otherwise the type and frequency lists each get one
         * ModelType per response item, in the same order; for example, two frequency items give a
         * two-element mFrequencies.
         */
        fun fromResponse(response: AddFundsSettingsResponse?) : AddFundsSettingsModel? {
            response ?: return null

            val model = AddFundsSettingsModel()
            model.mLoadAmounts = response.loadAmount
            model.mType = response.type.map {
                val modelType = ModelType()
                modelType.mLabel = it.label
                modelType.mValue = it.value
                return@map modelType
            }
            model.mFrequencies = response.frequency.map {
                val modelType = ModelType()
                modelType.mLabel = it.label
                modelType.mValue = it.value
                return@map modelType
            }

            return model
        }
    }

    /**
     * Label/value string pair, parceled with the label before the value; either may be null, since
     * writeString and readString carry nulls.
     */
    class ModelType() : Parcelable {
        var mLabel: String? = null
        var mValue: String? = null

        constructor(parcel: Parcel) : this() {
            mLabel = parcel.readString()
            mValue = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mLabel)
            parcel.writeString(mValue)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ModelType> {
            override fun createFromParcel(parcel: Parcel): ModelType {
                return ModelType(parcel)
            }

            override fun newArray(size: Int): Array<ModelType?> {
                return arrayOfNulls(size)
            }
        }

    }
}
