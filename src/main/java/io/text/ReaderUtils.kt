/*
 * copyTo streams characters through one reused buffer into a Writer and returns how many it moved;
 * readText runs it into a StringWriter to collect a whole Reader as a String.
 */
package io.text

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

fun Reader.copyTo(out: Writer, bufferSize: Int = 8192): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    // read returns -1 at end of stream, which ends the loop.
    var chars = read(buffer)
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

fun Reader.readText(): String {
    val stringWriter = StringWriter()
    this.copyTo(stringWriter)
    return stringWriter.toString()
}
