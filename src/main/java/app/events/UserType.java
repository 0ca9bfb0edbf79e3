/*
 * Maps user kinds to integer codes and back, so getValue and fromInteger round-trip each constant.
 */
package app.events;

public enum UserType
{
    UNKNOWN(0), ANONYMOUS(1), IDENTIFIED(2);

    private final int value;

    UserType(int value)
    {
        this.value = value;
    }

    public static UserType fromInteger(int value) {
        return switch (value) {
            case 1 -> ANONYMOUS;
            case 2 -> IDENTIFIED;
            // Any unmatched code, negative values included, yields UNKNOWN.
            default -> UNKNOWN;
        };
    }

    public int getValue() {
        return value;
    }
}
