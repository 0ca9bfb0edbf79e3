/*
 * Hashes the bytes written so far, from arrayOffset up to position, using a multiply-by-31 rolling
 * hash, then adds position times 31.
 */
package com.bravemex.replay.protobuf;

import java.nio.ByteBuffer;

public final class ByteBufferHasher extends CanvasEventSink {
  public ByteBufferHasher(ByteBuffer buffer) {
    super(buffer);
  }

  public int computeHash() {
    int h = 1;
    int i = buffer.position();
    byte[] arr = this.buffer.array();
    for (int p = buffer.arrayOffset(); p < buffer.arrayOffset() + i; ++p) h = 31 * h + (arr[p] & 0xff);
    h += i * 31;
    return h;
  }
}
