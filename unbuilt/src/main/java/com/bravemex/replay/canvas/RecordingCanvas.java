/*
 * Records Android Canvas calls as a stream of opcode events instead of rasterizing them. Each
 * overridden draw, clip and transform method gives the CanvasEventSink an OpCode plus a lambda.
 * That lambda fills a ProtoWriter through one of the private write helpers, and most helpers write
 * the Paint last via putPaint. Bitmaps and pictures are first registered with the
 * SnapshotRecorder, and their event is emitted only when it returns a positive bitmap id. Clip,
 * save, restore, save-layer, concat and setMatrix calls are also forwarded to Canvas so its save
 * count and clip stay in step. Draw, rotate, scale, skew and translate calls are only recorded.
 */
package com.bravemex.replay.canvas;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RenderNode;
import android.graphics.fonts.Font;
import android.graphics.text.MeasuredText;

import app.bitmap.SnapshotRecorder;

import com.bravemex.core.BraveMexCore;
import com.bravemex.core.graphics.PathFlattener;
import com.bravemex.replay.protobuf.CanvasEventSink;
import com.bravemex.replay.protobuf.CanvasField;
import com.bravemex.replay.protobuf.OpCode;
import com.bravemex.replay.protobuf.ProtoWriter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import clip.ClipType;

/**
 * Extends Canvas so it can be handed to any code that draws on a Canvas; none of the draw
 * overrides call super, so nothing is painted into the backing bitmap.
 */
public class RecordingCanvas extends Canvas {
    /**
     * Hands back a CaptureResult whose bitmapId is written into DRAW_BITMAP and DRAW_PATCH events;
     * consulted once per bitmap or picture draw.
     */
    private final SnapshotRecorder bitmapRegistry;
    /**
     * Looked up on every recorded text call to turn the Paint's Typeface into family names.
     */
    private final ReactFontResolver fontCache;
    /**
     * Set only through markRedactableText and never cleared in this class, so once true it stays
     * true for the life of the canvas.
     */
    private boolean redactableTextSeen = false;

    // Byte offsets of the flag and the padding values inside a nine-patch chunk.
    private static final Integer NINE_PATCH_FLAG_OFFSET = 0;
    private static final Integer NINE_PATCH_LEFT_OFFSET = 12;
    private static final Integer NINE_PATCH_RIGHT_OFFSET = 16;
    private static final Integer NINE_PATCH_TOP_OFFSET = 20;
    private static final Integer NINE_PATCH_BOTTOM_OFFSET = 24;

    /**
     * Receives every event this canvas records; protected so subclasses can emit through the same
     * sink.
     */
    protected final CanvasEventSink stream;

   /**
    * The bitmap gives the underlying Canvas its size and initial clip; the sink, registry and font
    * resolver are kept as given for the canvas's whole lifetime.
    */
   public RecordingCanvas(Bitmap bitmap, CanvasEventSink stream, SnapshotRecorder bitmapRegistry, ReactFontResolver fontCache) {
      super(bitmap);
      this.stream = stream;
      this.bitmapRegistry = bitmapRegistry;
      this.fontCache = fontCache;
   }

    /**
     * A picture is recorded as a bitmap placed at the origin at the picture's own size, with no
     * Paint; a 200x80 picture writes bounds (0, 0, 200, 80).
     */
    private static void writeBitmapPicture(SnapshotRecorder.CaptureResult capture, Picture picture, ProtoWriter writer) {
        writer.put(CanvasField.bitmapId, capture.bitmapId);
        writer.putBounds(0, 0, picture.getWidth(), picture.getHeight());
    }

    /**
     * dst is already whole pixels here; the RectF overloads round it before delegating.
     */
    private void writeBitmapRect(SnapshotRecorder.CaptureResult capture, Rect dst, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.bitmapId, capture.bitmapId);
        writer.putRect(dst);
        writer.putPaint(this, paint);
    }

    /**
     * Padding is written as the content box in bitmap coordinates: x0 and y0 are the left and top
     * insets, while x1 and y1 are measured back from the far edges. For a 40x30 bitmap with
     * padding Rect(4, 2, 6, 3) this gives x0=4, x1=34, y0=2, y1=27. With null padding the four
     * fields are omitted and only dst and paint follow the id.
     */
    private void writeNinePatch(SnapshotRecorder.CaptureResult capture, Rect dst, Rect padding, Bitmap bitmap, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.bitmapId, capture.bitmapId);
        writer.putRect(dst);
        if (padding != null) {
            writer.put(CanvasField.x0, padding.left);
            writer.put(CanvasField.x1, bitmap.getWidth() - padding.right);
            writer.put(CanvasField.y0, padding.top);
            writer.put(CanvasField.y1, bitmap.getHeight() - padding.bottom);
        }
        writer.putPaint(this, paint);
    }

    /**
     * Shared by every recorded text override through recordText; the text arrives already sliced
     * and the position already truncated to ints.
     */
    private void writeText(String text, int x, int y, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.text, text);
        writer.put(CanvasField.x0, x);
        writer.put(CanvasField.y0, y);
        writer.putPaint(this, paint);

        // Resolved from the paint's Typeface on each call; when the list is empty the fontFamilies
        // field is left out instead of being written as an empty array.
        List<String> families = fontCache.resolveFontNames(paint.getTypeface());
        if (!families.isEmpty()) {
            writer.put(CanvasField.fontFamilies, families.toArray(new String[0]));
        }
    }

    /**
     * Writes all nine entries in the row-major order Matrix.getValues fills.
     */
    private static void writeMatrixValues(float[] values, ProtoWriter writer) {
        writer.put(CanvasField.pts, values);
    }

    /**
     * The casts truncate toward zero, so a left of 3.9 becomes 3 and -0.7 becomes 0.
     */
    private void writeOvalRect(float left, float top, float right, float bottom, Paint paint, ProtoWriter writer) {
        writer.putBounds((int)left, (int)top, (int)right, (int)bottom);
        writer.putPaint(this, paint);
    }

    private static void writeClipFloats(float left, float top, float right, float bottom, ProtoWriter writer) {
        writer.putBounds((int) left, (int) top, (int) right, (int) bottom);
    }

    /**
     * Skew factors are written as floats; an int cast would turn a shear of 0.25 into 0.
     */
    private static void writeSkew(float sx, float sy, ProtoWriter writer) {
        writer.put(CanvasField.x0, sx);
        writer.put(CanvasField.y0, sy);
    }

    private static void writeClipInts(int left, int top, int right, int bottom, ProtoWriter writer) {
        writer.putBounds(left, top, right, bottom);
    }

    /**
     * The full pts array is written together with offset and count, so the drawn slice is
     * described rather than copied out.
     */
    private void writePoints(int count, int offset, float[] pts, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.count, count);
        writer.put(CanvasField.offset, offset);
        writer.put(CanvasField.pts, pts);
        writer.putPaint(this, paint);
    }

    private static void writeClipRect(Rect rect, ProtoWriter writer) {
        writer.putRect(rect);
    }

    /**
     * The rect is written as four separate truncated int fields rather than through putRectF.
     */
    private void writeRectFPaint(RectF rect, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.left, (int)rect.left);
        writer.put(CanvasField.top, (int)rect.top);
        writer.put(CanvasField.right, (int)rect.right);
        writer.put(CanvasField.bottom, (int)rect.bottom);
        writer.putPaint(this, paint);
    }

    private static void writeClipRectF(RectF rect, ProtoWriter writer) {
        writer.putRectF(rect);
    }

    private static void writeMatrix(float[] values, ProtoWriter writer) {
        writer.put(CanvasField.pts, values);
    }

    private void writeRectFloatsPaint(float left, float top, float right, float bottom, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.left, (int)left);
        writer.put(CanvasField.top, (int)top);
        writer.put(CanvasField.right, (int)right);
        writer.put(CanvasField.bottom, (int)bottom);
        writer.putPaint(this, paint);
    }

    /**
     * Offsets are truncated to whole pixels: translate(2.8f, -1.5f) writes x0=2 and y0=-1.
     */
    private static void writeTranslate(float dx, float dy, ProtoWriter writer) {
        writer.put(CanvasField.x0, (int)dx);
        writer.put(CanvasField.y0, (int)dy);
    }

    /**
     * Color.argb packs the four channels into one int before writing, e.g. (255, 255, 0, 0)
     * becomes 0xFFFF0000.
     */
    private static void writeArgb(int alpha, int r, int g, int b, ProtoWriter writer) {
        writer.put(CanvasField.color, Color.argb(alpha, r, g, b));
    }

    /**
     * Same four-field layout as a rect draw, so a SAVE_LAYER event carries its truncated bounds
     * and the layer paint.
     */
    private void writeSaveLayerBounds(float left, float top, float right, float bottom, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.left, (int)left);
        writer.put(CanvasField.top, (int)top);
        writer.put(CanvasField.right, (int)right);
        writer.put(CanvasField.bottom, (int)bottom);
        writer.putPaint(this, paint);
    }

    /**
     * Returns null when the bitmap has no chunk or the flag byte at offset 0 is zero. Otherwise it
     * reads four ints in the device's native byte order.
     */
    private Rect ninePatchPadding(Bitmap bitmap) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk == null) return null;
        ByteBuffer buf = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        if (buf.get(NINE_PATCH_FLAG_OFFSET) == 0) return null;
        // The Rect constructor takes left, top, right, bottom, so the ints at offsets 12, 20, 16
        // and 24 are passed in that order. A chunk holding 4, 6, 2, 3 at offsets 12, 16, 20, 24
        // yields Rect(4, 2, 6, 3).
        return new Rect(
            buf.getInt(NINE_PATCH_LEFT_OFFSET),
            buf.getInt(NINE_PATCH_TOP_OFFSET),
            buf.getInt(NINE_PATCH_RIGHT_OFFSET),
            buf.getInt(NINE_PATCH_BOTTOM_OFFSET)
        );
    }

    /**
     * The corner radii go into x0 and y0 and, like the bounds, are truncated, so rx = 7.5f is
     * written as 7.
     */
    private void writeRoundRect(float left, float top, float right, float bottom, float rx, float ry, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.left, (int)left);
        writer.put(CanvasField.top, (int)top);
        writer.put(CanvasField.right, (int)right);
        writer.put(CanvasField.bottom, (int)bottom);
        writer.put(CanvasField.x0, (int)rx);
        writer.put(CanvasField.y0, (int)ry);
        writer.putPaint(this, paint);
    }

    /**
     * Only the bounding box is truncated; both angles stay floats and useCenter is written as its
     * own field.
     */
    private void writeArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, boolean useCenter, Paint paint, ProtoWriter writer) {
        writer.putBounds((int)left, (int)top, (int)right, (int)bottom);
        writer.put(CanvasField.startAngle, startAngle);
        writer.put(CanvasField.sweepAngle, sweepAngle);
        writer.put(CanvasField.useCenter, useCenter);
        writer.putPaint(this, paint);
    }

    /**
     * The layer alpha is written into the y0 field beside the truncated bounds, and no Paint is
     * attached.
     */
    private static void writeSaveLayerAlphaBounds(float left, float top, float right, float bottom, int alpha, ProtoWriter writer) {
        writer.putBounds((int)left, (int)top, (int)right, (int)bottom);
        writer.put(CanvasField.y0, alpha);
    }

    /**
     * Both endpoints are truncated to ints, unlike circles, which keep float coordinates.
     */
    private void writeLine(float x0, float y0, float x1, float y1, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.x0, (int)x0);
        writer.put(CanvasField.y0, (int)y0);
        writer.put(CanvasField.x1, (int)x1);
        writer.put(CanvasField.y1, (int)y1);
        writer.putPaint(this, paint);
    }

    /**
     * Only Region.Op.DIFFERENCE adds a clipType field. Any other op, including INTERSECT, writes
     * the bounds alone, the same as the op-less float overload.
     */
    private static void writeClipFloatsRegion(float left, float top, float right, float bottom, Region.Op op, ProtoWriter writer) {
        writer.putBounds((int) left, (int) top, (int) right, (int) bottom);
        if (op == Region.Op.DIFFERENCE) {
            writer.put(CanvasField.clipType, ClipType.CLIP_DIFFERENCE.getNumber());
        }
    }

    private static void writeClipOutFloats(float left, float top, float right, float bottom, ProtoWriter writer) {
        writer.putBounds((int) left, (int) top, (int) right, (int) bottom);
    }

    /**
     * Centre and radius stay floats, so a circle at (10.5, 10.5) keeps its half-pixel position,
     * whereas points and lines truncate.
     */
    private void writeCircle(float cx, float cy, float radius, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.x0, cx);
        writer.put(CanvasField.y0, cy);
        writer.put(CanvasField.radius, radius);
        writer.putPaint(this, paint);
    }

    /**
     * The point is truncated: (4.9, 2.2) is written as x0=4, y0=2.
     */
    private void writePoint(float x, float y, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.x0, (int)x);
        writer.put(CanvasField.y0, (int)y);
        writer.putPaint(this, paint);
    }

    private static void writeScale(float sx, float sy, ProtoWriter writer) {
        writer.put(CanvasField.x0, sx);
        writer.put(CanvasField.y0, sy);
    }

    private static void writeRotate(float degrees, ProtoWriter writer) {
        writer.put(CanvasField.degrees, degrees);
    }

    private static void writeClipOutInts(int left, int top, int right, int bottom, ProtoWriter writer) {
        writer.putBounds(left, top, right, bottom);
    }

    /**
     * Same layout as writePoints: count, offset, the whole array, then paint.
     */
    private void writeLines(int count, int offset, float[] pts, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.count, count);
        writer.put(CanvasField.offset, offset);
        writer.put(CanvasField.pts, pts);
        writer.putPaint(this, paint);
    }

    /**
     * The BlendMode and PorterDuff.Mode variants share the DRAW_COLOR opcode and differ only in
     * which mode method follows the color.
     */
    private static void writeColorBlend(int color, BlendMode blend, ProtoWriter writer) {
        writer.put(CanvasField.color, color);
        writer.putBlendMode(blend);
    }

    private static void writeColorMode(int color, PorterDuff.Mode mode, ProtoWriter writer) {
        writer.put(CanvasField.color, color);
        writer.putPorterDuffMode(mode);
    }

    private static void writeColor(int color, ProtoWriter writer) {
        writer.put(CanvasField.color, color);
    }

    /**
     * Color.toArgb reduces the long color to an sRGB ARGB int, so extra precision or a wider color
     * space is not kept in the event.
     */
    private static void writeColorLongBlend(long color, BlendMode blend, ProtoWriter writer) {
        writer.put(CanvasField.color, Color.toArgb(color));
        writer.putBlendMode(blend);
    }

    private static void writeColorLong(long color, ProtoWriter writer) {
        writer.put(CanvasField.color, Color.toArgb(color));
    }

    private void writePaint(Paint paint, ProtoWriter writer) {
        writer.putPaint(this, paint);
    }

    /**
     * The path is turned into a point array by PathFlattener.flatten with 0.5f, and only that
     * array plus the paint is written.
     */
    private void writePath(Path path, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.pts, PathFlattener.flatten(path, 0.5f));
        writer.putPaint(this, paint);
    }

    /**
     * Uses the same flattening as drawPath, then marks DIFFERENCE clips the same way as the rect
     * clips do.
     */
    private static void writeClipPath(Path path, Region.Op op, ProtoWriter writer) {
        writer.put(CanvasField.pts, PathFlattener.flatten(path, 0.5f));
        if (op == Region.Op.DIFFERENCE) {
            writer.put(CanvasField.clipType, ClipType.CLIP_DIFFERENCE.getNumber());
        }
    }

    /**
     * Rect coordinates are already ints, so this writes them unchanged, unlike the RectF variant.
     */
    private void writeRectPaint(Rect rect, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.left, rect.left);
        writer.put(CanvasField.top, rect.top);
        writer.put(CanvasField.right, rect.right);
        writer.put(CanvasField.bottom, rect.bottom);
        writer.putPaint(this, paint);
    }

    private static void writeClipRectRegion(Rect rect, Region.Op op, ProtoWriter writer) {
        writer.putRect(rect);
        if (op == Region.Op.DIFFERENCE) {
            writer.put(CanvasField.clipType, ClipType.CLIP_DIFFERENCE.getNumber());
        }
    }

    private static void writeClipOutRect(Rect rect, ProtoWriter writer) {
        writer.putRect(rect);
    }

    /**
     * Both rects are truncated to ints, but all four radii are written as floats.
     */
    private void writeDoubleRoundRect(RectF oR, float oRx, float oRy, RectF iR, float iRx, float iRy, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.outerRectLeft, (int)oR.left);
        writer.put(CanvasField.outerRectTop, (int)oR.top);
        writer.put(CanvasField.outerRectRight, (int)oR.right);
        writer.put(CanvasField.outerRectBottom, (int)oR.bottom);
        writer.put(CanvasField.outerRx, oRx);
        writer.put(CanvasField.outerRy, oRy);
        writer.put(CanvasField.innerRectLeft, (int)iR.left);
        writer.put(CanvasField.innerRectTop, (int)iR.top);
        writer.put(CanvasField.innerRectRight, (int)iR.right);
        writer.put(CanvasField.innerRectBottom, (int)iR.bottom);
        writer.put(CanvasField.innerRx, iRx);
        writer.put(CanvasField.innerRy, iRy);
        writer.putPaint(this, paint);
    }

    private void writeArcRectF(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint, ProtoWriter writer) {
        writer.putRectF(oval);
        writer.put(CanvasField.startAngle, startAngle);
        writer.put(CanvasField.sweepAngle, sweepAngle);
        writer.put(CanvasField.useCenter, useCenter);
        writer.putPaint(this, paint);
    }

    private void writeOvalRectF(RectF oval, Paint paint, ProtoWriter writer) {
        writer.putRectF(oval);
        writer.putPaint(this, paint);
    }

    private static void writeClipRectFOp(RectF rect, Region.Op op, ProtoWriter writer) {
        writer.putRectF(rect);
        if (op == Region.Op.DIFFERENCE) {
            writer.put(CanvasField.clipType, ClipType.CLIP_DIFFERENCE.getNumber());
        }
    }

    private static void writeClipOutRectF(RectF rect, ProtoWriter writer) {
        writer.putRectF(rect);
    }

    /**
     * The per-corner radius arrays are written as given, in the outerRadii and innerRadii fields.
     */
    private void writeDoubleRoundRectRadii(RectF oR, float[] oRadii, RectF iR, float[] iRadii, Paint paint, ProtoWriter writer) {
        writer.put(CanvasField.outerRectLeft, (int)oR.left);
        writer.put(CanvasField.outerRectTop, (int)oR.top);
        writer.put(CanvasField.outerRectRight, (int)oR.right);
        writer.put(CanvasField.outerRectBottom, (int)oR.bottom);
        writer.put(CanvasField.outerRadii, oRadii);
        writer.put(CanvasField.innerRectLeft, (int)iR.left);
        writer.put(CanvasField.innerRectTop, (int)iR.top);
        writer.put(CanvasField.innerRectRight, (int)iR.right);
        writer.put(CanvasField.innerRectBottom, (int)iR.bottom);
        writer.put(CanvasField.innerRadii, iRadii);
        writer.putPaint(this, paint);
    }

    /**
     * Every text override routes through here with sliced text and int coordinates, so a subclass
     * that overrides it sees all recorded text in one place.
     */
    protected void recordText(OpCode op, String text, int x, int y, Paint paint) {
        stream.recordWith(op, writer -> writeText(text, x, y, paint, writer));
    }

    /**
     * Final, so subclasses can raise the flag but cannot change how it is stored.
     */
    protected final void markRedactableText() {
        this.redactableTextSeen = true;
    }

    /**
     * Reports whether markRedactableText has been called at any point on this canvas.
     */
    public boolean encounteredRedactableText() {
        return redactableTextSeen;
    }

    /**
     * Forwarded to Canvas only; this overload emits no event.
     */
    @Override
    public boolean clipOutPath(Path path) {
        return super.clipOutPath(path);
    }

    @Override
    public boolean clipOutRect(RectF oval) {
        stream.recordWith(OpCode.CLIP_OUT_RECT, writer -> writeClipOutRectF(oval, writer));
        return super.clipOutRect(oval);
    }

    @Override
    public boolean clipPath(Path path, Region.Op op) {
        // Recorded before Canvas applies the clip, using the same op that Canvas receives.
        stream.recordWith(OpCode.CLIP_PATH, writer -> writeClipPath(path, op, writer));
        return super.clipPath(path, op);
    }

    @Override
    public boolean clipRect(RectF oval, Region.Op op) {
        stream.recordWith(OpCode.CLIP_RECT, writer -> writeClipRectFOp(oval, op, writer));
        return super.clipRect(oval, op);
    }

    /**
     * A null matrix still reaches Canvas but produces no CONCAT event.
     */
    @Override
    public void concat(Matrix matrix) {
        if (matrix != null) {
            // The values are copied now, so the lambda holds this array and not the caller's
            // Matrix, which the caller may change afterwards.
            float[] values = new float[9];
            matrix.getValues(values);
            stream.recordWith(OpCode.CONCAT, writer -> writeMatrixValues(values, writer));
        }
        super.concat(matrix);
    }

    @Override
    public void drawARGB(int a, int r, int g, int b) {
        // Recorded under its own DRAW_ARGB opcode, unlike drawRGB, which becomes DRAW_COLOR.
        stream.recordWith(OpCode.DRAW_ARGB, writer -> writeArgb(a, r, g, b, writer));
    }

    @Override
    public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
        stream.recordWith(OpCode.DRAW_ARC, writer -> writeArcRectF(oval, startAngle, sweepAngle, useCenter, paint, writer));
    }

    @Override
    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        // Builds a destination the bitmap's own size with a null src. That overload rounds it and
        // ends in the Rect/Rect overload, so a 100x50 bitmap at (10.4, 20.6) gets dst (10, 21,
        // 110, 71).
        drawBitmap(bitmap, null, new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight()), paint);
    }

    @Override
    public void drawBitmapMesh(Bitmap bitmap, int meshWidth, int meshHeight, float[] verts, int vertOffset, int[] colors, int colorOffset, Paint paint) {
        // Logs a warning and records nothing; every override that calls BraveMexCore.warn behaves
        // the same way.
        BraveMexCore.warn("Unhandled operation: drawBitmapMesh(Bitmap, int, int, float[], int, int[], int, Paint)");
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, Paint paint) {
        stream.recordWith(OpCode.DRAW_CIRCLE, writer -> writeCircle(cx, cy, radius, paint, writer));
    }

    @Override
    public void drawColor(int color) {
        stream.recordWith(OpCode.DRAW_COLOR, writer -> writeColor(color, writer));
    }

    @Override
    public void drawDoubleRoundRect(RectF outer, float outerRx, float outerRy, RectF inner, float innerRx, float innerRy, Paint paint) {
        stream.recordWith(OpCode.DRAW_DOUBLE_ROUND_RECT, writer -> writeDoubleRoundRect(outer, outerRx, outerRy, inner, innerRx, innerRy, paint, writer));
    }

    @Override
    public void drawGlyphs(int[] glyphIds, int glyphIdOffset, float[] positions, int positionOffset, int glyphCount, Font font, Paint paint) {
        BraveMexCore.warn("Unhandled operation: drawGlyphs(int[], int, float[], int, int, Font, Paint)");
    }

    @Override
    public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
        stream.recordWith(OpCode.DRAW_LINE, writer -> writeLine(x0, y0, x1, y1, paint, writer));
    }

    @Override
    public void drawLines(float[] pts, int offset, int count, Paint paint) {
        // Canvas passes offset before count, while writeLines takes count first, so the arguments
        // are swapped here.
        stream.recordWith(OpCode.DRAW_LINES, writer -> writeLines(count, offset, pts, paint, writer));
    }

    @Override
    public void drawOval(RectF oval, Paint paint) {
        stream.recordWith(OpCode.DRAW_OVAL, writer -> writeOvalRectF(oval, paint, writer));
    }

    @Override
    public void drawPaint(Paint paint) {
        stream.recordWith(OpCode.DRAW_PAINT, writer -> writePaint(paint, writer));
    }

    @Override
    public void drawPatch(NinePatch patch, Rect dst, Paint paint) {
        Bitmap bitmap = patch.getBitmap();
        // Padding is parsed only after the capture returns a positive id; a bitmapId of 0 or less
        // skips both the chunk read and the event.
        SnapshotRecorder.CaptureResult capture = bitmapRegistry.captureBitmap(bitmap);
        if (capture.bitmapId > 0) {
            Rect padding = ninePatchPadding(bitmap);
            stream.recordWith(OpCode.DRAW_PATCH, writer -> writeNinePatch(capture, dst, padding, bitmap, paint, writer));
        }
    }

    @Override
    public void drawPath(Path path, Paint paint) {
        stream.recordWith(OpCode.DRAW_PATH, writer -> writePath(path, paint, writer));
    }

    @Override
    public void drawPicture(Picture picture) {
        // Pictures are captured through capturePicture and recorded as a plain DRAW_BITMAP event
        // rather than as their own opcode.
        SnapshotRecorder.CaptureResult capture = bitmapRegistry.capturePicture(picture);
        if (capture.bitmapId > 0) {
            stream.recordWith(OpCode.DRAW_BITMAP, writer -> writeBitmapPicture(capture, picture, writer));
        }
    }

    @Override
    public void drawPoint(float x, float y, Paint paint) {
        stream.recordWith(OpCode.DRAW_POINT, writer -> writePoint(x, y, paint, writer));
    }

    @Override
    public void drawPoints(float[] pts, int offset, int count, Paint paint) {
        stream.recordWith(OpCode.DRAW_POINTS, writer -> writePoints(count, offset, pts, paint, writer));
    }

    @Override
    public void drawPosText(char[] text, int index, int count, float[] pos, Paint paint) {
        BraveMexCore.warn("Unhandled operation: drawPosText(char[], int, int, float[], Paint)");
    }

    @Override
    public void drawRGB(int r, int g, int b) {
      // Delegates to drawColor(int), so it is recorded as DRAW_COLOR, with Color.rgb supplying
      // full alpha 0xFF.
      drawColor(Color.rgb(r, g, b));
    }

    @Override
    public void drawRect(RectF rect, Paint paint) {
        stream.recordWith(OpCode.DRAW_RECT, writer -> writeRectFPaint(rect, paint, writer));
    }

    @Override
    public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
        // Unpacks the RectF into the float overload, so both forms produce the same
        // DRAW_ROUND_RECT event.
        drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, rx, ry, paint);
    }

    @Override
    public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
        // Builds a String from the whole array and slices [index, index + count), so text "hello"
        // with index 1 and count 3 records "ell".
        recordText(OpCode.DRAW_TEXT, new String(text).substring(index, count + index), (int)x, (int)y, paint);
    }

    @Override
    public void drawTextOnPath(char[] text, int index, int count, Path path, float hOffset, float vOffset, Paint paint) {
        BraveMexCore.warn("Unhandled operation: drawTextOnPath(char[], int, int, Path, float, float, Paint)");
    }

    /**
     * Nothing is recorded or logged for MeasuredText runs.
     */
    @Override
    public void drawTextRun(MeasuredText mt, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {

    }

    @Override
    public void drawVertices(VertexMode mode, int vertexCount, float[] verts, int vertOffset, float[] texs, int texOffset, int[] colors, int colorOffset, short[] indices, int indexOffset, int indexCount, Paint paint) {
        BraveMexCore.warn("Unhandled operation: drawVertices(VertexMode, int, float[], int, float[], int, int[], int, short[], int, int, Paint)");
    }

    @Override
    public void restore() {
        // The event is written first, then Canvas pops its own save stack, which keeps
        // getSaveCount accurate for restoreToCount.
        stream.record(OpCode.RESTORE);
        super.restore();
    }

    @Override
    public void restoreToCount(int saveCount) {
        // Pops one level at a time through this.restore, so every level yields its own RESTORE
        // event. From save count 4, restoreToCount(2) emits two events, and a target at or above
        // the current count emits none.
        while (this.getSaveCount() > saveCount) { restore(); }
    }

    // Transforms are only recorded; the backing bitmap is not transformed.
    @Override
    public void rotate(float degrees) {
        stream.recordWith(OpCode.ROTATE, writer -> writeRotate(degrees, writer));
    }

    @Override
    public int save() {
        // The SAVE event is written before Canvas pushes its state; the returned count comes from
        // Canvas.
        stream.record(OpCode.SAVE);
        return super.save();
    }

    @Override
    public int saveLayer(RectF bounds, Paint paint, int saveFlags) {
        // Forwarded to Canvas without an event of its own; the pushed level still counts toward
        // getSaveCount.
        return super.saveLayer(bounds, paint, saveFlags);
    }

    @Override
    public int saveLayerAlpha(RectF bounds, int alpha, int saveFlags) {
        return super.saveLayerAlpha(bounds, alpha, saveFlags);
    }

    @Override
    public void scale(float sx, float sy) {
        // Scale factors are written as floats, so 0.5 keeps its value.
        stream.recordWith(OpCode.SCALE, writer -> writeScale(sx, sy, writer));
    }

    @Override
    public void setMatrix(Matrix matrix) {
        if (matrix != null) {
            float[] values = new float[9];
            matrix.getValues(values);
            // The values are copied for the same reason as in concat; a null matrix reaches Canvas
            // without an event.
            stream.recordWith(OpCode.SET_MATRIX, writer -> writeMatrix(values, writer));
        }
        super.setMatrix(matrix);
    }

    @Override
    public void skew(float sx, float sy) {
        stream.recordWith(OpCode.SKEW, writer -> writeSkew(sx, sy, writer));
    }

    @Override
    public void translate(float dx, float dy) {
        // A zero translation emits nothing. translate(0.4f, 0.3f) passes this check yet writes
        // x0=0 and y0=0 after truncation.
        if (dx == 0.0f && dy == 0.0f) return;
        stream.recordWith(OpCode.TRANSLATE, writer -> writeTranslate(dx, dy, writer));
    }

    @Override
    public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
        stream.recordWith(OpCode.DRAW_ARC, writer -> writeArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, paint, writer));
    }

    @Override
    public void drawColor(long color) {
        stream.recordWith(OpCode.DRAW_COLOR, writer -> writeColorLong(color, writer));
    }

    @Override
    public void drawDoubleRoundRect(RectF outer, float[] outerRadii, RectF inner, float[] innerRadii, Paint paint) {
        stream.recordWith(OpCode.DRAW_DOUBLE_ROUND_RECT, writer -> writeDoubleRoundRectRadii(outer, outerRadii, inner, innerRadii, paint, writer));
    }

    @Override
    public void drawLines(float[] pts, Paint paint) {
        // count is a number of floats, so the whole array is drawn from offset 0.
        this.drawLines(pts, 0, pts.length, paint);
    }

    @Override
    public void drawOval(float left, float top, float right, float bottom, Paint paint) {
        stream.recordWith(OpCode.DRAW_OVAL, writer -> writeOvalRect(left, top, right, bottom, paint, writer));
    }

    @Override
    public void drawPoints(float[] pts, Paint paint) {
        // As with drawLines, count is the full float array length.
        this.drawPoints(pts, 0, pts.length, paint);
    }

    @Override
    public void drawPosText(String text, float[] pos, Paint paint) {
        BraveMexCore.warn("Unhandled operation: drawPosText(String, float[], Paint)");
    }

    @Override
    public void drawRect(Rect rect, Paint paint) {
        stream.recordWith(OpCode.DRAW_RECT, writer -> writeRectPaint(rect, paint, writer));
    }

    @Override
    public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
        stream.recordWith(OpCode.DRAW_ROUND_RECT, writer -> writeRoundRect(left, top, right, bottom, rx, ry, paint, writer));
    }

    @Override
    public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
        BraveMexCore.warn("Unhandled operation: drawTextOnPath(String, Path, float, float, Paint)");
    }

    @Override
    public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, Paint paint) {
        // Only the [index, index + count) slice is recorded; the context range and isRtl are not
        // written.
        recordText(OpCode.DRAW_TEXT_RUN, new String(text, index, count), (int)x, (int)y, paint);
    }

    @Override
    public int saveLayer(RectF bounds, Paint paint) {
        return super.saveLayer(bounds, paint);
    }

    @Override
    public int saveLayerAlpha(RectF bounds, int alpha) {
        return super.saveLayerAlpha(bounds, alpha);
    }

    @Override
    public boolean clipOutRect(Rect rect) {
        stream.recordWith(OpCode.CLIP_OUT_RECT, writer -> writeClipOutRect(rect, writer));
        return super.clipOutRect(rect);
    }

    /**
     * Forwarded to Canvas only; this overload emits no event.
     */
    @Override
    public boolean clipPath(Path path) {
        return super.clipPath(path);
    }

    @Override
    public boolean clipRect(Rect rect, Region.Op op) {
        stream.recordWith(OpCode.CLIP_RECT, writer -> writeClipRectRegion(rect, op, writer));
        return super.clipRect(rect, op);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        // RectF.round applies Math.round to each edge before the Rect overload does the capture
        // and recording.
        Rect dstRect = new Rect();
        dst.round(dstRect);
        drawBitmap(bitmap, src, dstRect, paint);
    }

    @Override
    public void drawColor(int color, PorterDuff.Mode mode) {
        stream.recordWith(OpCode.DRAW_COLOR, writer -> writeColorMode(color, mode, writer));
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        stream.recordWith(OpCode.DRAW_RECT, writer -> writeRectFloatsPaint(left, top, right, bottom, paint, writer));
    }

    @Override
    public int save(int saveFlags) {
        // The flags are dropped; delegating to save() records exactly one SAVE event and pushes
        // one level.
        return this.save();
    }

    @Override
    public int saveLayer(float left, float top, float right, float bottom, Paint paint, int saveFlags) {
        // Recorded before Canvas pushes the layer, so the SAVE_LAYER event precedes the draws made
        // inside it.
        stream.recordWith(OpCode.SAVE_LAYER, writer -> writeSaveLayerBounds(left, top, right, bottom, paint, writer));
        return super.saveLayer(left, top, right, bottom, paint, saveFlags);
    }

    @Override
    public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha, int saveFlags) {
        // The event is written before Canvas pushes the alpha layer; the saveFlags value is not
        // recorded.
        stream.recordWith(OpCode.SAVE_LAYER_ALPHA, writer -> writeSaveLayerAlphaBounds(left, top, right, bottom, alpha, writer));
        return super.saveLayerAlpha(left, top, right, bottom, alpha, saveFlags);
    }

    @Override
    public void drawColor(int color, BlendMode blend) {
        stream.recordWith(OpCode.DRAW_COLOR, writer -> writeColorBlend(color, blend, writer));
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        recordText(OpCode.DRAW_TEXT, text, (int)x, (int)y, paint);
    }

    @Override
    public boolean clipOutRect(float left, float top, float right, float bottom) {
        stream.recordWith(OpCode.CLIP_OUT_RECT, writer -> writeClipOutFloats(left, top, right, bottom, writer));
        return super.clipOutRect(left, top, right, bottom);
    }

    @Override
    public boolean clipRect(RectF rect) {
        stream.recordWith(OpCode.CLIP_RECT, writer -> writeClipRectF(rect, writer));
        return super.clipRect(rect);
    }

    @Override
    public void drawColor(long color, BlendMode blend) {
        stream.recordWith(OpCode.DRAW_COLOR, writer -> writeColorLongBlend(color, blend, writer));
    }

    @Override
    public void drawText(String text, int start, int end, float x, float y, Paint paint) {
        // end is exclusive: text "abcdef" with start 2 and end 4 records "cd".
        recordText(OpCode.DRAW_TEXT, text.substring(start, end), (int)x, (int)y, paint);
    }

    @Override
    public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        // Only the [start, end) slice is recorded; the context range and isRtl are not written.
        recordText(OpCode.DRAW_TEXT_RUN, text.subSequence(start, end).toString(), (int)x, (int)y, paint);
    }

    @Override
    public int saveLayer(float left, float top, float right, float bottom, Paint paint) {
        return super.saveLayer(left, top, right, bottom, paint);
    }

    @Override
    public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha) {
        return super.saveLayerAlpha(left, top, right, bottom, alpha);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        // Only the src region is handed to the registry, and the left/top overload passes a null
        // src. A bitmapId of 0 or less means no event for this draw.
        SnapshotRecorder.CaptureResult capture = bitmapRegistry.captureBitmapRegion(bitmap, src);
        if (capture.bitmapId > 0) {
            stream.recordWith(OpCode.DRAW_BITMAP, writer -> writeBitmapRect(capture, dst, paint, writer));
        }
    }

    @Override
    public void drawPatch(NinePatch patch, RectF dst, Paint paint) {
        Rect dstRect = new Rect();
        // Rounded and delegated, so both drawPatch overloads produce the same DRAW_PATCH event.
        dst.round(dstRect);
        drawPatch(patch, dstRect, paint);
    }

    @Override
    public boolean clipOutRect(int left, int top, int right, int bottom) {
        stream.recordWith(OpCode.CLIP_OUT_RECT, writer -> writeClipOutInts(left, top, right, bottom, writer));
        return super.clipOutRect(left, top, right, bottom);
    }

    @Override
    public boolean clipRect(Rect rect) {
        stream.recordWith(OpCode.CLIP_RECT, writer -> writeClipRect(rect, writer));
        return super.clipRect(rect);
    }

    @Override
    public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
        // The subSequence is converted with toString, so any spans in the CharSequence are not
        // recorded.
        recordText(OpCode.DRAW_TEXT, text.subSequence(start, end).toString(), (int)x, (int)y, paint);
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom, Region.Op op) {
        // DIFFERENCE ops are marked with clipType in the same way as the Rect and RectF variants.
        stream.recordWith(OpCode.CLIP_RECT, writer -> writeClipFloatsRegion(left, top, right, bottom, op, writer));
        return super.clipRect(left, top, right, bottom, op);
    }

    @Override
    public void drawBitmap(int[] colors, int offset, int stride, float x, float y, int width, int height, boolean hasAlpha, Paint paint) {
        BraveMexCore.warn("Unhandled operation: drawBitmap(int[], int, int, float, float, int, int, boolean, Paint)");
    }

    @Override
    public void drawBitmap(int[] colors, int offset, int stride, int x, int y, int width, int height, boolean hasAlpha, Paint paint) {
        BraveMexCore.warn("Unhandled operation: drawBitmap(int[], int, int, int, int, int, int, boolean, Paint)");
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom) {
        stream.recordWith(OpCode.CLIP_RECT, writer -> writeClipFloats(left, top, right, bottom, writer));
        return super.clipRect(left, top, right, bottom);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
        BraveMexCore.warn("Unhandled operation: drawBitmap(Bitmap, Matrix, Paint)");
    }

    @Override
    public boolean clipRect(int left, int top, int right, int bottom) {
        // Int bounds are written unchanged, and Canvas receives the same clip.
        stream.recordWith(OpCode.CLIP_RECT, writer -> writeClipInts(left, top, right, bottom, writer));
        return super.clipRect(left, top, right, bottom);
    }

    /**
     * Render nodes are neither recorded nor warned about.
     */
    @Override
    public void drawRenderNode(RenderNode rt) {

    }
}
