/*
 * Returns the jobs currently pending with the given JobScheduler.
 */
package app.jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler

object PendingJobs {
    fun getPendingJobs(jobScheduler: JobScheduler):List<JobInfo> {
        return jobScheduler.allPendingJobs
    }
}
