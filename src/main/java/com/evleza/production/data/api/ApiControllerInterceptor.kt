/*
 * Adds a common set of headers to each outgoing OkHttp request and then passes it down the chain.
 * Each call computes a language code, a fresh request id, a seconds-based timestamp with a
 * signature derived from it, and the raw timezone offset in minutes. It also reads the device id,
 * session token and install id from shared preferences and session holders. Some headers are added
 * only when their value exists: the mock state, the access token when signed in, and two mobile
 * UIDs from preferences.
 */
package com.evleza.production.data.api

import android.content.Context
import appprefs.AppPreferences
import app.session.SessionManager
import app.ui.AppUtils
import com.evleza.production.data.utilities.ServiceUtils
import consumer.ConsumerSessionHolder
import config.ConfigSink
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor for the retrofit client
 *
 * Enables us to apply the headers required
 */
class ApiControllerInterceptor(
    private val context: Context,
    private val prefs: AppPreferences,
    private val versionName: String,
    private val mockHeader: Pair<String, String>?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Only two language codes are sent, so any locale that is not French is reported as "en".
        val lang = if (AppUtils.isFrenchLocale()) "fr" else "en"

        val appVersion = "4.8.2"

        val requestId = ServiceUtils.createRandomRequestId()

        val deviceId = prefs.deviceId

        // The timestamp and the signature are both derived from this one value, so the signature
        // sent always matches the timestamp sent with it.
        val seconds = System.currentTimeMillis() / 1000

        val timeStamp = ServiceUtils.formatTimeStamp(seconds)

        val signature = ServiceUtils.createSignature(
            "YOUR_SIGNATURE_SECRET",
            timeStamp
        )

        val consumerKey = "YOUR_CONSUMER_KEY"

        // GET timezone
        val cal = GregorianCalendar()
        // The raw offset leaves out daylight saving. For UTC-5 it is -18000000 ms, which the
        // conversion turns into -300 minutes, and any leftover seconds are truncated.
        val offset = cal.timeZone.rawOffset
        val offsetInMins = TimeUnit.MINUTES.convert(offset.toLong(), TimeUnit.MILLISECONDS)

        // The install id comes from ConsumerSessionHolder when its tracker is non-null, and from
        // ConfigSink otherwise.
        val builder = chain.request().newBuilder()
                .addHeader("X-LANG", lang)
                .addHeader("X-APP-VERSION", appVersion)
                .addHeader("X-REQUEST-ID", requestId)
                .addHeader("X-DEVICE-ID", deviceId)
                .addHeader("X-TIMESTAMP", timeStamp)
                .addHeader("X-CONSUMER-KEY", consumerKey)
                .addHeader("X-SIGNATURE", signature)
                .addHeader("X-SOURCE", "android")
                .addHeader("Content-Type", "application/json")
                .addHeader("timestamp", System.currentTimeMillis().toString())
                .addHeader("timezone", offsetInMins.toString())
                .addHeader(
                        "kumulos-install-id",
                        if (ConsumerSessionHolder.tracker != null) ConsumerSessionHolder.instance.installId else ConfigSink.getInstance(
                                context
                        ).installId
                )
                .addHeader("app-web-version", versionName)
                .addHeader("session-token",
                        prefs.sessionToken)

        // Only the second element of the pair is sent as the header value.
        if (mockHeader != null) {
            builder.addHeader("X-MOCK-STATE", mockHeader.second)
        }

        // If the user is signed in but no token is held, the header is still added, with an empty
        // string.
        if (!SessionManager.isSignedOut()){
            val token = SessionManager.token?.let {
                it.accessToken
            } ?: ""
            builder.addHeader("X-ACCESS-TOKEN", token)
        }

        if (prefs.forterMobileUid != null) {
            builder.addHeader("mobileUID", prefs.forterMobileUid as String)
        }

        if (prefs.safetechMobileUid != null) {
            builder.addHeader("mobileSafeTechUID", prefs.safetechMobileUid as String)
        }

        val finalRequest = builder.build()

        for (i in 0 until finalRequest.headers.size) {
            String.format("%s: %s", finalRequest.headers.name(i), finalRequest.headers.value(i))
        }

        // The request is built again here from the same builder, so it carries every header added
        // above.
        return chain.proceed(builder.build())
    }
}
