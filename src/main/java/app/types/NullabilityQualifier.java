/*
 * Three-valued enum of nullability qualifiers, with no fields or methods beyond its constants.
 */
package app.types;

public enum NullabilityQualifier {
    FORCE_FLEXIBILITY,
    NULLABLE,
    NOT_NULL
}
