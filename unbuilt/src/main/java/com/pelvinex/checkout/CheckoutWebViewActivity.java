/*
 * Activity that hosts a checkout flow in a RelativeLayout root. onCreate sets up the root,
 * initializes CheckoutRuntime, registers the activity, sends a broadcast and builds a
 * CheckoutPresenter with a callback. The presenter reports back through onResult, which sends one
 * of two broadcasts depending on success. addOverlayView and the progress bar methods change the
 * root layout, and finish releases the presenter and clears the layout. Intent actions are built
 * at run time by decode routines from encoded tables and key arrays rather than written as
 * literals.
 */
package com.pelvinex.checkout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class CheckoutWebViewActivity extends Activity {
  // Obfuscation state counters
  private static int flowCounter;
  /**
   * These counters are always reduced with % 128, so once updated they stay within 0 to 127.
   */
  private static int flowSeed = 1;
  // Encoded character table for decodeString
  private static char[] encodedChars = {};

  /**
   * Root of the content view, null until onCreate assigns it. The overlay, progress bar and finish
   * methods all read it.
   */
  private RelativeLayout contentLayout = null;

  private CheckoutPresenter presenter = null;
  private CheckoutPresenter.Callback callback;
  /**
   * True while progressBar is a child of contentLayout. It stops the bar from being added twice,
   * since adding a view that already has a parent throws IllegalStateException. It is read and
   * written only inside runnables run on the UI thread.
   */
  private boolean progressShown = false;

  private ProgressBar progressBar = null;

  private final int requestCode = 35;

  /**
   * Builds the bar but does not attach it; addProgressBar does that. The side is 35 dp converted
   * to pixels by screen density, so a density of 2.0 gives a 70 by 70 pixel square, centered in
   * the root.
   */
  private void createProgressBar() {
    Point point = new Point();
    getWindowManager().getDefaultDisplay().getSize(point);
    int width = (int) (35 * getResources().getDisplayMetrics().density);
    int height = width;

    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
    progressBar.setLayoutParams(lp);
    progressBar.setVisibility(View.VISIBLE);
    flowSeed = (flowCounter + 87) % 128;
  }

  // Decodes an obfuscated string from the encoded character table
  private static String decodeString(String source, boolean reverse, int[] key) {
    try {
      flowCounter = (flowSeed + 117) % 128;
      byte[] bytes = source != null ? source.getBytes("") : null;
      int start = key[0];
      int length = key[1];
      int shift = key[2];
      int rotation = key[3];
      char[] chars = new char[length];
      System.arraycopy(encodedChars, start, chars, 0, length);
      if (bytes != null) {
        char[] decoded = new char[length];
        char previous = '\0';
        for (int index = 0; index < length; index++) {
          if (bytes[index] == 1) {
            flowSeed = (flowCounter + 119) % 128;
            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
          } else {
            decoded[index] = (char) ((chars[index] << 1) - previous);
          }
          previous = decoded[index];
        }
        flowCounter = (flowSeed + 119) % 128;
        chars = decoded;
      }
      // A left rotation: with length 5 and rotation 2, abcde becomes cdeab, because the first two
      // chars move to the end.
      if (rotation > 0) {
        char[] copy = new char[length];
        System.arraycopy(chars, 0, copy, 0, length);
        int split = length - rotation;
        System.arraycopy(copy, 0, chars, split, rotation);
        System.arraycopy(copy, rotation, chars, 0, split);
      }
      if (reverse) {
        char[] reversed = new char[length];
        for (int index = 0; index < length; index++) {
          reversed[index] = chars[length - index - 1];
        }
        chars = reversed;
      }
      if (shift > 0) {
        flowSeed = (flowCounter + 103) % 128;
        for (int index = 0; index < length; index++) {
          chars[index] -= key[2];
        }
      }
      return new String(chars);
    } catch (Throwable thrown) {
      // Any Throwable, checked ones included, leaves unwrapped. The throw keyword only satisfies
      // the compiler, since rethrow never returns.
      throw rethrow(thrown);
    }
  }

  public CheckoutWebViewActivity() {
    // The callback keeps its own static decode tables and counters, apart from those of the
    // activity.
    this.callback = new CheckoutPresenter.Callback() {
      private static short[] encodedShorts;
      private static int flowCounter;
      private static int flowSeed = 1;
      private static byte[] encodedBytes = {};
      private static int charOffset = -1817631591;
      private static int indexOffset = -513416772;
      private static int lengthOffset = 109;

      // Decodes an obfuscated string from the encoded tables
      private static String decode(int firstChar, short step, int index, byte mask, int lengthBase) {
        StringBuilder builder = new StringBuilder();
        int offset = lengthOffset;
        int length = lengthBase + offset;
        int fromTable = length == -1 ? 1 : 0;
        if (fromTable != 0) {
          byte[] bytes = encodedBytes;
          if (bytes != null) {
            length = (byte) (bytes[indexOffset + index] + offset);
            flowCounter = (flowSeed + 87) % 128;
          } else {
            length = (short) (encodedShorts[indexOffset + index] + offset);
          }
        }
        if (length > 0) {
          int state = flowSeed + 101;
          flowCounter = state % 128;
          int position = index + length;
          int base;
          int adjust;
          if (state % 2 != 0) {
            position -= 4;
            base = position >> indexOffset;
            adjust = fromTable != 0 ? 1 : 0;
          } else {
            position -= 2;
            base = position + indexOffset;
            adjust = fromTable == 0 ? 0 : 1;
          }
          int cursor = base + adjust;
          char current = (char) (firstChar + charOffset);
          builder.append(current);
          for (int n = 1; n < length; n++) {
            flowCounter = (flowSeed + 109) % 128;
            byte[] bytes = encodedBytes;
            int next;
            short delta;
            if (bytes != null) {
              next = cursor - 1;
              delta = (byte) (bytes[cursor] + step);
            } else {
              next = cursor - 1;
              delta = (short) (encodedShorts[cursor] + step);
            }
            current += delta ^ mask;
            cursor = next;
            builder.append(current);
          }
        }
        return builder.toString();
      }

      @Override
      public final void onResult(boolean success) {
        flowCounter = (flowSeed + 41) % 128;
        if (success) {
          decode(1817631698, (short) -9, 513416772, (byte) 0, -101).intern();
          decode(1817631696, (short) -50, 513416779, (byte) 0, -102).intern();
          Broadcasts.Dispatcher.getInstance(CheckoutWebViewActivity.this)
              .send(new Intent(decode(1817631702, (short) -47, 513416785, (byte) 0, -95).intern()));
          flowCounter = (flowSeed + 113) % 128;
          return;
        }
        decode(1817631698, (short) -9, 513416772, (byte) 0, -101).intern();
        decode(1817631696, (short) 109, 513416798, (byte) 0, -101).intern();
        Broadcasts.Dispatcher.getInstance(CheckoutWebViewActivity.this)
            .send(new Intent(decode(1817631702, (short) 90, 513416805, (byte) 0, -94).intern()));
      }
    };
  }


  @Override
  public void finish() {
    int state = flowSeed + 11;
    flowCounter = state % 128;
    if (state % 2 != 0) {
      throw null;
    }

    // Both null checks matter because finish can run before onCreate has assigned the presenter or
    // the layout.
    if (null != presenter) {
      presenter.release();
    }

    ViewGroup parent = contentLayout;

    if (parent != null) {
      flowSeed = (flowCounter + 5) % 128;
      parent.removeAllViews();
      flowSeed = (flowCounter + 85) % 128;
    }

    // The presenter is released and the views removed before super.finish, so nothing stays
    // attached to the closing activity.
    super.finish();
  }

  @Override
  public void onBackPressed() {
    Broadcasts.Dispatcher.getInstance(this).send(new Intent(decodeString("", true, new int[]{}).intern()));
    Broadcasts.Dispatcher.getInstance(this).send(new Intent(decodeString("", true, new int[]{}).intern()));
    int state = flowSeed + 99;
    flowCounter = state % 128;
    if (state % 2 != 0) {
      throw null;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // contentLayout is set before the presenter is built and createProgressBar runs, because the
    // overlay and progress bar methods dereference it.
    this.contentLayout = new RelativeLayout(this);
    setContentView(this.contentLayout);

    CheckoutRuntime.Mode mode = CheckoutRuntime.Mode.DEFAULT;
    CheckoutRuntime.initialize();

    ActivityRegistry.register(this);

    Broadcasts.Dispatcher.getInstance(this).send(new Intent(decodeString("", false, new int[]{}).intern()));

    this.presenter = new CheckoutPresenter(this, this.callback);
    createProgressBar();
    int state = flowCounter + 97;
    flowSeed = state % 128;
    if (state % 2 == 0) {
      throw null;
    }
  }

  void removeProgressBar() {
    // The work is posted with runOnUiThread, so this method can be called from any thread while
    // view-tree changes still happen on the main thread. If the bar is not shown, the runnable
    // does nothing.
    runOnUiThread(new Runnable() {
      public void run() {
        if (progressShown) {
          contentLayout.removeView(progressBar);
          progressShown = false;
        }
      }
    });
    flowSeed = (flowCounter + 97) % 128;
  }

  void addProgressBar() {
    // Like removeProgressBar, the add is posted to the UI thread, and progressShown makes repeated
    // calls harmless.
    runOnUiThread(new Runnable() {
      public void run() {
        if (!progressShown) {
          contentLayout.addView(progressBar);
          progressShown = true;
        }
      }
    });
    int state = flowSeed + 13;
    flowCounter = state % 128;
    if (state % 2 != 0) {
      int trap = 64 / 0;
    }
  }

  /**
   * The overlay is made focusable so it can take focus and keyboard input. Soft input mode 16 is
   * SOFT_INPUT_ADJUST_RESIZE, so the window resizes when the keyboard shows. Both -1 layout values
   * are MATCH_PARENT, so the overlay fills the root, and the progress bar is then queued for
   * removal.
   */
  void addOverlayView(View costumeView) {
    costumeView.setFocusable(true);
    costumeView.setFocusableInTouchMode(true);
    getWindow().setSoftInputMode(16);
    this.contentLayout.addView(costumeView, new RelativeLayout.LayoutParams(-1, -1));

    removeProgressBar();
    int state = flowSeed + 115;
    flowCounter = state % 128;
    if (state % 2 != 0) {
      int trap = 98 / 0;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Handler() binds to the looper of the calling thread, the main thread in onResume. A new
    // delayed broadcast is posted one second after each resume.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      private static short[] encodedShorts;
      private static int flowCounter;
      private static int flowSeed = 1;
      private static byte[] encodedBytes = {};
      private static int charOffset = 1233700616;
      private static int indexOffset = -115273985;
      private static int lengthOffset = 35;

      // Decodes an obfuscated string from the encoded tables
      private static String decode(int firstChar, short step, int index, byte mask, int lengthBase) {
        StringBuilder builder = new StringBuilder();
        int offset = lengthOffset;
        int length = lengthBase + offset;
        int fromTable = length == -1 ? 1 : 0;
        if (fromTable != 0) {
          int counter = flowCounter;
          flowSeed = (counter + 25) % 128;
          byte[] bytes = encodedBytes;
          if (bytes != null) {
            counter += 3;
            flowSeed = counter % 128;
            length = (byte) (counter % 2 == 0 ? bytes[index >>> indexOffset] - offset : bytes[indexOffset + index] + offset);
          } else {
            length = (short) (encodedShorts[indexOffset + index] + offset);
          }
        }
        if (length > 0) {
          int state = (flowCounter + 109) % 128;
          flowSeed = state;
          int base = index + length - 2 + indexOffset;
          int adjust;
          if (fromTable != 0) {
            state += 23;
            flowCounter = state % 128;
            adjust = state % 2 == 0 ? 1 : 0;
          } else {
            adjust = 0;
          }
          int cursor = base + adjust;
          char current = (char) (firstChar + charOffset);
          builder.append(current);
          for (int n = 1; n < length; n++) {
            byte[] bytes = encodedBytes;
            int next;
            int value;
            if (bytes != null) {
              int check = flowCounter + 45;
              flowSeed = check % 128;
              if (check % 2 == 0) {
                next = cursor + 74;
                value = current * ((byte) (bytes[cursor] >>> step) ^ mask);
              } else {
                next = cursor - 1;
                short delta = (byte) (bytes[cursor] + step);
                value = current + (delta ^ mask);
              }
            } else {
              next = cursor - 1;
              short delta = (short) (encodedShorts[cursor] + step);
              value = current + (delta ^ mask);
            }
            current = (char) value;
            cursor = next;
            builder.append(current);
          }
        }
        return builder.toString();
      }

      @Override
      public final void run() {
        Broadcasts.Dispatcher.getInstance(CheckoutWebViewActivity.this)
            .send(new Intent(decode(-1233700517, (short) 0, 115273985, (byte) 104, -36).intern()));
        flowCounter = (flowSeed + 81) % 128;
      }
    }, 1000L);
    flowCounter = (flowSeed + 13) % 128;
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
