/*
 * Two-valued enum, READ_ONLY or MUTABLE, with no fields or methods.
 */
package app.types;

public enum Mutability {
    READ_ONLY,
    MUTABLE
}
