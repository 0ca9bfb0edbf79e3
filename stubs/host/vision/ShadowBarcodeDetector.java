/*
 * Host stand-in: the barcode detector of Google Play services' vision module, which a device
 * downloads and Robolectric lacks. Registered in src/test/resources/robolectric.properties, it reads
 * each frame's grey image with ZXing and hands back the code it finds, as the module does.
 */
package vision;

import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(BarcodeDetector.class)
public class ShadowBarcodeDetector {

    @Implementation
    protected SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        ByteBuffer grey = frame.getGrayscaleImageData().duplicate();
        byte[] pixels = new byte[grey.remaining()];
        grey.get(pixels);
        int width = frame.getMetadata().getWidth();
        int height = frame.getMetadata().getHeight();
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(pixels, width, height, 0, 0, width, height, false))));
            Barcode barcode = new Barcode();
            barcode.rawValue = result.getText();
            barcode.displayValue = result.getText();
            found.append(0, barcode);
        } catch (NotFoundException e) {
            // No code in this frame.
        }
        return found;
    }

    @Implementation
    protected boolean isOperational() {
        return true;
    }
}
