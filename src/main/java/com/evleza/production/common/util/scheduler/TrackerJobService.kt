package com.evleza.production.common.util.scheduler

import android.app.job.JobParameters
import android.app.job.JobService
import events.OrderTrackerEvent
import org.greenrobot.eventbus.EventBus

/**
 * The tracker job that Scheduler.scheduleTrackerJob sets up: when it runs, the screens that show
 * the order tracker are told on the EventBus to refresh it.
 */
class TrackerJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        EventBus.getDefault().post(OrderTrackerEvent(true))
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean = false
}
