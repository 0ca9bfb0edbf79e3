/*
 * Abstract, empty base that implements raw Collection and Kotlin's mapped-collection marker
 * interface.
 */
package collections.base;

import java.util.Collection;

public abstract class AbstractObjectCollection
  implements Collection, kotlin.jvm.internal.markers.KMappedMarker
{}
