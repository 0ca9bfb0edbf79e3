/*
 * Picks the batch store for a storage root: a size-limited disk store when the options enable it
 * and the file system opens, otherwise a fallback store. Failures along the way are written to the
 * static initError instead of being thrown, so createAdapter always returns a store. Callers read
 * initError afterwards to learn why the fallback was chosen.
 */
package app.events;

import storage.DiskBatchStore;
import storage.FileStorage;
import storage.FileStorageBuilder;

import logging.Logger2;
import logging.TaggedLogger;

import com.bravemex.core.q_2;

import util.StorageTask;

import java.io.File;
import java.io.IOException;

public class BatchStoreFactory
{
    /**
     * Shared across instances and reset at the start of createAdapter, so it holds the latest
     * failure of the most recent call.
     */
    static public String initError = null;
    private final Logger2 logger = new TaggedLogger("persistence");

    private BatchStore createDiskAdapter(FileStorage storage) throws IOException
    {
        // The first limit is 50 * 1024 * 1024 = 52,428,800 bytes.
        storage.setLimits(50L * 1024 * 1024, 0.05);
        return new DiskBatchStore(storage);
    }

    private BatchStore createFallbackAdapter(FileStorage storage)
    {
        if (storage != null)
        {
            try
            {
                storage.setLimits(500 * 1024, 0.0001);
                return new FallbackBatchStore(storage);
            }
            catch (Throwable t)
            {
                initError = String.format("Failed to initialize file system: %s", t.getMessage());
            }
        }

        // Reached when storage is null or setting it up threw, giving a store with no disk
        // backing.
        return new FallbackBatchStore(null);
    }

    FileStorage openFileSystem(File root)
    {
        try
        {
            // opens the file system
            var storage = new FileStorageBuilder(root).build();

            var fs = StorageTask.create(storage.getDirectory());
            fs.run();
            return storage;
        }
        catch (Throwable t)
        {
            initError = String.format("Failed to initialize file system: %s", t.getMessage());
        }

        return null;
    }

    public BatchStore createAdapter(File root, q_2 options)
    {
        initError = null;
        var storage = openFileSystem(root);

        // Use the disk adapter when it is enabled and the file system could be opened.
        if (options.Q() && storage != null)
        {
            try
            {
                return createDiskAdapter(storage);
            }
            catch (Throwable t)
            {
                initError = String.format("Failed to initialize Disk adapter: %s", t.getMessage());
                logger.error("Failed to initialize Disk adapter", t);
            }
        }
        else
        {
            logger.info("Disk persistence is disabled.");
        }

        return createFallbackAdapter(storage);
    }
}
