package scanner

import android.util.SparseArray
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode

/**
 * Stands between the camera and the barcode detector: each frame is read by the wrapped detector,
 * and what it finds goes to this detector's own processor. Releasing it releases the wrapped one.
 */
class WrapDetector(private val delegate: Detector<Barcode>) : Detector<Barcode>() {

    override fun detect(frame: Frame): SparseArray<Barcode> = delegate.detect(frame)

    override fun isOperational(): Boolean = delegate.isOperational

    override fun setFocus(id: Int): Boolean = delegate.setFocus(id)

    override fun release() {
        delegate.release()
        super.release()
    }
}
