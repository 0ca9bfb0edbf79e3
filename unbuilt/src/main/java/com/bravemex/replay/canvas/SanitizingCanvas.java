/*
 * Replaces text with a filled dark rounded box the size of the text's measured bounds, instead of
 * recording the characters.
 */
package com.bravemex.replay.canvas;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bravemex.replay.protobuf.CanvasEventSink;
import com.bravemex.replay.protobuf.OpCode;

import app.bitmap.SnapshotRecorder;

public class SanitizingCanvas extends RecordingCanvas {
    /**
     * The grey color of the box drawn in place of redacted text
     */
    private static final int BACKGROUND_COLOR = Color.parseColor("#252525");

    public SanitizingCanvas(
            @NonNull Bitmap bitmap,
            CanvasEventSink recorder,
            SnapshotRecorder snapshotRecorder,
            ReactFontResolver fontResolver
            ) {
        super(bitmap, recorder, snapshotRecorder, fontResolver);
    }

    @Override
    protected void recordText(@NonNull OpCode opCode, @NonNull String text, final int x, final int y, @NonNull Paint paint) {
        markRedactableText();

        // getTextBounds measures from the baseline origin, so top is usually negative; x 10, y 50
        // and bounds (1, -12, 41, 3) give a box from (11, 38) to (51, 53).
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        int width = rect.width();
        int height = rect.height();
        int left = x + rect.left;
        int top = y + rect.top;

        Paint solidPaint = new Paint();
        solidPaint.setColor(BACKGROUND_COLOR);
        solidPaint.setStyle(Paint.Style.FILL);

        float radius = 5.0f;

        // Drawn through this canvas's own drawRoundRect with 5px corners; super.recordText is not
        // called, so the string itself is not passed on.
        drawRoundRect(left, top, width + left, height + top, radius, radius, solidPaint);
    }
}
