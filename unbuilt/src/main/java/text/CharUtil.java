package text;

// ---------------------------------------------------------------------------
//! Static methods related to characters.
// ---------------------------------------------------------------------------
abstract class CharUtil extends DigitBase
{
    // -----------------------------------------------------------------------
    // Function: digitValue
    //! Returns the numeric value of a decimal digit.
    /*!
        \param ch
            The character.

        \return The numeric value of the specified character in the range
            [0, 10).

        \exception IllegalArgumentException
            Char is not a decimal digit.
    */
    // -----------------------------------------------------------------------

    public static int digitValue(char ch)
    {
        int value = digit(ch, 10);
        if (value < 0)
            throw new IllegalArgumentException("Char " + ch + " is not a "
                + "decimal digit");

        return value;
    }

    // -----------------------------------------------------------------------
    // Function: charsEqual
    //! Determines if two chars are equal, optionally ignoring case.
    /*!
        \param a
            First char.

        \param b
            Second char.

        \param ignoreCase
            Whether to ignore case.

        \return Whether the two chars are equal, possibly after discounting
            case.
    */
    // -----------------------------------------------------------------------

    public static final boolean charsEqual
    (
        char a,
        char b,
        boolean ignoreCase
    )
    {
        if (a == b)
            return true;

        // If we are here and we're not ignoring case, the characters
        // cannot be equal.
        if (!ignoreCase)
            return false;

        char uppercaseA = Character.toUpperCase(a);
        char uppercaseB = Character.toUpperCase(b);

        return
        (
            uppercaseA == uppercaseB
            || Character.toLowerCase(uppercaseA)
                == Character.toLowerCase(uppercaseB)
        );
    }
}
