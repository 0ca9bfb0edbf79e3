/*
 * Holds stateless helpers used around network calls: random request ids, an HMAC-SHA1 request
 * signature over a secret and a timestamp, and saving a downloaded response body as a font file in
 * app storage. Everything lives in the companion object, so callers use it without an instance. A
 * signature passes from createSignature through HMACSha1, then bytesToHex, then Base64.
 */
package com.evleza.production.data.utilities

import android.content.Context
import android.util.Base64
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class ServiceUtils {
    companion object {
        // Constants
        private val hexArray = "0123456789abcdef".toCharArray()

        // Vars
        val TAG = ServiceUtils::class.java.simpleName

        private fun s4(): String {
            // The product is always between 65536 and 131071, so the hex string has five digits
            // and starts with 1; for example 0.5 gives 98304, which is 18000.
            var random = ((1 + Math.random()) * 0x10000).toInt().toString(16)
            // Dropping the leading 1 leaves exactly four hex digits, from 0000 to ffff, with
            // leading zeros kept.
            random = random.substring(1)

            return random
        }

        // Create unique key for request tracking
        fun createRandomRequestId(): String {
            // The result is android- followed by hex groups of 8, 4, 4, 4 and 12 digits joined by
            // dashes.
            return "android-${s4()}${s4()}-" +
                    "${s4()}-" +
                    "${s4()}-" +
                    "${s4()}-" +
                    "${s4()}" +
                    "${s4()}${s4()}"
        }

        // region Public Methods
        fun createSignature(secret: String, timeStamp: String): String {
            // The secret is both the HMAC key and the start of the message, with the timestamp
            // appended right after it with no separator.
            return HMACSha1("$secret$timeStamp", secret)
        }

        fun formatTimeStamp(timeStamp: Long): String {
            // Plain decimal with no grouping, so 1700000000000 stays 1700000000000; the fixed
            // locale keeps the digits ASCII.
            return String.format(Locale.CANADA, "%d", timeStamp)
        }

        // HMAC-SHA1 of value keyed with key, hex-encoded and then Base64-encoded
        private fun HMACSha1(value: String, key: String): String {
            val signingKey = SecretKeySpec(
                key.toByteArray(charset("UTF-8")),
                "HmacSHA1"
            )
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(signingKey)
            val rawHmac = mac.doFinal(
                value.toByteArray(charset("UTF-8"))
            )

            // The Base64 covers the 40-character hex text, not the 20 raw MAC bytes, which gives
            // 56 characters with no line breaks.
            return String(
                Base64.encode(
                    bytesToHex(rawHmac).toByteArray(charset("UTF-8")),
                    Base64.NO_WRAP
                ), charset("UTF-8")
            )
        }

        // ( Internal Storage )-> fonts/<font file>
        fun writeFileOnInternalStorage(
            context: Context,
            body: ResponseBody?,
            fileName: String
        ): File? {
            val path: File
            val file: File
            val subDir = "fonts"

            path =
                File(context.filesDir, subDir) //Creates app specific folder(<package>/files/subDir)

            // mkdir makes only this one level, which is enough because filesDir already exists.
            if (!path.exists()) {
                path.mkdir()
            }

            file = File(path, fileName) // Creates file

            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null

            try {
                val fileReader = ByteArray(4096)

                inputStream = body?.byteStream()
                // FileOutputStream truncates an existing file of the same name, and failing to
                // open it throws an IOException that is caught below.
                outputStream = FileOutputStream(file)

                // Without a body the file is left empty
                if (inputStream != null) {
                    while (true) {
                        val read = inputStream.read(fileReader)

                        if (read == -1) {
                            outputStream.flush()
                            break
                        }

                        outputStream.write(fileReader, 0, read)
                    }
                }

            } catch (e: IOException) {
                // A partly written file is removed, so the caller gets either a complete file or
                // null.
                file.delete()
                return null
            } finally {
                inputStream?.close()
                outputStream?.close()
            }

            return file
        }
        // endregion

        // region Private Methods
        // Hex it
        private fun bytesToHex(bytes: ByteArray): String {
            val hexChars = CharArray(bytes.size * 2)

            for (j in bytes.indices) {
                // The mask turns the signed byte into 0 to 255, so -1 gives 255 and becomes ff
                // instead of indexing out of range.
                val v = bytes[j].toInt() and 0xFF
                hexChars[j * 2] = hexArray[v ushr 4]
                hexChars[j * 2 + 1] = hexArray[v and 0x0F]
            }

            return String(hexChars)
        }
        // endregion
    }
}
