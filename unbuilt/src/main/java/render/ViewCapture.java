/*
 * Captures a view once, at construction, into an encoded frame, choosing a path by the kind of
 * view. Groups, plain views and vector images are drawn into a pooled bitmap through a recording
 * canvas that matches the redaction mode. When BitmapFrames.shouldRedact says so, the recording is
 * replaced by a frame that simply references the drawn bitmap. Surface and texture views get an
 * empty frame. getBytes always returns that fixed snapshot, and needsRecapture compares the time
 * since construction against a per-kind limit; for groups that limit is adapted from how long
 * their render took.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.bitmap.BitmapPool;
import app.bitmap.SnapshotRecorder;

import com.bravemex.RedactionMode;
import com.bravemex.core.BraveMexCore;
import com.bravemex.replay.canvas.NoTextCanvas;
import com.bravemex.replay.canvas.RecordingCanvas;
import com.bravemex.replay.canvas.SanitizingCanvas;
import com.bravemex.replay.canvas.a_2;
import com.bravemex.replay.protobuf.c_2;
import com.bravemex.replay.protobuf.l_2;

import util.Clock;

import views.DrawingViewGroup;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class ViewCapture implements FrameSource {

    /**
     * Shared across all instances and threads, so each ViewGroup class name is logged for slow
     * rendering at most once per process.
     */
    private static final Set loggedClassNames = Collections.newSetFromMap(new ConcurrentHashMap());
    private static final long CAPTURE_TIMEOUT = 1000;

    enum ViewKind {
        VIEW_GROUP, TEXTURE_VIEW, SURFACE_VIEW, VECTOR_IMAGE, BASIC_VIEW
    }

    private final SnapshotRecorder imageReader;
    private final BitmapPool bitmapEncoder;
    private final c_2 bufferPool;
    private final a_2 canvasOptions;
    private final RedactionMode redactionMode;
    private final byte[] snapshot;
    private final ViewKind viewKind;
    /**
     * Field initializers run before the constructor body, so this start time is taken before the
     * capture work and includes it.
     */
    private final long startTime = Clock.now();
    /**
     * Starts at 1000 but is overwritten by captureViewGroup, which runs later in the constructor;
     * other kinds keep 1000.
     */
    private long adaptiveTimeoutMs = CAPTURE_TIMEOUT;
    private final WeakHashMap vectorBitmapCache = new WeakHashMap<>();

    public ViewCapture(View view, BitmapPool bitmapEncoder, c_2 bufferPool, SnapshotRecorder imageReader, a_2 canvasOptions, RedactionMode redactionMode) {
        this.bitmapEncoder = bitmapEncoder;
        this.bufferPool = bufferPool;
        this.imageReader = imageReader;
        this.canvasOptions = canvasOptions;
        this.redactionMode = redactionMode;

        // ViewGroup is tested first, so a group of any subclass takes the group path; an ImageView
        // only gets the vector path when its current drawable is a VectorDrawable.
        if (view instanceof ViewGroup) {
            viewKind = ViewKind.VIEW_GROUP;
            snapshot = captureViewGroup((ViewGroup) view);
        } else if (view instanceof SurfaceView) {
            viewKind = ViewKind.SURFACE_VIEW;
            snapshot = new byte[0];
        } else if (view instanceof TextureView) {
            viewKind = ViewKind.TEXTURE_VIEW;
            snapshot = new byte[0];
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof VectorDrawable) {
            viewKind = ViewKind.VECTOR_IMAGE;
            snapshot = captureVector((ImageView) view, (VectorDrawable) ((ImageView) view).getDrawable());
        } else {
            viewKind = ViewKind.BASIC_VIEW;
            snapshot = captureBasicView(view);
        }
    }

    interface CanvasDrawer {
        void draw(Canvas canvas);
    }

    private byte[] renderToBytes(int width, int height, CanvasDrawer drawer) {
        // The view's size and a callback go to bitmapEncoder.withBitmap, and the callback records
        // into whatever bitmap it is handed.
        return bitmapEncoder.withBitmap(width, height, bitmap -> captureBitmap(drawer, bitmap));
    }

    private byte[] fallbackCapture(Bitmap cachedBitmap, CanvasDrawer drawer, ByteBuffer buffer) {
        try {
            final int width = cachedBitmap.getWidth();
            final int height = cachedBitmap.getHeight();
            // Clearing to transparent means the second draw does not pile on top of what the
            // recording pass already put into this bitmap.
            cachedBitmap.eraseColor(Color.TRANSPARENT);
            drawer.draw(new Canvas(cachedBitmap));
            // The bitmap is registered with the recorder, and the id it returns is what the bitmap
            // frame points at.
            int id = imageReader.registerBitmap(cachedBitmap).id;
            return BitmapFrames.encodeBitmap(buffer, id, width, height);
        } catch (Throwable t) {
            BraveMexCore.r0("Failed to capture android bitmap fallback", t);
            return new byte[0];
        }
    }

    private byte[] captureBasicView(View view) {
        return renderToBytes(view.getWidth(), view.getHeight(), view::draw);
    }

    private byte[] captureViewGroup(ViewGroup view) {
        final Drawable background = view.getBackground();
        final long start = Clock.now();
        // Only this path is timed, because only groups use the adaptive timeout in needsRecapture.
        final byte[] result = renderToBytes(view.getWidth(), view.getHeight(), canvas -> {
            drawGroup(background, view, canvas);
        });
        final long durationMs = Clock.now() - start;
        final long nextTimeout = clampTimeout(durationMs);
        // Equality with 3000 means the clamp hit its ceiling, so the log fires for any render of 3
        // ms or more.
        if (nextTimeout == CAPTURE_TIMEOUT * 3) {
            logSlowRender(view, durationMs);
        }
        adaptiveTimeoutMs = nextTimeout;
        return result;
    }

    // Recapture timeout derived from the last render time, kept between 1000 and 3000.
    static long clampTimeout(long durationMs) {
        // For example, a 0 ms render gives 0, which is raised to 1000; a 2 ms render gives 2000; a
        // 5 ms render gives 5000, which is capped at 3000.
        return Math.max(CAPTURE_TIMEOUT, Math.min(CAPTURE_TIMEOUT * 3, durationMs * 1000));
    }

    private static void drawGroup(Drawable background, ViewGroup view, Canvas canvas) {
        // The background is drawn first and separately. A group that has children but sets
        // willNotDraw ends up with only its background.
        if (background != null) {
            background.draw(canvas);
        }
        if (view.getChildCount() == 0) {
            view.draw(canvas);
        } else if (!view.willNotDraw()) {
            DrawingViewGroup.drawView(canvas, view);
        }
    }

    private static void logSlowRender(ViewGroup view, long durationMs) {
        // Does nothing when no core instance is available.
        if (BraveMexCore.maybeGetInstance(true) == null) {
            return;
        }
        final String className = view.getClass().getName();
        // A false return from add means the class was already logged, which gives the
        // once-per-class rule.
        if (!loggedClassNames.add(className)) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("ViewGroup render adaptive timeout hit max (").append(CAPTURE_TIMEOUT * 3).append("ms). ");
        sb.append("viewGroup=").append(className)
                .append(" renderTimeMs=").append(durationMs)
                .append(" requestedTimeoutMs=").append(1000L * durationMs)
                .append(" size=").append(view.getWidth()).append("x").append(view.getHeight())
                .append(" childCount=").append(view.getChildCount());
        BraveMexCore.q0(sb.toString());
    }

    private byte[] captureVector(ImageView view, VectorDrawable vectorDrawable) {
        // The cache holds its keys weakly, so each drawable is rasterized at most once while it is
        // still referenced, and it is dropped once the drawable is collected.
        Bitmap cached = (Bitmap) vectorBitmapCache.computeIfAbsent(vectorDrawable,
                (Function<VectorDrawable, Bitmap>) k -> rasterizeVector(vectorDrawable, k));
        return renderToBytes(view.getWidth(), view.getHeight(), canvas -> {
            drawImageWithPadding(view, cached, canvas);
        });
    }

    private static Bitmap rasterizeVector(VectorDrawable vectorDrawable, VectorDrawable trigger) {
        // The raster uses the drawable's intrinsic size, not the view's size; drawImageWithPadding
        // then positions it with the view's padding and image matrix.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        vectorDrawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void drawImageWithPadding(ImageView view, Bitmap bitmap, Canvas canvas) {
        // Save and restore keep the clip, translate and matrix from leaking into anything drawn on
        // this canvas later.
        canvas.save();
        if (view.getCropToPadding()) {
            int scrollX = view.getScrollX();
            int scrollY = view.getScrollY();
            // The clip rectangle is offset by the scroll position, so it covers the padded content
            // area as it appears on screen.
            canvas.clipRect(scrollX + view.getPaddingLeft(), scrollY + view.getPaddingTop(),
                    scrollX + view.getWidth() - view.getPaddingRight(),
                    scrollY + view.getHeight() - view.getPaddingBottom());
        }
        // Translating by the padding before applying the image matrix puts the bitmap's origin at
        // the top-left of the content area, so the bitmap is then drawn at (0, 0).
        canvas.translate(view.getPaddingLeft(), view.getPaddingTop());
        if (view.getImageMatrix() != null) {
            canvas.concat(view.getImageMatrix());
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }

    private byte[] captureBitmap(CanvasDrawer drawer, Bitmap bitmap) {
        // Runs recordBitmap with a ByteBuffer obtained through bufferPool using the LARGE option.
        return bufferPool.i(c_2.b_2.LARGE, buffer -> recordBitmap(bitmap, drawer, buffer));
    }

    private byte[] recordBitmap(Bitmap cachedBitmap, CanvasDrawer drawer, ByteBuffer buffer) {
        try {
            final l_2 sink = new l_2(buffer);
            final RecordingCanvas canvas;
            // RemoveText records through NoTextCanvas and RedactText through SanitizingCanvas;
            // every other mode records through a plain RecordingCanvas.
            if (redactionMode == RedactionMode.RemoveText) {
                canvas = new NoTextCanvas(cachedBitmap, sink, imageReader, canvasOptions);
            } else if (redactionMode == RedactionMode.RedactText) {
                canvas = new SanitizingCanvas(cachedBitmap, sink, imageReader, canvasOptions);
            } else {
                canvas = new RecordingCanvas(cachedBitmap, sink, imageReader, canvasOptions);
            }
            drawer.draw(canvas);
            // The drawer runs a second time in fallbackCapture, writing into the same bitmap and
            // buffer. Its result is used only when it is non-empty; otherwise the recorded stream
            // is returned.
            if (BitmapFrames.shouldRedact(redactionMode, sink.E(), canvas.encounteredRedactableText())) {
                byte[] fallback = fallbackCapture(cachedBitmap, drawer, buffer);
                if (fallback.length > 0) {
                    return fallback;
                }
            }
            return sink.z();
        } catch (Throwable t) {
            BraveMexCore.r0("Failed to capture android canvas", t);
            return new byte[0];
        }

    }

    @Override
    public byte[] getBytes() {
        return snapshot;
    }

    public boolean needsRecapture(boolean animationsRunning) {
        switch (viewKind) {
            case VIEW_GROUP:
                // A group needs a recapture only while animations run and past its adaptive limit;
                // for example, with a limit of 2000 and 2500 elapsed, it returns true.
                return animationsRunning && Clock.now() - startTime > adaptiveTimeoutMs;
            case TEXTURE_VIEW:
            case SURFACE_VIEW:
                // Surface and texture views ignore the animation flag and only check the fixed
                // 1000 limit.
                return Clock.now() - startTime > CAPTURE_TIMEOUT;
        }
        // Plain views and vector images are recaptured whenever animations are running, regardless
        // of elapsed time.
        return animationsRunning;
    }
}
