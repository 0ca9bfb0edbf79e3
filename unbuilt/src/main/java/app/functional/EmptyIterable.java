/*
 * Shared singleton sequence with no items: the private constructor allows only INSTANCE, at(n)
 * ignores n and returns it, and iteration uses the shared empty iterator.
 */
package app.functional;

import app.collections.EmptyIterator;

import java.util.Iterator;

final class EmptyIterable implements ItemSequence, ClubHost {
    public static final EmptyIterable INSTANCE;

    static {
        INSTANCE = new EmptyIterable();
    }

    private EmptyIterable() {
    }

    @Override
    public EmptyIterable at(int n) {
        return INSTANCE;
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
