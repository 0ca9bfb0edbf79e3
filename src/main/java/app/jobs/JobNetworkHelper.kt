/*
 * Applies a required NetworkRequest, possibly null, to a JobInfo builder.
 */
package app.jobs

import android.app.job.JobInfo
import android.net.NetworkRequest

object JobNetworkHelper {
    fun applyRequiredNetwork(builder: JobInfo.Builder, request: NetworkRequest?) {
        builder.setRequiredNetwork(request)
    }
}
