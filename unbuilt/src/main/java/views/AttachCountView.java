/*
 * Exposes any View's protected window attach count to outside code by calling getWindowAttachCount
 * reflectively.
 */
package views;

import android.view.View;

import java.lang.reflect.Method;

public abstract class AttachCountView extends View {
    // Reads the protected window attach count of any view.
    public static int getAttachCount(View view) {
        try {
            Method method = View.class.getDeclaredMethod("getWindowAttachCount");
            method.setAccessible(true);
            return (int) method.invoke(view);
        } catch (ReflectiveOperationException e) {
            // Lookup, access and invocation failures, including an exception thrown inside the
            // method, surface as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    protected AttachCountView() {
        super(null);
    }
}
