/*
 * Returns a view's on-screen x and y, in pixels, as a new array.
 */
package util;

import android.view.View;

public abstract class ViewLocation {
  public static int[] getScreenLocation(View view) {
    int[] coords = new int[2];
    view.getLocationOnScreen(coords);
    return coords;
  }
}
