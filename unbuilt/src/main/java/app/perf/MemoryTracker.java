/*
 * Samples used heap on each repeating-task action and batches the samples per page URL into heap
 * reports sent to the Recorder. A batch is sent when the URL changes or six samples are gathered.
 * Each action also compares used memory with the heap maximum and shuts down the session when less
 * than 1% is free. After stop, actions do nothing and pending samples are dropped.
 */
package app.perf;

import app.metrics.HeapReport;

import com.bravemex.core.EventType;
import com.bravemex.core.Recorder;
import com.bravemex.core.SessionController;

import logging.TaggedLogger;

import util.Clock;
import util.MemoryStats;
import util.RepeatingTask;

public class MemoryTracker implements RepeatingTask.Actions {

    public MemoryTracker(SessionController session, Recorder recorder) {
        this.session = session;
        this.recorder = recorder;
        this.measurements = HeapReport.newBuilder();
    }

    private final TaggedLogger log = new TaggedLogger("MemoryTracker");
    private String lastUrl;
    private HeapReport.HeapReportBuilder measurements;
    private Boolean stopped = false;
    private final SessionController session;
    private final Recorder recorder;

    private void flushMemory() {
        log.info("Sending memory event. Total measurements: " + measurements.getMeasurementsCount());
        // Logs before the empty check, so empty flushes still appear in the log.
        if (measurements.getMeasurementsCount() == 0) return;

        measurements.setUrl(lastUrl);
        recorder.record(EventType.Memory, measurements);
        measurements = HeapReport.newBuilder();
    }

    @Override
    public void onAction() {
        if (stopped) return;
        long free = MemoryStats.freeMemory();
        long total = MemoryStats.totalMemory();
        // Used heap is total minus free; the sample is kept only when free, total and used are all
        // positive.
        long usedMemory = total - free;
        long max = MemoryStats.maxMemory();

        if (free > 0 && total > 0 && usedMemory > 0) {
            recordMemory(usedMemory);
        }
        // Runs even when the sample was skipped.
        checkLowMemory(usedMemory, max);
    }

    @Override
    public void onStop() {
        stop();
    }

    protected void recordMemory(long usedMemory) {
        String currentUrl = recorder.currentUrl();
        // The first sample adopts the current URL, so it never causes a flush.
        if (lastUrl == null) lastUrl = currentUrl;

        if (!currentUrl.equals(lastUrl)) {
            // The flush runs before lastUrl is updated, so the finished batch is tagged with the
            // URL it was gathered under.
            flushMemory();
            lastUrl = currentUrl;
        }

        long now = Clock.now();

        HeapReport.HeapSample.HeapSampleBuilder time = HeapReport.HeapSample.newBuilder()
                .setTimestamp(now)
                .setUsedHeap(usedMemory);

        measurements.addMeasurements(time);
        if (measurements.getMeasurementsCount() >= 6) {
            flushMemory();
        }
    }

    protected void checkLowMemory(long usedMemory, long maxMemory) {
        // Example: used 995 of max 1000 gives 0.005, below 0.01, which shuts down. Used 990 gives
        // exactly 0.01, which does not.
        double availablePercent = 1.0 - (double) usedMemory / maxMemory;
        String message = "memory used: " + usedMemory + ", max: " + maxMemory
                + ", available percent: " + availablePercent;
        log.debug(message);

        if (availablePercent < 0.01) {
            log.warn("Low memory cutoff reached! Shutting down.");
            session.shutdown(true, true, "lowMemoryCutoffReached");
        }
    }

    public void stop() {
        stopped = true;
        // Samples not yet flushed are discarded rather than sent.
        measurements.clearMeasurements();
    }


}
