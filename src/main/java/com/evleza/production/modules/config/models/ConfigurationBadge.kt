/*
 * Collects a configuration's badge codes without duplicates and keeps a matching list of drawable
 * resource ids beside them, so index i of badgeIcons is the icon for index i of badges. addBadge
 * is the only method shown that grows the lists, and it keeps them the same length. The class is
 * Parcelable and writes and reads the two lists in the same order.
 */
package com.evleza.production.modules.config.models

import android.os.Parcel
import android.os.Parcelable
import com.evleza.production.R

class ConfigurationBadge: Parcelable {
    private val mBadges = ArrayList<Int>()
    private val mBadgeIcons = ArrayList<Int>()

    companion object CREATOR : Parcelable.Creator<ConfigurationBadge> {
        const val DEFAULT = 0
        const val CONTAINS_GLUTEN = 1
        const val PREMIUM_CHARGE = 2
        const val SMALL_ONLY= 3
        const val MEDIUM_ONLY= 4
        const val SAUCE_ON_WINGS= 5


        override fun createFromParcel(parcel: Parcel): ConfigurationBadge {
            return ConfigurationBadge(parcel)
        }

        override fun newArray(size: Int): Array<ConfigurationBadge?> {
            return arrayOfNulls(size)
        }
    }

    constructor()

    /**
     * Returns the backing list itself, so changes made through it bypass addBadge's duplicate
     * check and the index alignment with badgeIcons.
     */
    val badges: ArrayList<Int>
        get() = mBadges

    val badgeIcons: ArrayList<Int>
        get() = mBadgeIcons

    fun addBadge(badge: Int) {
        // Re-adding a badge changes nothing; for example, adding PREMIUM_CHARGE twice leaves one
        // entry in each list.
        if (mBadges.contains(badge)) {
            return
        }

        mBadges.add(badge)

        // Badges without an icon get 0 so both lists stay index-aligned
        mBadgeIcons.add(
            when (badge) {
                CONTAINS_GLUTEN -> R.drawable.icon_contains_gluten
                PREMIUM_CHARGE -> R.drawable.icon_premium_charge
                SMALL_ONLY -> R.drawable.icon_small_only
                MEDIUM_ONLY -> R.drawable.icon_medium_only
                SAUCE_ON_WINGS -> R.drawable.icon_sauce_on_wings
                else -> 0
            }
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeList(mBadges)
        parcel.writeList(mBadgeIcons)
    }

    /**
     * this() first creates the two empty lists, then readList fills them in the same order
     * writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readList(mBadges as List<*>, Int::class.java.classLoader)
        parcel.readList(mBadgeIcons as List<*>, Int::class.java.classLoader)
    }
}
