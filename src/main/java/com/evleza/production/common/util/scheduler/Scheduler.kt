/*
 * Schedules and cancels two Android JobScheduler jobs under fixed ids: one runs TrackerJobService
 * and the other runs TrackerTimeService. Each takes a time from the caller in seconds and stores
 * it in the job extras in milliseconds, under DEAD_LINE_TIME or DELIVERY_TIME. The tracker job is
 * added only when no job with its id is pending, and it waits at least MIN_LATENCY. The timer job
 * is cancelled and rebuilt on every call, so its delivery time is replaced. Every public method
 * returns without doing anything when given a null context or a null time.
 */
package com.evleza.production.common.util.scheduler

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

class Scheduler {

    companion object {

        /**
         * Keys under which the millisecond values are put into the job's PersistableBundle extras.
         */
        const val DELIVERY_TIME = "DELIVERY_TIME"
        const val DEAD_LINE_TIME = "DEAD_LINE_TIME"

        // how long before we will tell Android we want the job to run
        const val MIN_LATENCY =  5 * 1000L // 5 seconds
        const val LATENCY =  10 * 1000L // 10 seconds

        /**
         * Fixed job ids; JobScheduler keeps one job per id, and the pending checks and cancel
         * calls below depend on that.
         */
        private const val SCHEDULE_TRACKER_JOB_ID  = 101
        private const val SCHEDULE_TIMER_JOB_ID  = 102

        val TAG = Scheduler::class.java.simpleName

        /**
         * Shared final step of both schedule methods: builds the JobInfo and hands it to the
         * system scheduler.
         */
        private fun scheduleJob(jobScheduler: JobScheduler, builder: JobInfo.Builder) {
            val myJobInfo = builder.build()
            jobScheduler.schedule(myJobInfo)
        }

        fun scheduleTrackerJob(context: Context?, deadLine: Long?) {
            if(context == null || deadLine == null)return
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // A pending tracker job with this id turns the call into a no-op, so repeated calls
            // keep the first job and its original deadline extra instead of replacing it.
            val isJobAlreadyRunning = jobScheduler.allPendingJobs.find { it.id == SCHEDULE_TRACKER_JOB_ID } != null

            if(isJobAlreadyRunning){
                return
            }

            val componentName = ComponentName(context, TrackerJobService::class.java)
            // deadLine is taken as seconds, so 90 becomes 90000 ms in the extras; the job itself
            // is held back only by MIN_LATENCY, not by this value.
            val milliseconds = deadLine * 1000
            val bundle = PersistableBundle()
            bundle.putLong(DEAD_LINE_TIME, milliseconds)

            val builder = JobInfo.Builder(SCHEDULE_TRACKER_JOB_ID, componentName)
            builder.setExtras(bundle)
            // specify when this job will be delivered
            builder.setMinimumLatency(MIN_LATENCY)
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            builder.setRequiresDeviceIdle(false)

            scheduleJob(jobScheduler, builder)
        }

        fun cancelOrderTrackerJob(context: Context?) {
            if (context == null) {
                return
            }
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Cancel is called only when a tracker job with this id is still pending.
            val isJobAlreadyRunning = jobScheduler.allPendingJobs.find { it.id == SCHEDULE_TRACKER_JOB_ID } != null
            if (isJobAlreadyRunning) {
                jobScheduler.cancel(SCHEDULE_TRACKER_JOB_ID)
            }
        }

        fun scheduleTimerJob(context: Context?, deliveryTime : Long?) {
            if(context == null || deliveryTime == null) return

            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // reschedule job with a new updated delivery time...
            jobScheduler.cancel(SCHEDULE_TIMER_JOB_ID)
            val componentName = ComponentName(context, TrackerTimeService::class.java)
            val milliseconds = deliveryTime * 1000
            val bundle = PersistableBundle()
            bundle.putLong(DELIVERY_TIME, milliseconds)

            val builder = JobInfo.Builder(SCHEDULE_TIMER_JOB_ID, componentName)
            builder.setExtras(bundle)

            // The same millisecond value is the override deadline, so the job runs at the latest
            // that many ms after scheduling, with no network required.
            builder.setOverrideDeadline(milliseconds)
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
            builder.setRequiresDeviceIdle(false)
            scheduleJob(jobScheduler, builder)
        }

    }
}
