/*
 * Converts packed color longs to packed ARGB ints, and reads a color array from an object by
 * reflection, preferring a long-array field on Android O and later.
 */
package util;

import android.graphics.Color;
import android.os.Build;

import java.lang.reflect.Field;

public abstract class ColorUtils {
  public static int toArgb(long color) {
    float a = Color.alpha(color);
    float r = Color.red(color);
    float g = Color.green(color);
    float b = Color.blue(color);
    return Color.argb(a, r, g, b);
  }

  public static int[] toArgbArray(long[] c) {
    // A null input yields an empty array rather than null.
    int[] colors = new int[c != null ? c.length : 0];

    for (int i = 0; i < colors.length; ++i) {
      colors[i] = toArgb(c[i]);
    }

    return colors;
  }

  public static int[] readColors(Object target, Field fieldColors, Field fieldColorLongs) {
    int[] colors;

    try {
      // Color longs and the long-based Color accessors exist only from API 26, so older devices,
      // or a null long field, fall back to the int field.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && fieldColorLongs != null) {
        long[] colorLongs = (long[]) fieldColorLongs.get(target);
        colors = toArgbArray(colorLongs);
      } else {
        colors = (int[]) fieldColors.get(target);
      }
    } catch (IllegalAccessException e) {
      // A field that cannot be accessed gives null, so callers must handle a null result.
      colors = null;
    }

    return colors;
  }
}
