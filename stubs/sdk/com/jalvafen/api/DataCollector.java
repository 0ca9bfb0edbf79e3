// Stand-in for the device-data SDK's collector, which no registry serves: collects the device's own
// data (model, OS, language, time zones, screen, memory, instant-app flag, and the last known
// location when allowed) into the map the app reads, then reports completion; nothing is sent
// anywhere.
package com.jalvafen.api;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class DataCollector {
    public enum Error {
        INVALID_SESSION("The session id is not valid."),
        INVALID_MERCHANT("The merchant id is not valid.");

        private final String description;

        Error(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    public enum LocationConfig { COLLECT, SKIP }

    public interface CompletionHandler {
        void completed(String sessionID);

        void failed(String sessionID, Error error);
    }

    private static final DataCollector INSTANCE = new DataCollector();

    private Context context;
    private String merchantId;
    private int environment;
    private LocationConfig locationConfig = LocationConfig.SKIP;
    private HashMap<String, String> deviceData;

    private DataCollector() {
    }

    public static DataCollector getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setMerchantID(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public void setLocationCollectorConfig(LocationConfig config) {
        locationConfig = config;
    }

    /** The data of the last collection, or null before one ran. */
    public HashMap<String, String> getDeviceData() {
        return deviceData;
    }

    public void collectForSession(String sessionId, CompletionHandler handler) {
        long start = SystemClock.elapsedRealtime();
        HashMap<String, String> data = new HashMap<>();
        data.put("mdl", Build.MODEL);
        data.put("os", Build.VERSION.RELEASE);
        data.put("ln", Locale.getDefault().toLanguageTag());
        TimeZone zone = TimeZone.getDefault();
        data.put("t0", String.valueOf(zone.getOffset(System.currentTimeMillis()) / 60000));
        data.put("tf", String.valueOf(offsetInMonth(zone, Calendar.FEBRUARY)));
        data.put("ta", String.valueOf(offsetInMonth(zone, Calendar.AUGUST)));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        data.put("sa", metrics.widthPixels + "x" + metrics.heightPixels);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        data.put("dmm", String.valueOf(memory.totalMem));
        data.put("fst", String.valueOf(context.getPackageManager().isInstantApp()));
        Location location = locationConfig == LocationConfig.COLLECT ? lastKnownLocation() : null;
        if (location != null) {
            data.put("lat", String.valueOf(location.getLatitude()));
            data.put("lon", String.valueOf(location.getLongitude()));
            data.put("ltm", String.valueOf(location.getTime()));
        }
        data.put("e", String.valueOf(SystemClock.elapsedRealtime() - start));
        deviceData = data;
        handler.completed(sessionId);
    }

    /** The zone's offset from UTC in minutes on the 15th of the month this year. */
    private static int offsetInMonth(TimeZone zone, int month) {
        Calendar day = Calendar.getInstance(zone);
        day.set(day.get(Calendar.YEAR), month, 15);
        return zone.getOffset(day.getTimeInMillis()) / 60000;
    }

    /** The newest last known fix of the enabled providers; the caller checked the permission. */
    @SuppressLint("MissingPermission")
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }
}
