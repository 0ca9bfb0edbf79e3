/*
 * Writes a short drawing-command stream that places one registered bitmap, optionally shifted,
 * into the caller's buffer through the sink and returns the encoded bytes. It also decides whether
 * a recorded canvas frame should be swapped for such a plain bitmap frame.
 */
package render;

import com.bravemex.RedactionMode;
import com.bravemex.replay.protobuf.e_2;
import com.bravemex.replay.protobuf.h_2;
import com.bravemex.replay.protobuf.i_2;
import com.bravemex.replay.protobuf.l_2;

import java.nio.ByteBuffer;

public abstract class BitmapFrames {

    private static void writeTranslate(float x, float y, h_2 w) {
        // The int casts truncate toward zero, so an offset of 2.9 is written as 2 and -0.5 as 0.
        w.I(e_2.x0, (int) x);
        w.I(e_2.y0, (int) y);
    }

    private static void writeDrawBitmap(int id, int width, int height, h_2 w) {
        w.I(e_2.bitmapId, id);
        w.J(0, 0, width, height);
    }

    public static byte[] encodeBitmap(ByteBuffer buffer, int id, int width, int height) {
        return encodeBitmapAt(buffer, id, width, height, 0, 0);
    }

    public static byte[] encodeBitmapAt(ByteBuffer buffer, int id, int width, int height, float left, float top) {
        // Any non-positive id or dimension returns an empty array without touching the buffer.
        if (id <= 0 || width <= 0 || height <= 0) {
            return new byte[0];
        }

        final boolean needsTranslate = left != 0 || top != 0;
        // Resetting position and limit makes writing start at the front, so one pooled buffer can
        // be reused across calls.
        buffer.clear();
        final l_2 sink = new l_2(buffer);

        // The translate sits between SAVE and RESTORE so the shift applies only to this bitmap
        // draw; when the offset is (0, 0), all three entries are left out.
        if (needsTranslate) {
            sink.A(i_2.SAVE);
            sink.B(i_2.TRANSLATE, w -> writeTranslate(left, top, w));
        }
        sink.B(i_2.DRAW_BITMAP, w -> writeDrawBitmap(id, width, height, w));

        if (needsTranslate) {
            sink.A(i_2.RESTORE);
        }
        return sink.z();
    }

    // Whether the recorded canvas should be replaced by a plain bitmap capture.
    public static boolean shouldRedact(RedactionMode mode, boolean captured, boolean foundText) {
        // Uncaptured input never swaps and Allow always swaps. The two text modes swap only when
        // no text was found, and every other mode keeps the recording.
        if (!captured) {
            return false;
        }
        if (mode == RedactionMode.Allow) {
            return true;
        }
        if (mode == RedactionMode.RedactText || mode == RedactionMode.RemoveText) {
            return !foundText;
        }
        return false;
    }
}
