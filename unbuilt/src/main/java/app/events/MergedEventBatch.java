/*
 * Presents several batches as one batch that refuses new events, with size, close and output
 * covering its members in list order. merge keeps the group flat. It grows an existing merged
 * batch in place, or it wraps two plain batches in a new one that takes the first batch's header.
 */
package app.events;

import app.telemetry.LogEvent;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * A merged inner batch combines one or more batches into a single batch instance.
 */
public final class MergedEventBatch extends EventBatch
{
    private final List batches;

    public MergedEventBatch(BatchHeader header, List batches)
    {
        super(header);
        this.batches = batches;
    }

    private void addBatch(EventBatch batch)
    {
        this.batches.add(batch);
    }

    static public MergedEventBatch merge(EventBatch batch, EventBatch nextBatch)
    {
        // Rejecting merged input keeps the structure one level deep.
        if (nextBatch instanceof MergedEventBatch)
        {
            throw new IllegalArgumentException("The next batch cannot be a MergedEventBatch.");
        }

        if (batch instanceof MergedEventBatch)
        {
            var store = (MergedEventBatch) batch;
            // The same instance is returned, so earlier references see the added batch; for
            // example, merge(A, B) gives M with [A, B], then merge(M, C) returns M with [A, B, C].
            store.addBatch(nextBatch);
            return store;
        }
        else
        {
            List batches = new ArrayList(2);
            batches.add(batch);
            batches.add(nextBatch);
            return new MergedEventBatch(batch.header, batches);
        }
    }

    @Override
    protected void append(LogEvent event) throws IOException
    {
        throw new IOException("MergedEventBatch instances do not accept new events!");
    }

    @Override
    public long getSize()
    {
        long size = 0;
        for (EventBatch batch : (List<EventBatch>)batches)
        {
            size += batch.getSize();
        }

        return size;
    }

    @Override
    public void close() throws IOException
    {
        // An exception from one member ends the loop and propagates before later members are
        // closed.
        for (EventBatch batch : (List<EventBatch>)batches)
        {
            batch.close();
        }
    }

    @Override
    public boolean isMerged()
    {
        return true;
    }

    @Override
    public void writeTo(WritableByteChannel channel) throws IOException
    {
        for (EventBatch batch : (List<EventBatch>)batches)
        {
            batch.writeTo(channel);
        }
    }

    List getBatches()
    {
        return this.batches;
    }
}
