/*
 * Uploads crash reports and manages those that must wait on disk. saveReport posts a new report
 * body and writes it to a new file only if the post fails. uploadPending reads each stored file,
 * checks the age and server URL of its first report, and posts the whole file. It then deletes the
 * file unless the upload was deferred. All HTTP goes through one shared static client.
 */
package crash.report;

import android.text.format.DateUtils;

import util.Clock;

import logging.Logger2;
import logging.TaggedLogger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashReportUploader {

    private static final Logger2 logger = new TaggedLogger("crash-uploader");
    /**
     * 10 MiB, that is 10 × 1024 × 1024 bytes.
     */
    private static final long MIN_AVAILABLE_BYTES = 10_485_760;
    private static final HttpReportClient uploader = new HttpReportClient("crash-uploader");

    public enum UploadResult {
        UPLOADED,
        DEFERRED,
        FAILED
    }

    private final CrashReportFileStore fileStore;

    public CrashReportUploader(CrashReportFileStore fileStore, boolean checkSpace) throws IOException {
        this.fileStore = fileStore;
        if (checkSpace) {
            // Throws from the constructor when space is short, so the caller can fall back to a
            // disabled handler.
            this.fileStore.ensureStorage(MIN_AVAILABLE_BYTES);
        }
    }

    private String resolveServerUrl(JSONObject report, String fallback) {
        // A non-null fallback always wins over the stored URL; optString returns an empty string
        // when serverURL is absent.
        if (fallback != null) return fallback;
        String url = report.optString("serverURL");
        if (url.isEmpty()) {
            logger.info("Crash report missing serverURL, deferring to SDK initialization");
        }
        return url;
    }

    private UploadResult processReport(File stackFile, String fallbackServerUrl) {
        try {
            String serializedContent = fileStore.readFile(stackFile);
            JSONArray reports = new JSONArray(serializedContent);
            // An empty array counts as FAILED, so the file is deleted, not retried.
            if(reports.length() == 0) {
                return UploadResult.FAILED;
            }
            JSONObject firstReport = reports.getJSONObject(0);

            if(!isRecent(firstReport)) {
                return UploadResult.FAILED;
            }

            String serverUrl = resolveServerUrl(firstReport, fallbackServerUrl);
            if (serverUrl.isEmpty()) {
                // Deferred files stay on disk. For example, with a null fallback, a report stored
                // without serverURL is kept until a later call passes a real URL.
                return UploadResult.DEFERRED;
            }

            // getString throws when appID is missing; the catch below turns that into FAILED.
            String appId = firstReport.getString("appID");
            byte[] body = serializedContent.getBytes(StandardCharsets.UTF_8);
            if (uploader.postReport(body, serverUrl, appId)) {
                logger.info("Successfully uploaded crash report");
                return UploadResult.UPLOADED;
            }
            return UploadResult.FAILED;
        } catch (IOException | JSONException e) {
            logger.error("Error processing crash report", e);
            return UploadResult.FAILED;
        }
    }

    private boolean isRecent(JSONObject firstReport) throws JSONException {
        long reportAge = firstReport.getLong("age");
        long weekAgoMillis = Clock.now() - DateUtils.WEEK_IN_MILLIS;
        // Strictly newer only: a report aged exactly seven days before now is stale and gets
        // deleted without an upload.
        return reportAge > weekAgoMillis;
    }

    /**
     * Attempts to upload all crash reports stored in {@link CrashReportFileStore}.
     * 
     * <p>Each report is deleted from storage afterwards, whether or not its upload succeeded,
     * unless it was deferred because no server URL is known for it yet.</p>
     */
    public void uploadPending(String fallbackServerUrl) {
        File[] files = fileStore.listFiles();
        if (files != null) {
            for (File stackFile : files) {
                if (processReport(stackFile, fallbackServerUrl) == UploadResult.DEFERRED) {
                    continue;
                }
                try {
                    fileStore.deleteFile(stackFile);
                } catch (IOException e) {
                    logger.warn("Failed to delete crash report file: " + stackFile.getName());
                }
            }
        }
    }
    

    /**
     * The same bytes that failed to post are written to disk, so uploadPending can post them
     * unchanged later.
     */
    public void saveReport(byte[] body, String serverUrl, String appId) {
        if (uploader.postReport(body, serverUrl, appId)) {
            return;
        }
        try {
            File outFile = fileStore.createFile();
            fileStore.writeFile(outFile, body);
            logger.info("Saved crash report to disk for later upload");
        } catch (IOException e) {
            // Failed saves are only logged, so a report that could be neither posted nor stored is
            // lost.
            logger.error("Failed to save crash report to disk", e);
        }
    }


}
