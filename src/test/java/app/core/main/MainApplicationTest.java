/*
 * Checks what the application does at start: the first-run time is stored once, the periodic
 * action work is enqueued, and the country from a geo-IP server on loopback is stored. The server
 * answers VN for any loopback caller, so the final check can only pass when the configured geo-IP
 * URL points at port 18089 on loopback.
 */
package app.core.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.core.common.prefs.PrefsStore;
import app.core.main.geoip.GeoipHelper;
import app.core.main.scheduler.ActionScheduler;
import geoip.GeoipServer;

@RunWith(ProvidersTestRunner.class)
public class MainApplicationTest {

    private static HttpServer geoip;

    // The app asks the geo-IP service at start, so it answers before Robolectric creates the app.
    @BeforeClass
    public static void startGeoip() throws Exception {
        geoip = GeoipServer.start(18089, "127.0.0.0/8=VN");
    }

    @AfterClass
    public static void stopGeoip() {
        geoip.stop(0);
    }

    @Test
    public void onCreateStoresFirstRunEnqueuesActionWorkerAndStoresCountry() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

        long firstRun = prefs.getLong("first_run_time", 0);
        // The pause makes the clock move on, so a second write would store a different time and
        // the equality check would catch it.
        Thread.sleep(5);
        PrefsStore.initFirstRunTime(app);
        assertEquals(firstRun, prefs.getLong("first_run_time", -1));

        // Exactly one work item under the unique name shows that the start enqueued the job once.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(ActionScheduler.WORK_NAME).get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        // Polls up to 100 times, 50 ms apart (about 5 seconds); idling the main looper runs the
        // posted callback that stores the country.
        for (int i = 0; i < 100 && !prefs.contains(GeoipHelper.COUNTRY_KEY); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("VN", prefs.getString(GeoipHelper.COUNTRY_KEY, null));
    }
}
