package crash.report;

import logging.Logger2;
import logging.TaggedLogger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads crash reports saved on disk, created through {@link CrashReportFactory} before a server URL is known.
 * 
 * <p>Reports are uploaded to the server URL stored in each report; reports without one are kept
 * on disk for a later attempt.</p>
 */
public class EarlyCrashReportHandler {

    private final Logger2 logger = new TaggedLogger("crash-report-handler");
    private final CrashReportUploader uploader;

    /**
     * No-op variant: flushPendingReports does nothing.
     */
    EarlyCrashReportHandler() {
        this.uploader = null;
    }

    EarlyCrashReportHandler(CrashReportUploader uploader) {
        this.uploader = uploader;
    }

    private void uploadPendingReports() {
        // A null fallback makes each report use its own stored server URL. Reports without one
        // stay on disk.
        this.uploader.uploadPending(null);
    }

    public void flushPendingReports() {
        if (uploader != null) {
            try {
                // The upload runs on a worker thread while get() blocks the caller until it
                // finishes.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                try {
                    executor.submit(this::uploadPendingReports).get(); // Blocks caller
                } finally {
                    executor.shutdown();
                }
            } catch (InterruptedException | ExecutionException | RuntimeException e) {
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                logger.error("Error while uploading pending crash reports", e instanceof ExecutionException ? e.getCause() : e);
            }
        }
    }
}
