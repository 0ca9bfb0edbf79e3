/*
 * Lets outside code run any View's protected onDraw on a supplied Canvas through reflection.
 */
package views;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public abstract class DrawingViewGroup extends ViewGroup {
    // Invokes the protected onDraw of any view on the given canvas.
    public static void drawView(Canvas canvas, View view) {
        try {
            // The method is looked up on View, but invoke dispatches dynamically, so a subclass's
            // onDraw override is the one that runs.
            Method method = View.class.getDeclaredMethod("onDraw", Canvas.class);
            method.setAccessible(true);
            method.invoke(view, canvas);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected DrawingViewGroup() {
        super(null);
    }
}
