/*
 * Host stand-in: the entry of Google Play services' maps module, under the name play-services-maps
 * loads it by from Play services' package, which testing/Device installs. It hands the library the
 * module's creator, maps.PlaceholderMap.creator().
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;

public class CreatorImpl extends Binder {
    public CreatorImpl() {
        attachInterface(maps.PlaceholderMap.creator(), "com.google.android.gms.maps.internal.ICreator");
    }
}
