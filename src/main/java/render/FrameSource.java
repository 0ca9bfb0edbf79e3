/*
 * Anything that can hand out an encoded frame as a byte array.
 */
package render;

public interface FrameSource {
    byte[] getBytes();
}
