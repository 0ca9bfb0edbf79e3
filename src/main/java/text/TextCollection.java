/*
 * Marker interface that joins a raw Collection with Kotlin's mapped-collection marker and adds no
 * members.
 */
package text;

import java.util.Collection;

public interface TextCollection extends Collection, kotlin.jvm.internal.markers.KMappedMarker
{

}
