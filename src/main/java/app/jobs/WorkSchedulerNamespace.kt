package app.jobs

import android.app.job.JobScheduler

/**
 * System job namespace used by AndroidX WorkManager ("androidx.work.systemjobscheduler").
 */
object WorkSchedulerNamespace {
    /**
     * The returned scheduler sees and schedules only jobs in this namespace. forNamespace needs
     * API level 34 or higher.
     */
    fun getNamespaceScheduler(jobScheduler: JobScheduler): JobScheduler {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }
}
