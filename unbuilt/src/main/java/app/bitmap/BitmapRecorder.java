/*
 * Assigns integer ids to captured bitmaps, bitmap regions and Pictures so that identical content
 * shares an id. With a hasher, captures go through hashAndRecord, which caches per-bitmap rect
 * outcomes, checks each hash against the HashStore and maps hash strings to ids. Without a hasher,
 * a sampled pixel fingerprint is mapped to ids instead. One counter issues ids for both paths, and
 * scaled copies of new content, id-to-key pairs and byte counts of oversized bitmaps build up
 * until the drain methods return them and empty them; clear resets all of it, ids included.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Build;

import com.bravemex.core.BraveMexCore;

import logging.TaggedLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Function;

public class BitmapRecorder implements SnapshotRecorder {
    /**
     * Sampling stride for computeHash is every second column and every second row, so a 100x100
     * bitmap reads 50x50 = 2500 pixels.
     */
    private static final int DOWNSAMPLE_STEP = 2;
    /**
     * Serves as both the seed and the multiplier in computeHash.
     */
    private static final long HASH_INITIAL_VALUE = 31;
    /**
     * Longest side, in pixels, of the copies made by copyForCache.
     */
    private static final int MAX_DIMENSION = 1024;
    private final TaggedLogger logger = new TaggedLogger("bitmap-recorder");
    private final BitmapHashAnalyzer hasher;
    private final HashStore store;
    /**
     * Only gates the software copying of hardware bitmaps in copyHardware.
     */
    private final boolean enabled;

    /**
     * Weakly keyed by immutable source bitmaps and holds the id of their last whole-bitmap capture
     * on the fingerprint path.
     */
    private final WeakHashMap fingerprintIds = new WeakHashMap();
    /**
     * Software ARGB_8888 copies of hardware bitmaps, reused while the source stays reachable and
     * the copy is not recycled.
     */
    private final WeakHashMap hardwareCopies = new WeakHashMap();
    /**
     * Memoized result per Picture object, including EMPTY results on the hasher path.
     */
    private final WeakHashMap pictureResults = new WeakHashMap();
    /**
     * Maps a pixel fingerprint (a boxed long) to the id issued for it.
     */
    private final HashMap hashIds = new HashMap();
    /**
     * Maps a hasher's hash string to its id; unlike keyById, no drain empties it, so a repeated
     * key keeps its id.
     */
    private final HashMap keyIds = new HashMap();
    /**
     * Per source bitmap, records which rects were already hashed or rejected; the record is
     * invalidated when the bitmap's generation id changes.
     */
    private final WeakHashMap rectCaches = new WeakHashMap();
    /**
     * Maps an id to the scaled copy of content first seen on the fingerprint path;
     * drainHashByIdString empties it.
     */
    private final HashMap hashByIdString = new HashMap();
    /**
     * Maps an id to its hash string for keys first seen since the last drainMatchedIds.
     */
    private final HashMap keyById = new HashMap();
    /**
     * Maps a hash string to a scaled copy of content the store did not know yet; drainUnmatched
     * empties it.
     */
    private final HashMap unmatchedBitmaps = new HashMap();

    /**
     * Shared by hashIds and keyIds, so ids stay unique across both capture paths until clear
     * restarts them at 1.
     */
    private int nextId = 1;
    /**
     * Byte counts of bitmaps too large to hash, clamped to int; drainNewHashes empties it.
     */
    private final ArrayList newHashes = new ArrayList();
    private int captureCount = 0;
    /**
     * hashedCount, skippedCount, newCount, existingCount and totalHashTime are cumulative since
     * the last clear and feed logStats.
     */
    private int hashedCount = 0;
    private int skippedCount = 0;
    private int newCount = 0;
    private int existingCount = 0;
    private long totalHashTime = 0;

    /**
     * Outcome of captureNew: the id, plus a scaled copy only when the fingerprint was new, so each
     * piece of content is stored once.
     */
    private static class Capture {
        final RecordId record;
        final Bitmap bitmap;

        private Capture(RecordId record, Bitmap bitmap) {
            this.record = record;
            this.bitmap = bitmap;
        }
    }

    private static class RecordId {
        final int id;

        private RecordId(int i) {
            this.id = i;
        }
    }

    /**
     * Cached rect outcomes for one bitmap. The map holds hash strings for hashed rects, and the
     * two sets hold rects that gave no hash, so none of them is retried while the bitmap's
     * generation id stays the same.
     */
    private static class RectCache {
        private final Map cache = new HashMap();
        private final Set unhashed = new HashSet();
        private final Set unmatched = new HashSet();
        private int generationId;

        private RectCache(int generationId) {
            this.generationId = generationId;
        }

        // Drops all cached rects once the bitmap's contents have changed.
        private void updateGeneration(int i) {
            if (this.generationId != i) {
                this.generationId = i;
                this.cache.clear();
                this.unhashed.clear();
                this.unmatched.clear();
            }
        }

        /**
         * Returns null for an unknown rect and also for a rect held in unhashed or unmatched, so a
         * cached failure still yields null.
         */
        String getCachedString(Rect rect) {
            return (String) this.cache.get(rect);
        }

        boolean hasRect(Rect rect) {
            return this.cache.containsKey(rect) || this.unhashed.contains(rect) || this.unmatched.contains(rect);
        }
    }

    private static RectCache newRectCache(int generationId, Bitmap bitmap) {
        return new RectCache(generationId);
    }

    /**
     * A null hasher selects the pixel-fingerprint path in every capture method; the store is
     * consulted only on the hasher path.
     */
    public BitmapRecorder(boolean enabled, BitmapHashAnalyzer hasher, HashStore store) {
        this.enabled = enabled;
        this.hasher = hasher;
        this.store = store;
    }

    @Override
    public void clear() {
        this.fingerprintIds.clear();
        this.hardwareCopies.clear();
        this.pictureResults.clear();
        this.hashIds.clear();
        this.keyIds.clear();
        this.rectCaches.clear();
        this.hashByIdString.clear();
        this.keyById.clear();
        this.unmatchedBitmaps.clear();
        this.newHashes.clear();
        this.nextId = 1;
        this.captureCount = 0;
        this.hashedCount = 0;
        this.skippedCount = 0;
        this.newCount = 0;
        this.existingCount = 0;
        this.totalHashTime = 0;
    }

    @Override
    public SnapshotRecorder.CaptureResult capture(Bitmap bitmap) {
        // A null rect means the whole bitmap is captured, with no crop.
        return captureRect(bitmap, null);
    }

    @Override
    public SnapshotRecorder.CaptureResult captureRect(Bitmap bitmap, Rect rect) {
        // Counted before any early return, so recycled bitmaps and failed captures are counted
        // too.
        this.captureCount++;
        if (bitmap.isRecycled()) {
            return SnapshotRecorder.CaptureResult.EMPTY;
        }

        if (this.hasher != null) {
            // Pixels are read from the software copy, while the original bitmap stays the
            // rect-cache key, so repeated captures of a hardware bitmap find their cached rects.
            Bitmap sampleBitmap = copyHardware(bitmap);
            if (sampleBitmap == null) {
                return SnapshotRecorder.CaptureResult.EMPTY;
            }

            String hash = hashAndRecord(bitmap, sampleBitmap, rect);
            if (hash != null) {
                // Equal hash strings get the same id through idForKey.
                return idForKey(hash);
            }
            return SnapshotRecorder.CaptureResult.EMPTY;
        }

        boolean mutable = bitmap.isMutable();
        // Only whole-bitmap captures of immutable bitmaps are memoized by identity, because a
        // mutable one may have been redrawn since its last capture.
        if (!mutable && rect == null) {
            Integer cachedId = (Integer) this.fingerprintIds.get(bitmap);
            if (cachedId != null) {
                return new SnapshotRecorder.CaptureResult(cachedId, null);
            }
        }

        Bitmap sampleBitmap = copyHardware(bitmap);
        // A hardware bitmap left uncopied, because copying is disabled, cannot have its pixels
        // read, so the capture yields EMPTY.
        if (sampleBitmap == null || isHardware(sampleBitmap)) {
            return SnapshotRecorder.CaptureResult.EMPTY;
        }

        Capture captureResult = captureNew(sampleBitmap, rect);
        if (captureResult == null) {
            return SnapshotRecorder.CaptureResult.EMPTY;
        }

        // Only a first sighting carries a copy, so each id is stored once.
        if (captureResult.bitmap != null) {
            this.hashByIdString.put(captureResult.record.id, captureResult.bitmap);
        }

        // The id is memoized only after a successful capture; a null captureNew result leaves no
        // entry, so the bitmap is fingerprinted again on the next call.
        if (!mutable && rect == null) {
            this.fingerprintIds.put(bitmap, captureResult.record.id);
        }
        return new SnapshotRecorder.CaptureResult(captureResult.record.id, null);
    }

    @Override
    public SnapshotRecorder.CaptureResult capturePicture(Picture picture) {
        this.captureCount++;
        // Keyed by the Picture object, so later captures of the same Picture return the first
        // result without rendering it again.
        SnapshotRecorder.CaptureResult captureResult = (SnapshotRecorder.CaptureResult) this.pictureResults.get(picture);
        if (captureResult != null) {
            return captureResult;
        }

        // Renders the Picture at its own size into a new ARGB_8888 bitmap, which is not a hardware
        // bitmap, so its pixels can be read.
        Bitmap pictureBitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(pictureBitmap).drawPicture(picture);

        if (this.hasher != null) {
            try {
                // The rendered bitmap serves as both cache key and pixel source; because it is new
                // on each call, the rect-cache lookup never finds an earlier entry.
                String hash = hashAndRecord(pictureBitmap, pictureBitmap, null);
                if (hash != null) {
                    SnapshotRecorder.CaptureResult result = idForKey(hash);
                    this.pictureResults.put(picture, result);
                    return result;
                }

                // Failed hashes are memoized too, so the Picture is not rendered again.
                SnapshotRecorder.CaptureResult result = SnapshotRecorder.CaptureResult.EMPTY;
                this.pictureResults.put(picture, result);
                return result;
            } finally {
                // Recycled on every outcome, once hashAndRecord has returned.
                if (!pictureBitmap.isRecycled()) {
                    pictureBitmap.recycle();
                }
            }
        }

        // Unlike the hasher path, a null captureNew result is not memoized here, so the Picture is
        // rendered again on the next call.
        Capture captured = captureNew(pictureBitmap, null);
        if (captured == null) {
            return SnapshotRecorder.CaptureResult.EMPTY;
        }

        if (captured.bitmap != null) {
            this.hashByIdString.put(captured.record.id, captured.bitmap);
        }

        SnapshotRecorder.CaptureResult result = new SnapshotRecorder.CaptureResult(captured.record.id, null);
        this.pictureResults.put(picture, result);
        return result;
    }

    // Cheap fingerprint sampling every other pixel in both directions.
    private long computeHash(Bitmap bitmap) {
        // The outer loop walks columns and the inner loop walks rows, folding each sample as
        // hash*31+pixel with silent long overflow. For example, a 2x2 bitmap samples only (0,0)
        // and gives 961 + p0, while a 3x1 bitmap also samples (2,0) and gives (961 + p0)*31 + p2.
        long hash = HASH_INITIAL_VALUE;
        for (int i = 0; i < bitmap.getWidth(); i += DOWNSAMPLE_STEP) {
            for (int y = 0; y < bitmap.getHeight(); y += DOWNSAMPLE_STEP) {
                hash = (hash * HASH_INITIAL_VALUE) + bitmap.getPixel(i, y);
            }
        }
        return hash;
    }

    /**
     * Fingerprints the bitmap, or its crop to the rect, and maps the value to an id, issuing a new
     * id only for unseen values. The rect must lie inside the bitmap, because Bitmap.createBitmap
     * rejects crops that extend past its bounds.
     */
    private Capture captureNew(Bitmap bitmap, Rect rect) {
        long hash = computeHash(rect != null
                ? Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top)
                : bitmap);
        // Zero is treated as no fingerprint, so such content yields EMPTY rather than an id.
        if (hash == 0) {
            return null;
        }

        RecordId existing = (RecordId) this.hashIds.get(hash);
        if (existing == null) {
            int id = this.nextId++;
            RecordId newId = new RecordId(id);
            this.hashIds.put(hash, newId);
            // The cached copy is taken only here, when the fingerprint is first seen.
            return new Capture(newId, copyForCache(bitmap, rect));
        }
        return new Capture(existing, null);
    }

    /**
     * Returns the id stored for a hash string, creating one and recording it in keyById on first
     * sight. For example, keys A, B, A on a fresh recorder get ids 1, 2, 1 when no fingerprint ids
     * are issued in between.
     */
    private SnapshotRecorder.CaptureResult idForKey(String key) {
        RecordId rec = (RecordId) this.keyIds.get(key);
        if (rec == null) {
            rec = new RecordId(this.nextId++);
            this.keyIds.put(key, rec);
            this.keyById.put(rec.id, key);
        }
        return new SnapshotRecorder.CaptureResult(rec.id, key);
    }

    /**
     * Hashes one rect of sampleBitmap and returns the hash string or null, using originalBitmap
     * only as the rect-cache key. Outcomes are cached per rect, so each rect of an unchanged
     * bitmap is tried once, and a cached failure returns null without being retried.
     */
    private String hashAndRecord(Bitmap originalBitmap, Bitmap sampleBitmap, Rect rect) {
        if (this.hasher == null) {
            return null;
        }

        // The hasher turns the requested rect, which may be null, into the rect that is actually
        // hashed and cached.
        Rect actualRect = this.hasher.resolveRect(originalBitmap, rect);
        RectCache rectCache = findRectCache(originalBitmap);

        // Cached failures also take this branch, and getCachedString returns null for them.
        if (rectCache != null && rectCache.hasRect(actualRect)) {
            this.skippedCount++;
            return rectCache.getCachedString(actualRect);
        }

        // Reached when copying is disabled; the rect is cached as unhashed so it is not tried
        // again until the bitmap changes.
        if (isHardware(sampleBitmap)) {
            cacheRect(originalBitmap, actualRect, null);
            return null;
        }

        long byteCount = BitmapHashAnalyzer.getByteCount(sampleBitmap);
        // Oversized bitmaps are not hashed; only their clamped byte count is kept, for
        // drainNewHashes.
        if (BitmapHashAnalyzer.isUnhashableSize(byteCount)) {
            addNewHash(byteCount);
            cacheRect(originalBitmap, actualRect, null);
            return null;
        }

        BitmapHashAnalyzer.HashResult hashResult = this.hasher.hash(sampleBitmap, actualRect);
        if (hashResult == null) {
            // Kept apart from the unhashed rects, but hasRect skips it the same way.
            cacheUnmatched(originalBitmap, actualRect);
            BraveMexCore.q0("Hash returned null; bitmap=" + sampleBitmap.getWidth() + "x" + sampleBitmap.getHeight()
                    + " config=" + sampleBitmap.getConfig()
                    + " rowBytes=" + sampleBitmap.getRowBytes()
                    + " rect=" + actualRect.left + "," + actualRect.top + "," + actualRect.right + "," + actualRect.bottom);
            return null;
        }

        this.hashedCount++;
        this.totalHashTime += hashResult.elapsedNanos;
        // addIfAbsent returns true when the hash was already known; otherwise the hash is inserted
        // and a copy of its bitmap is queued for drainUnmatched.
        if (this.store.addIfAbsent(hashResult.hash)) {
            this.existingCount++;
        } else {
            this.newCount++;
            this.unmatchedBitmaps.put(hashResult.hash, copyForCache(sampleBitmap, rect));
        }

        // Cached only after the store update, so a later hit on this rect is counted as skipped
        // instead of being hashed again.
        cacheRect(originalBitmap, actualRect, hashResult.hash);
        logStats();
        return hashResult.hash;
    }

    private void addNewHash(long byteCount) {
        // Clamps the value before casting, so a byte count of 3,000,000,000 becomes 2,147,483,647
        // instead of wrapping to a negative number.
        this.newHashes.add((int) Math.max(0, Math.min(Integer.MAX_VALUE, byteCount)));
    }

    /**
     * Stores a copy of the rect because Rect is mutable and hashes by its coordinates, so a caller
     * changing the original would otherwise break lookups. A null hash marks the rect as unhashed.
     */
    private void cacheRect(Bitmap bitmap, Rect rect, String hashString) {
        RectCache rectCache = getOrCreateRectCache(bitmap);
        if (hashString != null) {
            rectCache.cache.put(new Rect(rect), hashString);
        } else {
            rectCache.unhashed.add(new Rect(rect));
        }
    }

    private void cacheUnmatched(Bitmap originalBitmap, Rect rect) {
        RectCache rectCache = getOrCreateRectCache(originalBitmap);
        rectCache.unmatched.add(new Rect(rect));
    }

    // Crops to the rect, scales down to at most MAX_DIMENSION on the longer side and returns an immutable copy.
    private Bitmap copyForCache(Bitmap bitmap, Rect rect) {
        Bitmap sourceBitmap = bitmap;
        if (rect != null) {
            sourceBitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
        }

        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        boolean scaled = false;

        // Scales by the longer side and rounds the other. For example, 4000x3000 becomes 1024x768,
        // 1000x3000 becomes 341x1024 (1000/3000*1024 = 341.3), and a square takes the else branch
        // to 1024x1024.
        if (width > MAX_DIMENSION || height > MAX_DIMENSION) {
            int scaledWidth;
            int scaledHeight;
            if (width > height) {
                scaledWidth = MAX_DIMENSION;
                scaledHeight = Math.round(((float) height / (float) width) * 1024.0f);
            } else {
                scaledHeight = MAX_DIMENSION;
                scaledWidth = Math.round(((float) width / (float) height) * 1024.0f);
            }
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, scaledWidth, scaledHeight, false);
            scaled = true;
        }

        // ALPHA_8 is widened to ARGB_8888 in the copy.
        if (sourceBitmap.getConfig() == Bitmap.Config.ALPHA_8) {
            return sourceBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }

        // An unscaled source may be the caller's own bitmap, so it is always copied. A scaled
        // source is already a new bitmap and is copied only if it is mutable, which leaves the
        // result immutable in every branch.
        if (!scaled || sourceBitmap.isMutable()) {
            return sourceBitmap.copy(sourceBitmap.getConfig(), false);
        }
        return sourceBitmap;
    }

    /**
     * Looks up without creating, and clears stale entries if the bitmap's generation id has
     * changed since they were cached.
     */
    private RectCache findRectCache(Bitmap bitmap) {
        RectCache rectCache = (RectCache) this.rectCaches.get(bitmap);
        if (rectCache == null) {
            return null;
        }
        rectCache.updateGeneration(bitmap.getGenerationId());
        return rectCache;
    }

    /**
     * computeIfAbsent captures the generation id read before the call; updateGeneration then
     * resets an existing cache whose bitmap has since been redrawn.
     */
    private RectCache getOrCreateRectCache(Bitmap bitmap) {
        int generationId = bitmap.getGenerationId();
        RectCache rectCache = (RectCache) this.rectCaches.computeIfAbsent(bitmap, (Function<Bitmap, RectCache>) b -> newRectCache(generationId, b));
        rectCache.updateGeneration(generationId);
        return rectCache;
    }

    // Hardware bitmaps cannot be read directly, so a software copy is made and cached when enabled.
    private Bitmap copyHardware(Bitmap bitmap) {
        // The SDK check comes first so that Config.HARDWARE, which exists from API 26, is read
        // only on devices that have it; in every other case the bitmap itself is returned.
        if (!this.enabled || Build.VERSION.SDK_INT < 26 || bitmap.getConfig() != Bitmap.Config.HARDWARE) {
            return bitmap;
        }

        Bitmap hardwareCopy = (Bitmap) this.hardwareCopies.get(bitmap);
        // A recycled cached copy is replaced rather than returned.
        if (hardwareCopy == null || hardwareCopy.isRecycled()) {
            try {
                // Any failure, errors included, yields null, which the capture methods turn into
                // EMPTY.
                hardwareCopy = copyToArgb(bitmap);
            } catch (Throwable e) {
                BraveMexCore.r0("Failed to copy hardware bitmap for capture; bitmap=" + bitmap.getWidth() + "x" + bitmap.getHeight() + " config=" + bitmap.getConfig(), e);
                return null;
            }

            if (hardwareCopy == null) {
                BraveMexCore.q0("Failed to copy hardware bitmap for capture; copy returned null; bitmap=" + bitmap.getWidth() + "x" + bitmap.getHeight() + " config=" + bitmap.getConfig());
                return null;
            }
            this.hardwareCopies.put(bitmap, hardwareCopy);
        }
        return hardwareCopy;
    }

    Bitmap copyToArgb(Bitmap bitmap) {
        // Bitmap.copy may return null, which copyHardware treats as a failure.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    private void logStats() {
        // Logs only on every 200th hashed bitmap. For example, 200 hashes totalling 50,000,000 ns
        // give avg = 50,000,000 / 200 / 1000 = 250 us.
        if (this.hashedCount == 0 || this.hashedCount % 200 != 0) {
            return;
        }

        long avgMicros = (this.totalHashTime / this.hashedCount) / 1000;
        Object[] args = new Object[5];
        args[0] = this.hashedCount;
        args[1] = this.skippedCount;
        args[2] = this.newCount;
        args[3] = this.existingCount;
        args[4] = avgMicros;
        this.logger.info(String.format(Locale.US, "hashStats computed=%d skipped=%d firstSeen=%d seen=%d avg=%dus", args));
    }

    private boolean isHardware(Bitmap bitmap) {
        return Build.VERSION.SDK_INT >= 26 && bitmap.getConfig() == Bitmap.Config.HARDWARE;
    }

    /**
     * Each drain copies its map and then empties it, so every entry is returned once and the next
     * drain returns only entries added since.
     */
    public Map drainMatchedIds() {
        HashMap result = new HashMap(this.keyById);
        this.keyById.clear();
        return result;
    }

    public Map drainHashByIdString() {
        // Keys are ids and values are the scaled copies from the fingerprint path.
        HashMap result = new HashMap(this.hashByIdString);
        this.hashByIdString.clear();
        return result;
    }

    public Map drainUnmatched() {
        // Keys are hash strings and values are the copies queued when the store had not seen those
        // hashes.
        HashMap result = new HashMap(this.unmatchedBitmaps);
        this.unmatchedBitmaps.clear();
        return result;
    }

    public List drainNewHashes() {
        // Byte counts of bitmaps that were skipped as too large to hash.
        ArrayList result = new ArrayList(this.newHashes);
        this.newHashes.clear();
        return result;
    }
}
