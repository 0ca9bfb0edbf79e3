/*
 * Static helpers for small file tasks: deleting, writing and reading UTF-8 text, joining lines,
 * and probing candidate paths. Failures are logged through DebugLog and turned into a false, empty
 * or fallback result instead of being thrown. Streams are always released with
 * Streams.closeQuietly in finally blocks.
 */
package app.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.log.DebugLog;
import app.util.Streams;

public abstract class FileUtils {

    /**
     * Returns true only if the file existed and delete succeeded. A missing file or an exception
     * gives false.
     */
    public static boolean deleteFile(File file) {
        try {
            if (file.exists()) {
                DebugLog.log(FileUtils.class, 0, "deleting CachedConfigDataFromDisk");
                return file.delete();
            }
        } catch (Exception e) {
            DebugLog.logError(FileUtils.class, 3, e);
        }
        return false;
    }

    /**
     * FileOutputStream without append truncates the file, so the text replaces any earlier
     * content. Any exception, such as a null string, returns false after logging.
     */
    public static boolean writeText(File configDataFromDisk, String string) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(configDataFromDisk);
            fileOutputStream.write(string.getBytes("UTF-8"));
            boolean writeSuccessful = true;
            return writeSuccessful;
        } catch (Exception e) {
            DebugLog.logError(FileUtils.class, 3, e);
            return false;
        } finally {
            // Runs after the return value is decided, so the stream is closed on success and on
            // failure.
            Streams.closeQuietly(FileUtils.class, fileOutputStream);
        }
    }

    /**
     * With an empty name, each entry is checked as a full path. Otherwise each entry is treated as
     * a parent directory: for {"/a","/b"} and "x", it checks /a/x and then /b/x and stops at the
     * first that exists.
     */
    public static boolean anyFileExists(String[] strings, String string) {
        if (strings == null || string == null) {
            return false;
        }
        boolean authorityIsNullOrEmpty = string.isEmpty();
        for (String authority : strings) {
            File iconFile = authorityIsNullOrEmpty ? new File(authority) : new File(authority, string);
            if (iconFile.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the whole file into one buffer sized from its length and decodes it as UTF-8. The
     * result is "" both for an empty file and after any error.
     */
    public static String readText(File configDataFromDisk) {
        String string = "";
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile(configDataFromDisk, "r");
            byte[] data = new byte[((int) reader.length())];
            reader.readFully(data);
            string = new String(data, "UTF-8");
        } catch (Exception e) {
            DebugLog.logError(FileUtils.class, 3, e);
        } finally {
            Streams.closeQuietly(FileUtils.class, reader);
        }
        return string;
    }

    /**
     * Concatenates lines without separators, so "a\nb" becomes "ab". It returns null when nothing
     * was gathered, for example from an empty file.
     */
    public static String readFileLines(File startTimestampFile) {
        String str = null;
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(startTimestampFile));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
        } catch (IOException ex) {
            // On an IOException the text -403 is appended after any lines already read. A missing
            // file therefore yields "-403".
            builder.append(-403);
            DebugLog.logError(FileUtils.class, 3, ex);
        } finally {
            Streams.closeQuietly(FileUtils.class, reader);
        }
        if (!builder.toString().isEmpty()) {
            str = builder.toString();
        }
        return str;
    }
}
