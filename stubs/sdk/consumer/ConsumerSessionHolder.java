// Stand-in for the in-app messaging SDK's session holder (obfuscated name consumer.ConsumerSessionHolder),
// which no registry serves: no tracking session is ever opened here, so tracker stays null and
// callers take the install id from ConfigSink.
package consumer;

public final class ConsumerSessionHolder {
    /** The running tracking session, or null when none was opened. */
    public static Object tracker;

    public static final ConsumerSessionHolder instance = new ConsumerSessionHolder();

    /** The install id of the open session. */
    public String installId;

    private ConsumerSessionHolder() {
    }
}
