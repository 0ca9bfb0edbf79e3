/*
 * Three constants for the mode argument of TypeSystemContext.captureFromArguments, which
 * getParameterVariance also returns.
 */
package app.typesystem;

public enum TypeCheckMode {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION
}
