/*
 * Abstract class extending LazyCore that adds no members of its own.
 */
package core.lazy;

public abstract class LazyBase extends LazyCore {
}
