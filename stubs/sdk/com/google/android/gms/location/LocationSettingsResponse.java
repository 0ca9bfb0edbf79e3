// Stand-in for Google Play services' answer that the location settings suit, which can't run here
// (no Google Play services on this host).
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
