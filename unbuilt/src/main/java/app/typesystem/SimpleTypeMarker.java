/*
 * Subinterface of TypeConstructorMarker that declares no additional methods.
 */
package app.typesystem;

public interface SimpleTypeMarker extends TypeConstructorMarker {
}
