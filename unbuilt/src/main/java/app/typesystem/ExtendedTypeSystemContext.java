/*
 * Subinterface of TypeSystemContext that declares no methods of its own.
 */
package app.typesystem;

public interface ExtendedTypeSystemContext extends TypeSystemContext {
}
