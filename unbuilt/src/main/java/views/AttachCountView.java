package views;

import android.view.View;

public abstract class AttachCountView extends View {
    // Reads the protected window attach count of any view.
    public static int getAttachCount(View view) {
        return view.getWindowAttachCount();
    }
}
