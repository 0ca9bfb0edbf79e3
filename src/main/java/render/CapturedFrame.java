/*
 * Pairs a frame's byte source with a flag telling whether that frame is complete.
 */
package render;

public class CapturedFrame {
    public final FrameSource source;
    public final boolean complete;

    public CapturedFrame(FrameSource source, boolean complete) {
        this.source = source;
        this.complete = complete;
    }
}
