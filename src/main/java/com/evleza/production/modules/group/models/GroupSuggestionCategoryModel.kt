/*
 * Builds a Parcelable tree of suggestion data: a list of categories, each with a title and a list
 * of suggestions. Each suggestion holds a title, description, image URI and two product lists.
 * convert fills the tree from an API data model, and the Parcel constructors rebuild it; at each
 * level, fields are written and read in the same order. Suggestion is also a ListItem with a fixed
 * page width.
 */
package com.evleza.production.modules.group.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.data.api.models.GroupSuggestionCategoryListDataModel
import com.evleza.production.modules.category.models.ProductModel
import pager.ListItem

class GroupSuggestionCategoryModel() : Parcelable {

    /**
     * convert only appends to this list, so converting twice into the same instance duplicates
     * every category.
     */
    var mCategories = arrayListOf<GroupSuggestionCategory>()

    class GroupSuggestionCategory() : Parcelable {
        var title: String? = null
        var suggestionList: ArrayList<Suggestion> = arrayListOf()

        class Suggestion(var title: String,
                         var description: String,
                         var imgUri: String,
                         var prodList: ArrayList<ProductModel>,
        var alsoList: ArrayList<ProductModel>) : Parcelable, ListItem {

            // Not written to the parcel, so an unparcelled suggestion always comes back with 0.6.
            override var pageWidth: Float = 0.6f

            // Reads in writeToParcel's order, three strings then two lists; a null string becomes
            // an empty one, and a missing list becomes an empty list.
            constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "",
                    parcel.readString() ?: "", parcel.createTypedArrayList(ProductModel) ?: arrayListOf(),
                    parcel.createTypedArrayList(ProductModel) ?: arrayListOf())

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                parcel.writeString(description)
                parcel.writeString(imgUri)
                parcel.writeTypedList(prodList)
                parcel.writeTypedList(alsoList)
            }

            override fun describeContents(): Int {
                return 0
            }

            // A companion named CREATOR gives the class the static CREATOR field that Parcel reads
            // use to rebuild it; the same pattern repeats at each level.
            companion object CREATOR : Parcelable.Creator<Suggestion> {
                override fun createFromParcel(parcel: Parcel): Suggestion {
                    return Suggestion(parcel)
                }

                override fun newArray(size: Int): Array<Suggestion?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // title may stay null here, unlike Suggestion's strings, which fall back to empty.
        constructor(parcel: Parcel) : this() {
            title = parcel.readString()
            suggestionList = parcel.createTypedArrayList(Suggestion) ?: arrayListOf()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeTypedList(suggestionList)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GroupSuggestionCategory> {
            override fun createFromParcel(parcel: Parcel): GroupSuggestionCategory {
                return GroupSuggestionCategory(parcel)
            }

            override fun newArray(size: Int): Array<GroupSuggestionCategory?> {
                return arrayOfNulls(size)
            }
        }

    }

    fun convert(dataModel: GroupSuggestionCategoryListDataModel) {

        // A null categories list adds nothing. A category is added only after all its suggestions
        // are built.
        dataModel.categories?.forEach { categoryModel ->
            val category = GroupSuggestionCategory()
            category.title = categoryModel.groupSuggestionTitle

            // A null suggestion list, or a null name, description or picture URI, throws
            // NullPointerException. Categories already added stay in mCategories, and the current
            // one is dropped. Both product lists start empty, and convert fills neither.
            categoryModel.suggestionList!!.forEach { sugesModel ->

                val suggestion = GroupSuggestionCategory.Suggestion(sugesModel.groupSuggestionName!!,
                        sugesModel.groupSuggestionDescription!!,
                        sugesModel.groupSuggestionPictureUri!!,
                        arrayListOf(),
                        arrayListOf())

                category.suggestionList.add(suggestion)
            }

            mCategories.add(category)
        }
    }

    constructor(parcel: Parcel) : this() {
        mCategories = parcel.createTypedArrayList(GroupSuggestionCategory) ?: arrayListOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(mCategories)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<GroupSuggestionCategoryModel> {
        override fun createFromParcel(parcel: Parcel): GroupSuggestionCategoryModel {
            return GroupSuggestionCategoryModel(parcel)
        }

        override fun newArray(size: Int): Array<GroupSuggestionCategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
