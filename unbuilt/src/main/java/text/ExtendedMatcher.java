/*
 * Public abstract subclass of MatcherBase that declares no members of its own.
 */
package text;

public abstract class ExtendedMatcher extends MatcherBase
{
}
