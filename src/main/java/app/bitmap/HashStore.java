/*
 * Set-like contract for hash strings: a combined test-and-insert, a lookup, and bulk add and
 * remove.
 */
package app.bitmap;

public interface HashStore {
    boolean addIfAbsent(String hash);

    boolean contains(String hash);

    void add(Iterable<String> hashes);

    void remove(Iterable<String> hashes);
}
