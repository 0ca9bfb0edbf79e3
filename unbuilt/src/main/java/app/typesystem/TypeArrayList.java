/*
 * ArrayList that also acts as a TypeArgumentListMarker. The Object-taking contains, indexOf,
 * lastIndexOf and remove first test for TypeArgumentMarker and return false or -1 for anything
 * else, null included. Matching arguments go to typed helpers that call ArrayList's own
 * implementations, and size goes through countElements the same way.
 */
package app.typesystem;

import java.util.ArrayList;

public final class TypeArrayList extends ArrayList implements TypeArgumentListMarker {
    public TypeArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof TypeArgumentMarker) {
            return containsType((TypeArgumentMarker) obj);
        }
        return false;
    }

    public boolean containsType(TypeArgumentMarker argument) {
        return super.contains(argument);
    }

    public int countElements() {
        return super.size();
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof TypeArgumentMarker) {
            return indexOfType((TypeArgumentMarker) obj);
        }
        return -1;
    }

    public int indexOfType(TypeArgumentMarker argument) {
        return super.indexOf(argument);
    }

    public int lastIndexOfType(TypeArgumentMarker argument) {
        return super.lastIndexOf(argument);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof TypeArgumentMarker) {
            return lastIndexOfType((TypeArgumentMarker) obj);
        }
        return -1;
    }

    public boolean removeType(TypeArgumentMarker argument) {
        return super.remove(argument);
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj instanceof TypeArgumentMarker) {
            return removeType((TypeArgumentMarker) obj);
        }
        return false;
    }

    @Override
    public final int size() {
        return countElements();
    }
}
