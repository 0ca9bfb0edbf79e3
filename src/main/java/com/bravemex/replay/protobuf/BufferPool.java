/*
 * Recycles heap ByteBuffers sorted into four capacity classes. acquire hands out any free buffer
 * of the requested class, or allocates a new one of exactly that class's size. release clears a
 * buffer, records it in an LruCache that is bounded by total capacity in bytes, and adds it to the
 * free set for its class. When the cache drops an entry, evictFromSet removes that buffer from its
 * free set, so the free sets can't outgrow the cache budget. One lock object guards both the map
 * and the cache.
 */
package com.bravemex.replay.protobuf;

import android.util.LruCache;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public class BufferPool {
  /**
   * Free buffers per capacity class; a buffer sits here from release until an acquire for its
   * class takes it out.
   */
  private final HashMap<BufferSize, Set<PooledBuffer>> buffersBySize = new HashMap<>();
  /**
   * Key and value are the same PooledBuffer, which compares by identity because it doesn't
   * override equals or hashCode.
   */
  private final LruCache<PooledBuffer, PooledBuffer> cache;
  private final Object lock = new Object();

  public BufferPool() {
    // That is 10,485,760 bytes, since sizeOf weighs each entry by its capacity in bytes.
    this(10 * 1024 * 1024);
  }

  public BufferPool(int maxSize) {
    this.cache =
        new LruCache<PooledBuffer, PooledBuffer>(maxSize) {
          @Override
          protected int sizeOf(PooledBuffer key, PooledBuffer value) {
            return sizeOfBuffer(key, value);
          }

          protected int sizeOfBuffer(PooledBuffer key, PooledBuffer value) {
            return key.buffer.capacity();
          }

          @Override
          protected void entryRemoved(
              boolean evicted, PooledBuffer key, PooledBuffer oldValue, PooledBuffer newValue) {
            evictFromSet(evicted, key, oldValue, newValue);
          }

          protected void evictFromSet(
              boolean evicted, PooledBuffer key, PooledBuffer oldValue, PooledBuffer newValue) {
            /*
             * when a buffer leaves the cache, we want to see if it is still in the free
             * buffer set and, if so, remove it from that set so the pool does not hand it
             * out again.
             *
             * we do NOT want to return it to the pool or touch it at all.
             *
             * evicted = true => we evicted the buffer to accommodate another
             */
            if (newValue == null) { // meaning 'remove'
              // The cache is only written by release, which already holds lock on this thread, and
              // Java monitors are reentrant, so this does not block.
              synchronized (lock) {
                // The class is recomputed from capacity, giving the same set that release added
                // the buffer to.
                var set = buffersBySize.get(BufferSize.forBuffer(oldValue.buffer));
                if (set != null) {
                  set.remove(key);
                }
              }
            }
          }
        };
  }

  private static Set<PooledBuffer> newSetForSize(BufferSize $) {
    return new HashSet<>();
  }

  private static Set<PooledBuffer> newSetForRelease(BufferSize $) {
    return new HashSet<>();
  }

  public static enum BufferSize {
    SMALL(1024),
    MEDIUM(10240),
    LARGE(102400),
    HUGE(512000);

    private final int size;

    BufferSize(int size) {
      this.size = size;
    }

    int getSize() {
      return size;
    }

    static BufferSize forBuffer(ByteBuffer buffer) {
      // For example, capacity 1024 gives SMALL and 1025 gives MEDIUM; anything over 102400, such
      // as 600000, gives HUGE, since there is no upper bound.
      if (buffer.capacity() <= SMALL.getSize()) return SMALL;
      else if (buffer.capacity() <= MEDIUM.getSize()) return MEDIUM;
      else if (buffer.capacity() <= LARGE.getSize()) return LARGE;
      else return HUGE;
    }
  }

  public PooledBuffer acquire(BufferSize size) {
    synchronized (lock) {
      var set = buffersBySize.computeIfAbsent(size, BufferPool::newSetForSize);
      // HashSet has no order, so which free buffer comes back is not defined.
      var maybeBuffer = set.stream().findFirst();
      if (maybeBuffer.isPresent()) {
        var buffer = maybeBuffer.get();
        set.remove(buffer);
        ((Buffer) buffer.buffer).clear();
        return buffer;
      } else {
        // The capacity equals the class size, so forBuffer maps it back to the same class on
        // release (10240 gives MEDIUM).
        return new PooledBuffer(ByteBuffer.allocate(size.getSize()));
      }
    }
  }

  public void release(PooledBuffer buffer) {
    ((Buffer) buffer.buffer).clear();
    synchronized (lock) {
      // Putting past maxSize evicts the least recently used entries, and their evictFromSet calls
      // drop them from their free sets before this buffer is added.
      cache.put(buffer, buffer);
      var s = BufferSize.forBuffer(buffer.buffer);
      buffersBySize.computeIfAbsent(s, BufferPool::newSetForRelease).add(buffer);
    }
  }

  /**
   * The buffer is released even if func throws, so func must not keep it after returning, because
   * a later acquire can hand it out again.
   */
  public <T> T withBuffer(BufferSize size, Function<ByteBuffer, T> func) {
    var buf = acquire(size);
    try {
      return func.apply(buf.buffer);
    } finally {
      release(buf);
    }
  }

  public static class PooledBuffer {
    public final ByteBuffer buffer;

    protected PooledBuffer(ByteBuffer buffer) {
      this.buffer = buffer;
    }
  }
}
