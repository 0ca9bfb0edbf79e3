/*
 * Compresses a Bitmap to in-memory WEBP bytes, throwing IOException instead of returning partial
 * output when compression reports failure.
 */
package app.bitmap;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class BitmapEncoder {

  public static byte[] compressWebp(Bitmap bitmap) throws IOException {
    try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
      // Quality 50 sits midway on the 0–100 scale.
      if (!bitmap.compress(
          Bitmap.CompressFormat.WEBP, 50, buffer)) {
        throw new IOException("Failed to compress bitmap to WEBP");
      }

      return buffer.toByteArray();
    }
  }

}
