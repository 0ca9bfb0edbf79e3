/*
 * Three-valued enum, FLEXIBLE_LOWER, FLEXIBLE_UPPER or INFLEXIBLE, with no fields or behaviour.
 */
package app.types;

public enum FlexibilityBound {
    FLEXIBLE_LOWER,
    FLEXIBLE_UPPER,
    INFLEXIBLE
}
