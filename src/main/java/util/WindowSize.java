/*
 * Reports the full window size in pixels through a shared WindowManager. setWindowManager must
 * supply that manager before getSize is called.
 */
package util;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.WindowMetrics;

public abstract class WindowSize {
  private static WindowManager windowManager;

  public static Size getSize() {
    // From API 30 the bounds of the current window metrics are used; earlier versions read the
    // real size of the default display, without subtracting system bars.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
      return new Size(metrics.getBounds().width(), metrics.getBounds().height());
    } else {
      DisplayMetrics metrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getRealMetrics(metrics);
      return new Size(metrics.widthPixels, metrics.heightPixels);
    }
  }

  public static class Size {
    public Size(int w, int h) {
      width = w;
      height = h;
    }

    public int width;
    public int height;
  }

  public static synchronized void setWindowManager(WindowManager manager) {
    windowManager = manager;
  }
}
