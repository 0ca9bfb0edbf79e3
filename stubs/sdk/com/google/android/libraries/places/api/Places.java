// Stand-in for Google's Places SDK entry point, which can't reach its service from here: the client
// it hands out asks the backend stand-in instead (see PlacesClient).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    /** Keeps the API key; the backend stand-in needs none. */
    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient(context.getApplicationContext());
    }
}
