/*
 * Sorts Product items ascending by sequence by handing both sequences to an inner null-aware Int
 * comparator.
 */
package com.evleza.production.modules.home.views

import com.evleza.production.data.api.models.Product
import java.util.Comparator

class SequenceComparator : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // Both arguments must be Product or null, or the cast throws ClassCastException.
        val o1Sequence = (o1 as Product?)?.sequence
        val o2Sequence = (o2 as Product?)?.sequence
        // Products without a sequence sort first
        return object : Comparator<Int> {

            override fun compare(o1: Int?, o2: Int?): Int {
                if(o1 == null && o2 == null) return 0
                if(o1 != null && o2 == null) return 1
                if(o1 == null && o2 != null) return -1
                o1!!
                o2!!
                // For sequences 2 and 5 this returns -1, so 2 sorts first.
                return if(o1 > o2) {
                    1
                } else if(o1 < o2) {
                    -1
                } else {
                    0
                }
            }
        }.compare(o1Sequence, o2Sequence)
    }
}
