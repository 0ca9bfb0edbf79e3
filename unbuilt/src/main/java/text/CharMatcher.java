/*
 * Package-private abstract subclass of CharBase that adds no members of its own.
 */
package text;

abstract class CharMatcher extends CharBase
{

}
