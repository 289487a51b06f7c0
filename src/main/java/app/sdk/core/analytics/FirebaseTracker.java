/*
 * Sends Firebase Analytics events. logEvent attaches the remote-config app name and the package
 * name both as event parameters and as user properties, and initializes the stored instance first
 * if it is still null. The typed variants each put a single int, float or string value into a
 * bundle under one shared parameter key. They fetch the FirebaseAnalytics instance on every call
 * instead of using the field. Every method catches exceptions and only logs them.
 */
package app.sdk.core.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.app.strings.AesStringDecryptor;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.sdk.core.config.RemoteConfigManager;
import app.core.common.prefs.Logger;

public class FirebaseTracker {

    /**
     * Set by init. Only logEvent uses it; the typed log methods fetch the instance on each call.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = AesStringDecryptor.decryptOrNull("bb835b660e13eec572091a5fa4bbce20");

    public static void init(Context cxt) {

        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(cxt);
            Logger.log(AesStringDecryptor.decryptOrNull("6292c78cc994455f0d03f51b827f26d4bff5f2f2a2fcc79ad015cd6ff34c777045c9d664edf63855b940437d54f51e81"));
        } catch (Exception e) {
            Log.e(AesStringDecryptor.decryptOrNull("da45f2ec257a32617f11c2902490990e"), Log.getStackTraceString(e));
        }
    }

    public static void logEvent(Context ctx, String eventId) {

        String packageNameParam = AesStringDecryptor.decryptOrNull("a6e691566c7891d2340d7c89a92bc610");
        String appNameParam = AesStringDecryptor.decryptOrNull("9483b515338e7812cf478746ffb2a1ce");

        try {

            // Lets logEvent work without a prior init call. If init fails here, the field stays
            // null, the setUserProperty call below throws, and the catch block logs it.
            if(mFirebaseAnalytics == null){
                init(ctx);
            }

            String appName = RemoteConfigManager.getInstance().GetConfig(ctx).appName;
            String packageName = ctx.getPackageName();

            Bundle param = new Bundle();
            param.putString(appNameParam, appName);
            param.putString(packageNameParam, packageName);

            // User properties stay attached to later events from this client, while the bundle
            // applies only to this one event.
            mFirebaseAnalytics.setUserProperty(packageNameParam, packageName);
            mFirebaseAnalytics.setUserProperty(appNameParam, appName);

            mFirebaseAnalytics.logEvent(eventId, param);

            Logger.log(AesStringDecryptor.decryptOrNull("f3ff055b82dca1ae6d9732aca4d3eac0ed9cff0dea2379dd53203f7f8fc246fd") + eventId);
        }
        catch (Exception e){
            Log.e(AesStringDecryptor.decryptOrNull("da45f2ec257a32617f11c2902490990e"), Log.getStackTraceString(e));
        }
    }

    public static void logIntEvent(Context ctx, String eventId, int val) {

        try {
            String name = AesStringDecryptor.decryptOrNull("dc0cbd6051eea3e36da054a151140518");
            Bundle param = new Bundle();
            // All three typed methods use the same key name, so the value arrives under one
            // parameter whatever its type.
            param.putInt(name, val);
            FirebaseAnalytics.getInstance(ctx).logEvent(eventId, param);
        }
        catch (Exception e){
            // The typed methods log under TAG, while init and logEvent use a separately resolved
            // tag string.
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    public static void logFloatEvent(Context ctx, String eventId, float val) {

        try{
            String name = AesStringDecryptor.decryptOrNull("dc0cbd6051eea3e36da054a151140518");
            Bundle param = new Bundle();
            param.putFloat(name, val);
            FirebaseAnalytics.getInstance(ctx).logEvent(eventId, param);
        }
        catch (Exception e){
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    public static void logStringEvent(Context ctx, String eventId, @Nullable String val) {

        try {

            // A null value and an empty value both send the event with no parameter bundle instead
            // of an empty string parameter.
            if (val == null || val.isEmpty()) {
                FirebaseAnalytics.getInstance(ctx).logEvent(eventId, null);
            } else {
                String name = AesStringDecryptor.decryptOrNull("dc0cbd6051eea3e36da054a151140518");
                Bundle param = new Bundle();
                param.putString(name, val);
                FirebaseAnalytics.getInstance(ctx).logEvent(eventId, param);
            }
        }
        catch (Exception e){
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
