/*
 * Single shared instance behind a private constructor; toString returns the fixed text
 * kotlin.Unit.
 */
package core.lazy;

final class UnitObject {
    public static final UnitObject INSTANCE = new UnitObject();

    private UnitObject() {
    }

    public String toString() {
        return "kotlin.Unit";
    }

}
