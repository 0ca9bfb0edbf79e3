/*
 * Keeps crash reports as separate files in one directory, naming each new file with a random UUID.
 * Reads decode the file as UTF-8 text. Failed deletes and creates surface as IOException. The
 * free-space check compares the directory's usable space with a minimum given by the caller.
 */
package crash.report;

import util.FileUtils;

import logging.Logger2;
import logging.TaggedLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class CrashReportFileSystem implements CrashReportFileStore {

    private final Logger2 logger = new TaggedLogger("crash-report-file-system");
    private final File directory;

    public CrashReportFileSystem(File directory) {
        this.directory = directory;
    }


    @Override
    public String readFile(File file) throws IOException {
        StringBuilder serializedReports = new StringBuilder();
        // Both streams close on exit, even when a read throws; an empty file yields an empty
        // string.
        try (FileInputStream fis = new FileInputStream(file);
             InputStreamReader in = new InputStreamReader(fis, StandardCharsets.UTF_8)) {
            char[] buffer = new char[1024];
            int charsRead;
            // Reads up to 1024 chars per call; read returns -1 at end of stream, which ends the
            // loop.
            while ((charsRead = in.read(buffer, 0, buffer.length)) > 0) {
                serializedReports.append(buffer, 0, charsRead);
            }
        }
        return serializedReports.toString();
    }

    @Override
    public void deleteFile(File file) throws IOException {
        // File.delete reports failure only through its return value, so it is turned into an
        // exception the uploader can log.
        if (!file.delete()) {
            throw new IOException("Failed to delete crash report file " + file.getName());
        }
    }

    @Override
    public File createFile() throws IOException {
        String fileName = UUID.randomUUID().toString();
        File outFile = new File(this.directory, fileName);
        // createNewFile returns false when the name already exists, so an existing report is never
        // overwritten.
        if (outFile.createNewFile()) {
            return outFile;
        }
        throw new IOException("UUID Collision! This should never happen.");
    }

    @Override
    public void ensureStorage(long minBytesRequired) throws IOException {
        long availableBytes = this.getAvailableBytes();
        // Equality also fails: with the uploader's minimum, exactly 10,485,760 usable bytes is
        // rejected.
        if(availableBytes <= minBytesRequired) {
            throw new IOException("Not enough storage remaining - availableBytes: " + availableBytes);
        }
        logger.debug("availableBytes: " + availableBytes);
    }

    @Override
    public File[] listFiles() {
        // File.listFiles returns null when the directory is missing or cannot be listed, so
        // callers must check for null.
        return this.directory.listFiles();
    }

    @Override
    public void writeFile(File outFile, byte[] data) throws IOException {
        FileUtils.writeBytes(outFile, data);
    }

    public long getAvailableBytes () {
        return directory.getUsableSpace();
    }


}
