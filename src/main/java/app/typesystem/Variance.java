/*
 * Three variance constants whose toString returns the presentation string given to each constant,
 * not the constant's name.
 */
package app.typesystem;

public enum Variance {
    IN("in"),
    OUT("out"),
    INV("");

    private final String presentation;

    Variance(String presentation) {
        this.presentation = presentation;
    }

    @Override
    public String toString() {
        return this.presentation;
    }
}
