package com.jalvafen.api.analytics

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import androidx.annotation.RequiresApi
import com.jalvafen.api.analytics.model.BatterySession
import com.jalvafen.api.analytics.model.FormSession
import com.jalvafen.api.analytics.utils.TimeUtils
import com.jalvafen.api.analytics.utils.Utils

/**
 * Handles the battery data collection of the device
 */
open class BatteryDataCollector(context: Context){

    var context: Context = context
    private val intent: Intent?
    private val POWER_PROFILE_CLASS: String = "com.android.internal.os.PowerProfile"
    private val batteryManager: BatteryManager

    init {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver registers nothing and returns the last sticky ACTION_BATTERY_CHANGED
        // intent. The non-null assertion makes construction throw if none is returned. Every
        // getter below reads this one snapshot.
        intent = context.registerReceiver(null, ifilter, Context.RECEIVER_NOT_EXPORTED)!!
        batteryManager = this.context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    }

    /**
     * The Battery health indicates the condition of your battery. This function returns the health
     * indicator according to the BatteryManager health constants.
     * @return a string value corresponding to the battery health status.
     */
    private fun getBatteryHealth(): String{
        var batteryHealth = "UNKNOWN"
        // A missing health extra gives -1, which matches no branch and stays "UNKNOWN".
        when(intent?.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)){
            BatteryManager.BATTERY_HEALTH_COLD -> batteryHealth = "COLD"
            BatteryManager.BATTERY_HEALTH_DEAD -> batteryHealth = "DEAD"
            BatteryManager.BATTERY_HEALTH_GOOD -> batteryHealth = "GOOD"
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> batteryHealth = "OVER VOLTAGE"
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> batteryHealth = "OVERHEAT"
            BatteryManager.BATTERY_HEALTH_UNKNOWN -> batteryHealth = "UNKNOWN"
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> batteryHealth = "FAILED"
        }

        return batteryHealth
    }

    /**
     * Battery level report.
     * @return the battery level divided by 100.
     */
    private fun getBatteryLevel(): Float{
        val batteryLevel = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)?.toFloat()
        if (batteryLevel != null) {
            // Scale is not applied. A level of 57 gives 0.57, and a missing level (-1) gives
            // -0.01.
            return batteryLevel/100
        }

        return 0F
    }

    /**
     * Battery source details.
     * @return a string describing the battery's source: "DEVICE BATTERY", "AC", "USB", "WIRELESS"
     * or "UNKNOWN" if the information is unavailable.
     */
    private fun getPowerSource(): String{
        var source = "UNKNOWN"
        val plugStatus = intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        // 0 means unplugged. -1 is the default for a missing extra. Any other value, such as
        // combined plug flags, also stays "UNKNOWN".
        when(plugStatus){
            1 -> source = "AC"
            2 -> source = "USB"
            4 -> source = "WIRELESS"
            0 -> source = "DEVICE BATTERY"
            -1 -> source = "UNKNOWN"
        }
        return source

    }

    /**
     * A string describing the technology of the current battery like Li-poly, Li-ion etc.
     * @return a string describing the technology of the current battery
     */
    private fun getBatteryTechnology(): String?{
        val technology = intent?.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
        return technology
    }

    /**
     * Battery temperature.
     * @return the current battery temperature in degrees Celsius
     */
    private fun getBatteryTemperature(): Float{
        val temp = intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)

        return if (temp != null){
            // The extra is in tenths of a degree: 312 gives 31.2. A missing extra defaults to 0,
            // which gives 0.0.
            temp.toFloat()/10
        } else{
            0F
        }
    }

    /**
     * Battery charge state.
     * @return a string detailing the current charging state of the battery
     */
    private fun getBatteryState(): String{
        var state = "UNKNOWN"
        // A null intent or missing extra both give -1, which maps to "UNKNOWN".
        val batteryStatus: Int = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)?:-1
        state = when(batteryStatus){
            BatteryManager.BATTERY_STATUS_CHARGING -> "CHARGING"
            BatteryManager.BATTERY_STATUS_FULL -> "FULL"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> "DISCHARGING"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "NOT CHARGING"
            BatteryManager.BATTERY_STATUS_UNKNOWN -> "UNKNOWN"
            else -> state
        }
        return state
    }

    /**
     * Current battery voltage level.
     * @return an integer containing the current battery voltage level
     */
    private fun getBatteryVoltage(): Int{
        var voltage = intent?.getIntExtra(BatteryManager.EXTRA_VOLTAGE,-1)?: -1
        return voltage
    }

    /**
     * Battery capacity read through the internal PowerProfile class.
     * @return a Double containing battery capacity in milliamp hour, or 0.0 if it cannot be read
     */
    private fun getBatteryCapacity(): Double{
        var capacity: Double = 0.0
        try {
            // Reflection into an internal platform class. Any failure, such as a missing class or
            // a blocked hidden API, is caught and leaves capacity at 0.0.
            val powerProfile = Class.forName(POWER_PROFILE_CLASS).getConstructor(Context::class.java).newInstance(context)
            capacity = Class.forName(POWER_PROFILE_CLASS).getMethod("getAveragePower", String::class.java).invoke(powerProfile, "battery.capacity") as Double
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return capacity
    }

    /**
     * Get the scale of the battery
     * @return an integer containing the maximum level of the battery
     */
    private fun getBatteryScale(): Int{
        // Defaults to 1 when the extra or the intent is missing.
        val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, 1)?: 1
        return scale
    }

    /**
     * An integer containing the estimated battery time remaining, in milliseconds. Returns -1 if the battery time remaining is unknown.
     * @return an integer containing the estimated remaining battery life time in milliseconds.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun getBatteryChargeTimeRemaining(): Int{
        // The platform returns a long, which is narrowed to Int here. -1 means the remaining time
        // is unknown.
        var chargeTime = batteryManager.computeChargeTimeRemaining().toInt()
        return chargeTime
    }

    /**
     * Checks whether the battery saver mode is turned on or off
     * @return true if the mode is turned on, else false
     */
    private fun isBatterySaverMode(): Boolean{
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isPowerSaveMode
    }

    /**
     * Instantaneous battery current in microamps, as an integer. Positive values indicate net current entering the battery from a charge source, negative values indicate net current discharging from the battery.
     * @return an integer containing instantaneous battery current in microamps.
     */
    private fun getBatteryCurrent(): Int{
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
    }

    /**
     * Battery remaining energy in microampere-hours, as an integer.
     * @return an integer containing remaining battery energy in microampere-hours.
     */
    private fun getBatteryChargeCounter(): Int{
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
    }

    /**
     * Collects the battery data and saves it to formSession.battery_sessions
     */
    fun collectBatteryInformation(){
        if(AnalyticsConstants.batteryDataCollectionFlag){
            val batteryTechnology = getBatteryTechnology()
            // No battery session is recorded when the snapshot has no technology string.
            if(batteryTechnology.isNullOrEmpty()){
                return
            }
            else{
                // Creates the shared form session and its battery list on first use, so callers
                // need not create them.
                AnalyticsConstants.formSession = AnalyticsConstants.formSession?: FormSession()
                AnalyticsConstants.formSession!!.battery_sessions = AnalyticsConstants.formSession!!.battery_sessions?: ArrayList()
                val batterySession = BatterySession().apply {
                    battery_session_id = Utils.getUUID()
                    battery_timestamp = TimeUtils.currentTime
                    battery_health = getBatteryHealth()
                    battery_level = getBatteryLevel()
                    battery_source = getPowerSource()
                    battery_technology = getBatteryTechnology()
                    battery_temperature_degrees_celsius = getBatteryTemperature()
                    battery_state = getBatteryState()
                    battery_voltage_millivolts = getBatteryVoltage()
                    battery_capacity_milliamp_hour = getBatteryCapacity()
                    battery_scale = getBatteryScale()
                    // On API levels below P the charge-time field keeps its default.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        battery_charge_time_remaining_ms = getBatteryChargeTimeRemaining()
                    }
                    is_battery_saver_mode = isBatterySaverMode()
                    battery_property_current_now_microamps = getBatteryCurrent()
                    battery_property_charge_counter_microamp_hour = getBatteryChargeCounter()
                }
                AnalyticsConstants.formSession!!.battery_sessions!!.add(batterySession)
            }
        }
    }

    companion object {
        /**
         * Broad cast receiver class to listen for the battery information
         * @see BatteryInfoReceiver
         */

        var batteryInfoReceiver: BatteryInfoReceiver? = null

        /**
         * One shared receiver instance, so unRegisterReceivers removes exactly the object that
         * registerAllReceivers added.
         */
        private fun getBatteryReceiver(): BatteryInfoReceiver{
            if(batteryInfoReceiver == null){
                batteryInfoReceiver = BatteryInfoReceiver()
            }
            return batteryInfoReceiver!!
        }

        /**
         * Registers the receiver to listen for system wide battery level and information changes
         * @param context context in which this method is called.
         */
        fun registerAllReceivers(context: Context){
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_POWER_CONNECTED)
                addAction(Intent.ACTION_POWER_DISCONNECTED)
                addAction(Intent.ACTION_BATTERY_LOW)
                addAction(Intent.ACTION_BATTERY_OKAY)
            }
            // Registering on every activity start reuses the same instance each time.
            context.registerReceiver(getBatteryReceiver(), filter)
        }

        /**
         * Unregisters the receiver to shutdown the listeners for the battery
         * @param context context in which this method is called.
         */
        fun unRegisterReceivers(context: Context){
            context.unregisterReceiver(getBatteryReceiver())
        }
    }
}
