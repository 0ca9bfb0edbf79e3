/*
 * Holds a list of event batches with a running byte total. When it is built from a loaded list, it
 * drops and closes the empty batches. The total stays in step only through add, remove and
 * updateSize, so any change to a held batch's size must be reported through updateSize.
 */
package app.events;

import logging.Logger2;
import logging.TaggedLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BatchQueue
{
    private final List batches = new ArrayList();
    private long totalSize = 0;
    private final Logger2 logger = new TaggedLogger("persistence");

    BatchQueue(List<EventBatch> batches)
    {
        // collect batches and purge empty batches
        for (EventBatch batch : batches)
        {
            // if the batch isn't empty, keep a reference to it.
            if (batch.getSize() > 0)
            {
                add(batch);
                continue;
            }

            /*
             * Clean up the shell of this batch if we can.
             */
            try
            {
                // Closing an empty batch releases its storage; a failure is only logged so the
                // remaining batches are still collected.
                batch.close();
            }
            catch (IOException e)
            {
                logger.warn("Failed to purge empty batch: " + batch.header.toString());
            }
        }
    }

    public void add(EventBatch batch)
    {
        this.batches.add(batch);
        updateSize(batch.getSize());
    }

    public List getBatches()
    {
        return this.batches;
    }

    public long getTotalSize()
    {
        return this.totalSize;
    }

    public Iterator batchIterator()
    {
        return this.batches.iterator();
    }

    /**
     * The size is passed in rather than read from the batch, so it must equal the amount counted
     * for that batch or the total drifts.
     */
    public void remove(EventBatch batch, long size)
    {
        this.batches.remove(batch);
        updateSize(-size);
    }

    public void updateSize(long size)
    {
        this.totalSize += size;
    }
}
