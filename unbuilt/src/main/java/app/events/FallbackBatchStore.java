/*
 * Supplies memory-buffered batches, linking each one to a disk batch from a small disk store when
 * one is available. Any IOException from the disk store is swallowed and the batch is built from
 * the header alone, so disk errors never stop a batch from being created.
 */
package app.events;

import storage.DiskBatch;
import storage.DiskBatchStore;
import storage.FileStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FallbackBatchStore implements BatchStore
{
    private final DiskBatchStore diskStore;

    public FallbackBatchStore(FileStorage fileStorage)
    {
        if (fileStorage != null)
        {
            // The limit is 50 * 1024 = 51,200 bytes, well under the disk adapter's limit.
            this.diskStore = new DiskBatchStore(fileStorage, 50 * 1024, 0.0001);
        }
        else
        {
            this.diskStore = null;
        }
    }

    public EventBatch createBatch(BatchHeader header)
    {
        if (this.diskStore != null)
        {
            try
            {
                DiskBatch diskBatch = (DiskBatch) this.diskStore.createBatch(header);
                return new BufferedEventBatch(diskBatch);
            }
            catch (IOException ignored)
            {
            }
        }

        return new BufferedEventBatch(header);
    }

    @Override
    public List loadBatches() throws IOException
    {
        if (this.diskStore == null)
        {
            // Without a disk store there is nothing saved to reload, so the result is an empty
            // list.
            return new ArrayList();
        }

        return this.diskStore.loadBatches();
    }

    @Override
    public EventBatch createStoredBatch(BatchHeader header)
    {
        if (this.diskStore != null)
        {
            try
            {
                DiskBatch diskBatch = (DiskBatch) this.diskStore.createStoredBatch(header);
                return new BufferedEventBatch(diskBatch);
            }
            catch (IOException ignored)
            {
            }
        }

        return new BufferedEventBatch(header);
    }
}
