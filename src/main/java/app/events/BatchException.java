/*
 * Signals a batch-level I/O failure, carrying a message and optionally the causing throwable.
 */
package app.events;

import java.io.IOException;

public class BatchException extends IOException
{
    public BatchException(String msg)
    {
        super(msg);
    }

    public BatchException(String msg, Throwable t)
    {
        super(msg, t);
    }
}
