/*
 * Computes a SHA-1 fingerprint over a bitmap's raw pixel bytes followed by a text description of
 * its format, dimensions, row stride, config and a rectangle, returned as lowercase hex with the
 * elapsed time. Pixels are copied into one ByteBuffer that the constructor tries to pre-allocate
 * at 8 MiB and ensureBuffer grows on demand, so calls on one instance must not overlap. Bitmaps
 * with zero bytes or more than 32 MiB are skipped, and any failure is logged and yields null
 * rather than an exception.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import logging.TaggedLogger;

public class BitmapHashAnalyzer {
  private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
  private static final int MAXIMUM_BUFFER_BYTES = 8 * 1024 * 1024;
  private static final long MAX_HASHABLE_BYTES = 32 * 1024 * 1024;
  private static final String FORMAT = "application/x-bravemex-bitmap-v1";
  private static final int VERSION = 1;
  private ByteBuffer buffer;
  private final TaggedLogger logger = new TaggedLogger("bitmap-hash-analyzer");

  public BitmapHashAnalyzer() {
    try {
      buffer = ByteBuffer.allocate(MAXIMUM_BUFFER_BYTES);
    } catch (OutOfMemoryError t) {
      logger.warn("Failed to pre-allocate bitmap hash buffer bytes=" + MAXIMUM_BUFFER_BYTES, t);
      buffer = null;
    }
  }

  public static class HashResult {
    public final String hash;
    public final Rect rect;
    public final long elapsedNanos;

    HashResult(String hash, Rect rect, long elapsedNanos) {
      this.hash = hash;
      this.rect = rect;
      this.elapsedNanos = elapsedNanos;
    }
  }

  static long getByteCount(Bitmap bitmap) {
    // Example: 100 rows of 400 row bytes give 40,000 bytes; the long multiply keeps large bitmaps
    // from overflowing int.
    long allocationBytes = (long) bitmap.getHeight() * bitmap.getRowBytes();
    // getAllocationByteCount doesn't matter here, since we want the bytes of the bitmap buffer,
    // regardless of allocation.
    return allocationBytes;
  }

  private static String describeBitmap(Bitmap bitmap, Rect rect) {
    String config = bitmap.getConfig() != null ? bitmap.getConfig().name() : "null";
    return String.format(Locale.US, "%s|%d|%dx%d|%d|%s|%d,%d,%d,%d", "?content-type=" + FORMAT, VERSION,
        bitmap.getWidth(), bitmap.getHeight(), bitmap.getRowBytes(), config,
        rect.left, rect.top, rect.right, rect.bottom);
  }

  private static String toHex(byte[] bytes) {
    char[] hexChars = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; i++) {
      // Masking with 0xFF turns a negative byte such as -81 into 175 (0xAF), which maps to "a"
      // then "f"; a 20-byte SHA-1 digest becomes 40 characters.
      int b = bytes[i] & 0xFF;
      hexChars[i * 2] = HEX_CHARS[b >>> 4];
      hexChars[i * 2 + 1] = HEX_CHARS[b & 0x0F];
    }
    return new String(hexChars);
  }

  private ByteBuffer ensureBuffer(int size) {
    ByteBuffer buf = buffer;
    if (buf == null || buf.capacity() < size) {
      buf = ByteBuffer.allocate(size);
      buffer = buf;
    }
    ((Buffer) buf).clear();
    ((Buffer) buf).limit(size);
    return buf;
  }

  static boolean isUnhashableSize(long byteCount) {
    return byteCount <= 0 || byteCount > MAX_HASHABLE_BYTES || byteCount > Integer.MAX_VALUE;
  }

  public static Rect copyOrFullRect(Bitmap bitmap, Rect rect) {
    Rect normalizedRect;
    if (rect == null) {
      normalizedRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    } else {
      normalizedRect = new Rect(rect);
    }
    return normalizedRect;
  }

  /**
   * rect is dereferenced when describing and copying, so it must be non-null; resolveRect supplies
   * full bounds for a null rect.
   */
  HashResult hash(Bitmap bitmap, Rect rect) {
    long startTime = System.nanoTime();
    long byteCount = getByteCount(bitmap);
    if (isUnhashableSize(byteCount)) {
      logger.info("Skipping SHA hash for unhashable bitmap bytes=" + byteCount + " max=" + MAX_HASHABLE_BYTES);
      return null;
    }

    try {
      // The pixels and a description of the bitmap and rect (size, row bytes, config)
      // are fed into a SHA-1 digest.
      MessageDigest sha = MessageDigest.getInstance("SHA-1");

      // The pixel buffer is reused between calls and only grown when too small.
      int bufferSize = (int) byteCount;
      ByteBuffer buffer = ensureBuffer(bufferSize);
      bitmap.copyPixelsToBuffer(buffer);
      // Hashing stops at bufferSize, so leftover bytes from an earlier, larger bitmap in the
      // reused array never enter the digest.
      sha.update(buffer.array(), 0, bufferSize);
      sha.update(describeBitmap(bitmap, rect).getBytes(StandardCharsets.UTF_8));

      long elapsedNanos = System.nanoTime() - startTime;
      return new HashResult(toHex(sha.digest()), new Rect(rect), elapsedNanos);
    } catch (NoSuchAlgorithmException e) {
      logger.error("SHA-1 algorithm unavailable", e);
    } catch (Throwable t) {
      logger.warn("Failed to hash bitmap", t);
    }
    return null;
  }

  public Rect resolveRect(Bitmap bitmap, Rect rect) {
    return copyOrFullRect(bitmap, rect);
  }
}
