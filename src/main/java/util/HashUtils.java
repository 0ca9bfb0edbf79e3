/*
 * Folds the hash of each non-null item into one int with a shift-and-add mixing step. A throwable
 * is hashed from its class or message, then from the file, method and line of every stack frame.
 */
package util;

public abstract class HashUtils {
  static int hashStackFrame(StackTraceElement e) {
    return hashAll(e.getFileName(), e.getMethodName(), e.getLineNumber());
  }

  public static int hashAll(Object... items) {
    int hash = 0;

    for(Object o : items) {
      // Null items are skipped without changing the hash, so hashAll(a, null) equals hashAll(a).
      if (o == null) continue;
      int objHash = o.hashCode();
      // Handle special case of boxed integers
      if (o instanceof Integer) objHash = (int) o;
      // Each step shifts the running hash, so the order of items matters and swapping two items
      // generally changes the result.
      hash = hash ^ (objHash + 0x9e3779b9 + (hash << 6) + (hash >> 2));
    }

    return hash;
  }

  public static int hashThrowable(Throwable t) {
    int hash = t.getClass().hashCode();

    if (t.getMessage() != null) {
      hash = t.getMessage().hashCode();
    }

    for (StackTraceElement e : t.getStackTrace()) {
      hash = hashAll(hash, hashStackFrame(e));
    }

    return hash;
  }
}
