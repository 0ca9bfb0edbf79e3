/*
 * Wraps any value, null included, in an InitializedValue that reports itself initialized.
 */
package core.lazy;

abstract class LazyFactory extends InstructionsSectionModel {

    public static Lazy createInitialized(Object obj) {
        return new InitializedValue(obj);
    }
}
