package com.evleza.production.common.util.scheduler

import android.app.job.JobParameters
import android.app.job.JobService
import events.OrderTimeEvent
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * The timer job that Scheduler.scheduleTimerJob sets up: when it runs, the delivery time it was
 * given (DELIVERY_TIME, in milliseconds) is posted on the EventBus in minutes.
 */
class TrackerTimeService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        val deliveryTime = params?.extras?.getLong(Scheduler.DELIVERY_TIME) ?: 0L
        EventBus.getDefault().post(OrderTimeEvent(TimeUnit.MILLISECONDS.toMinutes(deliveryTime).toString()))
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean = false
}
