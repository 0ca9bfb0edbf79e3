/*
 * Sorts ConfigSize items in ascending order of sequence using compareValues, so equal sequences
 * compare as zero.
 */
package com.evleza.production.modules.category.models

import com.evleza.production.modules.config.models.ConfigSize

class ConfigSizeSequenceComparator : Comparator<ConfigSize> {

    override fun compare(first: ConfigSize, second: ConfigSize): Int {
        return compareValues(first.sequence, second.sequence)
    }
}
