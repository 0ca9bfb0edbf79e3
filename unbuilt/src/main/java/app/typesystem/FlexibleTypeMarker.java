/*
 * Extends FlexibleBoundsMarker without adding members; TypeSystemContext.asFlexible returns this
 * type.
 */
package app.typesystem;

public interface FlexibleTypeMarker extends FlexibleBoundsMarker {
}
