/*
 * Abstracts the disk operations crash reports need: listing, creating, reading, writing and
 * deleting report files, plus a free-space check.
 */
package crash.report;

import java.io.File;
import java.io.IOException;

public interface CrashReportFileStore {
    String readFile(File file) throws IOException;
    void deleteFile(File file) throws IOException;
    File createFile() throws IOException;
    void ensureStorage(long minBytes) throws IOException;
    File[] listFiles();
    void writeFile(File file, byte[] data) throws IOException;
}
