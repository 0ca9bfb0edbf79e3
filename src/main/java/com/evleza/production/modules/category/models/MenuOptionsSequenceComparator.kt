/*
 * Sorts Configuration.MenuOptions entries in ascending order of mSequence using compareValues, so
 * equal sequences compare as zero.
 */
package com.evleza.production.modules.category.models

import com.evleza.production.modules.config.models.Configuration

class MenuOptionsSequenceComparator : Comparator<Configuration.MenuOptions> {

    override fun compare(first: Configuration.MenuOptions, second: Configuration.MenuOptions): Int {
        return compareValues(first.mSequence, second.mSequence)
    }
}
