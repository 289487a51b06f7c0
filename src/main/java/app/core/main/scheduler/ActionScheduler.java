/*
 * Registers a WorkManager job that runs every 15 minutes and, on each run, reports an install or
 * update analytics event, chosen from the package's install and update times. getInstance keeps
 * the first application context it receives, and StartDoActionWorker uses it, so getInstance must
 * be called first. Because the work is unique under WORK_NAME with the KEEP policy, repeated
 * starts leave a single job.
 */
package app.core.main.scheduler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import app.sdk.core.analytics.Analytics;

public class ActionScheduler {
    public static final String WORK_NAME = "do_action_worker";
    private static final String TAG = "ActionScheduler";

    private static ActionScheduler instance;
    private Context context = null;

    public static ActionScheduler getInstance(Context c) {
        if (instance == null) {
            instance = new ActionScheduler();
        }
        // Only the first context is kept; later calls with another context don't replace it.
        if (instance.context == null) {
            instance.context = c.getApplicationContext();
        }
        return instance;
    }

    /**
     * Enqueues the periodic action work once; a later start keeps the work already there.
     */
    public void StartDoActionWorker() {
        // 15 minutes is the shortest interval WorkManager accepts for periodic work.
        PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(DoActionWorker.class, 15, TimeUnit.MINUTES).build();
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /**
     * Sends the install event after a fresh install and the update event after an update; Analytics
     * throttles both.
     */
    public static class DoActionWorker extends Worker {
        public DoActionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            Context cxt = getApplicationContext();
            try {
                PackageInfo info = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0);
                // The two times are equal until the app is first updated: installed at time T and
                // never updated, both read T and the install event is sent; after an update
                // lastUpdateTime is later and the update event is sent.
                if (info.firstInstallTime == info.lastUpdateTime) {
                    Analytics.trackInstallEvent(cxt);
                } else {
                    Analytics.trackUpdateEvent(cxt);
                }
            } catch (Exception e) {
                // Any failure, such as the package lookup throwing, is logged and the run still
                // returns success, so WorkManager does not retry it and the next period runs as
                // scheduled.
                Log.e(TAG, Log.getStackTraceString(e));
            }
            return Result.success();
        }
    }
}
