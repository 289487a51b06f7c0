/*
 * Fetches this device's country from the geo-IP URL in the app config and saves it in the shared
 * preferences under COUNTRY_KEY. HandleGeoip only starts the request and returns; the answer
 * arrives later through the listener, so callers can't expect the value to be stored when it
 * returns. One instance is created on first use and then reused.
 */
package app.core.main.geoip;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import app.core.common.prefs.Logger;
import app.core.common.prefs.PrefsStore;
import app.sdk.core.config.RemoteConfigManager;

public class GeoipHelper {
    public static final String COUNTRY_KEY = "geoip_country";
    private static final String TAG = "GeoipHelper";

    private static GeoipHelper instance;

    public static GeoipHelper getInstance() {
        if (instance == null) {
            instance = new GeoipHelper();
        }
        return instance;
    }

    /**
     * Asks the geo-IP service of the config for this device's country and keeps the answer.
     */
    public void HandleGeoip(Context cxt) {
        // The listener keeps this context until the answer comes, so the application context is
        // used rather than a possibly short-lived caller's one.
        Context app = cxt.getApplicationContext();
        String url = RemoteConfigManager.getInstance().GetConfig(app).geoipUrl;
        AndroidNetworking.get(url).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // optString gives an empty string when the answer has no country field, so an
                // empty value is stored rather than nothing.
                String country = response.optString("country");
                PrefsStore.setStringForKey(app, COUNTRY_KEY, country);
                Logger.log("Geoip country: " + country);
            }

            @Override
            public void onError(ANError anError) {
                // A failed request is only logged; nothing is written, so any country stored
                // earlier stays.
                Log.e(TAG, Log.getStackTraceString(anError));
            }
        });
    }
}
