/*
 * Holds pending image bytes in memory and copies arrays on the way in and out, so callers cannot
 * change stored data after putIfAbsent or through an array returned by read. Removing an absent
 * hash does nothing, while reading one throws IOException. totalBytes walks every entry on each
 * call.
 */
package app.imageupload;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

public class InMemoryPendingStore extends AbstractPendingStore {
  public synchronized void remove(String imageHash) throws IOException {
    requireValidHash(imageHash);
    entries.remove(imageHash);
  }

  public synchronized boolean putIfAbsent(String imageHash, byte[] bytes) throws IOException {
    requireValidHash(imageHash);
    if (entries.containsKey(imageHash)) {
      return false;
    }
    entries.put(imageHash, Arrays.copyOf(bytes, bytes.length));
    return true;
  }

  public synchronized byte[] read(String imageHash) throws IOException {
    requireValidHash(imageHash);
    byte[] bytes = (byte[]) entries.get(imageHash);
    if (bytes == null) {
      throw new IOException("Pending image upload does not exist");
    }
    return Arrays.copyOf(bytes, bytes.length);
  }

  public synchronized long totalBytes() {
    long total = 0;
    Iterator iterator = entries.values().iterator();
    while (iterator.hasNext()) {
      byte[] bytes = (byte[]) iterator.next();
      total += bytes.length;
    }
    return total;
  }
}
