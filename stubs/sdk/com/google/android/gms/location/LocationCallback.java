// Stand-in for Google Play services' location callback, which can't run here (no Google Play
// services on this host).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
