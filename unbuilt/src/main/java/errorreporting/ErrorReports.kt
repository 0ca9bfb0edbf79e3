/*
 * Collects stored error reports from the crash-report directory and uploads them as one batch.
 * saveErrorLog writes a single report. sendErrorReports, called directly or through sendIfEnabled,
 * lists files accepted by ReportFileFilter, keeps the valid ones and sorts them with
 * ErrorReport.compareTo. It then sends them as a JSON array under "error_reports" and deletes them
 * only when the callback reads a true "success" value.
 */
package errorreporting

import text.j_2
import com.facebook.GraphRequest
import com.facebook.o_2
import com.facebook.t_2
import org.json.JSONArray
import org.json.JSONException
import reporting.CrashReporting
import sdk.SdkSettings
import util.CollectionUtils
import java.io.File
import java.io.FilenameFilter

object ErrorReports {
    @JvmStatic
    fun sendIfEnabled() {
        // Sending happens only when o_2.j() returns true; otherwise the call does nothing.
        if (o_2.j()) {
            sendErrorReports()
        }
    }

    @JvmStatic
    fun listReportFiles(): Array<File> {
        // With no report directory the result is an empty array, so callers can loop without a
        // null check.
        val reportDir = CrashReporting.reportDirectory()
        if (reportDir != null) {
            val reportFiles: Array<File> = reportDir.listFiles(ReportFileFilter)
            return reportFiles
        }
        return arrayOf()
    }

    @JvmStatic
    fun saveErrorLog(errorLog: String?) {
        // Any exception while building or saving the report is swallowed, so a failed save is
        // silent to the caller.
        try {
            val report = ErrorReport(errorLog)
            report.save()
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun sendErrorReports() {
        if (SdkSettings.isDisabled()) {
            return
        }

        val reportFiles: MutableList<ErrorReport> = ArrayList()
        for (file in listReportFiles()) {
            val report = ErrorReport(file)
            if (report.isValid()) {
                reportFiles.add(report)
            }
        }

        CollectionUtils.sort(reportFiles, ReportComparator)

        // At most 1000 reports are sent at once
        val array = JSONArray()
        for (i in 0 until reportFiles.size.coerceAtMost(1000)) {
            array.put(reportFiles[i])
        }

        CrashReporting.sendReports("error_reports", array, object : GraphRequest.b_2 {
            override fun a(response: t_2) {
                try {
                    if (response.b() == null) {
                        val error = response.d()
                        if (error != null) {
                            if (error.getBoolean("success")) {
                                // take(1000) on the same sorted list deletes exactly the reports
                                // that were put in the array; with 1500 valid reports, the other
                                // 500 stay on disk for a later call.
                                for (report in reportFiles.take(1000)) {
                                    report.delete()
                                }
                            }
                        }
                    }
                } catch (ignored: JSONException) {
                }
            }
        })
    }

    /**
     * The pattern is rebuilt for every name tested and reads ^error_log_[0-9]+.json$ when handed
     * to j_2.
     */
    private val ReportFileFilter = FilenameFilter { _, name ->
        val pattern = String.format("^%s[0-9]+.json$", "error_log_")
        j_2(pattern).b(name)
    }

    private val ReportComparator: Comparator<ErrorReport> = Comparator { o1, o2 ->
        o1.compareTo(o2)
    }
}
