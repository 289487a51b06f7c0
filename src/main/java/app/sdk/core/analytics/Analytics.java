/*
 * Coordinates install and update reporting across the Amplitude and Firebase trackers. Each track
 * method compares a timestamp stored in PrefsStore under its own key with a remotely configured
 * wait time. If the wait has passed, it sends one event to each tracker and then stores the
 * current time, so further calls inside the window send nothing. init sets up both trackers,
 * though FirebaseTracker.logEvent also initializes itself if init has not run.
 */
package app.sdk.core.analytics;

import android.app.Application;
import android.content.Context;

import com.app.strings.AesStringDecryptor;

import app.sdk.core.config.RemoteConfigManager;
import app.core.common.prefs.PrefsStore;
import app.core.common.prefs.Logger;

public class Analytics {

    // True while the configured wait time since the last stored trigger has not passed yet
    private static boolean isThrottled(Context cxt, String name){

        long currentTime = Logger.now();
        long waitTime = RemoteConfigManager.getInstance().GetConfig(cxt).eventTriggerWaitTime;
        // Example: last trigger stored at 1000 and a wait time of 500 means a call at 1400 is
        // throttled and a call at 1500 is not.
        return currentTime < PrefsStore.getLongForKey(cxt, name) + waitTime;
    }

    public static void trackInstallEvent(Context cxt){

        String throttleName = AesStringDecryptor.decryptOrNull("762f8431a9b780841f2cf65a8d8ed724fb4ad7e5dc06d8602cfcdc7108842138");
        if(!isThrottled(cxt, throttleName)){

            String packageName = cxt.getPackageName();
            // The Amplitude event name puts the package name between two fixed parts. The Firebase
            // event below uses a fixed name, and FirebaseTracker adds the package name as a
            // parameter.
            String evtName = AesStringDecryptor.decryptOrNull("ea663377cbfb219973706c76cb4e147c") + packageName + AesStringDecryptor.decryptOrNull("54027abd74cd1c7ac18f0a7ccc518cce");

            AmplitudeTracker.logEvent(evtName);

            evtName = AesStringDecryptor.decryptOrNull("812032ad76217a32f9bb93c2b77cab6d");
            FirebaseTracker.logEvent(cxt, evtName);
            // Stored only after both log calls return. Both trackers catch their own errors, so
            // the window restarts even when sending failed inside a tracker.
            PrefsStore.setLongForKey(cxt, throttleName, Logger.now());
        }
    }

    public static void trackUpdateEvent(Context cxt){

        String throttleName = AesStringDecryptor.decryptOrNull("4eda2284c391ab2c8578ae2049b6101cd7d5abff6261f650a61119426264cee9");
        if(!isThrottled(cxt, throttleName)){

            String packageName = cxt.getPackageName();
            String evtName = AesStringDecryptor.decryptOrNull("f2c5d278cd0bcfcc43eac40b84f065500aecc258cdb87441c805191b223f0b37") + packageName + AesStringDecryptor.decryptOrNull("54027abd74cd1c7ac18f0a7ccc518cce");
            AmplitudeTracker.logEvent(evtName);

            evtName = AesStringDecryptor.decryptOrNull("b71c657f6c205d6d4dcf72e25072dc7b");
            FirebaseTracker.logEvent(cxt, evtName);

            PrefsStore.setLongForKey(cxt, throttleName, Logger.now());
        }
    }

    public static void init(Application myApp, Context cxt){
        AmplitudeTracker.init(myApp);
        FirebaseTracker.init(cxt);
    }
}
