package app.events;

import app.telemetry.LogEvent;

import com.bravemex.core.b1_2;

import logging.Logger2;
import logging.TaggedLogger;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Buffers incoming log events, and manages the currently active batch.
 */
public class EventBatchManager
{
    private final BatchStore store;
    protected b1_2 session;
    private EventBatch batch = null;
    private final AtomicInteger sequence;
    private final Logger2 logger = new TaggedLogger("persistence");
    /**
     * Separate from the instance monitor so that building a header and updateSession are
     * serialized, and a header never pairs a sequence number with a half-swapped session.
     */
    private final Object lock = new Object();

    public EventBatchManager(b1_2 session, BatchStore store, int sequence)
    {
        this.session = session;
        this.store = store;
        this.sequence = new AtomicInteger(sequence);
    }

    private EventBatch createBatch() throws IOException
    {
        logger.debug("Creating a new batch for " + session.B());
        return store.createBatch(createHeader());
    }

    private BatchHeader createHeader()
    {
        synchronized (lock)
        {
            // Each header takes the next number, starting from the constructor value; starting at
            // 5, the first two batches get 5 and 6.
            return new BatchHeader(session, sequence.getAndIncrement());
        }
    }

    /**
     * Append the given event to the currently open batch, or a new batch if none is currently available.
     *
     * @param event an event to persist
     * @throws IOException if the underlying storage write fails
     */
    public synchronized final void addEvent(LogEvent event) throws IOException
    {
        // The first batch is created lazily, on the first event.
        if (batch == null)
        {
            batch = createBatch();
        }

        batch.addEvent(event);
    }

    /**
     * Get the active batch.
     *
     * @return the active batch, or null if no batch has been created
     */
    final synchronized EventBatch getBatch()
    {
        return batch;
    }

    /**
     * Rotate the current batch. If the current batch is empty, return null instead.
     *
     * A new batch will always be selected in the event that the returned value is non-null.
     */
    public final synchronized EventBatch rotateBatch() throws IOException
    {
        // An empty active batch is kept and reused. When no batch exists yet, one is still created
        // and null is returned.
        if (batch != null && batch.isEmpty())
        {
            return null;
        }

        // swap active batch for new batch, then return the old batch
        var oldBatch = batch;
        // The new batch is created before the old one is sealed, so if creation throws, the old
        // batch stays active and open to events.
        batch = createBatch();

        // Close the old batch for mutations.
        if (oldBatch != null)
        {
            oldBatch.seal();
        }

        return oldBatch;
    }

    /**
     * Seals the current batch, if any, and replaces it with a new active batch.
     */
    final synchronized void replaceBatch() throws IOException
    {
        logger.debug("Replacing current batch with new batch");
        if (batch != null)
        {
            batch.seal();
        }

        // create a new batch.
        batch = createBatch();
    }

    public boolean isPersistent()
    {
        return store instanceof FallbackBatchStore;
    }

    public void closeBatch() throws IOException
    {
        if (batch != null)
        {
            batch.close();
        }

        // With no active batch, the next addEvent creates a fresh one.
        batch = null;
    }

    public synchronized void updateSession(b1_2 session)
    {
        synchronized (lock)
        {
            logger.debug("Updating session in EventBatchManager");
            this.session = session;
        }
    }
}
