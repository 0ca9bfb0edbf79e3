/*
 * Abstract Progression subclass that adds no members of its own.
 */
package ranges;

public abstract class AbstractIntRange extends Progression {
}
