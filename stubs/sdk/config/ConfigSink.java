// Stand-in for the in-app messaging SDK's configuration store (obfuscated name config.ConfigSink),
// which no registry serves: keeps the install id, made once per install and saved in its own
// preferences file.
package config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class ConfigSink {
    private static final String PREFS = "messaging_config";
    private static final String INSTALL_ID = "install_id";
    private static ConfigSink instance;

    public final String installId;

    private ConfigSink(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(INSTALL_ID, id).apply();
        }
        installId = id;
    }

    public static synchronized ConfigSink getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigSink(context.getApplicationContext());
        }
        return instance;
    }
}
