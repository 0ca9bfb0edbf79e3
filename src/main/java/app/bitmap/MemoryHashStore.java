/*
 * Keeps hashes in a concurrent map in two states. addIfAbsent inserts a pending entry (FALSE), add
 * confirms entries (TRUE), contains reports only confirmed entries, and remove drops only pending
 * ones.
 */
package app.bitmap;

import java.util.concurrent.ConcurrentHashMap;

public class MemoryHashStore implements HashStore {
    private final ConcurrentHashMap<String, Boolean> entries = new ConcurrentHashMap<>();

    @Override
    public boolean addIfAbsent(String hash) {
        // Returns true when the hash was already present in either state; putIfAbsent makes the
        // check and the insert one atomic step.
        return this.entries.putIfAbsent(hash, Boolean.FALSE) != null;
    }

    @Override
    public boolean contains(String hash) {
        return Boolean.TRUE.equals(this.entries.get(hash));
    }

    @Override
    public void add(Iterable<String> hashes) {
        for (String hash : hashes) {
            this.entries.put(hash, Boolean.TRUE);
        }
    }

    @Override
    public void remove(Iterable<String> hashes) {
        for (String hash : hashes) {
            this.entries.remove(hash, Boolean.FALSE);
        }
    }
}
