package crash

import com.facebook.GraphRequest
import com.facebook.o_2
import com.facebook.t_2
import crashreport.CrashLogger
import crashreport.CrashReport
import crashreport.CrashReporting
import org.json.JSONArray
import org.json.JSONException
import sdk.SdkSettings

/**
 * Default uncaught exception handler that records crash reports and then hands the
 * exception on to the previously installed handler.
 */
class CrashReportHandler private constructor(
    private val handler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    /**
     * Only exceptions that CrashReporting.isCrashException accepts are logged and stored as
     * reports; every exception is still passed on below.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (CrashReporting.isCrashException(e)) {
            CrashLogger.log(e)
            val report = CrashReport.create(e, CrashReport.ReportType.CrashReport)

            report.send()
        }

        // Forwarding lets the previously installed handler run after the report is stored. When
        // there was none, nothing else handles the exception here.
        handler?.uncaughtException(t, e)
    }

    /**
     * Marks the uploaded reports as sent only when there is no error and the response data has
     * "success" true.
     */
    private class ReportUploadCallback(private val reports: List<CrashReport>) : GraphRequest.b_2 {
        override fun a(response: t_2) {
            try {
                val error = response.b()
                if (error == null) {
                    // on success, mark every uploaded report as sent
                    val responseData = response.d()
                    // getBoolean throws JSONException when "success" is missing or not a boolean.
                    // The catch below then swallows it, and no report is marked sent.
                    if (responseData != null && responseData.getBoolean("success")) {
                        for (crashReport in reports) {
                            crashReport.markSent()
                        }
                    }
                }
            } catch (e: JSONException) {}
        }
    }

    /** Defines the comparison of crash reports. */
    private object CrashReportComparator : Comparator<CrashReport> {
        /**
         * Upload order follows CrashReport.compareTo.
         */
        override fun compare(o1: CrashReport, o2: CrashReport): Int {
            return o1.compareTo(o2)
        }
    }

    companion object CrashReportInstaller {
        private val TAG = CrashReportHandler::class.java.canonicalName
        private var instance: CrashReportHandler? = null

        /**
         * Synchronized so two concurrent calls cannot both see a null instance and chain a second
         * handler onto the first.
         */
        @Synchronized
        fun install() {
            // Stored reports are sent on every call that passes this check, even after the handler
            // is already installed.
            if (o_2.j()) {
                sendCrashReports()
            }

            // The handler is installed only once; later calls only send reports.
            if (instance != null) {
                return
            }

            // The current default handler is captured before being replaced, so the new handler
            // can forward to it.
            val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
            instance = CrashReportHandler(oldHandler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun sendCrashReports() {
            // nothing is sent while restricted
            if (SdkSettings.isRestricted()) {
                return
            }

            // crash reports stored so far
            val reportFiles = CrashReporting.getReportFiles()

            // turn them into crash reports
            val allReports = reportFiles.map { CrashReport.fromFile(it) }

            // don't even try to send reports that are not sendable
            val allSendableReports = allReports.filter { it.isSendable }

            // sort the crash reports so that the first ones are sent
            val sendableReports = allSendableReports.sortedWith(CrashReportComparator)

            // send the first 5 crash reports we find each time
            val jsonArray = JSONArray()
            // At most 5 reports go into each upload. For example, with 8 sendable reports, the
            // first 5 in comparator order are put in the array.
            for (i in 0 until minOf(sendableReports.size, 5)) {
                val report = sendableReports[i]
                jsonArray.put(report)
            }

            // upload them; the callback marks the reports as sent on success
            CrashReporting.sendReports("crash_reports", jsonArray, ReportUploadCallback(sendableReports.take(5)))
        }
    }
}
