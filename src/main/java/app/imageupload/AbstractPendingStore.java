/*
 * Keeps pending uploads in a map keyed by image hash that preserves insertion order, with
 * subclasses deciding how the stored values are kept. Public methods synchronize on the store, so
 * they do not interleave.
 */
package app.imageupload;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractPendingStore implements PendingUploadStore {
  protected final Map entries = new LinkedHashMap();

  /**
   * Returns hashes oldest first because the map keeps insertion order. With 3 entries and a limit
   * of 2, the first two inserted come back.
   */
  public synchronized List listHashes(int limit) {
    if (limit <= 0 || entries.isEmpty()) {
      return Collections.emptyList();
    }
    List result = new ArrayList(Math.min(limit, entries.size()));
    Iterator iterator = entries.keySet().iterator();
    while (iterator.hasNext()) {
      result.add(iterator.next());
      if (result.size() == limit) {
        break;
      }
    }
    return result;
  }

  @Override
  public synchronized boolean hasPending() {
    return !entries.isEmpty();
  }

  public synchronized boolean contains(String imageHash) {
    return isValidHash(imageHash) && entries.containsKey(imageHash);
  }

  protected final void requireValidHash(String imageHash) throws IOException {
    if (!isValidHash(imageHash)) {
      throw new IOException("Invalid image hash");
    }
  }

  protected final boolean isValidHash(String imageHash) {
    return UploadValidation.isSha1(imageHash);
  }
}
