/*
 * A single shared SensorEventListener turns accelerometer, gyroscope and magnetometer readings
 * into motion flags, read through the deviceInMotion getters. registerAllSensors attaches it to
 * each of the three sensors the device has. unRegisterAllSensors detaches it and resets every flag
 * and stored reading, so each registration starts fresh. The application registers it when an
 * activity starts and unregisters it when the activity stops.
 */
package com.jalvafen.api.analytics

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * The constructor is private, so instances come only from getSensorDataObj.
 */
class SensorData private constructor(context: Context) : SensorEventListener {

    private var sensorManager: SensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var isDeviceInMotion = false
    private var isDeviceInMotionWithGyro = false
    private var isDeviceInMotionWithAccel = false
    private var isDeviceInMotionWithMagne = false
    /**
     * Previous accelerometer reading; it is null until the first event after creation or reset, so
     * that event reports no motion.
     */
    private var lastAccelValues: FloatArray? = null
    private var lastMagneValues: FloatArray? = null

    companion object {
        var sensorData: SensorData? = null
        /**
         * The first call creates the instance with that context's SensorManager; later calls
         * return the same object and ignore their context.
         */
        fun getSensorDataObj(context: Context): SensorData {
            if (sensorData == null)
                sensorData = SensorData(context)
            return sensorData!!
        }
    }


    private fun registerAccelerometerSensor() {
        // getDefaultSensor returns null on a device without that sensor, which is then skipped;
        // SENSOR_DELAY_NORMAL asks for the standard rate.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            sensorManager.registerListener(
                this, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }

    private fun registerGyroscopeSensor() {
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
            sensorManager.registerListener(
                this, sensorManager
                    .getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }

    private fun registerMagnetometerSensor() {
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
            sensorManager.registerListener(
                this, sensorManager
                    .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }

    fun deviceInMotion(): Boolean = isDeviceInMotion

    fun deviceInMotionWithAccel(): Boolean = isDeviceInMotionWithAccel

    fun deviceInMotionWithGyro(): Boolean = isDeviceInMotionWithGyro

    fun deviceInMotionWithMagne(): Boolean = isDeviceInMotionWithMagne

    /**
     * For the gyroscope any nonzero axis counts as motion; for the accelerometer and magnetometer
     * a change from that sensor's previous reading does. isDeviceInMotion holds the result of the latest event
     * from any of the three sensors, while each per-sensor flag keeps that sensor's last value.
     */
    override fun onSensorChanged(event: SensorEvent) {

        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                val prev = lastAccelValues
                // Example: previous (0.1, 9.8, 0.2) and new (0.1, 9.8, 0.3) differ in z, so this
                // gives true, while an identical reading gives false.
                isDeviceInMotion = prev != null && (event.values[0] != prev[0]
                        || event.values[1] != prev[1] || event.values[2] != prev[2])
                // copyOf(3) stores a separate array of the first three values rather than the
                // event's own array.
                lastAccelValues = event.values.copyOf(3)
                isDeviceInMotionWithAccel = isDeviceInMotion
            }

            Sensor.TYPE_GYROSCOPE -> {
                // Example: (0, 0, 0.01) counts as motion; only an exactly zero value on all three
                // axes does not.
                isDeviceInMotion = event.values[0] != 0f || event.values[1] != 0f
                        || event.values[2] != 0f
                isDeviceInMotionWithGyro = isDeviceInMotion
            }

            Sensor.TYPE_MAGNETIC_FIELD -> {
                val prev = lastMagneValues
                isDeviceInMotion = prev != null && (event.values[0] != prev[0]
                        || event.values[1] != prev[1] || event.values[2] != prev[2])
                lastMagneValues = event.values.copyOf(3)
                isDeviceInMotionWithMagne = isDeviceInMotion
            }

        }
    }

    /**
     * Accuracy changes have no effect on any flag.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}


    fun registerAllSensors() {
        registerGyroscopeSensor()
        registerAccelerometerSensor()
        registerMagnetometerSensor()
    }

    fun unRegisterAllSensors() {
        // Calling unregisterListener without a sensor removes this listener from every sensor it
        // was registered on.
        sensorManager.unregisterListener(this)
        isDeviceInMotion = false
        isDeviceInMotionWithGyro = false
        isDeviceInMotionWithAccel = false
        isDeviceInMotionWithMagne = false
        lastAccelValues = null
        lastMagneValues = null
    }


}
