/*
 * Static helpers for maps: equality by entry sets, a text form, and access to the KEY and VALUE
 * transforms of a_2.
 */
package com.google.common.collect;

import java.util.Map;

public abstract class y_2
{
  /**
   * The same reference gives true and any non-Map gives false; otherwise the two entry sets
   * decide.
   */
  static boolean a(Map<?,?> m1, Object object)
  {
    if (m1 == object) {
      return true;
    }
    if ((object instanceof Map))
    {
      Map other = (Map)object;
      return m1.entrySet().equals(other.entrySet());
    }
    return false;
  }

  static support.Transform<Map.Entry<?, ?>, ?> b()
  {
    return a_2.KEY;
  }

  /**
   * Entries appear in entry-set order as key=value, separated by a comma and a space. Example: a
   * map with a→1 and b→2 gives {a=1, b=2}, and an empty map gives {}.
   */
  static String c(Map<?,?> map)
  {
    StringBuilder sb = g_2.a(map.size());
    sb.append('{');
    boolean first = true;
    for (Map.Entry entry : map.entrySet())
    {
      if (!first) {
        sb.append(", ");
      }
      first = false;
      sb.append(entry.getKey()).append('=').append(entry.getValue());
    }
    return sb.append('}').toString();
  }

  static support.Transform<Map.Entry<?, ?>, ?> d()
  {
    return a_2.VALUE;
  }

  /**
   * Two transforms: KEY returns an entry's key and VALUE returns its value.
   */
  private static enum a_2
    implements support.Transform<Map.Entry<?, ?>, Object>
  {
    KEY
    {
      public Object apply(Map.Entry<?, ?> entry) {
        return entry.getKey(); } 
    },
    VALUE
    {
      public Object apply(Map.Entry<?, ?> entry) {
        return entry.getValue();
      }
    };

    public abstract Object apply(Map.Entry<?,?> obj);
  }
}
