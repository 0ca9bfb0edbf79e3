/*
 * The manager relies on this contract: pending image bytes keyed by hash, listed in batches, read
 * for upload and removed once finalized.
 */
package app.imageupload;

import java.io.IOException;
import java.util.List;

public interface PendingUploadStore {
  boolean contains(String imageHash);

  void remove(String imageHash) throws IOException;

  boolean hasPending();

  boolean putIfAbsent(String imageHash, byte[] bytes) throws IOException;

  List listHashes(int limit);

  byte[] read(String imageHash) throws IOException;

  long totalBytes();
}
