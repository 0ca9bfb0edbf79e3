/*
 * Static helpers that read device, OS and environment properties through Android system services
 * and the Build class, and return them as strings, numbers or org.json objects and arrays. No
 * state is held and the methods are independent of each other, except that most gate their API
 * calls on getSdkInt and getScreenSize reads its values through getDisplayMetrics. Most failures
 * are absorbed rather than thrown: string methods answer "FAILURE" or another fallback, the
 * storage methods answer -2, and the JSON methods return whatever entries were added before the
 * exception.
 */
package app.netinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.Currency;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import o4.EventDispatcher;
import o4.SdkCore;

public abstract class OsUtils {
    /**
     * Walks every enabled input method and each of its enabled subtypes (the true argument also
     * admits implicitly enabled ones), keeping only subtypes in "keyboard" mode. Each kept locale
     * is prefixed with ";", so subtypes en_US and de give ";en_US;de". With no keyboard subtypes
     * the result is an empty string; with any exception it is "FAILURE".
     */
    public static String getKeyboardLocales(Context ctx) {
        try {
            StringBuilder sb = new StringBuilder();
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService("input_method");
            Iterator<InputMethodInfo> iterator = imm.getEnabledInputMethodList().iterator();
            while (iterator.hasNext()) {
                for (InputMethodSubtype ims : imm.getEnabledInputMethodSubtypeList(iterator.next(), true)) {
                    if (ims.getMode().equals("keyboard")) {
                        String locale = ims.getLocale();
                        sb.append(";");
                        sb.append(locale);
                    }
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return "FAILURE";
        }
    }

    /**
     * Fills a JSON object with Build fields in two separate try blocks, so an error on the newer
     * fields does not stop the rest from being collected. A JSONException in the second block
     * silently ends collection, and the partly filled object is still returned.
     */
    public static JSONObject getBuildInfo() {
        JSONObject buildInfo = new JSONObject();
        String hwSerial;
        try {
            // BASE_OS, PREVIEW_SDK_INT and SECURITY_PATCH exist from API 23, hence the > 22 test;
            // catching Throwable also covers linkage errors such as a missing field.
            if (getSdkInt() > 22) {
                buildInfo.put("VERSION_BASE_OS", Build.VERSION.BASE_OS);
                buildInfo.put("VERSION_PREVIEW_SDK_INT", Build.VERSION.PREVIEW_SDK_INT);
                buildInfo.put("VERSION_SECURITY_PATCH", Build.VERSION.SECURITY_PATCH);
            }
        } catch (Throwable t) {
            EventDispatcher.getInstance().logMessage("OSUtils => Failed collecting API>22 params: " + t);
        }
        try {
            buildInfo.put("VERSION_CODENAME", Build.VERSION.CODENAME);
            buildInfo.put("VERSION_INCREMENTAL", Build.VERSION.INCREMENTAL);
            buildInfo.put("VERSION_RELEASE", Build.VERSION.RELEASE);

            buildInfo.put("VERSION_SDK_INT", OsUtils.getSdkInt());

            buildInfo.put("BOARD", Build.BOARD);
            buildInfo.put("BRAND", Build.BRAND);
            buildInfo.put("BOOTLOADER", Build.BOOTLOADER);
            buildInfo.put("DEVICE", Build.DEVICE);
            buildInfo.put("DISPLAY", Build.DISPLAY);
            buildInfo.put("FINGERPRINT", Build.FINGERPRINT);
            buildInfo.put("HARDWARE", Build.HARDWARE);
            buildInfo.put("MANUFACTURER", Build.MANUFACTURER);
            buildInfo.put("MODEL", Build.MODEL);
            buildInfo.put("PRODUCT", Build.PRODUCT);
            // The serial value comes from TelephonyInfo.getSerialNumber, not from a Build field.
            buildInfo.put("SERIAL", TelephonyInfo.getSerialNumber());
            buildInfo.put("TAGS", Build.TAGS);
            buildInfo.put("TYPE", Build.TYPE);
            buildInfo.put("TIME", Build.TIME);
            // Build.getRadioVersion exists from API 14, and older platforms expose the same value
            // through the RADIO field.
            if (getSdkInt() >= 14) {
                hwSerial = Build.getRadioVersion();
            } else {
                hwSerial = Build.RADIO;
            }
            buildInfo.put("RADIO", hwSerial);
        } catch (JSONException ex) {
        }
        return buildInfo;
    }

    /**
     * System.getProperty answers null when http.agent is unset, so callers can get null as well as
     * "UNKNOWN", which is returned only when the lookup throws.
     */
    public static String getUserAgent() {
        try {
            return System.getProperty("http.agent");
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    /**
     * Maps the SIM country to its currency: ISO "us" is upper-cased to "US", wrapped in a
     * country-only Locale, and Currency gives "USD". A null TelephonyManager returns "FAILURE"
     * straight away, with no fallback.
     */
    public static String getSimCurrencyCode(Context ctx) {
        try {
            TelephonyManager telephonyManager = TelephonyInfo.getTelephonyManager(ctx);
            if (telephonyManager == null) {
                return "FAILURE";
            }
            // An ISO code that Currency.getInstance rejects throws, which sends control to the
            // default-locale fallback below.
            return Currency.getInstance(new Locale("", telephonyManager.getSimCountryIso().toUpperCase(Locale.ROOT))).getCurrencyCode();
        } catch (Exception e) {
            try {
                Locale locale = Locale.getDefault();
                // A bare "en" locale has no country, and Currency.getInstance throws for it, so it
                // is swapped for Locale.US and yields "USD".
                if (locale != null && locale.toString().equals("en")) {
                    locale = Locale.US;
                }
                if (locale == null) {
                    return "FAILURE";
                }
                return Currency.getInstance(locale).getCurrencyCode();
            } catch (Exception e2) {
                return "FAILURE";
            }
        }
    }

    /**
     * Language code only, with no region, e.g. "en" for an en_US default.
     */
    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics display = getDisplayMetrics(context);
        if (display != null) {
            // Formatted as width then height in pixels with no space, e.g. "1080,2340".
            return display.widthPixels + "," + display.heightPixels;
        }
        return "FAILURE";
    }

    public static String getOsName() {
        return "Android";
    }

    /**
     * Collects account types only, never names, and only when GET_ACCOUNTS is granted (0 is
     * PERMISSION_GRANTED); otherwise the array is empty. One entry is added per account, so two
     * accounts of one type give that type twice.
     */
    public static JSONArray getAccountTypes(Context ctx) {
        JSONArray accountObjects = new JSONArray();
        try {
            if (ctx.checkCallingOrSelfPermission("android.permission.GET_ACCOUNTS") == 0) {
                for (Account account : AccountManager.get(ctx).getAccounts()) {
                    accountObjects.put(account.type);
                }
            }
        } catch (Exception e) {
        }
        return accountObjects;
    }

    public static String getOsVersion() {
        // For release 13 on API 33 this gives "13 (API33)", with no space before the number.
        return Build.VERSION.RELEASE + " (API" + getSdkInt() + ")";
    }

    /**
     * Needs API 21 and the CAMERA permission, or the array stays empty. Each camera gives one
     * object whose missing characteristics fall back to 0, -1, false or "FAILURE", and "caps"
     * holds the number of capabilities, not the list.
     */
    public static JSONArray getCameraInfo(Context ctx) {
        JSONArray jay = new JSONArray();
        try {
            if (getSdkInt() >= 21 && ctx.checkCallingOrSelfPermission("android.permission.CAMERA") == 0) {
                CameraManager camMan = (CameraManager) ctx.getSystemService("camera");
                String[] camIds = null;
                try {
                    camIds = camMan.getCameraIdList();
                } catch (AssertionError err) {
                    Logger2.debug("OSUtils", "Got AssertionErr while getting camera ID list", err);
                    SdkCore.getInstance().reportError("Got AssertionErr while getting camera ID list", err.getMessage());
                }
                if (camIds != null) {
                    for (String camId : camIds) {
                        // If one camera's characteristics throw, the outer catch ends the loop,
                        // but objects already added for earlier cameras are kept.
                        CameraCharacteristics cameraCharacteristics = camMan.getCameraCharacteristics(camId);
                        int[] capabilities = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                        Integer lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                        Boolean flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                        Integer hardwareLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                        ColorSpaceTransform colorSpaceTransform = cameraCharacteristics.get(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM1);
                        JSONObject jo = new JSONObject();
                        jo.put("id", camId);
                        jo.put("caps", capabilities != null ? capabilities.length : 0);
                        jo.put("lensFacing", lensFacing != null ? lensFacing.intValue() : -1);
                        jo.put("flash", flashAvailable != null ? flashAvailable.booleanValue() : false);
                        jo.put("level", hardwareLevel != null ? hardwareLevel.intValue() : -1);
                        jo.put("transformation", colorSpaceTransform != null ? colorSpaceTransform.toString() : "FAILURE");
                        jay.put(jo);
                    }
                }
            }
        } catch (AssertionError err2) {
            Logger2.debug("OSUtils", "Got AssertionErr while generating camera info", err2);
            SdkCore.getInstance().reportError("Got AssertionErr while generating camera info", err2.getMessage());
        } catch (Exception e) {
            Logger2.error("OSUtils", "Camera info JSON generation failed", e);
        }
        return jay;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static JSONArray getSensorInfo(Context ctx) {
        JSONArray jay = new JSONArray();
        try {
            // -1 is Sensor.TYPE_ALL, so every sensor is listed; an exception partway keeps the
            // sensors already added.
            for (Sensor sen : ((SensorManager) ctx.getSystemService("sensor")).getSensorList(-1)) {
                JSONObject jo = new JSONObject();
                jo.put("name", sen.getName());
                jo.put("vendor", sen.getVendor());
                jo.put("version", sen.getVersion());
                jo.put("type", sen.getType());
                jo.put("maxRange", sen.getMaximumRange());
                jo.put("resolution", sen.getResolution());
                jo.put("power", sen.getPower());
                jo.put("minDelay", sen.getMinDelay());
                jay.put(jo);
            }
        } catch (Exception e) {
            Logger2.error("OSUtils", "Camera info JSON generation failed", e);
        }
        return jay;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getInstallNonMarketApps(Context ctx) {
        try {
            // The setting is read from Settings.Global on API 17-20 and from Settings.Secure otherwise
            if (getSdkInt() <= 25) {
                // The setting's string value is returned as is, which can be null when the setting
                // is absent.
                return (getSdkInt() < 17 || getSdkInt() >= 21) ? Settings.Secure.getString(ctx.getContentResolver(), "install_non_market_apps") : Settings.Global.getString(ctx.getContentResolver(), "install_non_market_apps");
            }
            // From API 26 no setting is read and the result is always "FAILURE".
            return "FAILURE";
        } catch (Exception e) {
            return "FAILURE";
        }
    }

    /**
     * Free bytes are free blocks times block size, e.g. 1,000,000 blocks of 4096 bytes give
     * 4,096,000,000. The long getters from API 18 avoid int limits on block counts, and any
     * exception yields -2.
     */
    public static long getFreeDataStorage() {
        long freeMemory;
        long blockSize;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            if (getSdkInt() >= 18) {
                freeMemory = stat.getFreeBlocksLong();
                blockSize = stat.getBlockSizeLong();
            } else {
                freeMemory = (long) stat.getFreeBlocks();
                blockSize = (long) stat.getBlockSize();
            }
            return freeMemory * blockSize;
        } catch (Exception e) {
            return -2;
        }
    }

    /**
     * Reads the titles of the default ringtone, notification sound and alarm sound; a null
     * Ringtone stores "FAILURE" for that key only, while an exception leaves just the keys written
     * before it.
     */
    public static JSONObject getRingtoneInfo(Context ctx) {
        JSONObject jo = new JSONObject();
        try {
            Ringtone defRing = RingtoneManager.getRingtone(ctx, Settings.System.DEFAULT_RINGTONE_URI);
            Ringtone notRing = RingtoneManager.getRingtone(ctx, Settings.System.DEFAULT_NOTIFICATION_URI);
            Ringtone alrRing = RingtoneManager.getRingtone(ctx, Settings.System.DEFAULT_ALARM_ALERT_URI);
            jo.put("default", defRing != null ? defRing.getTitle(ctx) : "FAILURE");
            jo.put("notification", notRing != null ? notRing.getTitle(ctx) : "FAILURE");
            jo.put("alarm", alrRing != null ? alrRing.getTitle(ctx) : "FAILURE");
        } catch (Exception e) {
        }
        return jo;
    }

    /**
     * Total bytes are block count times block size, using the same API 18 split as
     * getFreeDataStorage and the same -2 on failure.
     */
    public static long getTotalDataStorage() {
        long blockSize;
        long totalBlocks;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            if (getSdkInt() >= 18) {
                blockSize = stat.getBlockSizeLong();
                totalBlocks = stat.getBlockCountLong();
            } else {
                blockSize = (long) stat.getBlockSize();
                totalBlocks = (long) stat.getBlockCount();
            }
            return totalBlocks * blockSize;
        } catch (Exception e) {
            return -2;
        }
    }

    /**
     * Returns an empty object below API 21. Each field is gated on the API level where its
     * UserManager call exists, storing "FAILURE" or -1L below it; the flags are stored as strings,
     * apart from isAMonkey, which is a boolean.
     */
    public static JSONObject getUserInfo(Context ctx) {
        JSONObject jo = new JSONObject();
        try {
            if (getSdkInt() >= 21) {
                UserManager um = (UserManager) ctx.getSystemService("user");
                jo.put("isAMonkey", ActivityManager.isUserAMonkey());
                jo.put("isDemoUser", getSdkInt() >= 25 ? String.valueOf(um.isDemoUser()) : "FAILURE");
                jo.put("isSystemUser", getSdkInt() >= 23 ? String.valueOf(um.isSystemUser()) : "FAILURE");
                JSONArray userProfilesInfo = new JSONArray();
                for (UserHandle usr : um.getUserProfiles()) {
                    JSONObject profileJson = new JSONObject();
                    profileJson.put("creationTime", getSdkInt() >= 23 ? um.getUserCreationTime(usr) : -1L);
                    profileJson.put("quiteMode", getSdkInt() >= 24 ? String.valueOf(um.isQuietModeEnabled(usr)) : "FAILURE");
                    userProfilesInfo.put(profileJson);
                }
                jo.put("profiles", userProfilesInfo);
                // userCount is the size of a second getUserProfiles call, so it counts the same
                // profiles listed under "profiles" rather than all users on the device.
                jo.put("userCount", um.getUserProfiles().size());
            }
        } catch (Exception e) {
        }
        return jo;
    }

    /**
     * Every platform-level check in the class goes through this method.
     */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Fills a fresh DisplayMetrics from the default display; any exception returns null, which
     * getScreenSize turns into "FAILURE".
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics;
        } catch (Exception e) {
            return null;
        }
    }
}
