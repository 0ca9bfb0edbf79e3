/*
 * Holds a user name and a password as a char array, compares and hashes by array content, and
 * renders itself as JSON text.
 */
package com.evleza.production.data.api.payloads.account

import com.google.gson.JsonObject

data class AuthPayload(
    val name: String = "", val pwd: CharArray = CharArray(0)
) {
    // Compares the password by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AuthPayload
        if (name != other.name) return false
        if (!pwd.contentEquals(other.pwd)) return false
        return true
    }

    /**
     * Mixes the name hash with the array content hash, so payloads that are equal by equals also
     * hash alike.
     */
    override fun hashCode(): Int = name.hashCode() * 31 + pwd.contentHashCode()

    override fun toString(): String {
        val json = JsonObject()
        json.addProperty("username", name)
        json.addProperty("password", pwd.joinToString(""))
        return json.toString()
    }
}
