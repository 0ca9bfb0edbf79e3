package text;

import ranges.IntegerRange;
import ranges.Ranges;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public abstract class RegexUtil
{
    // -----------------------------------------------------------------------
    // Function: matchOf
    //! Applies a regular expression to an input string, for checking for
    //  complete matches.
    /*!
        \param matcher
            The matcher.

        \param text
            The text to match against.

        \return If the provided regex matches the provided text, a regex
            match, otherwise null.
    */
    // -----------------------------------------------------------------------

    public static final RegexMatch matchOf
    (
        Matcher matcher,
        CharSequence text
    )
    {
        return matchIfWhole(matcher, text);
    }

    // -----------------------------------------------------------------------
    // Function: rangeOf
    //! Returns the range of text responsible for a given group.
    /*!
        \param match
            Match result.

        \param i
            Group index.

        \return Range
    */
    // -----------------------------------------------------------------------

    public static final IntegerRange rangeOf
    (
        MatchResult match,
        int i
    )
    {
        return rangeAt(match, i);
    }

    // -----------------------------------------------------------------------
    // Function: matchIfWhole
    //! Returns the provided regexes' match against the provided text, if the
    //  regex matches the complete text and null otherwise.
    /*!
        \param matcher
            The matcher.

        \param text
            The text.

        \return If anchored by prepending a ^ and appending a $ the regex
            matcher yields the same result, a regex match, otherwise null.
    */
    // -----------------------------------------------------------------------

    private static final RegexMatch matchIfWhole
    (
        Matcher matcher,
        CharSequence text
    )
    {
        return !matcher.matches() ? null : new MatcherMatch(matcher, text);
    }

    // -----------------------------------------------------------------------
    // Function: rangeAt
    //! Returns the range of text responsible for a given group.
    /*!
        \param match
            Match result.

        \param i
            Group index.

        \return Range
    */
    // -----------------------------------------------------------------------

    private static final IntegerRange rangeAt
    (
        MatchResult match,
        int i
    )
    {
        return Ranges.until(match.start(i), match.end(i));
    }
}
