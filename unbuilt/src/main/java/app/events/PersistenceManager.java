/*
 * Holds log events in the batch manager's current in-memory batch, moves finished batches into the
 * disk-backed queue on flush, and caps combined memory and disk usage after each stored event.
 * getMergedBatch hands out a merged run of queued batches, and purgeBatch deletes a batch, or each
 * part of a merged one, and shrinks the queue's tracked size. Storing, flushing, merging and
 * purging are synchronized on this instance. updateSession changes the batch manager's session
 * first, then flushes or replaces the current batch.
 */
package app.events;

import com.bravemex.core.b1_2;
import com.bravemex.core.f1_2;

import app.telemetry.LogEvent;
import app.logging.Logger2;
import app.logging.TaggedLogger;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class PersistenceManager {

    private final Logger2 log = new TaggedLogger("persistence");

    private final EventBatchManager batchQueue;
    private b1_2 session;

    private final BatchQueue diskStore;

    PersistenceManager(b1_2 session, BatchQueue diskStore, EventBatchManager batchQueue) {
        this.session = session;
        this.diskStore = diskStore;
        this.batchQueue = batchQueue;
    }

    /**
     * Adds the current batch's size (zero when there is none) to the queue's disk total; for
     * example 5 MB in memory plus 16 MB on disk is 21 MB, over the cap in persistent mode but
     * under it otherwise.
     */
    private void checkStorageLimit() throws IOException {
        EventBatch currentPageBatch = batchQueue.getBatch();
        long memoryStoreSize = currentPageBatch != null ? currentPageBatch.getSize() : 0;

        long totalDiskSize = diskStore.getTotalSize();

        long totalStorageSize = memoryStoreSize + totalDiskSize;

        // 20 MB limit in this mode, 100 MB otherwise
        if (batchQueue.isPersistent()) {
            if (totalStorageSize > 20971520L) {
                throw new IOException("BraveMex is using too much memory. Disabling");
            }
        } else {
            if (totalStorageSize > 104857600L) {
                throw new IOException("BraveMex has reached maximum disk storage. Disabling");
            }
        }
    }


    private synchronized void removeSessionBatches(b1_2 session) {
        Iterator<EventBatch> iterator = diskStore.batchIterator();
        while (iterator.hasNext()) {
            EventBatch batch = iterator.next();
            if (batch.meta.belongsTo(session)) {
                try {
                    diskStore.updateSize(-batch.getSize());
                    batch.delete();
                } catch (Throwable ex) {
                    log.error("Failed to purge batch", ex);
                }

                // Runs even when delete failed, after the size was already subtracted, so the
                // queue stops tracking the batch either way.
                iterator.remove();
            }
        }
    }

    /**
     * A non-empty current batch is rotated to disk through flush(); an absent or empty one is only
     * replaced, so empty batches are not queued here.
     */
    private synchronized void flushIfNeeded() throws IOException {
        EventBatch b = batchQueue.getBatch();
        if (b != null && !b.isEmpty()) {
            flush();
        } else {
            batchQueue.replaceBatch();
        }
    }

    /**
     * The event is added before the limit check, so when the IOException is thrown the event is
     * already in the current batch.
     */
    public final synchronized void storeEvent(LogEvent event) throws IOException {
        batchQueue.addEvent(event);
        checkStorageLimit();
    }

    List getBatches() {
        return diskStore.getBatches();
    }


    public synchronized void flush() throws IOException {
        EventBatch batch = batchQueue.rotateBatch();
        if (batch != null) {
            log.debug("Flushing event batch.");
            diskStore.add(batch);
        } else {
            log.debug("Flushing skipped, no new event batch.");
        }
    }

    /**
     * Folds the leading run of queued batches while each next one can merge and the combined size
     * stays at or under 10 MB; the first batch failing either test ends the walk. With compatible
     * sizes 4, 5 and 3 MB, 4+5=9 merges and 9+3=12 stops, returning the first two merged. Returns
     * null for an empty queue.
     */
    public synchronized EventBatch getMergedBatch() {

        EventBatch current = null;
        for (EventBatch b : (List<EventBatch>) diskStore.getBatches()) {
            if (current == null) {
                current = b;
            } else {
                // merge while batches match and the result stays within 10 MB
                if (current.meta.canMergeWith(b.meta)
                        && (current.getSize() + b.getSize() <= 10485760L)) {
                    current = MergedEventBatch.merge(current, b);
                } else {
                    break;
                }
            }
        }

        return current;
    }

    public long getStorageSize() {
        return diskStore.getTotalSize();
    }

    public b1_2 getSession() {
        return session;
    }

    /**
     * Counts only the current in-memory batch, not disk; a 200-byte event against a batch 100
     * bytes under 20 MB returns true.
     */
    public Boolean wouldExceedMemoryLimit(LogEvent event) {
        int eventSize = event.getSize();
        EventBatch currentBatch = batchQueue.getBatch();

        long currentMemorySize = currentBatch != null ? currentBatch.getSize() : 0L;

        return eventSize + currentMemorySize > 20971520L;
    }

    public boolean isLowMemoryMode() {
        return batchQueue.isPersistent();
    }

    public boolean isBatchBlocked(EventBatch batch) {
        return session.u(
                batch.getSessionId());
    }

    public synchronized void purgeBatch(EventBatch batch) {
        if (batch instanceof MergedEventBatch) {
            log.verbose("Purging a MergedEventBatch");
            List<EventBatch> batches = ((MergedEventBatch) batch).getBatches();

            for (EventBatch b : batches) {
                purgeBatch(b);
            }
        } else {
            // Read before delete so the queue is reduced by the right amount even if delete fails.
            long batchSize = batch.getSize();
            log.verbose("Purging a single EventBatch " + batch.meta.toString());
            try {
                batch.delete();
            } catch (Throwable ex) {
                log.error("Failed to purge batch", ex);
            }


            diskStore.remove(batch, batchSize);
        }
    }

    public synchronized void purgeSessionData(b1_2 session) {
        EventBatch current = batchQueue.getBatch();
        if (current != null && current.meta.belongsTo(session)) {
            try {
                // A failure here is only logged, so the session's disk batches are still removed
                // afterwards.
                batchQueue.closeBatch();
            } catch (Throwable ex) {
                log.error("Failed to purge current batch", ex);
            }

        }

        removeSessionBatches(session);
    }

    public void updateSession(b1_2 session) throws SessionErrors.SessionException {
        log.debug("Updating session in PersistenceManager");
        batchQueue.updateSession(session);
        // The new session is stored before flushing, so it stays in place even when the flush
        // fails and a SessionException is thrown.
        this.session = session;

        try {
            flushIfNeeded();
        } catch (IOException ex) {
            f1_2.l(ex);

            throw new SessionErrors.SessionException("setNewSessionPersistenceError");
        }
    }
}
