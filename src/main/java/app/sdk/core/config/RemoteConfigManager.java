/*
 * Loads the app settings from config.properties in the app's assets on the first GetConfig call
 * and returns that same object on every later call. If the file can't be opened or read, the error
 * is logged and the settings fall back to defaults: a wait time of 0 and a null name and geo-IP
 * URL.
 */
package app.sdk.core.config;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's config, read once from assets/config.properties that ships with the app.
 */
public class RemoteConfigManager {

    public static class AppConfig {
        public long eventTriggerWaitTime;
        public String appName;
        public String geoipUrl;
    }

    private static RemoteConfigManager instance;
    private AppConfig config = null;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public AppConfig GetConfig(Context cxt) {
        if (config == null) {
            Properties props = new Properties();
            try (InputStream in = cxt.getAssets().open("config.properties")) {
                props.load(in);
            } catch (Exception e) {
                Log.e("RemoteConfigManager", Log.getStackTraceString(e));
            }
            AppConfig cfg = new AppConfig();
            // A value that isn't a whole number makes parseLong throw; config then stays null, so
            // the next call reads the file again.
            cfg.eventTriggerWaitTime = Long.parseLong(props.getProperty("eventTriggerWaitTime", "0"));
            cfg.appName = props.getProperty("appName");
            cfg.geoipUrl = props.getProperty("geoipUrl");
            // The shared field is set only after every setting is filled in.
            config = cfg;
        }
        return config;
    }
}
