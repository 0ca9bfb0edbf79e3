/*
 * Wraps a view in a FrameLayout subclass whose drawChild skips its children when the canvas is a
 * PreventCaptureCanvas, so the wrapped content draws normally on screen but is left out of
 * anything drawn onto that canvas. wrapView swaps the wrapper into the view's place in its parent
 * on the main thread, keeping the view's child index and layout params.
 */
package com.soltefen.mobile.view.hybrid;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.soltefen.mobile.Glassbox;
import com.soltefen.mobile.capture.PreventCaptureCanvas;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

public class SensitiveViewWrapper extends FrameLayout {

    /**
     * Static and keyed on the Glassbox class, so every wrapper shares one logger.
     */
    public static final Logger logger = LogFactory.getLogger(Glassbox.class);

    public SensitiveViewWrapper(Context context) {
        super(context);
    }

    public SensitiveViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SensitiveViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SensitiveViewWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static Logger getLogger() {
        return logger;
    }



    /**
     * Returns at once for a null view, a view that is itself a wrapper, a view with no parent, or
     * one whose parent is already a wrapper, so calling it twice on the same view does not nest
     * wrappers. It can be called from any thread because the tree change is posted to the main
     * looper.
     */
    public static void wrapView(final View view) {
        try {
            if(view == null || view instanceof SensitiveViewWrapper || view.getParent() == null ||
                    view.getParent() instanceof SensitiveViewWrapper){
                return;
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The parent is read again inside the runnable because it may have changed
                        // between the post and the run.
                        ViewParent viewParent = view.getParent();

                        if(viewParent instanceof ViewGroup && !(viewParent instanceof SensitiveViewWrapper)){
                            ViewGroup parent = (ViewGroup)viewParent;
                            // The index is taken before removeView, so the wrapper goes back into
                            // the same slot and keeps the siblings' order.
                            int index = parent.indexOfChild(view);
                            parent.removeView(view);
                            SensitiveViewWrapper placeholder = new SensitiveViewWrapper(view.getContext());
                            // The wrapper takes over the view's layout params, so it fills the
                            // space the view had in the parent.
                            placeholder.setLayoutParams(view.getLayoutParams());
                            placeholder.addView(view);
                            parent.addView(placeholder, index);
                        }
                    } catch (Exception e1) {
                        getLogger().log('e', "Failed wrapView view doesn't have parent", e1);
                    }
                }
            });

        }catch (Exception e){
            getLogger().log('e', "Failed wrapView view doesn't have parent or SDK not initialized", e);

        }

    }

    @Override
    public boolean drawChild(final Canvas canvas, final View child, final long drawingTime) {
        // Returning true without calling super means no child of this wrapper reaches the
        // PreventCaptureCanvas, while any other canvas gets the normal FrameLayout drawing.
        boolean b;
        // Check if the canvas is our PreventCaptureCanvas
        if (canvas instanceof PreventCaptureCanvas) {
            // If it is, don't draw anything (child views will not be drawn)
            b = true;
        } else {
            // If not, proceed with normal drawing
            b = super.drawChild(canvas, child, drawingTime);
        }
        return b;
    }
}
