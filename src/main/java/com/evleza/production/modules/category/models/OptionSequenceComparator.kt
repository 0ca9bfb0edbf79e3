/*
 * Sorts Configuration.Option entries in ascending order of mSequence using compareValues, so equal
 * sequences compare as zero.
 */
package com.evleza.production.modules.category.models

import com.evleza.production.modules.config.models.Configuration

class OptionSequenceComparator : Comparator<Configuration.Option> {

    override fun compare(first: Configuration.Option, second: Configuration.Option): Int {
        return compareValues(first.mSequence, second.mSequence)
    }
}
