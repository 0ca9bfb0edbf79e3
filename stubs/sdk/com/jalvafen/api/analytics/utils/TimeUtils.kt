// Stand-in for the device-data SDK's time helpers, which no registry serves.
package com.jalvafen.api.analytics.utils

object TimeUtils {
    /** Now, in milliseconds since the epoch. */
    val currentTime: Long
        @JvmName("currentTimeMillis") get() = System.currentTimeMillis()

    fun getCurrentTime(): Long = currentTime

    /** Milliseconds from start to end; 0 when either is unknown. */
    fun getTimeDiff(start: Long?, end: Long?): Int =
        if (start == null || end == null) 0 else (end - start).toInt()

    /** Average milliseconds per key between the first and last character; 0 with no keys. */
    fun getMsPerCharacter(firstCharacter: Long, lastCharacter: Long, keys: Int): Float =
        if (keys == 0) 0f else (lastCharacter - firstCharacter).toFloat() / keys
}
