/*
 * A memberless abstract class that cannot be instantiated directly, only through subclasses.
 */
package com.evleza.production.data.location;

public abstract class LocationBase {
}
