/*
 * Recycles Bitmaps of equal dimensions. release files a bitmap both into a byte-bounded LruCache
 * keyed by the bitmap itself and into a set bucket keyed by its "width-height" string. obtain
 * takes any member of the matching bucket, or else allocates a fresh ARGB_8888 bitmap. When the
 * cache evicts or removes an entry, the entryRemoved hook drops that bitmap from its bucket, so a
 * bucket only lists bitmaps the cache still holds. withBitmap pairs the two calls, so a borrowed
 * bitmap goes back even if the callback throws.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public class BitmapPool {
  private final LruCache cache;
  private final HashMap bitmapsBySize = new HashMap();

  public BitmapPool() {
    // The default bound is 10 MiB (1024 × 1024 × 10 = 10,485,760 bytes), measured by each bitmap's
    // allocation byte count.
    this(1024 * 1024 * 10);
  }

  /**
   * Locale.ENGLISH keeps the digits ASCII, so a 100×50 bitmap maps to "100-50" both here and in
   * removeFromBucket.
   */
  static String sizeKey(int width, int height) {
    return String.format(Locale.ENGLISH, "%d-%d", width, height);
  }

  public BitmapPool(int maxSize) {
    this.cache = new LruCache(maxSize) {
      /**
       * Drops a bitmap that left the cache from its size bucket.
       */
      protected void removeFromBucket(boolean evicted, Bitmap key, Bitmap oldValue, Bitmap newValue) {
        if (newValue == null) {
          // the entry was removed, not replaced
          Set destination = (Set) bitmapsBySize.get(sizeKey(oldValue.getWidth(), oldValue.getHeight()));
          if (destination != null) {
            destination.remove(oldValue);
          }
        }
      }

      /**
       * Returns the allocated size of the bitmap in bytes.
       */
      protected int sizeOfBitmap(Bitmap key, Bitmap value) {
        return value.getAllocationByteCount();
      }

      @Override
      protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        // Releasing the same bitmap again is a replacement, which passes a non-null newValue and
        // leaves the bucket alone; the set already holds that bitmap.
        removeFromBucket(evicted, (Bitmap)key, (Bitmap)oldValue, (Bitmap)newValue);
      }

      @Override
      protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((Bitmap)key, (Bitmap)value);
      }
    };
  }

  private static  Set createBucket(String key) {
    return new HashSet();
  }

  private static  Set createBucketFor(String key) {
    return new HashSet();
  }

  public Bitmap obtain(int w, int h) {
    String key = sizeKey(w, h);
    Set destination = (Set) bitmapsBySize.computeIfAbsent(key, (Function<String, Set>) BitmapPool::createBucket);
    Optional firstMatch = destination.stream().findFirst();
    if (firstMatch.isPresent()) {
      destination.remove(firstMatch.get());
      return (Bitmap)firstMatch.get();
    } else {
      // create a new Bitmap object, not from the pool
      return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }
  }

  public void release(Bitmap bitmap) {
    String key = sizeKey(bitmap.getWidth(), bitmap.getHeight());
    cache.put(bitmap, bitmap);
    ((Set) bitmapsBySize.computeIfAbsent(key, (Function<String, Set>) BitmapPool::createBucketFor)).add(bitmap);
  }

  public  Object withBitmap(int w, int h, Function function) {
    Bitmap bmp = obtain(w, h);
    try {
      return function.apply(bmp);
    } finally {
      release(bmp);
    }
  }
}
