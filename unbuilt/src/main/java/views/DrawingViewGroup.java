package views;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

public abstract class DrawingViewGroup extends ViewGroup {
    // Invokes the protected onDraw of any view on the given canvas.
    public static void drawView(Canvas canvas, View view) {
        view.onDraw(canvas);
    }

    protected DrawingViewGroup() {
        super(null);
    }
}
