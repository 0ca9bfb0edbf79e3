/*
 * Posts the order tracker notification: on Android 8.0 and later it first registers the tracker
 * channel, then builds a notification whose tap opens LaunchActivity with the trackerScreen extra
 * set and dismisses the notification.
 */
package app.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.evleza.production.R
import com.evleza.production.modules.launch.views.LaunchActivity

object NotificationHelper {
    /**
     * Shows the order tracker push notification, which opens the tracker screen.
     */
    fun showNotification(context: Context, title: String, message: String) {

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        // Android 8.0 or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Creating a channel whose id already exists does not add a second one, so registering
            // it on every call is harmless.
            val notificationChannel = NotificationChannel("com.evleza.android.tracker", "Tracker Push", importance)
            notificationManager?.createNotificationChannel(notificationChannel)
        }

        val intent = Intent(context, LaunchActivity::class.java).apply {
            this.putExtra("trackerScreen", true)
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras; FLAG_IMMUTABLE is required when targeting Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(context, "com.evleza.android.tracker")
            .setSmallIcon(R.mipmap.ic_tracker_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setOngoing(false)
            .setChannelId("com.evleza.android.tracker")
            .setAutoCancel(true)

        // The fixed id 101 makes each new notification replace the previous one instead of
        // stacking.
        notificationManager?.notify(101, builder.build())
    }
}
