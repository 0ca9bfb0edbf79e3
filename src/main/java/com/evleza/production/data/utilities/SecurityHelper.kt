/*
 * Each public function pairs a kind of data with its own constant name, and that name is the
 * PBKDF2 password, so a value must be decrypted by the partner of the function that encrypted it.
 * Encryption draws a fresh random salt on every call, derives an AES key from the name and that
 * salt, and lets the cipher pick the IV. Decryption reads the salt and IV back from their fixed
 * places in the payload to rebuild the same key.
 */
package com.evleza.production.data.utilities

import android.util.Base64
import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts and decrypts stored tokens and credentials with AES keys
 * derived from a fixed alias through PBKDF2WithHmacSHA1.
 * The output is Base64 of salt + IV + cipher text.
 */
object SecurityHelper {
    // Constants
    private const val ACCESS_TOKEN = "ACCESS_TOKEN"
    private const val REFRESH_TOKEN = "REFRESH_TOKEN"
    private const val CRED_ALIAS = "CRED_ALIAS"
    private const val CRED_USER = "CRED_USER"
    /**
     * Used twice: as the derived key size in bits (256 bits, a 32-byte AES key) and as the salt
     * size in bytes, so every payload starts with 256 salt bytes.
     */
    private const val KEY_LENGTH = 256
    /**
     * Changing this, the salt size or any algorithm name leaves values encrypted earlier
     * undecryptable, because decrypt must rebuild exactly the same key.
     */
    private const val ITERATION_COUNT = 1324
    private const val TYPE_AES = "AES"
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val ENCRYPTION_ALGORITHM = "PBKDF2WithHmacSHA1"

    // Vars
    private val TAG = SecurityHelper::class.java.simpleName

    // region Public Methods
    fun encryptAccessToken(stringToBeEncrypted: String): String {
        return encrypt(ACCESS_TOKEN, stringToBeEncrypted)
    }

    fun decryptAccessToken(stringToBeEncrypted: String): String {
        return decrypt(ACCESS_TOKEN, stringToBeEncrypted)
    }

    fun encryptUserName(stringToBeEncrypted: String): String {
        return encrypt(CRED_USER, stringToBeEncrypted)
    }

    fun decryptUserName(stringToBeEncrypted: String): String {
        return decrypt(CRED_USER, stringToBeEncrypted)
    }

    fun encryptUserAlias(stringToBeEncrypted: String): String {
        return encrypt(CRED_ALIAS, stringToBeEncrypted)
    }

    fun decryptUserAlias(stringToBeEncrypted: String): String {
        return decrypt(CRED_ALIAS, stringToBeEncrypted)
    }

    fun encryptRefreshToken(stringToBeEncrypted: String): String {
        return encrypt(REFRESH_TOKEN, stringToBeEncrypted)
    }

    fun decryptRefreshToken(stringToBeEncrypted: String): String {
        return decrypt(REFRESH_TOKEN, stringToBeEncrypted)
    }
    // endregion

    // region Private Methods
    // Generate Random encryption salt
    private fun getRandomBytes(): ByteArray {
        // 256 bytes, the same KEY_LENGTH count that decrypt reads back as salt.
        val bytes = ByteArray(KEY_LENGTH)
        SecureRandom().nextBytes(bytes)
        return bytes
    }

    // Returns the input unchanged if encryption fails
    private fun encrypt(alias: String, stringToBeEncrypted: String): String {
        try {
            // A new salt on each call gives a different key and a different output each time, even
            // for the same alias and text.
            val encryptionSalt = getRandomBytes()


            val factory = SecretKeyFactory.getInstance(ENCRYPTION_ALGORITHM)
            val spec = PBEKeySpec(
                alias.toCharArray(),
                encryptionSalt,
                ITERATION_COUNT,
                KEY_LENGTH
            )

            val aesKey = factory.generateSecret(spec).encoded
            val keySpec = SecretKeySpec(aesKey, TYPE_AES)

            val cipher = Cipher.getInstance(TRANSFORMATION)
            // No IV is passed, so the cipher creates a random one, which is read back from its
            // parameters and stored with the output.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            val parameters = cipher.parameters
            val ivParameterSpec = parameters.getParameterSpec(IvParameterSpec::class.java)
            val iv = ivParameterSpec.iv
            val encryptedText = cipher.doFinal(stringToBeEncrypted.toByteArray(charset("UTF-8")))

            // For a 10-byte input, PKCS5 padding gives 16 cipher bytes, and with the 16-byte AES
            // IV the buffer holds 256 + 16 + 16 = 288 bytes.
            val bytes = ByteArray(encryptionSalt.size + iv.size + encryptedText.size)

            var i = 0
            // Salt first
            System.arraycopy(encryptionSalt, 0, bytes, i, encryptionSalt.size)
            // IV right after the salt
            i += encryptionSalt.size
            System.arraycopy(iv, 0, bytes, i, iv.size)
            // Cipher text after the IV
            i += iv.size
            System.arraycopy(encryptedText, 0, bytes, i, encryptedText.size)

            // Base64.DEFAULT wraps long output into lines and ends it with a newline.
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (e: Exception) {
        }

        return stringToBeEncrypted
    }

    // Returns the input unchanged if decryption fails
    private fun decrypt(alias: String, encryptedText: String): String {
        try {
            val wrapped = ByteBuffer.wrap(Base64.decode(encryptedText, Base64.DEFAULT))
            val cipher = Cipher.getInstance(TRANSFORMATION)
            val saltBytes =
                ByteArray(KEY_LENGTH)
            // Each ByteBuffer get moves its position forward, so the salt, the IV and the cipher
            // text are read in the same order encrypt wrote them.
            wrapped[saltBytes, 0, KEY_LENGTH]
            // For AES the block size is 16, the same as the IV length encrypt stored.
            val ivBytes = ByteArray(cipher.blockSize)
            wrapped[ivBytes, 0, ivBytes.size]
            val textBytes =
                ByteArray(wrapped.capacity() - KEY_LENGTH - ivBytes.size)
            wrapped[textBytes]

            val factory = SecretKeyFactory.getInstance(ENCRYPTION_ALGORITHM)
            val spec =
                PBEKeySpec(alias.toCharArray(), saltBytes, ITERATION_COUNT, KEY_LENGTH)
            val aesKey = factory.generateSecret(spec).encoded
            val keySpec = SecretKeySpec(aesKey, TYPE_AES)
            // Unlike encrypt, decryption must be given the IV, and it is taken from the payload.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(ivBytes))
            val decryptedTextBytes = cipher.doFinal(textBytes)
            return String(decryptedTextBytes)
        } catch (e: Exception) {
        }

        return encryptedText
    }
    // endregion
}
