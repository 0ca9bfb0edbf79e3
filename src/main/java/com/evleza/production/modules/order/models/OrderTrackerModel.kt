/*
 * Holds an order's tracking state (whether the status is final, the seconds until the next status,
 * and a list of tracker steps), built from the API data models and passed between Android
 * components as a Parcelable. fromDataModel builds the outer model and maps each API tracker
 * through Tracker.fromDataModel. The parcel constructors must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.evleza.production.modules.order.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.OrderTrackerDataModel
import com.evleza.production.data.api.models.TrackerDataModel

class OrderTrackerModel() : Parcelable {

    /**
     * Starts at 0, but the as? cast in the parcel constructor yields null when null was written,
     * so readers cannot rely on the 0 default.
     */
    var mNextStatusAvailInSec: Int? = 0
    var mTracker: List<Tracker>? = null
    var mIsFinalStatus:Boolean? = false

    constructor(parcel: Parcel) : this() {
        // Read order must match writeToParcel: final flag, then seconds, then the typed list;
        // swapping any two reads would assign values to the wrong fields.
        mIsFinalStatus = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        mNextStatusAvailInSec = parcel.readValue(Int::class.java.classLoader) as? Int
        // createTypedArrayList uses the nested Tracker CREATOR companion; a null list written with
        // writeTypedList reads back as null.
        mTracker = parcel.createTypedArrayList(Tracker)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(mIsFinalStatus)
        parcel.writeValue(mNextStatusAvailInSec)
        parcel.writeTypedList(mTracker)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderTrackerModel> {
        override fun createFromParcel(parcel: Parcel): OrderTrackerModel {
            return OrderTrackerModel(parcel)
        }

        override fun newArray(size: Int): Array<OrderTrackerModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Always returns a new instance; each API tracker entry becomes one Tracker, in the same
         * order.
         */
        fun fromDataModel(model: OrderTrackerDataModel): OrderTrackerModel? =
            OrderTrackerModel().apply {
                mNextStatusAvailInSec = model.nextStatusAvailInSec
                mIsFinalStatus = model.isFinalStatus
                mTracker = model.tracker.map { Tracker.fromDataModel(it) }
            }
    }

    enum class OrderStatus{
        INITIAL,
        IN_PROGRESS,
        PENDING,
        DONE
    }

    class Tracker() : Parcelable{

        var mDescription:String? = ""
        var mImageData:String? = null
        var mKind:String? =null
        var mTitle:String? =null
        var mStatus:String? =null
        var trackingUrl:String? =null


        /**
         * Reads the six strings in the order writeToParcel writes them: description, image data,
         * kind, status, title, tracking URL.
         */
        constructor(parcel: Parcel):this(){
            mDescription = parcel.readString()
            mImageData = parcel.readString()
            mKind = parcel.readString()
            mStatus = parcel.readString()
            mTitle = parcel.readString()
            trackingUrl = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel,flags:Int){
            parcel.writeString(mDescription)
            parcel.writeString(mImageData)
            parcel.writeString(mKind)
            parcel.writeString(mStatus)
            parcel.writeString(mTitle)
            parcel.writeString(trackingUrl)

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR:Parcelable.Creator<Tracker>{

            override fun createFromParcel(parcel: Parcel): Tracker {
                return Tracker(parcel)
            }

            override fun newArray(size:Int): Array<Tracker?> {
                return arrayOfNulls(size)
            }

            /**
             * Copies all six fields one to one from the API model, with no checks on their values.
             */
            fun fromDataModel(trackerDataModel: TrackerDataModel) =
                Tracker().apply {
                    mDescription = trackerDataModel.description
                    mImageData = trackerDataModel.imageData
                    mKind = trackerDataModel.kind
                    mStatus = trackerDataModel.status
                    mTitle = trackerDataModel.title
                    trackingUrl = trackerDataModel.trackingUrl
                }
        }

        /**
         * Maps the raw status string: "in_progress" gives IN_PROGRESS and "done" gives DONE.
         * Anything else, including null or a different letter case such as "DONE", gives PENDING,
         * so INITIAL is never returned here.
         */
        val getTrackerStatus: OrderStatus
            get() {
                return when (mStatus) {
                    "in_progress" -> OrderStatus.IN_PROGRESS
                    "done" -> OrderStatus.DONE
                    else -> OrderStatus.PENDING
                }
            }
    }
}
