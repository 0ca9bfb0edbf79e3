// Stand-in for the device-data SDK's helpers, which no registry serves: ids, id checks, clipboard,
// keyboard, permission, rooted-device and orientation checks, sensor flags, error log, and the JSON
// payload built from the collected data.
package com.jalvafen.api.analytics.utils

import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.jalvafen.api.analytics.AnalyticsConstants
import com.jalvafen.api.analytics.SensorData
import com.jalvafen.api.analytics.model.AnalyticsErrorLog
import com.jalvafen.api.analytics.model.FormSession
import com.jalvafen.api.analytics.model.PostPayLoad
import com.jalvafen.api.analytics.model.ScreenOrientationSession
import java.io.File
import java.util.UUID

object Utils {
    private val SESSION_ID = Regex("[A-Za-z0-9_-]{1,64}")
    private val MERCHANT_ID = Regex("[A-Za-z0-9_]{1,64}")
    private val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")

    /** A random id of 32 hex digits. */
    fun getUUID(): String = UUID.randomUUID().toString().replace("-", "")

    /** Logs the exception and keeps it in the SDK's error log under the tag. */
    fun logException(tag: String, e: Exception) {
        Log.e(tag, e.message, e)
        AnalyticsConstants.analyticsLog?.put(tag, AnalyticsErrorLog(e.javaClass.name, e.message))
    }

    /** The text on the clipboard, or null when it holds none. */
    fun getCopiedString(context: Context): CharSequence? {
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        return if (clip == null || clip.itemCount == 0) null else clip.getItemAt(0).coerceToText(context)
    }

    fun isHardwareKeyboardAvailable(context: Context): Boolean =
        context.resources.configuration.keyboard != Configuration.KEYBOARD_NOKEYS

    fun isPermissionGranted(context: Context, permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    fun validateRegexSessionId(sessionId: String): Boolean = SESSION_ID.matches(sessionId)

    fun validateRegexMerchantId(merchantId: String): Boolean = MERCHANT_ID.matches(merchantId)

    /** Adds the screen's current orientation to the form session. */
    fun addOrientationSession(formSession: FormSession?, context: Context) {
        if (formSession == null) return
        val orientation = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
        val sessions = formSession.screen_orientation_sessions ?: ArrayList<ScreenOrientationSession>()
        sessions.add(ScreenOrientationSession(TimeUtils.currentTime, orientation, getUUID()))
        formSession.screen_orientation_sessions = sessions
    }

    /** Copies the motion flags of the device's sensors into the form session. */
    fun addSensorData(formSession: FormSession, context: Context) {
        val sensors = SensorData.getSensorDataObj(context)
        formSession.is_device_motion = sensors.deviceInMotion()
        formSession.is_accelerometer = sensors.deviceInMotionWithAccel()
        formSession.is_gyroscope = sensors.deviceInMotionWithGyro()
        formSession.is_magnetometer = sensors.deviceInMotionWithMagne()
    }

    /** True on a build signed with test keys or with a su binary. */
    val isDeviceRooted: Boolean
        get() = Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() }

    /** The collected device and form data, merchant and session ids as the JSON the SDK posts. */
    val postPayload: String
        @JvmName("postPayloadJson") get() = Gson().toJson(
            PostPayLoad(AnalyticsConstants.deviceData, AnalyticsConstants.formSession,
                AnalyticsConstants.merchantId, AnalyticsConstants.sessionId)
        )

    fun getPostPayload(): String = postPayload
}
