/*
 * Records the app's visible windows as a serialized tree of canvas-style drawing commands plus
 * bitmap resources. start() prewarms pools on a background executor and, on the main thread,
 * registers as an attach listener and tracks each window's decor view in windowTracker. Ready and
 * retry callbacks from those registrations request a throttled takeSnapshot. That method checks
 * the started, stopped, paused and forceCapture flags, captures every tracked root under a
 * full-screen root node, drains viewStateStore's bitmap maps and queues a DeferredCapture on the
 * single-thread executor. runSnapshot handles bitmaps, serializes the tree, drops a frame whose
 * hash equals the previous one, and passes the tree to textCollector.
 */
package app.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.bitmap.BitmapEncoder;
import app.bitmap.BitmapHashAnalyzer;
import app.bitmap.BitmapPool;
import app.bitmap.BitmapRecorder;
import app.bitmap.HashStore;
import app.bitmap.MemoryHashStore;
import app.proto.CaptureLimits;
import app.view.ViewAttachListener;
import app.view.WindowHelper;
import app.view.WindowViewRegistry;

import capture.CaptureResource;

import com.bravemex.RedactionMode;
import com.bravemex.core.b0_2;
import com.bravemex.core.d0_2;
import com.bravemex.core.f1_2;
import com.bravemex.core.filter.c_2;
import com.bravemex.core.q_2;
import com.bravemex.core.y_2;
import com.bravemex.replay.protobuf.e_2;
import com.bravemex.replay.protobuf.f_2;
import com.bravemex.replay.protobuf.g_2;
import com.bravemex.replay.protobuf.h_2;
import com.bravemex.replay.protobuf.i_2;
import com.bravemex.replay.protobuf.l_2;

import logging.TaggedLogger;

import support.CaptureResult;
import support.ThreadHelper;
import support.Throttle;
import support.ViewUtils;

import tracking.RedactorAdapter;
import tracking.ViewKey;
import tracking.WindowEventTracker;

import redaction.ViewRedactor;

import util.Clock;

import views.AttachCountView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class CanvasReplayCapture implements ViewAttachListener, d0_2 {

  private final q_2 recordingSession;
  private final y_2 eventSink;
  private final BitmapUploadListener uploader;
  private final BitmapPool viewCache = new BitmapPool();
  private final com.bravemex.replay.protobuf.c_2 bufferPool = new com.bravemex.replay.protobuf.c_2();
  private final WindowManager windowManager; // API >= 30 uses getCurrentWindowMetrics
  private final ViewObserverRegistry windowTracker = new ViewObserverRegistry();
  private final ViewRedactor canvasFactory;
  private final BitmapRecorder viewStateStore;
  private final ViewCapturer layerManager;

  /**
   * All snapshot requests from the view callbacks, capture retries and a() go through this
   * throttle rather than calling takeSnapshot directly.
   */
  private final Throttle throttle = new Throttle(100L, 1000L, 100L);
  /**
   * Single thread, so prewarming, deferred snapshot processing and serialization run one at a time
   * in submission order.
   */
  private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

  /**
   * Set only by stop() and never cleared here, so once stopped no further snapshot is taken or
   * emitted.
   */
  private final AtomicBoolean stopped = new AtomicBoolean(false);
  /**
   * Blocks snapshots unless forceCapture is also set.
   */
  private final AtomicBoolean paused = new AtomicBoolean(false);
  /**
   * Set by h() and cleared by g(); takeSnapshot does nothing while it is false.
   */
  private final AtomicBoolean started = new AtomicBoolean(false);
  /**
   * Counts consecutive timed-out captures; captureViewTree keeps retrying while the previous count
   * is below 10 and resets it after a pass that finishes its loop.
   */
  private final AtomicInteger failedAttempts = new AtomicInteger(0);

  /**
   * Guarded by synchronized(this). The flag separates "no frame sent yet" from a frame whose hash
   * happens to be 0.
   */
  private boolean lastSnapshotSet = false;
  private int lastSnapshotHash = 0;
  private final AtomicBoolean running = new AtomicBoolean(false);
  /**
   * Lets one snapshot through while paused; takeSnapshot clears it as soon as it proceeds.
   */
  private final AtomicBoolean forceCapture = new AtomicBoolean(false);
  private final TaggedLogger logger = new TaggedLogger("canvas-replay");
  private final TextVisibilityTracker textCollector;

  /**
   * Delegates with an in-memory hash store and no uploader, so first-seen bitmaps are recycled
   * without being uploaded.
   */
  public CanvasReplayCapture(
      q_2 recordingSession,
      y_2 eventSink,
      Context context,
      Map fontMap,
      c_2 filter) {
    this(recordingSession, eventSink, context, fontMap, filter, new MemoryHashStore(), null);
  }

  public CanvasReplayCapture(
      q_2 recordingSession,
      y_2 eventSink,
      Context context,
      Map fontMap,
      c_2 filter,
      HashStore hashStore,
      BitmapUploadListener uploader) {
    this.recordingSession = recordingSession;
    this.eventSink = eventSink;
    this.uploader = uploader;
    this.textCollector = new TextVisibilityTracker(filter);

    // The hash analyzer exists only when recordingSession.j() is true; otherwise the recorder
    // receives null.
    BitmapHashAnalyzer hashAnalyzer =
        recordingSession.j() ? new BitmapHashAnalyzer() : null;

    // Built first because the redactor below takes it, and the redactor must exist before the
    // capturer that wraps it.
    this.viewStateStore =
        new BitmapRecorder(recordingSession.N(), hashAnalyzer, hashStore);

    com.bravemex.replay.canvas.a_2 fontResolver = new com.bravemex.replay.canvas.a_2(fontMap);

    BitmapPool cacheToUse = this.viewCache;
    com.bravemex.replay.protobuf.c_2 bufferToUse = this.bufferPool;

    this.canvasFactory = new ViewRedactor(
        cacheToUse,
        bufferToUse,
        this.viewStateStore,
        fontResolver,
        recordingSession
    );

    this.layerManager = new ViewCapturer(
        this.eventSink,
        this.canvasFactory,
        recordingSession.I()
    );

    this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }

  /**
   * Receives each first-seen bitmap as WebP bytes keyed by its string id; it is called on the
   * executor thread.
   */
  public interface BitmapUploadListener {
    void upload(String bitmapId, byte[] bitmapData);
  }

  // --- Listener callbacks ---

  @Override
  public void onViewAttachChanged(View view, boolean attached) {
    if (attached) {
      onViewAttached(view);
    } else {
      onViewDetached(view);
    }
  }

  /**
   * g() and h() toggle the started flag that gates takeSnapshot.
   */
  @Override public void g() { started.set(false); }
  @Override public void h() { started.set(true); }
  @Override public void b() { /* no-op */ }
  @Override public void d() { /* no-op */ }

  @Override public int f(Object view) { return canvasFactory.getIdentityHash(view); }

  /**
   * Runs resetState through the throttle so the next frame is emitted even if its content matches
   * the last one sent.
   */
  @Override
  public void a() {
    throttle.requestNow(this::resetState);
  }

  @Override
  public void c() {
    // no-op
  }

  // --- Lifecycle ---

  @Override
  public void start() {
    // Prewarming is queued on the executor while the view scan is posted to the main thread, so
    // the two proceed independently.
    running.set(true);
    executor.submit(this::prewarmCaches);
    scheduleViewScan();
  }

  @Override
  public void stop() {
    // The flag is set before anything else so snapshots already queued or in progress stop before
    // emitting.
    stopped.set(true);
    stopScanning(); // Removes listener
    textCollector.shutdown(); // Clears visible views
  }

  // --- Scanning Logic ---

  private void scheduleViewScan() {
    ThreadHelper.runOnMain(this::scanExistingViews);
  }

  private void scanExistingViews() {
    // The listener is added before enumerating existing views, so a view attached during the
    // enumeration still reaches onViewAttached.
    WindowViewRegistry.addAttachListener(this);
    WindowViewRegistry.getViews().forEach(this::onViewAttached);
  }

  private void stopScanning() {
    // Removing the attach listener is posted to the main thread, where it was added.
    ThreadHelper.runOnMain(this::onStartScan);
  }

  private void onViewAttached(View view) {
    Window window = WindowHelper.getWindow(view);
    if (window == null) return;
    // An attach count of 0 means the decor view may not exist yet, so tracking waits for it;
    // otherwise the existing decor is used, and a null decor is skipped.
    if (AttachCountView.getAttachCount(view) == 0) {
      WindowHelper.runWhenDecorReady(window, (decorView) -> this.trackDecorView(window, decorView));
    } else {
      View decor = window.peekDecorView();
      if (decor != null) {
        this.trackView(decor, window);
      }
    }
  }

  /**
   * Detaching any view stops tracking its window's decor view; nothing happens when the window or
   * decor is null.
   */
  private void onViewDetached(View view) {
    Window window = WindowHelper.getWindow(view);
    if (window == null) return;
    View decorView = window.peekDecorView();
    if (decorView != null) {
      clearViewTree(decorView);
    }
  }

  private void trackDecorView(Window window, View decorView) {
    trackView(decorView, window);
  }

  /**
   * Both readiness callbacks request a delayed snapshot. The window event tracker receives the
   * screen size measured at registration time.
   */
  private void trackView(View view, Window window) {
    ViewObserverRegistry.ObserverSet set =
        new ViewObserverRegistry.ObserverSet(
            this::onViewReady,
            this::onViewRetry,
            new WindowEventTracker(
                eventSink,
                canvasFactory,
                window,
                getScreenSize(),
                new RedactorAdapter(this.canvasFactory),
                recordingSession.i()),
            window);
    windowTracker.register(view, set);
  }

  private void clearViewTree(View view) {
    windowTracker.unregister(view);
  }

  /**
   * Always returns true after queuing the snapshot request.
   */
  private boolean onViewReady() {
    throttle.requestDelayed(this::takeSnapshot);
    return true;
  }

  private void onViewRetry() {
    throttle.requestDelayed(this::takeSnapshot);
  }

  private void onStartScan() {
    WindowViewRegistry.removeAttachListener(this);
  }

  // --- Capture Pipeline ---

  private void takeSnapshot() {
    // Example: paused with forceCapture false returns here; paused with forceCapture true proceeds
    // and clears forceCapture below.
    if ((paused.get() && !forceCapture.get()) || !started.get() || stopped.get()) {
      return;
    }
    forceCapture.set(false);
    PerfTracer.startSession();
    PerfTracer.mark("Starting snapshot!");

    // Wall-clock time stamps the emitted events, while nanoTime measures the capture duration.
    long captureTime = Clock.now();
    long captureStart = System.nanoTime();

    Point size = getScreenSize();
    Rect rootRect = new Rect(0, 0, size.x, size.y);

    // The synthetic root has id 0, alpha and scale 1, full-screen size, clipping on and the
    // default redaction mode; each captured window root becomes its child.
    int rootId = 0;
    ViewSnapshot rootNode =
        new ViewSnapshot(
            rootId,
            "lrRoot",
            0,
            0,
            0.0f,
            1.0f,
            1.0f,
            size.x,
            size.y,
            0,
            0,
            0.0f,
            true,
            null,
            canvasFactory.getDefaultMode(),
            new ViewKey(rootId, "lrRoot"),
            null,
            new Point(0, 0));

    // Capture runs on the calling thread; the trace session is fetched afterwards so the executor
    // task can continue it.
    PerfTracer.measureAction("captureSnapshot", () -> captureViewTree(rootRect, rootNode));
    PerfTracer.TraceSession traceSession = PerfTracer.getSession();
    long durationNs = System.nanoTime() - captureStart;

    // Draining after the capture gives this snapshot exactly the bitmaps recorded during it; the
    // deferred task recycles them from then on.
    Map<String, Bitmap> unmatched = viewStateStore.drainUnmatched();
    Map<Integer, Bitmap> hashById = viewStateStore.drainHashByIdString();
    Map<String, String> matchedIds = viewStateStore.drainMatchedIds();
    List<Integer> skippedHashes = viewStateStore.drainNewHashes();

    // The tree is queued even when captureViewTree logged an error or gave up, so a partial tree
    // is still processed.
    executor.submit(
        new DeferredCapture(
            this,
            traceSession,
            rootNode,
            unmatched,
            hashById,
            matchedIds,
            skippedHashes,
            captureTime,
            durationNs));
  }

  /**
   * Roots outside bounds are skipped. A timeout adds the partial node; the counter's previous
   * value 0 to 9 requests a retry and returns without resetting, while 10 breaks out and resets it
   * to 0. Any other error is logged and reported, leaving the counter unchanged.
   */
  private void captureViewTree(Rect bounds, ViewSnapshot snapshot) {
    for (View root : windowTracker.getViews()) {
      if (!ViewUtils.isInRect(root, bounds)) continue;
      CaptureResult result = layerManager.capture(root, bounds);
      if (result.ok) {
        snapshot.addChild((ViewSnapshot) result.value());
      } else {
        Throwable error = result.error();
        if (error instanceof ViewCapturer.CaptureTimeoutException) {
          PerfTracer.mark("Timed out capturing snapshot");
          ViewCapturer.CaptureTimeoutException timeoutException =
              (ViewCapturer.CaptureTimeoutException) error;
          snapshot.addChild(timeoutException.partialNode);
          if (failedAttempts.getAndIncrement() < 10) {
            throttle.request(this::takeSnapshot);
            return;
          }
          break;
        }

        if (error == null) {
          error = new IllegalStateException("Failed to create snapshot with unknown error");
        }
        logger.error("Failed to create snapshot", error);
        f1_2.l(error);
        return;
      }
    }
    failedAttempts.set(0);
  }

  private void captureCanvas(
      ViewSnapshot rootNode, long captureTime, long captureDuration, long processStart) {
    // The serialization runs inside a borrowed HUGE buffer; it returns null for a duplicate frame
    // or an IOException.
    byte[] serialized =
        (byte[]) bufferPool.i(
            com.bravemex.replay.protobuf.c_2.b_2.HUGE,
            (Function<ByteBuffer, byte[]>) pb ->
                this.serializeCapture(
                    rootNode, captureTime, captureDuration, processStart, pb));

    // Checked after serializing, so a capture finished after stop() is dropped instead of emitted.
    if (stopped.get() || serialized == null) {
      return;
    }

    eventSink.n(
        b0_2.FlatViewCapture, com.bravemex.protobuf.g_2.p(serialized), captureTime);
  }

  private byte[] serializeCapture(
      ViewSnapshot rootNode,
      long captureTime,
      long captureDuration,
      long processStart,
      ByteBuffer buffer) {
    try {
      g_2 hasher = new g_2(buffer);
      // Width and height come from the root, which is the screen size.
      hasher.F(f_2.width, rootNode.compositeWidth);
      hasher.F(f_2.height, rootNode.compositeHeight);
      writeViewTree(hasher, rootNode);

      // Skip frames identical to the previous one
      int hash = hasher.G();
      // The check and update happen under one lock because resetState can run on a thread other
      // than the executor.
      synchronized (this) {
        if (lastSnapshotSet && lastSnapshotHash == hash) {
          return null;
        }
        lastSnapshotHash = hash;
        lastSnapshotSet = true;
      }

      long processEnd = System.nanoTime();
      // totalCaptureTime spans from the snapshot's wall-clock start to now, including queueing and
      // bitmap processing.
      hasher.F(f_2.totalCaptureTime, Clock.now() - captureTime);
      hasher.F(f_2.snapshotDurationNs, captureDuration);
      hasher.F(f_2.processDurationNs, processEnd - processStart);

      return hasher.z();
    } catch (IOException e) {
      logger.fail("Failed to serialize flat view capture payload", e);
      return null;
    }
  }

  private void writeViewTree(l_2 sink, ViewSnapshot snapshot) {
    // Every node is wrapped in OPEN_VIEW, SAVE and a matching RESTORE, CLOSE_VIEW. The optional
    // steps keep a fixed order: translate, matrix, clip, scroll offset, alpha layer, bitmap, then
    // children recursively.
    sink.B(i_2.OPEN_VIEW, (pb) -> writeViewOpen(snapshot, pb));
    
    sink.A(i_2.SAVE);

    if (snapshot.translateX != 0 || snapshot.translateY != 0) {
      sink.B(i_2.TRANSLATE, (writer) -> writeTranslate(snapshot, writer));
    }

    // An identity matrix writes no CONCAT; the values are copied into an array before the writer
    // lambda uses them.
    if (snapshot.matrix != null && !snapshot.matrix.isIdentity()) {
      float[] matrixValues = new float[9];
      snapshot.matrix.getValues(matrixValues);
      sink.B(
          i_2.CONCAT,
          (writer) -> writeConcatMatrix(matrixValues, writer));
    }

    // Block-redacted nodes are always clipped so their content cannot spill outside their bounds.
    if (snapshot.clipped || snapshot.redactionMode == RedactionMode.Block) {
      sink.B(i_2.CLIP_RECT, (writer) -> writeClipRect(snapshot, writer));
    }

    // The scroll offset follows the clip, so the clip stays in unscrolled coordinates while
    // children shift; scrollY 120 writes a y0 of -120.
    if (snapshot.scrollX != 0 || snapshot.scrollY != 0) {
      sink.B(i_2.TRANSLATE, (writer) -> writeNegativeTranslate(snapshot, writer));
    }

    if (snapshot.alpha < 1.0f) {
      sink.B(i_2.SAVE_LAYER_ALPHA, (writer) -> writeAlphaLayer(snapshot, writer));
    }

    if (snapshot.bitmapInfo != null) {
      sink.n(snapshot.bitmapInfo.getBytes());
    }

    for (ViewSnapshot child : snapshot.children) {
      writeViewTree(sink, child);
    }

    // Closes the alpha layer; it uses the same alpha < 1 condition as the SAVE_LAYER_ALPHA above,
    // and the two must stay in step.
    if (snapshot.alpha < 1.0f) {
      sink.A(i_2.RESTORE);
    }

    // Matches the SAVE written at the start of this node.
    sink.A(i_2.RESTORE);
    sink.B(i_2.CLOSE_VIEW, (writer) -> writeCloseView(snapshot, writer));
  }

  private void processSnapshot2(
      ViewSnapshot rootNode,
      Map<String, Bitmap> unmatchedBitmaps,
      Map<Integer, Bitmap> hashById,
      Map<String, String> matchedIds,
      List<Integer> skippedHashes,
      long timestamp,
      long startTime) {
    // Taken before the bitmap work, so processDurationNs includes the WebP encoding time.
    long processStart = System.nanoTime();

    PerfTracer.measureAction(String.format(Locale.US, "processSnapshot(FirstSeenBitmap %d)", unmatchedBitmaps.size()), () -> uploadFirstSeenBitmaps(unmatchedBitmaps));
    PerfTracer.measureAction(String.format(Locale.US, "processSnapshot(SkippedBitmap %d)", skippedHashes.size()), () -> sendSkippedBitmaps(skippedHashes));
    PerfTracer.measureAction(String.format(Locale.US, "processSnapshot(Bitmap %d)", hashById.size() + matchedIds.size()), () -> sendBitmapResources(hashById, matchedIds, timestamp));
    // The bitmap events are emitted before the canvas event for the same snapshot.
    PerfTracer.measureAction("processSnapshot(Canvas)", () -> captureCanvas(rootNode, timestamp, startTime, processStart));
    PerfTracer.mark("Completed snapshot!");

    PerfTracer.TraceSession session = PerfTracer.getSession();
    if (session.hasEntries()) {
      logger.debug(session.toString());
    }
  }

  public static void runSnapshotStatic(
          CanvasReplayCapture capture,
      PerfTracer.TraceSession traceSession,
      ViewSnapshot rootNode,
      Map<String, Bitmap> unmatchedBitmaps,
      Map<Integer, Bitmap> hashById,
      Map<String, String> matchedIds,
      List<Integer> skippedHashes,
      long timestamp,
      long startTime) {
    capture.runSnapshot(
        traceSession,
        rootNode,
        unmatchedBitmaps,
        hashById,
        matchedIds,
        skippedHashes,
        timestamp,
        startTime
    );
  }

  /**
   * Restores the trace session begun on the capturing thread so marks made here extend it.
   * Throwables are caught so failures are logged and reported instead of being held in the Future
   * returned by submit.
   */
  private void runSnapshot(
      PerfTracer.TraceSession traceSession,
      ViewSnapshot rootNode,
      Map<String, Bitmap> unmatchedBitmaps,
      Map<Integer, Bitmap> hashById,
      Map<String, String> matchedIds,
      List<Integer> skippedHashes,
      long timestamp,
      long startTime) {
    try {
      PerfTracer.setSession(traceSession);
      processSnapshot2(rootNode, unmatchedBitmaps, hashById, matchedIds, skippedHashes, timestamp,
          startTime);
      // Runs only if processing did not throw.
      textCollector.collect(rootNode, timestamp);
    } catch (Throwable error) {
      logger.error("Failed to process snapshot", error);
      f1_2.l(error);
    }
  }
  // --- Bitmap Upload Logic ---

  private static CaptureLimits.CapturedBitmap buildBitmapInfo(int hash, Bitmap bitmap, Integer compressedSize) {
    // A null compressedSize leaves the compressed field unset.
    CaptureLimits.CapturedBitmap.CapturedBitmapBuilder builder =
        CaptureLimits.CapturedBitmap.newBuilder()
            .setBitmapId(hash)
            .setOriginalBytes(bitmap.getByteCount());
    if (compressedSize != null) builder.setCompressedBytes(compressedSize);
    return builder.build();
  }

  private static void addSkippedBitmap(ArrayList<CaptureLimits.CapturedBitmap> list, Map.Entry<Integer, Bitmap> entry) {
    list.add(buildBitmapInfo(entry.getKey(), entry.getValue(), null));
  }

  private static CaptureLimits.CaptureLimitsBuilder buildSkippedBitmapEvent(List<Integer> skippedHashes) {
    // Builds one limit event of type unhashable with one entry per value in the list.
    CaptureLimits.CaptureLimitsBuilder builder = CaptureLimits.newBuilder().setCaptureLimitType(CaptureLimits.CaptureLimitType.unhashable);
    for(int hash : skippedHashes) {
      builder.addSkippedCapture(CaptureLimits.CapturedBitmap.newBuilder().setOriginalBytes(hash).build());
    }
    return builder;
  }

  private void uploadFirstSeenBitmaps(Map<String, Bitmap> bitmaps) {
    // Every bitmap is recycled in finally, whether or not an uploader exists or encoding fails.
    for (Map.Entry<String, Bitmap> entry : bitmaps.entrySet()) {
      Bitmap bitmap = entry.getValue();
      try {
        if (uploader != null) {
          byte[] bytes = BitmapEncoder.compressWebp(bitmap);
          uploader.upload(entry.getKey(), bytes);
        }
      } catch (Throwable e) {
        logger.warn("Failed to encode first-seen bitmap upload candidate", e);
      } finally {
        bitmap.recycle();
      }
    }
  }

  private void sendBitmapResources(
      Map<Integer, Bitmap> hashById, Map<String, String> matchedIds, long timestamp) {
    // Returns without emitting when both maps are empty; with only matched ids, an event carrying
    // just the id map is still sent.
    if (hashById.isEmpty() && matchedIds.isEmpty()) return;
    long enqueueTime = Clock.now();
    CaptureResource.BitmapResource.BitmapResourceBuilder builder = CaptureResource.BitmapResource.newBuilder();
    builder.putAllIdMap(matchedIds);
    int totalSize = 0;
    Iterator<Map.Entry<Integer, Bitmap>> iterator = hashById.entrySet().iterator();
    while(iterator.hasNext()) {
      Map.Entry<Integer, Bitmap> entry = iterator.next();
      int hash = entry.getKey();
      Bitmap bitmap = entry.getValue();
      // Already-recycled bitmaps are skipped without being counted.
      if (bitmap.isRecycled()) continue;
      // Checked before encoding, so the total can exceed 500_000 by up to one image. Example:
      // accepted sizes reaching 520_000 make the next entry and all remaining ones go into one
      // total-limit event and be recycled.
      if (totalSize > 500_000) {
        ArrayList<CaptureLimits.CapturedBitmap> skipped = new ArrayList<>();
        skipped.add(buildBitmapInfo(hash, bitmap, null));
        iterator.forEachRemaining(e -> {
          addSkippedBitmap(skipped, e);
          e.getValue().recycle();
        });
        eventSink.p(b0_2.ImageNonCaptureEvent, CaptureLimits.newBuilder().setCaptureLimitType(CaptureLimits.CaptureLimitType.total).addAllSkippedCaptures(skipped));
        bitmap.recycle();
        continue;
      }
      try {
        byte[] webpBytes = BitmapEncoder.compressWebp(bitmap);
        totalSize += webpBytes.length;
        // Images over 50_000 bytes are reported as single-limit skips, and their size is removed
        // from the running total.
        if (webpBytes.length > 50_000) {
          eventSink.p(b0_2.ImageNonCaptureEvent, CaptureLimits.newBuilder().setCaptureLimitType(CaptureLimits.CaptureLimitType.single).addSkippedCapture(buildBitmapInfo(hash, bitmap, webpBytes.length)));
          totalSize -= webpBytes.length;
          bitmap.recycle();
          continue;
        }
        builder.putBitmaps(hash, CaptureResource.Bitmap2.newBuilder().setContents(com.bravemex.protobuf.g_2.p(webpBytes)).build());
      } catch (IOException e) {
        logger.warn("Failed to capture bitmap resource", e);
      } finally {
        bitmap.recycle();
      }
    }
    // The resource event is stamped 10 units before the snapshot timestamp used by the canvas
    // event.
    eventSink.q(b0_2.ResourceInitializationEvent, CaptureResource.newBuilder().setWebResource(builder).setTotalCaptureTime(Clock.now() - enqueueTime), timestamp - 10L);
  }

  private void sendSkippedBitmaps(List<Integer> skippedHashes) {
    // Nothing is emitted when no values were recorded.
    if (skippedHashes.isEmpty()) return;
    eventSink.p(b0_2.ImageNonCaptureEvent, buildSkippedBitmapEvent(skippedHashes));
  }

  // --- Writing Helpers ---

  private static void writeViewOpen(ViewSnapshot node, h_2 writer) {
    writer.I(e_2.viewId, node.viewId);
    writer.I(e_2.compositeWidth, node.compositeWidth);
    writer.I(e_2.compositeHeight, node.compositeHeight);
    writer.I(e_2.left, node.position.x);
    writer.I(e_2.top, node.position.y);
    // Text is left out for Block-redacted nodes.
    if(node.redactionMode != RedactionMode.Block) {
      writer.I(e_2.text, node.text);
    }
  }

  private static void writeCloseView(ViewSnapshot node, h_2 writer) {
    writer.I(e_2.viewId, node.viewId);
  }

  private static void writeTranslate(ViewSnapshot node, h_2 writer) {
    writer.I(e_2.x0, node.translateX);
    writer.I(e_2.y0, node.translateY);
  }

  private static void writeNegativeTranslate(ViewSnapshot node, h_2 writer) {
    writer.I(e_2.x0, -node.scrollX);
    writer.I(e_2.y0, -node.scrollY);
  }

  private static void writeConcatMatrix(float[] values, h_2 writer) {
    writer.I(e_2.pts, values);
  }

  /**
   * The clip rectangle runs from the node's local origin to its composite size, rounded by its
   * corner radius.
   */
  private static void writeClipRect(ViewSnapshot node, h_2 writer) {
    writer.I(e_2.left, 0);
    writer.I(e_2.top, 0);
    writer.I(e_2.right, node.compositeWidth);
    writer.I(e_2.bottom, node.compositeHeight);
    writer.I(e_2.radius, node.cornerRadius);
  }

  private static void writeAlphaLayer(ViewSnapshot node, h_2 writer) {
    writer.I(e_2.left, 0);
    writer.I(e_2.top, 0);
    writer.I(e_2.right, node.compositeWidth);
    writer.I(e_2.bottom, node.compositeHeight);
    // Alpha 0..1 becomes 0..255 by truncation; 0.5 gives 127.
    writer.I(e_2.y0, (int) (node.alpha * 255.0f));
  }

  // --- Utilities ---

  private void prewarmCaches() {
    // Borrows a HUGE buffer and a screen-sized bitmap through the pools with callbacks that do
    // nothing, ahead of the first snapshot; a failure is only logged.
    try {
      bufferPool.i(com.bravemex.replay.protobuf.c_2.b_2.HUGE, (Function<ByteBuffer, Object>) CanvasReplayCapture::emptyBufferPayload);
      Point size = getScreenSize();
      viewCache.withBitmap(size.x, size.y, (Function<Bitmap, Object>) CanvasReplayCapture::emptyBitmapPayload);
    } catch (Throwable error) {
      logger.error("[ViewCache] Failed pre-warm", error);
    }
  }

  private static Object emptyBufferPayload(ByteBuffer ignored) {
    return null;
  }

  private static Object emptyBitmapPayload(Bitmap ignored) {
    return null;
  }

  private Point getScreenSize() {
    Point size = new Point();
    // API 30+ uses the current window's bounds; older versions use the display's real size.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
      size.x = bounds.width();
      size.y = bounds.height();
    } else {
      windowManager.getDefaultDisplay().getRealSize(size);
    }
    return size;
  }

  private void resetState() {
    synchronized (this) {
      // Clearing the flag makes the next frame never match, whatever hash value remains.
      this.lastSnapshotSet = false;
      this.lastSnapshotHash = 0;
    }
    this.layerManager.reset();
  }
}
