/*
 * Declares capture of bitmaps, bitmap regions and Pictures into results carrying an id and an
 * optional key, plus a reset.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Rect;

public interface SnapshotRecorder {
    void clear();

    CaptureResult capturePicture(Picture picture);

    CaptureResult capture(Bitmap bitmap);

    CaptureResult captureRect(Bitmap bitmap, Rect rect);

    public static final class CaptureResult {
        /**
         * Result returned by captures that yield nothing: id 0 and no key.
         */
        public static final CaptureResult EMPTY = new CaptureResult(0, null);
        public final int id;
        public final String key;

        public CaptureResult(int id, String key) {
            this.id = id;
            this.key = key;
        }
    }
}
