// Stand-in for Google Play services' batch of location fixes, which can't run here (no Google Play
// services on this host).
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /** The fixes, oldest first. */
    public List<Location> getLocations() {
        return locations;
    }
}
