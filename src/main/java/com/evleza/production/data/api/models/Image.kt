/*
 * Holds an image's name and full-width flag, read by Gson from the keys name and is_full_width,
 * and passes them between Android components as a Parcelable.
 */
package com.evleza.production.data.api.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Image(
		@field:SerializedName("is_full_width")
		val isFullWidth: Boolean?,
		@field:SerializedName("name")
		val name: String?
) : Parcelable {

	/**
	 * readValue returns a null flag as null, and the as? cast also gives null if the stored value
	 * is not a Boolean.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
			parcel.readString()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeValue(isFullWidth)
		parcel.writeString(name)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Image> {
		override fun createFromParcel(parcel: Parcel): Image {
			return Image(parcel)
		}

		override fun newArray(size: Int): Array<Image?> {
			return arrayOfNulls(size)
		}
	}
}
