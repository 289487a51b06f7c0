/*
 * Drives NotificationScheduler through a synchronous test WorkManager and reads posted
 * notifications from Robolectric's record of the NotificationManager. Each test builds a
 * PopupConfig for a clock time some minutes from now and checks the unique work it produces: its
 * name, initial delay and state, and the notification the worker posts once its delay is met. A
 * config with no time must post at once and enqueue nothing, and ResetAllSchedulers must cancel
 * the pending work.
 */
package app.module.notify.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.app.strings.AesStringDecryptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import app.core.main.ProvidersTestRunner;
import app.module.notify.PopupConfig;
import app.module.notify.model.NotifyTime;

@RunWith(ProvidersTestRunner.class)
public class NotificationSchedulerTest {

    private Context app;
    private NotificationScheduler scheduler;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // With the synchronous executor, work runs on the calling thread, so states can be read
        // right after scheduling or after the test driver marks a delay met, without waiting.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        scheduler = NotificationScheduler.getInstance(app);
    }

    /**
     * Builds a time of day some minutes from now: at 14:30:20, 60 gives 15:30:20, and -1 gives
     * 14:29:20, which has already passed today.
     */
    private static PopupConfig config(int minutesFromNow, String uniqueName) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutesFromNow);
        PopupConfig cfg = new PopupConfig();
        cfg.time = new NotifyTime();
        cfg.time.hour = at.get(Calendar.HOUR_OF_DAY);
        cfg.time.minute = at.get(Calendar.MINUTE);
        cfg.time.second = at.get(Calendar.SECOND);
        cfg.uniqueName = uniqueName;
        return cfg;
    }

    /**
     * Asserts exactly one work item under the name, so a duplicate or missing schedule fails here.
     */
    private WorkInfo unique(String name) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
        assertEquals(1, infos.size());
        return infos.get(0);
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void timedNotificationRunsThroughTheWorker() throws Exception {
        scheduler.StartNotificationWorker("Come back", config(60, "evening"));
        WorkInfo work = unique("evening");
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        // 60 minutes is 3,600,000 ms; the 2000 ms margin covers the time spent between building
        // the config and scheduling it.
        assertEquals(60 * 60_000, work.getInitialDelayMillis(), 2000);
        assertTrue(posted().isEmpty());

        // Marking the delay met runs the worker now, and with the synchronous executor it finishes
        // before the next line.
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(work.getId());

        assertEquals(WorkInfo.State.SUCCEEDED, unique("evening").getState());
        assertEquals("Come back", posted().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void passedTimeRollsToTomorrowUnderTheDefaultName() throws Exception {
        PopupConfig cfg = config(-1, "");
        scheduler.StartNotificationWorker("Daily", cfg);
        // The expected name is the prefix returned by decryptOrNull joined with the string form of
        // cfg.time, so it follows NotifyTime's toString.
        WorkInfo work = unique(AesStringDecryptor.decryptOrNull("a57d166b8dbb15bd1d049becc464c756") + cfg.time);
        // A time one minute in the past rolls to the next day: 24 hours minus one minute is
        // 86,340,000 ms.
        assertEquals(24 * 60 * 60_000 - 60_000, work.getInitialDelayMillis(), 2000);
    }

    @Test
    public void noTimePostsAtOnceAndEnqueuesNothing() throws Exception {
        scheduler.StartNotificationWorker("Now", new PopupConfig());
        assertEquals("Now", posted().get(0).extras.getString(Notification.EXTRA_TEXT));
        // Querying work in every state shows that nothing was enqueued at all, not only that
        // nothing is pending.
        assertTrue(WorkManager.getInstance(app).getWorkInfos(
                androidx.work.WorkQuery.fromStates(WorkInfo.State.values())).get().isEmpty());
    }

    @Test
    public void resetCancelsEveryScheduledNotification() throws Exception {
        scheduler.StartNotificationWorker("a", config(10, "a"));
        scheduler.StartNotificationWorker("b", config(20, "b"));
        // Both items still exist after the reset, each in the cancelled state, so unique still
        // finds exactly one per name.
        scheduler.ResetAllSchedulers();
        assertEquals(WorkInfo.State.CANCELLED, unique("a").getState());
        assertEquals(WorkInfo.State.CANCELLED, unique("b").getState());
    }
}
