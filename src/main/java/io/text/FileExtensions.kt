/*
 * Gives a file name's text after its last dot, or empty when none.
 */
package io.text

import java.io.File

val File.extension
    get() = this.name.substringAfterLast('.', "")
