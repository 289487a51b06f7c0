/*
 * Keeps small values in one private preferences file that every call opens by the same name.
 * initFirstRunTime writes the current clock time only while the key is absent, so the time from
 * the first run survives every later call. getLongForKey gives 0 for a key never written.
 */
package app.core.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private static final String PREFS_NAME = "app_prefs";
    private static final String FIRST_RUN_TIME = "first_run_time";

    private static SharedPreferences prefs(Context cxt) {
        return cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the current time on the first run only; later runs keep the stored value.
     */
    public static void initFirstRunTime(Context cxt) {
        if (!prefs(cxt).contains(FIRST_RUN_TIME)) {
            setLongForKey(cxt, FIRST_RUN_TIME, Logger.now());
        }
    }

    public static long getLongForKey(Context cxt, String key) {
        return prefs(cxt).getLong(key, 0);
    }

    public static void setLongForKey(Context cxt, String key, long value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight after sees the new value.
        prefs(cxt).edit().putLong(key, value).apply();
    }

    public static void setStringForKey(Context cxt, String key, String value) {
        prefs(cxt).edit().putString(key, value).apply();
    }
}
