/*
 * Keeps objects in a backing array whose first elementCount slots form the list, and grows that
 * array by half plus one when an insert finds it full. Each mutator calls ensureMutable first,
 * checks indices against elementCount rather than the array length, and bumps modCount after the
 * change. The shared empty list passes false to the base constructor, while
 * mutableCopyWithCapacity builds its copies with true.
 */
package com.bravemex.protobuf;

import java.util.Arrays;
import java.util.RandomAccess;

/**
 * Implements a dynamic array list for objects.
 */
final class ObjectArrayList extends AbstractProtoList implements RandomAccess {
    private Object[] array;
    private int elementCount;
    private static final ObjectArrayList EMPTY_LIST = new ObjectArrayList(new Object[0], 0, false);

    private ObjectArrayList(Object[] objects, int elementCount, boolean b) {
        super(b);
        this.array = objects;
        this.elementCount = elementCount;
    }

    private static Object[] newArray(int i) {
        return new Object[i];
    }

    public static ObjectArrayList emptyList() {
        return EMPTY_LIST;
    }

    private void ensureIndexInRange(int index) {
        if (index < 0 || index >= this.elementCount) {
            throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
        }
    }

    private String outOfBoundsMessage(int i) {
        return "Index:" + i + ", Size:" + this.elementCount;
    }

    public boolean add(Object obj) {
        ensureMutable();
        // The +1 lets a zero-length array grow, since 0 * 3 / 2 is 0; capacities go 0 to 1, 2 to 4
        // and 10 to 16.
        if (this.elementCount == this.array.length) {
            // Grow by 1.5x
            this.array = Arrays.copyOf(this.array, (this.elementCount * 3 / 2) + 1);
        }
        // Insert at the end
        this.array[this.elementCount++] = obj;
        this.modCount++;
        return true;
    }

    public Object get(int index) {
        ensureIndexInRange(index);
        return this.array[index];
    }

    public ObjectArrayList mutableCopyWithCapacity(int capacity) {
        // A capacity below the size would lose elements, so it is refused; the spare slots are
        // null-padded by Arrays.copyOf.
        if (capacity < this.elementCount) {
            throw new IllegalArgumentException();
        }
        return new ObjectArrayList(Arrays.copyOf(this.array, capacity), this.elementCount, true);
    }

    public Object remove(int index) {
        ensureMutable();
        ensureIndexInRange(index);
        Object obj = this.array[index];
        // Shifts the tail left over the removed slot, and the last index needs no copy; with size
        // 5 and index 1, elements 2..4 move to 1..3.
        if (index < this.elementCount - 1) {
            System.arraycopy(this.array, index + 1, this.array, index, (this.elementCount - index) - 1);
        }
        this.elementCount--;
        this.modCount++;
        return obj;
    }

    public Object set(int index, Object obj) {
        ensureMutable();
        ensureIndexInRange(index);
        Object obj2 = this.array[index];
        this.array[index] = obj;
        this.modCount++;
        return obj2;
    }

    public int size() {
        return this.elementCount;
    }

    public void add(int i, Object obj) {
        ensureMutable();
        // Here i == elementCount is accepted, unlike in get, set and remove, and it appends.
        if (i < 0 || i > this.elementCount) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
        Object[] objArr;
        if (this.elementCount < this.array.length) {
            System.arraycopy(this.array, i, this.array, i + 1, this.elementCount - i);
        } else {
            // The new array is filled by two copies that leave slot i open, so no element moves
            // twice; with size 4, capacity 4 and an insert at 1, capacity becomes 7, old 0 stays
            // at 0 and old 1..3 land at 2..4.
            objArr = newArray(((this.elementCount * 3) / 2) + 1);
            System.arraycopy(this.array, 0, objArr, 0, i);
            System.arraycopy(this.array, i, objArr, i + 1, this.elementCount - i);
            this.array = objArr;
        }
        this.array[i] = obj;
        this.elementCount++;
        this.modCount++;
    }
}
