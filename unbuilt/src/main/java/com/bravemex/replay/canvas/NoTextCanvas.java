/*
 * RecordingCanvas variant that drops text entirely: it takes the same constructor arguments as its
 * parent and overrides only recordText.
 */
package com.bravemex.replay.canvas;

import android.graphics.Bitmap;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bravemex.replay.protobuf.CanvasEventSink;
import com.bravemex.replay.protobuf.OpCode;

import app.bitmap.SnapshotRecorder;

public class NoTextCanvas extends RecordingCanvas {

    public NoTextCanvas(
            @NonNull Bitmap bitmap,
            CanvasEventSink recorder,
            SnapshotRecorder snapshotRecorder,
            ReactFontResolver fontResolver
            ) {
        super(bitmap, recorder, snapshotRecorder, fontResolver);
    }

    @Override
    protected void recordText(@NonNull OpCode opCode, @NonNull String text, final int x, final int y, @NonNull Paint paint) {
        // Only calls markRedactableText; super.recordText is never reached, so neither the string
        // nor a placeholder box is drawn.
        markRedactableText();
    }
}
