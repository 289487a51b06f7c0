/*
 * Wraps the Amplitude client singleton: init initializes it with the class's API key and turns on
 * foreground tracking for the application, and logEvent sends an event name to that same instance.
 * Both methods catch any exception and only write its stack trace to the Android error log, so a
 * tracking failure never reaches the caller.
 */
package app.sdk.core.analytics;

import android.app.Application;
import android.util.Log;

import com.amplitude.api.Amplitude;
import com.app.strings.AesStringDecryptor;

import app.core.common.prefs.Logger;

public class AmplitudeTracker {

    /**
     * Resolved once when the class loads, so every init call uses the same key.
     */
    private static String apiKey = AesStringDecryptor.decryptOrNull("eb70de23055320d11e106515c44f3c580dfb68bb18fc11f227047835bb778655a840ec330d96ec5a0186e323f5d54a5b");

    public static void init(Application myApp){

        try {
            Amplitude.getInstance().initialize(myApp.getApplicationContext(), apiKey).enableForegroundTracking(myApp);
            Logger.log(AesStringDecryptor.decryptOrNull("1941a39d35e8c71f710d43e346835a1566468d0087325efb9e5aaeceb6500d999f8d6ce6934b926258fcc04e50ae5072"));

        }catch (Exception e){
            Log.e(AesStringDecryptor.decryptOrNull("da45f2ec257a32617f11c2902490990e"), Log.getStackTraceString(e));
        }
    }

    public static void logEvent(String eventName){

        try{
            Amplitude.getInstance().logEvent(eventName);
        }catch (Exception e){
            Log.e(AesStringDecryptor.decryptOrNull("da45f2ec257a32617f11c2902490990e"), Log.getStackTraceString(e));
        }
    }
}
