/*
 * Tests Analytics and FirebaseTracker by replacing FirebaseAnalytics.logEvent with a shadow that
 * records each event name and parameter bundle in static lists, emptied before every test. The
 * tests send install and update events before and after moving the clock by the configured wait
 * time, run the action worker twice with the package's update time changed between runs, and check
 * the bundle built for each typed event.
 */
package app.sdk.core.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import androidx.work.testing.TestListenableWorkerBuilder;

import com.amplitude.api.Amplitude;
import com.app.strings.AesStringDecryptor;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.main.ProvidersTestRunner;
import app.core.main.scheduler.ActionScheduler;
import app.sdk.core.config.RemoteConfigManager;

// Logger.now is instrumented, so it reads Robolectric's clock: set to today, then moved by the test.
@RunWith(ProvidersTestRunner.class)
@Config(shadows = AnalyticsTest.ShadowFirebaseAnalytics.class, instrumentedPackages = "app.core.common.prefs")
public class AnalyticsTest {

    private static final String INSTALL = AesStringDecryptor.decryptOrNull("812032ad76217a32f9bb93c2b77cab6d");
    private static final String UPDATE = AesStringDecryptor.decryptOrNull("b71c657f6c205d6d4dcf72e25072dc7b");

    /** Records what reaches Firebase Analytics. */
    @Implements(FirebaseAnalytics.class)
    public static class ShadowFirebaseAnalytics {
        /**
         * The lists are static so that whichever FirebaseAnalytics instance the code uses records
         * into the same place; they outlive each test, which is why setUp clears them.
         */
        static final List<String> events = new ArrayList<>();
        static final List<Bundle> params = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle param) {
            events.add(name);
            params.add(param);
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()));
        Amplitude.getInstance().setOffline(true); // its events stay on this machine
        ShadowFirebaseAnalytics.events.clear();
        ShadowFirebaseAnalytics.params.clear();
    }

    @Test
    public void installAndUpdateEventsWaitOutTheConfiguredTime() {
        // The second install call falls within the wait time and is dropped, while the update
        // event is counted apart from it, so only two events arrive.
        Analytics.trackInstallEvent(app);
        Analytics.trackInstallEvent(app);
        Analytics.trackUpdateEvent(app);
        assertEquals(List.of(INSTALL, UPDATE), ShadowFirebaseAnalytics.events);

        // Moving the clock by exactly the configured wait time is enough for the next install
        // event to be sent.
        ShadowSystemClock.advanceBy(Duration.ofMillis(RemoteConfigManager.getInstance().GetConfig(app).eventTriggerWaitTime));
        Analytics.trackInstallEvent(app);
        assertEquals(List.of(INSTALL, UPDATE, INSTALL), ShadowFirebaseAnalytics.events);
        // The first recorded bundle, from the first install event, carries the app's package name
        // under this key.
        assertEquals(app.getPackageName(), ShadowFirebaseAnalytics.params.get(0).getString(
                AesStringDecryptor.decryptOrNull("a6e691566c7891d2340d7c89a92bc610")));
    }

    @Test
    public void actionWorkerPicksInstallAfterAFreshInstallAndUpdateAfterAnUpdate() throws Exception {
        // Robolectric's package info starts with equal install and update times, so this first run
        // sends the install event.
        TestListenableWorkerBuilder.from(app, ActionScheduler.DoActionWorker.class).build().startWork().get();
        // Raising lastUpdateTime by 1000 ms makes the two times differ, so the second run takes
        // the update branch; both events arrive because they are different types.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime += 1000;
        TestListenableWorkerBuilder.from(app, ActionScheduler.DoActionWorker.class).build().startWork().get();
        assertEquals(List.of(INSTALL, UPDATE), ShadowFirebaseAnalytics.events);
    }

    @Test
    public void typedEventsReachFirebaseAndAnEmptyStringSendsNoParameters() {
        String key = AesStringDecryptor.decryptOrNull("dc0cbd6051eea3e36da054a151140518");
        // Each typed value goes into its bundle under the same key, read back below with the
        // matching getter.
        FirebaseTracker.logIntEvent(app, "level", 3);
        FirebaseTracker.logFloatEvent(app, "score", 1.5f);
        FirebaseTracker.logStringEvent(app, "mode", "hard");
        FirebaseTracker.logStringEvent(app, "mode", "");
        assertEquals(List.of("level", "score", "mode", "mode"), ShadowFirebaseAnalytics.events);
        assertEquals(3, ShadowFirebaseAnalytics.params.get(0).getInt(key));
        assertEquals(1.5f, ShadowFirebaseAnalytics.params.get(1).getFloat(key), 0);
        assertEquals("hard", ShadowFirebaseAnalytics.params.get(2).getString(key));
        // An empty string value sends the event with a null bundle, that is, with no parameters.
        assertNull(ShadowFirebaseAnalytics.params.get(3));
    }
}
