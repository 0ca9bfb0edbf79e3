/*
 * Keeps images awaiting upload as <hash>.webp files under an images subdirectory, mirrored in the
 * inherited entries map from hash to file. The constructor creates the directory and rebuilds the
 * map from disk, deleting anything else. The synchronized public methods keep the map and the
 * files in step and refuse writes when disk space runs low.
 */
package app.imageupload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

import logging.Logger2;
import logging.TaggedLogger;
import util.FileUtils;

public class PendingImageStore extends AbstractPendingStore {
    private final Logger2 logger = new TaggedLogger("external-image-upload");
    private final File imagesDir;

    public PendingImageStore(File directory) {
        imagesDir = new File(directory, "images");
        try {
            FileUtils.ensureDirectory(imagesDir);
            // An IOException while preparing the directory is rethrown unchecked as
            // IllegalStateException.
            loadExistingFiles();
        } catch (IOException e) {
            throw new IllegalStateException("Failed to initialize pending image upload store", e);
        }
    }

    private static int compareByName(File file1, File file2) {
        return file1.getName().compareTo(file2.getName());
    }

    private static String stripSuffix(String s, String suffix) {
        // The caller must pass a name that ends with suffix; for example, abc.webp with .webp
        // gives abc.
        return s.substring(0, s.length() - suffix.length());
    }

    private void loadEntry(String name, File file) {
        String hash = stripSuffix(name, ".webp");
        // Files whose names are not valid hashes are deleted rather than tracked.
        if (!isValidHash(hash)) {
            file.delete();
        } else {
            entries.put(hash, file);
        }
    }

    private File getExistingFile(String hash) throws IOException {
        File file = validatedFile(hash);
        if (!file.exists()) {
            throw new IOException("Pending image upload does not exist");
        } else {
            // A file found on disk but missing from the map is added back here.
            entries.put(hash, file);
            return file;
        }
    }

    private void loadExistingFiles() {
        File[] files = imagesDir.listFiles();
        if (files == null) {
            return;
        } else {
            // Files are handled in name order, and anything that is not a regular file is deleted,
            // as are leftover .tmp files and unknown names.
            Arrays.sort(files, (file1, file2) -> compareByName(file1, file2));
            for (File file : files) {
                if (!file.isFile()) {
                    file.delete();
                } else {
                    String name = file.getName();
                    if (name.endsWith(".tmp")) {
                        file.delete();
                    } else if (name.endsWith(".webp")) {
                        loadEntry(name, file);
                    } else {
                        file.delete();
                    }
                }
            }
            return;
        }
    }

    private File fileFor(String hash) {
        return new File(imagesDir, hash + ".webp");
    }

    public static void moveImagesToTrash(File directory) throws IOException {
        File imagesTrashDir = new File(directory, "trash");
        FileUtils.ensureDirectory(imagesTrashDir);
        FileUtils.moveToTrash(new File(directory, "images"), imagesTrashDir);
    }

    private File validatedFile(String hash) throws IOException {
        requireValidHash(hash);
        return fileFor(hash);
    }

    @Override
    public synchronized void remove(String hash) throws IOException {
        File file = validatedFile(hash);
        // The entry is dropped before deleting and put back if the delete fails, so the map still
        // lists a file that remains on disk; a file already gone just loses its entry.
        entries.remove(hash);
        if (file.exists()) {
            if (!file.delete()) {
                entries.put(hash, file);
                throw new IOException("Failed to delete pending image upload");
            }
        }
    }

    @Override
    public synchronized boolean putIfAbsent(String hash, byte[] bytes) throws IOException {
        File file = validatedFile(hash);
        // Writes only when the hash is neither tracked nor on disk; otherwise the existing file is
        // registered and false is returned, leaving its contents untouched.
        if (!entries.containsKey(hash) && !file.exists()) {
            // Needs more than 1,024,000 free bytes and more than 0.0001 (0.01%) of the volume
            // free; on a 100 GB volume the fraction test alone needs over 10 MB.
            checkStorage(1024000L, 0.0001);
            FileUtils.writeBytesAtomically(file, bytes);
            entries.put(hash, file);
            return true;
        } else {
            entries.put(hash, file);
            return false;
        }
    }

    @Override
    public synchronized byte[] read(String hash) throws IOException {
        File file = getExistingFile(hash);
        // The file is read fully into memory in 4096-byte chunks; a hash with no file throws
        // IOException before anything is opened.
        try (FileInputStream input = new FileInputStream(file); ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1)
                 {
                    output.write(buffer, 0, read);
                 }
            byte[] bytes = output.toByteArray();
            return bytes;
        }
    }

    @Override
    public synchronized long totalBytes() {
        long total = 0L;
        for (File file : (Collection<File>) entries.values()) {
            // File.length gives 0 for a file that no longer exists, so such entries add nothing.
            total += file.length();
        }
        return total;
    }

    protected long usableSpace() {
        return imagesDir.getUsableSpace();
    }

    protected void checkStorage(long minBytes, double minFraction) throws IOException {
        long availableBytes = usableSpace();
        double availablePercent = usableFraction();
        if (availableBytes > minBytes && availablePercent > minFraction) {
            logger.debug("availableBytes: " + availableBytes + ", availablePercent: " + availablePercent);
        } else {
            throw new IOException("Not enough storage remaining" +
                    " - availableBytes: " + availableBytes + ", availablePercent: " + availablePercent);
        }
    }

    protected double usableFraction() {
        long totalSize = imagesDir.getTotalSpace();
        double freeFraction = (double) usableSpace() / (double) totalSize;
        return freeFraction;
    }
}
