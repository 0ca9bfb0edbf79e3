/*
 * Contract for creating new or stored event batches from a header and for reloading previously
 * saved ones.
 */
package app.events;

import java.io.IOException;
import java.util.List;

public interface BatchStore
{
    EventBatch createBatch(BatchHeader header) throws IOException;
    List loadBatches() throws IOException;
    EventBatch createStoredBatch(BatchHeader header) throws IOException;
}
