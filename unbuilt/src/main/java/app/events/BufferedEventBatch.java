/*
 * Keeps a batch's serialized events in an in-memory byte buffer, optionally tied to a disk batch.
 * That disk batch is only touched on each append and closed along with this batch. Writing out
 * copies the whole buffer to the channel.
 */
package app.events;

import app.telemetry.LogEvent;

import storage.DiskBatch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * A memory buffered virtual batch instance.
 *
 * The result is basically a fall back to storing batches in memory.
 */
public class BufferedEventBatch extends EventBatch
{
    private final DiskBatch diskBatch;
    private final ByteArrayOutputStream buffer;

    public BufferedEventBatch(BatchHeader header)
    {
        super(header);
        this.diskBatch = null;
        this.buffer = new ByteArrayOutputStream();
    }

    public BufferedEventBatch(DiskBatch diskBatch)
    {
        super(diskBatch.getHeader());
        this.diskBatch = diskBatch;
        this.buffer = new ByteArrayOutputStream();
    }

    @Override
    protected void append(LogEvent event) throws IOException
    {
        if (diskBatch != null)
        {
            diskBatch.touch();
        }

        buffer.write(serialize(event));
    }

    @Override
    public long getSize()
    {
        // Counts only bytes appended to this instance, so a batch wrapping an existing disk batch
        // reports zero until events are added here.
        return buffer.size();
    }

    @Override
    public void close() throws IOException
    {
        if (diskBatch != null)
        {
            diskBatch.close();
        }
    }

    @Override
    protected void writeTo(WritableByteChannel channel) throws IOException
    {
        channel.write(ByteBuffer.wrap(buffer.toByteArray()));
    }
}
