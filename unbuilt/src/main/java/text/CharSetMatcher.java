/*
 * Package-private abstract subclass of CharSetBase that adds no members of its own.
 */
package text;

abstract class CharSetMatcher extends CharSetBase
{

}
