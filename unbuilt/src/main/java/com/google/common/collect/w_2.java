/*
 * Static helpers for lists: element-wise equality, first and last index lookup, and building an
 * ArrayList. Each lookup uses an index loop for RandomAccess lists and a ListIterator walk
 * otherwise.
 */
package com.google.common.collect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class w_2
{
  /**
   * The same reference gives true, and a non-List or a size difference gives false. If both lists
   * are RandomAccess, elements are compared by index; otherwise both iterators are passed to
   * v_2.b.
   */
  static boolean a(List<?> thisList, Object object)
  {
    if (object == support.Checks.checkNotNull(thisList)) {
      return true;
    }
    if (!(object instanceof List)) {
      return false;
    }
    List other = (List)object;
    int size = thisList.size();
    int otherSize = other.size();
    if (size != otherSize) {
      return false;
    }
    if ((thisList instanceof RandomAccess & other instanceof RandomAccess))
    {
      for (int i = 0; i < size; i++) {
        if (!support.Equality.equal(thisList.get(i), other.get(i))) {
          return false;
        }
      }
      return true;
    }
    return v_2.b(thisList.iterator(), other.iterator());
  }

  /**
   * Forward search: previousIndex after next gives the index of the element just read. Example:
   * [x, y, x] searched for x returns 0.
   */
  static int b(List<?> list, Object object)
  {
    if ((list instanceof RandomAccess)) {
      return c(list, object);
    }
    ListIterator iterator = list.listIterator();
    while (iterator.hasNext()) {
      if (support.Equality.equal(object, iterator.next())) {
        return iterator.previousIndex();
      }
    }
    return -1;
  }

  /**
   * Null needs its own loop because equals cannot be called on null. Example: [a, null, null]
   * searched for null returns 1.
   */
  private static int c(List<?> list, Object object)
  {
    int i = list.size();
    if (object == null)
    {
      for (int j = 0; j < i; j++) {
        if (list.get(j) == null) {
          return j;
        }
      }
    }
    else
    {
      for (int k = 0; k < i; k++) {
        if (object.equals(list.get(k))) {
          return k;
        }
      }
    }
    return -1;
  }

  /**
   * Backward search that starts from listIterator(size); nextIndex after previous gives the index
   * just read. Example: [x, y, x] searched for x returns 2, and no match returns -1.
   */
  static int d(List<?> list, Object object)
  {
    if ((list instanceof RandomAccess)) {
      return e(list, object);
    }
    ListIterator iterator = list.listIterator(list.size());
    while (iterator.hasPrevious()) {
      if (support.Equality.equal(object, iterator.previous())) {
        return iterator.nextIndex();
      }
    }
    return -1;
  }

  /**
   * Index loop from the end, so the first match found from the back wins, for null as well.
   */
  private static int e(List<?> list, Object object)
  {
    int i;
    if (object == null)
    {
      for (i = list.size() - 1; i >= 0; i--) {
        if (list.get(i) == null) {
          return i;
        }
      }
    }
    else
    {
      for (i = list.size() - 1; i >= 0; i--) {
        if (object.equals(list.get(i))) {
          return i;
        }
      }
    }
    return -1;
  }

  public static <E> ArrayList<E> f()
  {
    return new ArrayList();
  }

  /**
   * Fills a new list from f by passing it and the iterator to v_2.a, then returns that list.
   */
  public static <E> ArrayList<E> g(Iterator<? extends E> elements)
  {
    ArrayList list = f();
    v_2.a(list, elements);
    return list;
  }
}
