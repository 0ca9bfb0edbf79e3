package com.jalvafen.api.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Battery information change receiver class. Used to listen to any system wide battery information changes.
 * @see BroadcastReceiver
 */

class BatteryInfoReceiver : BroadcastReceiver() {
    /**
     * Listens to any changes in the device battery information and updates the FormSession object.
     * @param context The context in which the receiver is running.
     * @param intent The Intent being received.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Each broadcast builds a new collector, which reads a fresh battery snapshot and appends
        // one battery session.
        BatteryDataCollector(context!!).collectBatteryInformation()
    }
}
