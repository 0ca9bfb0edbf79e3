package util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds items through weak references. Iterating drops entries whose items have been collected.
 */
public class WeakList implements Iterable {
  private final List refs = new ArrayList();

  public boolean contains(Object item) {
    // A null item never matches, because only live, non-null items are compared.
    for (Object i : this) {
      if (i.equals(item)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public Iterator iterator() {
    return new WeakIterator(refs);
  }

  static class WeakIterator implements Iterator {
    private final Iterator delegate;
    private Object nextItem = null;

    WeakIterator(List list) {
      delegate = list.iterator();
      // Looks ahead in the constructor so hasNext is correct before the first next().
      advance();
    }
    /**
     * Move the iterator forward to the next valid list item and skip over cleared references.
     */
    private void advance() {
      nextItem = null;

      while (delegate.hasNext() && nextItem == null) {
        WeakReference ref = (WeakReference) delegate.next();
        nextItem = ref.get(); // If the item is null then it has been gc'd

        if (nextItem == null) {
          // Removes the cleared entry from the backing list through the delegate iterator.
          delegate.remove();
        }
      }
    }

    @Override
    public boolean hasNext() {
      // A null lookahead means the end. next() past the end returns null instead of throwing.
      return nextItem != null;
    }

    @Override
    public Object next() {
      Object item = nextItem;
      advance();
      return item;
    }
  }
}
