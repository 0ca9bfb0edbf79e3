/*
 * Checks and requests the runtime permissions for audio, camera and location. The check functions
 * only read the current grant state through ContextCompat and never show a prompt. The request
 * functions open the system dialog through ActivityCompat, and the result comes back to the
 * activity's onRequestPermissionsResult with one of the request codes declared here. A caller
 * usually checks first and requests only when the check returns false.
 */
package com.evleza.production.data.utilities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.evleza.production.modules.club.views.ClubCouponsFragment

object PermissionHandler {
    // Constants
    const val RC_HANDLE_CAMERA_PERM = 2
    /**
     * Used in place of RC_HANDLE_CAMERA_PERM when the camera request comes from a
     * ClubCouponsFragment, so the result handler can tell the two requests apart.
     */
    const val RC_HANDLE_CAMERA_PERM_11 = 11
    const val RC_HANDLE_LOCATION_PERM = 3
    const val RC_HANDLE_AUDIO_PERM = 4

    // Vars
    private val TAG = PermissionHandler::class.java.simpleName

    // region Public Methods
    fun checkAudioPermissions(context: Context): Boolean {
        // Check if the audio permission is already granted.
        val rc = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
        return rc == PackageManager.PERMISSION_GRANTED
    }

    fun checkCameraPermissions(context: Context): Boolean {
        // Check if the camera permission is already granted.
        val rc = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        return rc == PackageManager.PERMISSION_GRANTED
    }

    fun checkLocationPermissions(context: Context): Boolean {
        // Check if both location permissions are already granted.
        val coarseLocationRC =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val fineLocationRC =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

        // True only when both fine and coarse location are granted; either one alone gives false.
        return coarseLocationRC == PackageManager.PERMISSION_GRANTED && fineLocationRC == PackageManager.PERMISSION_GRANTED
    }

    fun requestAudioPermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            RC_HANDLE_AUDIO_PERM
        )
    }

    /**
     * context is only tested for its type, to pick the request code: 11 for a ClubCouponsFragment
     * and 2 for anything else.
     */
    fun requestCameraPermission(activity: Activity, context: Any) {
        // We don't have permission so we need to ask
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.CAMERA),
            if (context is ClubCouponsFragment) RC_HANDLE_CAMERA_PERM_11 else RC_HANDLE_CAMERA_PERM
        )
    }

    /**
     * Both location permissions go out in one request under code 3, so the result holds one grant
     * entry for each permission.
     */
    fun requestLocationPermission(activity: Activity) {
        // We don't have permission so we need to ask
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            RC_HANDLE_LOCATION_PERM
        )
    }
    // endregion
}
