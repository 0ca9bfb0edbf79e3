/*
 * Singleton with no members beyond INSTANCE; the private constructor stops other instances being
 * made.
 */
package core.lazy;

final class EmptyObject {
    public static final EmptyObject INSTANCE = new EmptyObject();

    private EmptyObject() {
    }

}
