package scanner

import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

/**
 * Gives the barcode detector's processor one tracker per barcode found; each tracker reports its
 * barcode to the listener as soon as it is first seen.
 */
class BarcodeTrackerFactory(private val listener: ScannerListener) : MultiProcessor.Factory<Barcode> {

    interface ScannerListener {
        fun onBarcodeDetected(barcode: Barcode?)
    }

    override fun create(barcode: Barcode): Tracker<Barcode> = object : Tracker<Barcode>() {
        override fun onNewItem(id: Int, item: Barcode) {
            listener.onBarcodeDetected(item)
        }
    }
}
