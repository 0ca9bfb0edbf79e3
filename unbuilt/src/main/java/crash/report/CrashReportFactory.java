package crash.report;

import android.content.Context;

import util.FileUtils;

import com.bravemex.core.b1_2;
import com.bravemex.core.q_2;
import com.bravemex.core.r0_2;
import com.bravemex.core.y_2;

import java.io.File;

/**
 * Factory for creating crash report handlers with isolated services.
 */
public abstract class CrashReportFactory {

    /**
     * Creates a new early crash report handler with its own isolated services.
     *
     * @param context Application context for storage location
     * @return A fully independent crash report handler
     */
    public static EarlyCrashReportHandler createEarlyHandler(Context context) {
        // Any failure, including a null cache directory, yields a no-op handler, so this never
        // throws.
        try {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null) {
                File braveMexDir = new File(cacheDir, "bravemex");
                File crashDir = new File(braveMexDir, "crashReports");

                CrashReportFileStore fileStore = new CrashReportFileSystem(crashDir);
                // No storage check here, so low disk space does not stop earlier reports from
                // being uploaded.
                CrashReportUploader uploader = new CrashReportUploader(fileStore, false);
                return new EarlyCrashReportHandler(uploader);
            }
        } catch (Throwable e) {
            r0_2.g("BraveMex", "Failed to initialize early crash report handler, crash reports may be lost: " + e.getMessage());
        }
        // Return no-op handler if initialization failed
        return new EarlyCrashReportHandler();
    }

    /**
     * Creates a new crash report handler with its own isolated services.
     *
     * @param options SDK options telling whether crash reporting is enabled
     * @param outDir Storage directory for crash reports
     * @param session Session whose URL is added to crash reports
     * @param serverUrl Server URL for uploads
     * @param recordingInfo Recording context
     * @return A fully independent crash report handler
     */
    public static CrashReportHandler createHandler(
            q_2 options,
            File outDir,
            y_2 session,
            String serverUrl,
            b1_2 recordingInfo) {

        // Don't create handler if disabled or if serverUrl is not provided
        if (!options.D() || serverUrl == null) {
            // Both checks run before touching disk, so a disabled setup creates no directory.
            return new CrashReportHandler();
        }

        try {
            File crashDirectory = new File(outDir, "crashReports");
            // Must exist before the store creates files in it.
            FileUtils.ensureDirectory(crashDirectory);

            CrashReportFileStore fileStore = new CrashReportFileSystem(crashDirectory);
            // Throws when 10 MiB or less is usable. The catch below then returns the no-op
            // handler.
            CrashReportUploader uploader = new CrashReportUploader(fileStore, true);
            return new CrashReportHandler(uploader, serverUrl, recordingInfo, session);
        } catch (Throwable e) {
            r0_2.g("BraveMex", "Failed to initialize crash report handler, crash reports may be lost: " + e.getMessage());
            // Return no-op handler if initialization failed
            return new CrashReportHandler();
        }
    }
}
