// Stand-in for the device-data SDK's upload, which no registry serves: keeps the last payload it is
// given instead of posting it; no network call.
package com.jalvafen.api.analytics.network

import android.content.Context

class PostData(payload: String, context: Context) {
    init {
        lastPayload = payload
    }

    companion object {
        @Volatile
        var lastPayload: String? = null
            private set
    }
}
