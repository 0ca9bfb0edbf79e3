/*
 * RecordingCanvas subclass whose overrides each pass a short label to log, and for most text calls
 * the text itself. Clip, save and restore calls then delegate to RecordingCanvas and return its
 * result, so the clip and save stack work as in the parent. Draw calls and the matrix calls
 * concat, rotate, scale, setMatrix, skew and translate stop after log and never reach the
 * superclass. It is built only through its protected no-argument constructor.
 */
package com.bravemex.replay.canvas;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.text.MeasuredText;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorLong;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import java.util.Locale;

public class LoggingCanvas extends RecordingCanvas {
    /**
     * Takes one label per canvas call; the text overloads build that label with String.format so
     * it holds the text.
     */
    private void log(String message) {
        String.format("CANVAS: %s", message);
    }

    /**
     * Each clip override logs before it delegates, so the label is produced even if the parent
     * call throws.
     */
    @Override
    public boolean clipOutPath(Path path) {
        log("clipOutPath");
        return super.clipOutPath(path);
    }

    @Override
    public boolean clipOutRect(Rect rect) {
        log("clipOutRect");
        return super.clipOutRect(rect);
    }

    @Override
    public boolean clipPath(Path path) {
        log("clipPath");
        return super.clipPath(path);
    }

    @Override
    public boolean clipRect(@NonNull RectF rect, @NonNull Region.Op op) {
        log("clipRect");
        return super.clipRect(rect, op);
    }

    @Override
    public void concat(Matrix matrix) {
        // Only logs: the matrix never reaches super.concat, so RecordingCanvas's transform
        // handling is skipped; rotate, scale, setMatrix, skew and translate below behave the same
        // way.
        log("concat");
    }

    @Override
    public void drawARGB(int a, int r, int g, int b) {
        // Like the other draw overrides here, nothing goes through RecordingCanvas; only the label
        // is produced.
        log("drawARGB");
    }

    @Override
    public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, boolean useCenter, @NonNull Paint paint) {
        log("drawArc");
    }

    @Override
    public void drawBitmap(@NonNull Bitmap bitmap, float left, float top, Paint paint) {
        log("drawBitmap");
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, @NonNull Paint paint) {
        log("drawCircle");
    }

    @Override
    public void drawColor(@ColorInt int color) {
        // The suffix in the label tells the int, long, PorterDuff and BlendMode overloads of
        // drawColor apart.
        log("drawColor<ColorInt>");
    }

    @Override
    public void drawDoubleRoundRect(@NonNull RectF outer, float outerRx, float outerRy, @NonNull RectF inner, float innerRx, float innerRy, @NonNull Paint paint) {
        log("drawDoubleRoundRect<float>");
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, @NonNull Paint paint) {
        log("drawLine");
    }

    @Override
    public void drawLines(@Size(multiple = 4) @NonNull float[] pts, int offset, int count, Paint paint) {
        log("drawLines");
    }

    @Override
    public void drawOval(float left, float top, float right, float bottom, @NonNull Paint paint) {
        log("drawOval<float[]>");
    }

    @Override
    public void drawPaint(@NonNull Paint paint) {
        log("drawPaint");
    }

    @Keep
    public void drawPatch(@NonNull Bitmap bitmap, @NonNull byte[] chunks, @NonNull Rect dst, Paint paint) {
        log("drawPatch<Bitmap>");
    }

    @Override
    public void drawPath(@NonNull Path path, @NonNull Paint paint) {
        log("drawPath");
    }

    @Override
    public void drawPoint(float x, float y, @NonNull Paint paint) {
        log("drawPoint");
    }

    @Override
    public void drawPoints(@NonNull float[] pts, int offset, int count, @NonNull Paint paint) {
        log("drawPoints");
    }

    @Override
    public void drawRGB(int r, int g, int b) {
        log("drawRGB");
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, @NonNull Paint paint) {
        log("drawRect");
    }

    @Override
    public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, @NonNull Paint paint) {
        log("drawRoundRect");
    }

    @Override
    public void drawText(char[] text, int index, int count, float x, float y, @NonNull Paint paint) {
        log(String.format("drawText<char[]> %s", new String(text)));
    }

    @Override
    public void drawTextRun(@NonNull char[] text, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, @NonNull Paint paint) {
        log(String.format("drawTextRun<char[]> %s", new String(text)));
    }

    /**
     * None of the vertex, texture, color or index arrays is read or range-checked here.
     */
    @Override
    public void drawVertices(@NonNull Canvas.VertexMode mode, int vertexCount, @NonNull float[] verts, int vertOffset, float[] texs, int texOffset, int[] colors, int colorOffset, short[] indices, int indexOffset, int indexCount, @NonNull Paint paint) {
        log("drawVertices");
    }

    @Override
    public void restore() {
        log("restore");
        // Logs before delegating, so the label comes ahead of RecordingCanvas's restore.
        super.restore();
    }

    @Override
    public void restoreToCount(int saveCount) {
        log("restoreToCount");
        // saveCount is normally a value returned by save or saveLayer, and Canvas pops saves until
        // the stack is back at that depth.
        super.restoreToCount(saveCount);
    }

    @Override
    public void rotate(float degrees) {
        log("rotate");
    }

    @Override
    public int save() {
        log("save");
        // Returns the parent's save count, so callers can pass it to restoreToCount.
        return super.save();
    }

    /**
     * Silences the deprecation warning for this saveFlags overload of Canvas.saveLayer, which is
     * still overridden and forwarded unchanged.
     */
    @SuppressWarnings("deprecation")
    @Override
    public int saveLayer(float left, float top, float right, float bottom, Paint paint, int saveFlags) {
        log("saveLayer");
        return super.saveLayer(left, top, right, bottom, paint, saveFlags);
    }

    /**
     * alpha and saveFlags are forwarded unchanged, and the parent's save count is returned.
     */
    @Override
    public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha, int saveFlags) {
        log("saveLayerAlpha");
        return super.saveLayerAlpha(left, top, right, bottom, alpha, saveFlags);
    }

    @Override
    public void scale(float sx, float sy) {
        log("scale");
    }

    @Override
    public void setMatrix(Matrix matrix) {
        log("setMatrix");
    }

    @Override
    public void skew(float kx, float ky) {
        log("skew");
    }

    @Override
    public void translate(float dx, float dy) {
        log("translate");
    }

    @Override
    public void drawArc(@NonNull RectF oval, float startAngle, float sweepAngle, boolean useCenter, @NonNull Paint paint) {
        log("drawArc<Rect>");
    }

    /**
     * Every drawBitmap overload shares one label, so the label alone does not show which source
     * and destination form was used.
     */
    @Override
    public void drawBitmap(@NonNull Bitmap bitmap, @Nullable Rect src, @NonNull Rect dst, @Nullable Paint paint) {
        log("drawBitmap");
    }

    @Override
    public void drawColor(@ColorInt int color, PorterDuff.Mode mode) {
        log("drawColor<ColorInt, PorterDuff>");
    }

    @Override
    public void drawDoubleRoundRect(@NonNull RectF outer, @NonNull float[] outerRadii, @NonNull RectF inner, @Nullable float[] innerRadii, @NonNull Paint paint) {
        log("drawDoubleRoundRect<float[]>");
    }

    @Override
    public void drawLines(@Size(multiple = 4) @NonNull float[] pts, @NonNull Paint paint) {
        log("drawLines");
    }

    @Override
    public void drawOval(@NonNull RectF oval, @NonNull Paint paint) {
        log("drawOval<RectF>");
    }

    @Keep
    public void drawPatch(@NonNull Bitmap bitmap, @NonNull byte[] chunks, @NonNull RectF dst, Paint paint) {
        log("drawPatch<Bitmap>");
    }

    @Override
    public void drawPoints(@NonNull float[] pts, @NonNull Paint paint) {
        log("drawPoints");
    }

    @Override
    public void drawRect(@NonNull Rect rect, @NonNull Paint paint) {
        // Locale.ENGLISH keeps the %d coordinates in ASCII digits whatever the device locale;
        // Rect(1, 2, 3, 4) yields drawRect<Rect>(1, 2, 3, 4).
        log(String.format(Locale.ENGLISH, "drawRect<Rect>(%d, %d, %d, %d)", rect.left, rect.top, rect.right, rect.bottom));
    }

    @Override
    public void drawRoundRect(@NonNull RectF rect, float rx, float ry, @NonNull Paint paint) {
        log("drawRoundRect");
    }

    @Override
    public void drawText(@NonNull CharSequence text, int start, int end, float x, float y, @NonNull Paint paint) {
        // %s calls toString on the CharSequence, so only its characters reach the label and any
        // spans are left out.
        log(String.format("drawText<CharSequence> %s", text));
    }

    @Override
    public void drawTextRun(@NonNull CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, @NonNull Paint paint) {
        log(String.format("drawTextRun<CharSequence> %s", text));
    }

    /**
     * Every clipOutRect overload logs the same label, as every clipRect overload does, so the
     * label does not tell which overload ran.
     */
    @Override
    public boolean clipOutRect(int left, int top, int right, int bottom) {
        log("clipOutRect");
        return super.clipOutRect(left, top, right, bottom);
    }

    @Override
    public boolean clipPath(@NonNull Path path, @NonNull Region.Op op) {
        log("clipPath");
        return super.clipPath(path, op);
    }

    @Override
    public boolean clipRect(@NonNull RectF rect) {
        log("clipRect");
        return super.clipRect(rect);
    }

    @Override
    public void drawBitmap(@NonNull Bitmap bitmap, @Nullable Rect src, @NonNull RectF dst, @Nullable Paint paint) {
        log("drawBitmap");
    }

    @Override
    public void drawColor(@ColorInt int color, @NonNull BlendMode mode) {
        log("drawColor<ColorInt, BlendMode>");
    }

    @Keep
    @Override
    public void drawPatch(@NonNull NinePatch patch, @NonNull Rect dst, Paint paint) {
        log("drawPatch<NinePatch>");
    }

    @Override
    public void drawText(@NonNull String text, float x, float y, @NonNull Paint paint) {
        log(String.format("drawText<String> %s", text));
    }

    @Override
    public void drawTextRun(@NonNull MeasuredText text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, @NonNull Paint paint) {
        // MeasuredText is not turned into a string, so this overload logs only its label.
        log("drawTextRun<MeasuredText>");
    }

    @Override
    public int save(int saveFlags) {
        // Forwards to the parent's no-argument save and returns that count.
        log("save with flags");
        return super.save();
    }

    @Override
    public void drawColor(@ColorLong long color) {
        log("drawColor<ColorLong>");
    }

    @Keep
    @Override
    public void drawPatch(@NonNull NinePatch patch, @NonNull RectF dst, @Nullable Paint paint) {
        log("drawPatch<NinePatch>");
    }

    @Override
    public void drawText(@NonNull String text, int start, int end, float x, float y, @NonNull Paint paint) {
        log(String.format("drawText<String> %s", text));
    }

    @Override
    public boolean clipOutRect(@NonNull RectF rect) {
        log("clipOutRect");
        return super.clipOutRect(rect);
    }

    @Override
    public boolean clipRect(@NonNull Rect rect) {
        log("clipRect");
        return super.clipRect(rect);
    }

    @Override
    public void drawColor(@ColorLong long color, @NonNull BlendMode mode) {
        log("drawColor<ColorLong, BlendMode>");
    }

    @Override
    public boolean clipOutRect(float left, float top, float right, float bottom) {
        log("clipOutRect");
        return super.clipOutRect(left, top, right, bottom);
    }

    @Override
    public boolean clipRect(@NonNull Rect rect, @NonNull Region.Op op) {
        log("clipRect");
        return super.clipRect(rect, op);
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom, @NonNull Region.Op op) {
        log("clipRect");
        return super.clipRect(left, top, right, bottom, op);
    }

    @Override
    public void drawRect(@NonNull RectF rect, @NonNull Paint paint) {
        log("drawRect<RectF>");
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom) {
        log("clipRect");
        return super.clipRect(left, top, right, bottom);
    }

    @Override
    public boolean clipRect(int left, int top, int right, int bottom) {
        log("clipRect");
        return super.clipRect(left, top, right, bottom);
    }

    /**
     * Passes null for all four RecordingCanvas arguments; because the draw overrides never call
     * super, only the clip, save and restore paths reach the parent in that state.
     */
    protected LoggingCanvas() {
        super(null, null, null, null);
    }
}
