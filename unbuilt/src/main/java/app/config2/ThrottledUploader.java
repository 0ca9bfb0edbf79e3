/*
 * Sends an upload request built from the config sink's values and the event name, at most once per
 * Clock.INTERVAL milliseconds. The last send time in lastSent is shared by maybeSend, send and
 * recordSent.
 */
package app.config2;

import java.util.Collections;

import app.events.UploadRequest;
import app.pipeline.ConfigSink;
import app.pipeline.EventPipeline;
import app.pipeline.PipelineSupport;
import app.timing.Clock;

public class ThrottledUploader implements PipelineSupport.Recorder, PipelineSupport.Trigger {

    private final EventPipeline pipeline;
    private final ConfigSink config;
    private final String eventName;

    /**
     * -1 means nothing has been sent yet, so the first maybeSend always sends.
     */
    private long lastSent;

    public ThrottledUploader(EventPipeline pipeline, ConfigSink config, String eventName) {
        this.pipeline = pipeline;
        this.config = config;
        this.eventName = eventName;
        this.lastSent = -1;
    }

    private boolean isDue() {
        if (lastSent == -1) return true;

        long nextSend = lastSent + Clock.INTERVAL;
        long now = System.currentTimeMillis();

        // The comparison is strictly greater: with lastSent 1000 and an interval of 500, a call at
        // 1500 waits and a call at 1501 sends.
        return now > nextSend;
    }

    private void send() {
        UploadRequest request = new UploadRequest(
                config.getPrimaryValue(),
                config.getSecondaryValue(),
                eventName,
                config.getExtraValue()
        );

        pipeline.getDispatcher().dispatch(Collections.singletonList(request));
        // Stamped after dispatch, so the wait starts from when dispatch returned.
        lastSent = System.currentTimeMillis();
    }

    @Override
    public void recordSent() {
        this.lastSent = System.currentTimeMillis();
    }

    @Override
    public void maybeSend() {
        if (this.isDue()) {
            this.send();
        }
    }
}
