/*
 * Measures how long the main thread takes to run a callback and batches the slow cases as
 * frame-timing metrics. A repeating background task calls onTick, which, while not paused, stamps
 * a start time and posts markFrameTime to the main thread. On a later tick, the time that callback
 * ran, minus the start, is the delay. Delays over the threshold join the current trace. checkUrl
 * flushes that trace to the weakly held Recorder, tagged with the URL it was gathered under, and
 * stop clears the trace.
 */
package app.perf;

import com.bravemex.core.EventType;
import com.bravemex.core.Recorder;

import util.Clock;
import util.MainThread;
import util.RepeatingTask;
import util.ThreadFactories;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

import telemetry.ClubHost;
import telemetry.FrameTiming;

public class FrameTracker {

    public FrameTracker(Recorder recorder) {
        // Defaults: flush after 10 frame timings or after 20000 clock units since the last flush.
        this(recorder, 10, 20000);
    }

    private ClubHost.MetricBuilder trace;
    private boolean paused = true;

    private final String urlKey = "url";

    /**
     * Held weakly so the tracker does not keep the recorder alive; getRecorder stops the tracker
     * once it is gone.
     */
    WeakReference recorderRef;

    private long lastSendTime;
    private long frameStart = 0;
    /**
     * Written by the main-thread callback and read and zeroed on the ticker thread; 0 means the
     * posted callback has not run yet.
     */
    private final AtomicLong pendingFrameTime = new AtomicLong(0);

    /**
     * We batch frame traces, either when the url changes
     * or when there are `maxBatchSize` frames
     * or when more than `batchIntervalMs` has passed since our last flush
     */
    private final int maxBatchSize;
    private final int batchIntervalMs;

    Clock clock = new Clock.SystemClock2();

    private Recorder getRecorder() {
        Recorder recorder = (Recorder) recorderRef.get();
        if (recorder == null) {
            // Once the recorder is collected, stop halts ticking and clears the trace, and null is
            // returned so callers skip their work.
            stop();
        }
        return recorder;
    }

    private void flushTrace(Recorder recorder, String currentUrl) {
        int count = trace.getCount();

        // Empty traces are not recorded and the builder is reused; a non-empty one is recorded and
        // replaced by a fresh builder.
        if (count > 0) {
            recorder.record(EventType.Metric, trace);
            startTrace();
        }

        // reset our batch start time
        lastSendTime = clock.currentTime();

        // reset the new url
        trace.putTag(urlKey, currentUrl);
    }

    private void startTrace() {
        trace = ClubHost.newMetricBuilder();
        trace.setName(ClubHost.ClubHostListener.mobileFrameRenderTime);
    }

    private void markFrameTime() {
        pendingFrameTime.set(clock.currentTime());
    }

    private void recordFrame() {
        if (pendingFrameTime.get() > 0) {
            checkUrl();
            // Runs before frameStart is reset because reportSlowFrame uses it as the timing's
            // timestamp. Example: start 1000 and callback at 1800 gives 800, which is over 700 and
            // so is added.
            reportSlowFrame(pendingFrameTime.getAndSet(0) - this.frameStart);
            this.frameStart = 0;
        }
        // While a posted callback is still pending, frameStart stays non-zero and no second
        // callback is posted.
        if (this.frameStart == 0) {
            this.frameStart = clock.currentTime();
            final FrameTracker me = this;
            MainThread.post(() -> me.markFrameTime());
        }
    }

    int slowFrameThresholdMs = 700;

    protected void reportSlowFrame(long duration) {
        if (duration > slowFrameThresholdMs) {
            FrameTiming.FrameTimingBuilder frameTiming = FrameTiming.newBuilder();
            frameTiming.setTimestamp(frameStart);
            frameTiming.setDuration(duration);
            trace.addFrameTiming(frameTiming);
        }
    }

    protected void checkUrl() {
        Recorder recorder = getRecorder();
        if (null == recorder) return;

        String currentUrl = recorder.currentUrl();
        // A trace without a URL tag, or with an empty one, just adopts the current URL; no flush
        // is checked on that call.
        String existingUrl = (String) trace.getTags().get(this.urlKey);

        if (existingUrl == null || existingUrl.isEmpty()) {
            trace.putTag(this.urlKey, currentUrl);
            return;
        }

        // A flush happens when the URL changed, when more than batchIntervalMs passed since the
        // last flush, or when maxBatchSize timings have built up.
        if (!currentUrl.equals(existingUrl)
                || clock.currentTime() - lastSendTime > batchIntervalMs
                || trace.getCount() >= maxBatchSize
                ) {
            flushTrace(recorder, currentUrl);
        }


    }


    public void stop() {
        this.paused = true;
        if (null != ticker) ticker.stop();
        trace.clear();

    }

    private final RepeatingTask ticker;

    public void onTick() {

        if (this.paused) {
            return;
        }
        recordFrame();

    }

    public void start() {
        this.paused = false;
        if (null != ticker) ticker.start();
    }


    protected FrameTracker(Recorder recorder, int maxBatchSize, int batchIntervalMs) {
        this.maxBatchSize = maxBatchSize;
        this.batchIntervalMs = batchIntervalMs;
        this.recorderRef = new WeakReference(recorder);
        // The clock field is already set here, because field initializers run before the
        // constructor body.
        this.lastSendTime = clock.currentTime();
        startTrace();
        // Each run of this task calls onTick; start and stop turn it on and off.
        this.ticker = new RepeatingTask(ThreadFactories.named("lr-frame-tracker"), this::onTick, 100, 100);

    }
}
