/*
 * Orders Configuration items by ascending mSequence, the same comparison as
 * ConfigurationSequenceComparator, so the two give identical orderings.
 */
package com.evleza.production.modules.category.models

import com.evleza.production.modules.config.models.Configuration

class ConfigurationSortComparator : Comparator<Configuration> {

    override fun compare(first: Configuration, second: Configuration): Int {
        return compareValues(first.mSequence, second.mSequence)
    }
}
