/*
 * Scans coupon barcodes with the camera, or takes a typed code, and sends the code to the loyalty
 * view model. A detected barcode stops the preview, plays a short beep and passes the raw value to
 * handleCouponCode, which picks the add-coupon or reserve-coupon path. The two observers
 * registered in setupToolbar turn each result into finishing the screen, opening ConfigActivity,
 * or showing a dialog whose dismissal restarts the preview. The loading flag is the shared guard:
 * while it is true, new detections and the manual-entry button are ignored. The camera runs from
 * onResume to onPause and is released in onDestroy.
 */
package com.evleza.production.modules.more.views

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.hardware.Camera
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import base.BaseActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.evleza.production.R
import com.evleza.production.common.views.GenericDialogFragment
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.SuccessResponse
import com.evleza.production.data.utilities.PermissionHandler
import com.evleza.production.databinding.ActivityCouponScannerBinding
import com.evleza.production.modules.category.models.ProductModel
import com.evleza.production.modules.club.models.CouponModel
import com.evleza.production.modules.config.views.ConfigActivity
import app.loyalty.CouponViewModel.ReserveCoupon as ReserveCouponResult
import app.loyalty.CouponViewModel.ReserveCouponType
import app.dialogs.EditTextDialog
import java.io.IOException
import java.util.Locale
import navigation.Navigator
import navigation.TransitionType
import scanner.BarcodeTrackerFactory
import scanner.CameraSource
import scanner.WrapDetector
import app.session.SessionManager
import app.ui.AppUtils
import app.ui.hide
import app.ui.show

class CouponScannerActivity : BaseActivity(),
    BarcodeTrackerFactory.ScannerListener,
    CameraSource.Callbacks {

    private val simpleName = CouponScannerActivity::class.java.simpleName

    /**
     * Passed to the Play Services error dialog in startCameraSource as its request code.
     */
    private val requestCode = 9001
    /**
     * Written only through setLoading, so this flag and the progress bar and manual-entry button
     * stay in step.
     */
    private var loading = false
    private var torchOn = false
    private var couponCode = ""
    private var pendingCouponCode = ""
    private var scannedFromCamera = true
    /**
     * Stays null when no camera is available, or after a failed start in startCameraSource has
     * released it.
     */
    private var cameraSource: CameraSource? = null
    private lateinit var wrapDetector: WrapDetector
    private lateinit var binding: ActivityCouponScannerBinding

    /**
     * Enabled from the start, so back, the up button and finishOnBack all just finish the
     * activity.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    private fun showManualEntryDialog() {
        val editTextDialog = EditTextDialog(getString(R.string.club_coupon_dialog_hint), 20)
        // Stops the preview while the dialog is open, so barcodes are not detected behind it.
        binding.cameraPreview.stop()
        editTextDialog.configure(
            context = this,
            titleRes = R.string.club_coupon_dilaog_title,
            contentRes = R.string.club_coupon_dilaog_content,
            leftRes = R.string.club_coupon_dilaog_cancel,
            rightRes = R.string.club_coupon_dilaog_submit,
            btn1Listener = object : EditTextDialog.ButtonListener {
                override fun onClick() {
                    // Cancelling restarts the preview. Submitting does not; the camera then
                    // restarts only when the user dismisses a result dialog.
                    setCameraRunning(true)
                    editTextDialog.dismiss()
                }
            },
            btn2Listener = CouponSubmitListener(editTextDialog, this),
            hintRes = R.string.club_coupon_dialog_hint
        )
        editTextDialog.show(supportFragmentManager, "dialog")
    }

    /**
     * Builds the detector chain: the barcode detector is wrapped in WrapDetector, and both get a
     * MultiProcessor from the same factory, whose listener is this activity. The CameraSource
     * feeds frames to the wrapper.
     */
    private fun setupBarcodeScanner() {
        val barcodeDetector = BarcodeDetector.Builder(this)
            .setBarcodeFormats(Barcode.ALL_FORMATS)
            .build()

        val barcodeFactory = BarcodeTrackerFactory(this)
        barcodeDetector.setProcessor(MultiProcessor.Builder(barcodeFactory).build())

        // When the detector is not operational, registerReceiver with a null receiver returns the
        // sticky low-storage broadcast if one is present. A toast is shown only in that case;
        // otherwise scanning stays silent.
        if (!barcodeDetector.isOperational) {
            val lowStorageFilter = IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)
            val hasLowStorage = registerReceiver(null, lowStorageFilter) != null
            if (hasLowStorage) {
                Toast.makeText(this, getString(R.string.low_storage_error), Toast.LENGTH_LONG).show()
            }
        }

        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val screenWidth = size.y
        val screenHeight = size.x

        wrapDetector = WrapDetector(barcodeDetector)
        wrapDetector.setProcessor(MultiProcessor.Builder(barcodeFactory).build())

        // This runs only from onCreate, where torchOn is still false, so no flash mode is
        // requested here. onCameraStarted later reads the actual mode back.
        cameraSource = CameraSource.Builder(this, wrapDetector, this)
            .setFacing(0)
            .setRequestedPreviewSize(screenWidth, screenHeight)
            .setRequestedFps(27f)
            .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
            .setFlashMode(if (torchOn) Camera.Parameters.FLASH_MODE_TORCH else null)
            .build()
    }

    private fun setupClickListeners() {
        binding.manualAdd.setOnClickListener {
            onManualAddClicked(it)
        }
        binding.flashToggle.setOnClickListener {
            onFlashToggleClicked(it)
        }
    }

    private fun onManualAddClicked(view: View) {
        if (!loading) {
            showManualEntryDialog()
        }
    }

    /**
     * torchOn flips whether or not the camera accepts the new mode, but the button is redrawn only
     * when setFlashMode reports true. With no camera source, the call yields false and the button
     * stays as it was.
     */
    private fun onFlashToggleClicked(view: View) {
        val flashForced: Boolean
        if (torchOn) {
            flashForced = cameraSource?.setFlashMode(Camera.Parameters.FLASH_MODE_OFF) ?: false
            torchOn = false
        } else {
            flashForced = cameraSource?.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH) ?: false
            torchOn = true
        }
        if (flashForced) {
            updateFlashButton()
        }
    }

    private fun setupToolbar() {
        // Observers are bound to this activity's lifecycle. The add-coupon result arrives for
        // signed-in users and the reserve result for guests, as chosen in handleCouponCode.
        secondaryViewModel.getAddCouponResult().observe(this) { resource ->
            handleCouponResult(resource)
        }

        secondaryViewModel.getReserveResult().observe(this) { resource ->
            handleRedeemResult(resource)
        }

        setSupportActionBar(binding.toolbar.root as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.toolbar.toolbarTitle?.text = getString(R.string.cart_add_coupon)
        this.title = ""
        supportActionBar?.setHomeAsUpIndicator(R.drawable.input_delete_icon_white)
    }

    /**
     * Success records analytics, clears the view model's coupon cache, returns RESULT_OK and
     * finishes. A 400 error shows the server's coupon_code cause, or a generic scan error if that
     * is empty. Any other error shows the expired/used/invalid message.
     */
    private fun handleCouponResult(resource: Resource<SuccessResponse>?) {
        setLoading(false)
        val errorResponse = resource?.error
        val success = resource?.data
        if (success != null) {
            eventAnalyticsHelper.trackCouponCode(couponCode)
            eventAnalyticsHelper.trackScannedFromCamera(scannedFromCamera)
            secondaryViewModel.clearCouponCache2()
            // The caller gets RESULT_OK only on this path; the reserve path finishes without
            // setting a result.
            setResult(Activity.RESULT_OK)
            finish()
        } else if (errorResponse != null) {
            if (errorResponse.code == 400) {
                var message = errorResponse.getCauseDescription("coupon_code")
                if (message.isNullOrEmpty()) {
                    message = getString(R.string.error_occured_while_scanning)
                }
                showInfoDialog(
                    getString(R.string.sorry),
                    message,
                    getString(R.string.okay),
                    cancelRunnable = { resumeScanning() }
                )
            } else {
                showInfoDialog(
                    getString(R.string.generic_error_dialog_error_title).uppercase(Locale.getDefault()),
                    getString(R.string.coupon_code_is_expired_used_invalid),
                    getString(R.string.okay),
                    cancelRunnable = { resumeScanningAfterExpired() }
                )
            }
        }
    }

    private fun resumeScanning() {
        setCameraRunning(true)
    }

    private fun resumeScanningAfterExpired() {
        setCameraRunning(true)
    }

    /**
     * Data takes priority over error. NONE shows a message, CART just finishes, and CONFIG opens
     * ConfigActivity preloaded with the reserved coupon key before finishing. An error alone shows
     * an alert whose action re-sends pendingCouponCode.
     */
    private fun handleRedeemResult(resource: Resource<ReserveCouponResult?>?) {
        val errorResponse = resource?.error
        val result = resource?.data
        if (result != null) {
            setLoading(false)
            val couponType = result.type
            when (couponType) {
                ReserveCouponType.NONE -> {
                    // Here data is present, so errorResponse is often null and the generic content
                    // string is then shown.
                    var message = errorResponse?.getCauseDescription("coupon_code")
                    if (message == null) {
                        message = getString(R.string.generic_error_dialog_content)
                    }
                    showInfoDialog(message = message)
                }

                ReserveCouponType.CART -> {
                    finish()
                }

                ReserveCouponType.CONFIG -> {
                    val args = Bundle()
                    args.putSerializable("ConfigMode", ProductModel.ConfigMode.NEW)
                    args.putBoolean("PRODUCTION_CONFIG_PRELOADED_FROM_COUPON", true)
                    args.putString("PRODUCTION_CONFIG_PRELOADED_COUPON_CODE", result.couponKey)
                    Navigator.navigate(this, ConfigActivity::class.java, args, null, TransitionType.FROM_RIGHT)
                    finish()
                }
            }
        } else if (errorResponse != null) {
            setLoading(false)
            val title = getString(R.string.generic_error_dialog_title)
            var message = errorResponse.getCauseDescription("coupon_code")
            if (message == null) {
                message = getString(R.string.generic_error_dialog_content)
            }
            // The alert's action calls retryLastCoupon, which always goes through the reserve
            // path, since only that path reports to this observer.
            showAlertDialog(
                title,
                message,
                { retryLastCoupon() }
            )
        }
    }

    private fun retryLastCoupon() {
        validateCoupon(pendingCouponCode)
    }

    /**
     * Called on the main thread from onBarcodeDetected. Setting loading first makes any detections
     * already queued skip processing.
     */
    private fun processBarcode(barcode: Barcode) {
        setLoading(true)
        setCameraRunning(false)
        val toneGenerator = ToneGenerator(3, 100)
        toneGenerator.startTone(44, 150)
        // The tone is 150 ms long, and the generator is released after the same 150 ms on the main
        // looper, so each scan's generator is freed once its beep ends.
        Handler(Looper.getMainLooper()).postDelayed({ toneGenerator.release() }, 150)
        val barcodeValue = barcode.rawValue
        handleCouponCode(barcodeValue, true)
    }

    private fun finishOnBack() {
        backCallback.handleOnBackPressed()
    }

    private fun releaseCamera() {
        binding.cameraPreview?.release()
    }

    private fun validateCoupon(couponCode: String) {
        secondaryViewModel.reserveCoupon(couponCode)
    }

    /**
     * A missing or outdated Play Services install only shows the platform's error dialog; starting
     * the preview is still attempted afterwards.
     */
    private fun startCameraSource() {
        val googleApi = GoogleApiAvailability.getInstance()
        val missingPlayServices = googleApi.isGooglePlayServicesAvailable(this)
        if (missingPlayServices != ConnectionResult.SUCCESS) {
            val dialog: Dialog? = GoogleApiAvailability.getInstance().getErrorDialog(this, missingPlayServices, requestCode)
            dialog?.show()
        }
        cameraSource?.let { source ->
            try {
                binding.cameraPreview.start(source, null)
            } catch (e: IOException) {
                source.release()
                cameraSource = null
            }
        }
    }

    private fun setCameraRunning(running: Boolean) {
        when (running) {
            true -> binding.cameraPreview.start(cameraSource, null)
            false -> binding.cameraPreview.stop()
        }
    }

    private fun updateFlashButton() {
        // Both branches size the icon to 50×50 before setCompoundDrawables, which uses the
        // drawable's bounds as they are.
        if (torchOn) {
            binding.flashToggle.setBackgroundResource(R.drawable.bg_flash_button_on)
            binding.flashToggle.setTextColor(ResourcesCompat.getColor(resources, R.color.generic_green, null))
            val drawable = resources.getDrawable(R.drawable.ic_flash_green, null)
            drawable.setBounds(0, 0, 50, 50)
            binding.flashToggle.setCompoundDrawables(drawable, null, null, null)
            binding.flashToggle.setText(R.string.on)
        } else {
            binding.flashToggle.setBackgroundResource(R.drawable.bg_flash_button_off)
            binding.flashToggle.setTextColor(ResourcesCompat.getColor(resources, R.color.generic_white, null))
            val drawable = resources.getDrawable(R.drawable.ic_flash, null)
            drawable.setBounds(0, 0, 50, 50)
            binding.flashToggle.setCompoundDrawables(drawable, null, null, null)
            binding.flashToggle.setText(R.string.off)
        }
    }

    private fun setLoading(loading: Boolean) {
        this.loading = loading
        when (loading) {
            true -> {
                binding.progressBar.visibility = View.VISIBLE
                // Turning off clickability blocks taps, and onManualAddClicked also checks the
                // flag.
                binding.manualAdd.isClickable = false
            }
            false -> {
                binding.progressBar.visibility = View.GONE
                binding.manualAdd.isClickable = true
            }
        }
    }

    /**
     * Ignores null barcodes and empty raw values. The loading check here avoids posting work
     * during a request.
     */
    override fun onBarcodeDetected(barcode: Barcode?) {
        if (barcode != null) {
            val rawValue: CharSequence? = barcode.rawValue
            if (!rawValue.isNullOrEmpty() && !loading) {
                Handler(Looper.getMainLooper()).post {
                    // Checked again because several detections can be posted before the first runs
                    // and sets loading. Only the first one is processed.
                    if (!loading) {
                        processBarcode(barcode)
                    }
                }
            }
        }
    }

    /**
     * Called back by CameraSource once the camera is up. It reveals the preview and scan box,
     * starts the source, then syncs torchOn and the flash button with the mode the camera actually
     * reports.
     */
    override fun onCameraStarted() {
        binding.viewBlack.hide()
        startCameraSource()
        binding.box.visibility = View.VISIBLE
        torchOn = cameraSource?.flashMode == Camera.Parameters.FLASH_MODE_TORCH
        updateFlashButton()
    }

    override fun onCameraPermissionDenied() {
        // A true result means permission is held, so the camera is taken to be in use elsewhere
        // and the dialog's yes button closes the screen. Otherwise the preview stays covered by
        // the black view.
        val permissionsAsked = PermissionHandler.checkCameraPermissions(this)
        if (permissionsAsked) {
            // Permission is there, so the camera is held by something else
            val genericDialog = GenericDialogFragment.GenericDialogBuilder(this)
                .setTitle(R.string.camera_used_error_title)
                .setContent(R.string.camera_used_error_body)
                .setRightButton(R.string.yes) { finishOnBack() }
                .build()
            genericDialog.show(supportFragmentManager, "dialog")
        } else {
            binding.viewBlack.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCouponScannerBinding.inflate(layoutInflater)

        applyWindowInsets(binding.root, binding.toolbar.root)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, backCallback)
        viewAnalyticsHelper.trackScreen(this)

        setupToolbar()
        setupClickListeners()

        // Without a camera, no CameraSource is built and the scanning UI is hidden; only manual
        // entry remains.
        if (AppUtils.isCameraAvailable(this)) {
            setupBarcodeScanner()
        } else {
            binding.scannerInfoHeading.text = getString(R.string.camera_unavailable)
            binding.flashToggle.visibility = View.GONE
            binding.codeBox.visibility = View.GONE
            binding.scannerInfoSubheading.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseCamera()
    }

    override fun onPause() {
        super.onPause()
        // Stops frames while the activity is in the background; onResume starts them again through
        // startCameraSource.
        binding.cameraPreview?.stop()
    }

    override fun onResume() {
        super.onResume()
        // With no camera source (no camera, or a failed earlier start), this only performs the
        // Play Services check.
        startCameraSource()
    }

    override fun onSupportNavigateUp(): Boolean {
        backCallback.handleOnBackPressed()
        return true
    }

    companion object {}

    /**
     * Nested class holding explicit references to the dialog and the activity, used as the
     * manual-entry submit button.
     */
    private class CouponSubmitListener(
        private val dialog: EditTextDialog,
        private val activity: CouponScannerActivity
    ) : EditTextDialog.ButtonListener {

        override fun onClick() {
            // The typed text is sanitized here and later formatted in handleCouponCode. The false
            // flag records the code as manually entered for analytics.
            val couponCode = CouponModel.sanitizeCouponCode(dialog.binding.dialogEdittext.text.toString())
            activity.handleCouponCode(couponCode, false)
            dialog.dismiss()
        }
    }

    /**
     * couponCode keeps the unformatted value for analytics on success. pendingCouponCode keeps the
     * formatted value so that the retry in handleRedeemResult resends exactly what was sent.
     * Signed-in users (isSignedOut() false) add the coupon to their wallet through addCouponInput;
     * guests reserve it for the cart. Each path reports back through its own observer set up in
     * setupToolbar.
     */
    private fun handleCouponCode(couponCode: String, scannedFromCamera: Boolean) {
        this.couponCode = couponCode
        this.scannedFromCamera = scannedFromCamera
        // Loading is set before the request, so detections are ignored until one of the observers
        // clears it.
        setLoading(true)
        val formatted = CouponModel.formatCouponCode(couponCode)
        pendingCouponCode = formatted
        if (!SessionManager.isSignedOut()) {
            secondaryViewModel.getAddCouponInput().submit(formatted)
        } else {
            validateCoupon(formatted)
        }
    }
}
