/*
 * Persists hash strings to a JSON file as an access-ordered LRU set capped at maxSize, alongside
 * an in-memory key set that also holds pending hashes. addIfAbsent and remove touch only memory
 * and treat a hash as known if it is persisted or pending. add confirms hashes, evicts the least
 * recently put ones and rewrites the whole file. The file is read once at construction and written
 * through a temp file and a backup, so an interrupted write leaves either the old file or the new
 * one for the next load.
 */
package app.bitmap;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.TaggedLogger;
import util.FileUtils;

public class FileHashStore implements HashStore {
    private static final int CURRENT_VERSION = 1;
    private static final String FIELD_ENTRIES = "entries";
    private static final String FIELD_VERSION = "version";
    private final File file;
    /**
     * Serializes add calls from start to finish, including the file write done outside the object
     * monitor.
     */
    private final Object lock = new Object();
    /**
     * Every known hash: the persisted ones plus the pending ones from addIfAbsent that have not
     * been confirmed or removed.
     */
    private final Set<String> keySet;
    private final TaggedLogger logger = new TaggedLogger("bitmap-hash-store");
    /**
     * Persisted hashes in order from least recently put to most recently put, since only put
     * counts as an access here; evict relies on this order.
     */
    private final LinkedHashMap<String, Boolean> lruMap;
    private final int maxSize;

    public FileHashStore(File file, int maxSize) {
        // Access-ordered so the least recently used entry is evicted first.
        this.lruMap = new LinkedHashMap<>(16, 0.75f, true);
        this.keySet = new HashSet<>();
        this.file = file;
        // Values below 1 become 1, so the store always keeps at least its newest hash.
        this.maxSize = Math.max(1, maxSize);
        load();
    }

    @Override
    public synchronized boolean addIfAbsent(String hash) {
        boolean exists = this.lruMap.containsKey(hash) || this.keySet.contains(hash);
        if (!exists) {
            this.keySet.add(hash);
        }
        return exists;
    }

    @Override
    public synchronized boolean contains(String hash) {
        // Only persisted hashes count; pending ones read as absent.
        return this.lruMap.containsKey(hash);
    }

    @Override
    public void add(Iterable<String> hashes) {
        List<String> snapshot;
        // Locks are taken in the order lock, then the object monitor. The monitor is released
        // before the write, so addIfAbsent, contains and remove are not blocked by file I/O, while
        // lock keeps the writes in order.
        synchronized (this.lock) {
            synchronized (this) {
                boolean changed = false;
                for (String hash : hashes) {
                    // Putting an already persisted hash again moves it to the newest end of the
                    // access order.
                    this.lruMap.put(hash, Boolean.TRUE);
                    this.keySet.add(hash);
                    // Set for any element, so every non-empty call rewrites the file even if
                    // nothing new was added.
                    changed = true;
                }
                // An empty iterable returns here without evicting or writing.
                if (!changed) {
                    return;
                }
                evict();
                // The snapshot is taken under the monitor so the write sees a consistent list,
                // oldest first.
                snapshot = new ArrayList<>(this.lruMap.keySet());
            }
            try {
                writeFile(snapshot);
            } catch (Throwable e) {
                this.logger.error("Failed to persist bitmap hash store", e);
            }
        }
    }

    @Override
    public synchronized void remove(Iterable<String> hashes) {
        // Drops only pending hashes, so persisted ones stay and remove cannot undo an add.
        for (String hash : hashes) {
            if (!this.lruMap.containsKey(hash)) {
                this.keySet.remove(hash);
            }
        }
    }

    /**
     * Runs once, from the constructor. Any read or parse failure empties both collections and the
     * store starts blank.
     */
    private synchronized void load() {
        File file = resolveFile();
        if (file.exists()) {
            try {
                String text = FileUtils.readText(file);
                // An empty file is treated as an empty store.
                if (text.isEmpty()) {
                    return;
                }

                JSONObject json = new JSONObject(text);
                // A missing version counts as version 1. Any other version is ignored and the
                // store starts empty until the next add overwrites the file in the current format.
                int version = json.optInt(FIELD_VERSION, 1);
                if (version != 1) {
                    this.logger.warn("Ignoring bitmap hash store with unknown version " + version);
                    return;
                }

                JSONArray array = json.optJSONArray(FIELD_ENTRIES);
                if (array == null) {
                    return;
                }

                for (int i = 0; i < array.length(); i++) {
                    String entry = array.optString(i, "");
                    // Empty entries are skipped; a hash listed twice ends up at the position of
                    // its last occurrence.
                    if (!entry.isEmpty()) {
                        this.lruMap.put(entry, Boolean.TRUE);
                        this.keySet.add(entry);
                    }
                }
                // Applies the current cap to a file written under a larger one. For example, 500
                // stored entries with maxSize 100 keep the last 100 in file order.
                evict();
            } catch (Throwable e) {
                this.logger.error("Failed to load bitmap hash store", e);
                this.lruMap.clear();
                this.keySet.clear();
            }
        }
    }

    private void evict() {
        while (this.lruMap.size() > this.maxSize) {
            // The first key in access order is the least recently put.
            String oldest = this.lruMap.keySet().iterator().next();
            this.lruMap.remove(oldest);
            // Also removed from keySet, so addIfAbsent treats an evicted hash as unknown again.
            this.keySet.remove(oldest);
        }
    }

    // Writes to a temp file, keeps the old file as a backup during the swap and restores it on failure.
    private void writeFile(List<String> entries) throws IOException {
        File parent = this.file.getParentFile();
        if (parent != null) {
            FileUtils.ensureDirectory(parent);
        }

        File tempFile = tempFile();
        File backupFile = backupFile();
        try {
            // The written JSON has a version field of 1 and an entries array listing the hashes
            // oldest first.
            JSONObject json = new JSONObject();
            json.put(FIELD_VERSION, CURRENT_VERSION);
            json.put(FIELD_ENTRIES, new JSONArray(entries));

            if (tempFile.exists() && !tempFile.delete()) {
                throw new IOException("Failed to clear bitmap hash store temp file");
            }
            FileUtils.writeBytes(tempFile, json.toString().getBytes(StandardCharsets.UTF_8));
            // The old file becomes the backup only after the temp file is fully written, so a
            // failure before this point leaves the old file untouched.
            boolean hadExistingFile = this.file.exists();
            if (hadExistingFile) {
                if (backupFile.exists() && !backupFile.delete()) {
                    tempFile.delete();
                    throw new IOException("Failed to clear bitmap hash store backup file");
                }
                if (!this.file.renameTo(backupFile)) {
                    tempFile.delete();
                    throw new IOException("Failed to back up bitmap hash store");
                }
            }

            // If the swap fails, the backup is renamed back so the previous contents stay at the
            // main path.
            if (!tempFile.renameTo(this.file)) {
                tempFile.delete();
                if (hadExistingFile) {
                    backupFile.renameTo(this.file);
                }
                throw new IOException("Failed to persist bitmap hash store");
            }

            // A backup left behind by a failed delete here is removed by resolveFile on the next
            // load, because the main file then exists.
            if (backupFile.exists()) {
                backupFile.delete();
            }
        } catch (JSONException e) {
            // JSON errors surface as an IOException, which add logs.
            throw new IOException("Failed to serialize bitmap hash store", e);
        }
    }

    // Picks the main file if present, otherwise falls back to a leftover backup.
    private File resolveFile() {
        File backupFile = backupFile();
        File tempFile = tempFile();
        // A leftover temp file is an unfinished write and is discarded.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        if (this.file.exists()) {
            if (backupFile.exists()) {
                backupFile.delete();
            }
            return this.file;
        }
        // A missing main file with a backup present means a write stopped between the two renames.
        // The backup is read in place, and the next writeFile deletes it after creating the main
        // file.
        return backupFile.exists() ? backupFile : this.file;
    }

    /**
     * Removes the main, temp and backup files for the given path, using the same suffixes as
     * tempFile and backupFile. It throws at the first file that exists but cannot be deleted.
     */
    public static void deleteArtifacts(File file) throws IOException {
        deleteFile(file);
        deleteFile(new File(file.getAbsolutePath() + ".tmp"));
        deleteFile(new File(file.getAbsolutePath() + ".bak"));
    }

    private File backupFile() {
        return new File(this.file.getAbsolutePath() + ".bak");
    }

    private File tempFile() {
        return new File(this.file.getAbsolutePath() + ".tmp");
    }

    private static void deleteFile(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException("Failed to delete bitmap hash store artifact");
        }
    }
}
