/*
 * Host stand-in: the device's camera. Robolectric's camera (ShadowCamera) opens and previews but
 * sees nothing; this one, registered in src/test/resources/robolectric.properties, keeps the camera
 * opened last, so that a picture can be held up to it: show hands that camera's preview callback
 * one NV21 frame of the picture at its preview size, as a camera does for each frame it takes.
 */
package camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

@SuppressWarnings("deprecation")
@Implements(Camera.class)
public class ShadowFrameCamera extends ShadowCamera {
    private static Camera opened;

    @Implementation
    protected static Camera open(int cameraId) {
        opened = ShadowCamera.open(cameraId);
        return opened;
    }

    /** Shows the picture to the previewing camera, stretched over its frame; false when none previews. */
    public static boolean show(Bitmap picture) {
        ShadowFrameCamera camera = opened == null ? null : Shadow.extract(opened);
        if (camera == null || !camera.isPreviewing() || camera.isReleased()) return false;
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int pixel = picture.getPixel(x * picture.getWidth() / size.width, y * picture.getHeight() / size.height);
                frame[y * size.width + x] = (byte) ((Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000);
            }
        }
        // The colour half of the frame stays grey.
        java.util.Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        camera.invokePreviewCallback(frame);
        return true;
    }
}
