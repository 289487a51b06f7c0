package app.core.common.prefs;

import android.app.Application;
import android.util.Log;

public class Logger {

    private static String tag = "App";

    /**
     * Tags the log with the app's package. log works before init too, under the default tag.
     */
    public static void init(Application myApp) {
        tag = myApp.getPackageName();
    }

    public static void log(String msg) {
        Log.d(tag, msg);
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
