/*
 * Exposes a static createChannels entry point whose body is empty, so calling it changes nothing.
 */
package app.ui;

public abstract class ChannelSetup {

    public static void createChannels() {
    }
}
