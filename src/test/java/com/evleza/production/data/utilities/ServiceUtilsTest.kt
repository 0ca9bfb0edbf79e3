package com.evleza.production.data.utilities

import org.junit.Assert.assertEquals
import org.junit.Test

/** The request headers' rule: every API call is signed from the timestamp it sends. */
class ServiceUtilsTest {
    @Test
    fun signsTheSentTimestampWithTheSecret() {
        val timeStamp = ServiceUtils.formatTimeStamp(1_700_000_000L)
        assertEquals("1700000000", timeStamp)
        // Base64 of the hex HMAC-SHA1 of secret + timestamp, keyed with the secret
        assertEquals(
            "Mzg4N2YwNWQ1OTg5YzQzMGE1M2Y1ODEyN2RkZTdkOTY0NGY5ZTFjOQ==",
            ServiceUtils.createSignature("YOUR_SIGNATURE_SECRET", timeStamp)
        )
    }
}
