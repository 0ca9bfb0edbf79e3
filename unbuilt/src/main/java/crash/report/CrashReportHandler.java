/*
 * Turns a Throwable into a one-element JSON array of crash reports and hands it to the uploader,
 * which posts it or saves it to disk if the post fails. The handler can also flush reports saved
 * earlier. Each public entry point runs its work on a new single-thread executor and blocks until
 * it finishes, logging failures instead of rethrowing them. A handler built with the no-argument
 * constructor stays disabled, and both entry points return at once.
 */
package crash.report;

import com.bravemex.core.BraveMexCore;
import com.bravemex.core.b1_2;
import com.bravemex.core.y_2;

import logging.Logger2;
import logging.TaggedLogger;

import util.Clock;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds crash reports for exceptions and uploads them to the configured server.
 * 
 * <p>Reports that cannot be uploaded are saved to disk for a later attempt.
 * Work runs on a separate thread while the caller waits for it to finish.</p>
 */
public class CrashReportHandler {

    private final Logger2 logger = new TaggedLogger("crash-report-handler");
    private final CrashReportUploader uploader;
    private final b1_2 recordingInfo;
    private final String serverUrl;
    /**
     * Held weakly so the handler does not keep the session alive; once the session is collected,
     * reports are built without a url key.
     */
    private final WeakReference<y_2> sessionRef;
    /**
     * Set only by the full constructor, so the no-argument form acts as a no-op handler.
     */
    private boolean enabled = false;
    

    CrashReportHandler() {
        this.uploader = null;
        this.recordingInfo = null;
        this.serverUrl = null;
        this.sessionRef = null;
    }

    CrashReportHandler(CrashReportUploader uploader,  String serverUrl,  b1_2 recordingInfo, y_2 session) {
        this.uploader = uploader;
        this.serverUrl = serverUrl;
        this.recordingInfo = recordingInfo;
        this.sessionRef = new WeakReference<>(session);
        this.enabled = true;
    }

    private void sendPendingReports() {
        this.uploader.uploadPending(this.serverUrl);
    }

    private byte[] buildReportBody(Throwable exception) throws JSONException {
        // The body is an array even for one report because the uploader parses stored files as a
        // JSONArray and reads its first element.
        final JSONArray reports = new JSONArray();
        final JSONObject report = new JSONObject();
        final y_2 session = sessionRef.get();
        if (session != null) {
            report.put("url", session.x());
        }
        report.put("type", "crash");
        report.put("platform", "ANDROID");
        // The uploader later drops stored reports whose age is not newer than one week before the
        // current time, compared in milliseconds.
        report.put("age", Clock.now());
        report.put("recordingID", recordingInfo.h());
        report.put("appID", recordingInfo.a);
        report.put("tabID", recordingInfo.d);
        // Kept in the report so a stored copy can still be uploaded when no fallback server URL is
        // passed.
        report.put("serverURL", serverUrl);
        BraveMexCore core = BraveMexCore.maybeGetInstance();
        if (core != null) {
            // Both keys are written only when a core instance exists; userID uses core.E0() and
            // falls back to recordingInfo.g() when it is null.
            report.put("userID", core.E0() != null ? core.E0() : recordingInfo.g());
            report.put("release", core.H0());
        }

        final JSONObject crashReportBody = new JSONObject();
        // org.json removes a key that is put with a null value, so a null message leaves the body
        // without a reason key.
        crashReportBody.put("reason", exception.getMessage());
        crashReportBody.put("stackFrames", new JSONArray(exception.getStackTrace()));
        report.put("body", crashReportBody);
        reports.put(report);
        return reports.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void sendReport(Throwable exception) {
        try {
            final byte[] body = buildReportBody(exception);
            uploader.saveReport(body, serverUrl, recordingInfo.a);
        } catch (JSONException e) {
            logger.error("Error while building crash report body", e);
        }
    }

    /**
     * Sends a crash report to the remote server and waits for completion.
     * 
     * <p>The report is saved to disk if it cannot be uploaded.</p>
     * 
     * @param e The exception that caused the crash
     */
    public void handleCrash(Throwable e) {
        if (!enabled || serverUrl == null || uploader == null) {
            // no-op handler or not configured for uploads
            return;
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // get() makes the caller wait for the upload or save; exceptions other than
            // JSONException thrown by sendReport arrive wrapped in ExecutionException.
            executor.submit(() -> sendReport(e)).get(); // Blocks caller
        } catch (InterruptedException | ExecutionException | RuntimeException ex) {
            if (ex instanceof InterruptedException) {
                // Restores the interrupt flag that get() cleared, so the calling thread still sees
                // it.
                Thread.currentThread().interrupt();
            }
            logger.error("Error while uploading crash report", ex instanceof ExecutionException ? ex.getCause() : ex);
        } finally {
            executor.shutdown();
        }
    }

    public void flushPendingReports() {
        if (!enabled) {
            return;
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            executor.submit(this::sendPendingReports).get();
        } catch (InterruptedException | ExecutionException | RuntimeException e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            logger.error("Error while uploading pending crash reports", e instanceof ExecutionException ? e.getCause() : e);
        } finally {
            executor.shutdown();
        }
    }

    
}
