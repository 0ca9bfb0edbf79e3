/*
 * Package-private abstract subclass of CharSetMatcher that adds no members or behaviour.
 */
package text;

abstract class StrictCharSetMatcher extends CharSetMatcher
{

}
