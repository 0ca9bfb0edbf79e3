/*
 * Buffers encoded images in a pending store and drains them on a repeating task. Each run asks the
 * endpoint for signed URLs for a batch of hashes and uploads the bytes. It then removes finalized
 * hashes from the store and records them in the hash registry. A shared lock groups store access
 * with registry and state updates, while sign and upload calls run outside it. startFlush starts
 * the task only once, and setCurrentHash supplies the hash sent with sign requests. onStop drains
 * synchronously, after which enqueueImage, setCurrentHash, startFlush and onAction return early.
 */
package app.imageupload;

import app.bitmap.HashStore;
import app.proto.CaptureLimits;
import com.bravemex.core.EventSink;
import com.bravemex.core.EventType;
import com.bravemex.core.BraveMexCore;
import logging.TaggedLogger;
import util.Clock;
import util.RepeatingTask;
import util.SchedulerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImageUploadManager implements RepeatingTask.Actions {
  private final TaggedLogger log = new TaggedLogger("external-image-upload");
  private final String projectId;
  private final HashStore hashRegistry;
  private final PendingUploadStore pendingStore;
  private final UploadUrlEndpoint urlEndpoint;
  private final ImageUploader uploader;
  private final Runnable onAuthFailure;
  private final EventSink eventSink;
  private final long retryDelayMillis;
  private final int batchSize;
  private final RepeatingTask scheduler;
  private final Object lock = new Object();
  private final AtomicBoolean stopped = new AtomicBoolean(false);
  private final AtomicBoolean flushStarted = new AtomicBoolean(false);
  private String currentHash;
  /**
   * This is the earliest Clock time at which onAction may sign again. It is set only after an auth
   * failure.
   */
  private long nextSignAllowedAt = 0;
  /**
   * Counts non-success sign results in a row. The failureReported flag limits the warning to once
   * per streak.
   */
  private int consecutiveSignFailures = 0;
  private boolean failureReported = false;

  public ImageUploadManager(String projectId, HashStore hashRegistry,
                            PendingUploadStore pendingStore, UploadUrlEndpoint urlEndpoint,
                            ImageUploader uploader, Runnable onAuthFailure, EventSink eventSink) {
    // Defaults are 250 ms before the first run, 1000 ms between runs and after an auth failure,
    // and batches of 100 hashes.
    this(projectId, hashRegistry, pendingStore, urlEndpoint, uploader, onAuthFailure, eventSink,
        SchedulerFactory.create("lr-external-image-upload"),
        250L,
        1000L,
        100);
  }

  ImageUploadManager(String projectId, HashStore hashRegistry,
                     PendingUploadStore pendingStore,
                     UploadUrlEndpoint urlEndpoint, ImageUploader uploader,
                     Runnable onAuthFailure, EventSink eventSink, ScheduledExecutorService scheduler,
                     long initialDelayMillis, long retryDelayMillis, int batchSize) {
    this(projectId, hashRegistry, pendingStore, urlEndpoint, uploader, onAuthFailure, scheduler,
        initialDelayMillis, retryDelayMillis, batchSize, eventSink);
  }

  ImageUploadManager(String projectId, HashStore hashRegistry,
                     PendingUploadStore pendingStore,
                     UploadUrlEndpoint urlEndpoint, ImageUploader uploader,
                     Runnable onAuthFailure, ScheduledExecutorService scheduler,
                     long initialDelayMillis, long retryDelayMillis, int batchSize,
                     EventSink eventSink) {
    this.projectId = projectId;
    this.hashRegistry = hashRegistry;
    this.pendingStore = pendingStore;
    this.urlEndpoint = urlEndpoint;
    this.uploader = uploader;
    this.onAuthFailure = onAuthFailure;
    this.eventSink = eventSink;
    this.retryDelayMillis = retryDelayMillis;
    // A zero or negative batch size becomes 1, so listHashes asks for at least one hash.
    this.batchSize = Math.max(1, batchSize);
    this.scheduler = new RepeatingTask(scheduler, this,
        clampToInt(initialDelayMillis),
        clampToInt(retryDelayMillis));
  }

  /**
   * Keeps delays within int range for RepeatingTask. For example, -5 becomes 0 and 3000000000
   * becomes Integer.MAX_VALUE.
   */
  private static int clampToInt(long millis) {
    return (int) Math.max(0, Math.min(Integer.MAX_VALUE, millis));
  }

  /**
   * Walks the listed hashes in order and skips the ones the endpoint rejected, so they stay
   * pending for a later batch. The rest are kept only when shouldUpload, which performs the upload
   * itself, returns true.
   */
  private List filterUploadable(List candidates, UploadUrlEndpoint.SignUrlResult batch) {
    List finalized = new ArrayList(candidates.size());
    Map urlsByHash = batch.getUrls();
    Set rejected = batch.getRejected();
    Iterator iterator = candidates.iterator();
    while (iterator.hasNext()) {
      String hash = (String) iterator.next();
      if (rejected.contains(hash)) {
        continue;
      }
      if (shouldUpload(hash, (String) urlsByHash.get(hash))) {
        finalized.add(hash);
      }
    }
    return finalized;
  }

  private void noteSignFailure(UploadUrlEndpoint.SignStatus status) {
    consecutiveSignFailures++;
    // Warns once, on the third failure in a row, then stays quiet until resetFailures starts a new
    // streak.
    if (consecutiveSignFailures >= 3 && !failureReported) {
      failureReported = true;
      BraveMexCore.warn("Async image upload could not get signed upload URLs after "
          + consecutiveSignFailures
          + " consecutive attempts. Check backend image upload configuration,"
          + " backend ingest routing, and userFiles storage permissions."
          + " status=" + status + ".");
    }
  }

  private void handleSignFailure(UploadUrlEndpoint.SignUrlResult result) {
    noteSignFailure(result.getStatus());
    // After an auth failure, signing is held off by retryDelayMillis and currentHash is cleared
    // before the callback runs. A fresh hash must then come through setCurrentHash.
    if (result.getStatus() == UploadUrlEndpoint.SignStatus.AUTH_FAILURE) {
      synchronized (lock) {
        nextSignAllowedAt = Clock.now() + retryDelayMillis;
        currentHash = null;
      }
      onAuthFailure.run();
    } else if (result.getStatus() != UploadUrlEndpoint.SignStatus.RETRYABLE_FAILURE) {
      log.warn("Deferring image upload drain after endpoint failure");
    }
  }

  private void reportImageEvent(CaptureLimits.CaptureLimitType captureLimitType,
                                String imageHash, int originalSize) {
    eventSink.record(
        EventType.ImageNonCaptureEvent,
        CaptureLimits.newBuilder()
            .setCaptureLimitType(captureLimitType)
            .setCapturedBitmap(
                CaptureLimits.CapturedBitmap.newBuilder()
                    .setCompressedBytes(0)
                    .setOriginalSize(originalSize)
                    .setImageHash(imageHash))
    );
  }

  private boolean hasPendingUploads() {
    return pendingStore.hasPending();
  }

  private boolean drainPending(String hash) {
    return uploadBatch(hash, batchSize);
  }

  /**
   * Lists up to max hashes under the lock, then signs and uploads outside it, so network calls do
   * not hold up enqueueImage or discardAllPending.
   */
  private boolean uploadBatch(String hash, int max) {
    List pendingHashes;
    synchronized (lock) {
      if (!pendingStore.hasPending()) {
        return false;
      }
      pendingHashes = pendingStore.listHashes(max);
    }
    UploadUrlEndpoint.SignUrlResult batch =
        urlEndpoint.requestSignedUrls(projectId, hash, pendingHashes);
    // A non-success result ends the batch with nothing removed, so every listed hash stays
    // pending.
    if (batch.getStatus() != UploadUrlEndpoint.SignStatus.SUCCESS) {
      handleSignFailure(batch);
      return false;
    }

    resetFailures();

    List finalized = filterUploadable(pendingHashes, batch);
    // Only hashes the store removed without error reach the registry, which keeps the two in step.
    List completed = new ArrayList(finalized.size());
    synchronized (lock) {
      Iterator iterator = finalized.iterator();
      while (iterator.hasNext()) {
        String imageHash = (String) iterator.next();
        try {
          pendingStore.remove(imageHash);
          completed.add(imageHash);
        } catch (IOException e) {
          log.error("Failed to finalize uploaded image hash", e);
        }
      }
      if (!completed.isEmpty()) {
        hashRegistry.add(completed);
      }
    }
    // Returns true only when every listed hash was finalized and more remain. With 5 listed, 5
    // finalized and 3 still stored, it returns true. A rejection or failed upload returns false,
    // which ends the loop in onStop.
    return completed.size() >= pendingHashes.size() && hasPendingUploads();
  }

  /**
   * A missing or empty URL counts as done without uploading, so that hash is finalized. Otherwise
   * the bytes are read and sent, and only SUCCESS finalizes the hash.
   */
  private boolean shouldUpload(String hash, String signedUrl) {
    if (signedUrl == null || signedUrl.isEmpty()) {
      return true;
    }

    try {
      return uploader.upload(signedUrl, pendingStore.read(hash))
          == ImageUploader.UploadResult.SUCCESS;
    } catch (IOException e) {
      log.error("Failed to read cached pending image upload", e);
      // An entry whose bytes cannot be read is dropped rather than retried on every later batch.
      discardUnreadable(hash);
      return false;
    }
  }

  private void resetFailures() {
    consecutiveSignFailures = 0;
    failureReported = false;
  }

  private void discardUnreadable(String imageHash) {
    synchronized (lock) {
      try {
        pendingStore.remove(imageHash);
      } catch (IOException e) {
        log.error("Failed to discard unreadable pending image upload", e);
        return;
      }
      // The registry entry is removed only after the store removal succeeds.
      hashRegistry.remove(Collections.singletonList(imageHash));
    }
  }

  @Override
  public void onAction() {
    if (stopped.get()) {
      return;
    }

    String hash;
    long allowedAt;
    synchronized (lock) {
      hash = currentHash;
      allowedAt = nextSignAllowedAt;
    }
    // Skips the run while no usable hash is set or before nextSignAllowedAt. The drain result is
    // ignored because the next tick carries on.
    if (UploadValidation.isNonEmpty(hash) && Clock.now() >= allowedAt) {
      drainPending(hash);
    }
  }

  @Override
  public void onStop() {
    if (stopped.get()) {
      return;
    }

    String hash;
    synchronized (lock) {
      hash = currentHash;
    }
    // Batches are capped at 5 here, so each synchronous sign and upload round during stop stays
    // small.
    if (UploadValidation.isNonEmpty(hash)) {
      // Keep draining while each batch fully completes and more images remain.
      while (uploadBatch(hash, Math.min(batchSize, 5))) {}
    }
    synchronized (lock) {
      currentHash = null;
    }
    // stopped is set last, so the drain above runs before later calls start returning early.
    stopped.set(true);
  }

  /**
   * Drops every pending image. Registry entries are removed only for hashes the store removed
   * without error.
   */
  public void discardAllPending() {
    synchronized (lock) {
      List hashes = pendingStore.listHashes(Integer.MAX_VALUE);
      if (hashes.isEmpty()) {
        return;
      }
      List discarded = new ArrayList(hashes.size());
      Iterator iterator = hashes.iterator();
      while (iterator.hasNext()) {
        String hash = (String) iterator.next();
        try {
          pendingStore.remove(hash);
          discarded.add(hash);
        } catch (IOException e) {
          log.error("Failed to discard pending image upload", e);
        }
      }
      if (!discarded.isEmpty()) {
        hashRegistry.remove(discarded);
      }
    }
  }

  public void enqueueImage(String hash, byte[] bytes) {
    // Ignores hashes that are not SHA-1 or are already in the registry, and anything that arrives
    // after stop.
    if (stopped.get() || !UploadValidation.isSha1(hash) || hashRegistry.contains(hash)) {
      return;
    }
    // An image over 512000 bytes is reported as singleBackground and never stored.
    if (bytes.length > 512000) {
      log.warn("Skipping oversized encoded image upload bytes="
          + bytes.length + " max=512000");
      reportImageEvent(CaptureLimits.CaptureLimitType.singleBackground, hash, bytes.length);
      return;
    }
    boolean reportTotal = false;
    // The duplicate check, size sum and insert run under one lock, so two callers cannot both pass
    // the limit check. For example, 10400000 pending plus 100000 incoming is 10500000, which
    // exceeds 10485760, so the image is skipped and reported as totalBackground.
    synchronized (lock) {
      if (pendingStore.contains(hash)) {
        return;
      }
      long totalBytes = pendingStore.totalBytes();
      if (bytes.length + totalBytes > 10485760L) {
        reportTotal = true;
        log.warn("Skipping encoded image upload due to total pending bytes=" + totalBytes
            + " incoming=" + bytes.length
            + " max=10485760");
      } else {
        try {
          if (!pendingStore.putIfAbsent(hash, bytes)) {
            return;
          }
        } catch (IOException e) {
          log.error("Failed to cache pending image upload", e);
          BraveMexCore.warn("Image upload cache write failed: " + e.getMessage());
          return;
        }
      }
    }
    if (reportTotal) {
      reportImageEvent(CaptureLimits.CaptureLimitType.totalBackground, hash, bytes.length);
    }
  }

  public HashStore getHashRegistry() {
    return hashRegistry;
  }

  public long getPendingBytes() {
    return pendingStore.totalBytes();
  }

  public void setCurrentHash(String hash) {
    if (stopped.get()) {
      return;
    }

    synchronized (lock) {
      currentHash = hash;
    }
    // Setting a usable hash while images wait triggers an immediate run instead of waiting for the
    // next tick.
    if (UploadValidation.isNonEmpty(hash) && hasPendingUploads()) {
      resume();
    }
  }

  public void pause() {
    scheduler.stop();
  }

  public void startFlush() {
    if (stopped.get()) {
      return;
    }
    // compareAndSet lets only the first caller seed the registry and start the task.
    if (!flushStarted.compareAndSet(false, true)) {
      return;
    }
    List pending = pendingStore.listHashes(Integer.MAX_VALUE);
    Iterator iterator = pending.iterator();
    while (iterator.hasNext()) {
      // Each hash already pending is added to the registry with addIfAbsent before the task starts
      // draining.
      hashRegistry.addIfAbsent((String) iterator.next());
    }
    scheduler.start();
  }

  public void resume() {
    scheduler.runImmediately();
  }
}
