/*
 * Sorts Configuration items in ascending order of mSequence using compareValues, so equal
 * sequences compare as zero.
 */
package com.evleza.production.modules.category.models

import com.evleza.production.modules.config.models.Configuration

class ConfigurationSequenceComparator : Comparator<Configuration> {

    override fun compare(first: Configuration, second: Configuration): Int {
        return compareValues(first.mSequence, second.mSequence)
    }
}
