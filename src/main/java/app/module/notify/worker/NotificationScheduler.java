/*
 * Schedules one-shot WorkManager jobs that show a notification at a set time of day. A lazily
 * created singleton holds the application context. StartNotificationWorker turns a PopupConfig's
 * time into a delay and passes the message to NotificationWorker as input data. It enqueues the
 * job under a unique name with REPLACE, so a later call with the same name replaces the pending
 * job. Every request carries one shared tag, which ResetAllSchedulers uses to cancel them all;
 * with no time set, the notification is shown at once.
 */
package app.module.notify.worker;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.app.strings.AesStringDecryptor;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.module.notify.NotificationHelper;
import app.module.notify.PopupConfig;
import app.module.notify.model.NotifyTime;

public class NotificationScheduler {
    private static NotificationScheduler instance;
    private Context context = null;

    private static final String TAG = AesStringDecryptor.decryptOrNull("e761bc6b7dc92abb2d1e59b74af2bcaa");
    private static final String notification_tag = AesStringDecryptor.decryptOrNull("855552535ed0575ab383d1cb6b0e4359dc8d39099f085cea4b245c26fd559ec3");
    /**
     * Not synchronized. The context is stored only once, as the application context, so contexts
     * passed by later callers are ignored.
     */
    public static NotificationScheduler getInstance(Context c) {
        if(instance == null)
        {
            instance = new NotificationScheduler();
        }
        if(instance.context == null)
        {
            instance.context = c.getApplicationContext();
        }
        return instance;
    }

    /**
     * Returns the delay until the next time this hour, minute and second comes round. Example: at
     * 21:00, a target of 08:30:00 is already past, so it moves 24 hours ahead and the delay is
     * 11.5 hours. Milliseconds are not reset, so the target keeps its own current milliseconds.
     */
    private long computeDelayMillis(int hour, int minute, int second) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();

        target.set(Calendar.HOUR_OF_DAY, hour);
        target.set(Calendar.MINUTE, minute);
        target.set(Calendar.SECOND, second);

        if (target.before(now)) {
            target.add(Calendar.HOUR_OF_DAY, 24); // nếu giờ đã qua, đặt cho ngày mai
        }

        return target.getTimeInMillis() - now.getTimeInMillis();
    }

    public void ResetAllSchedulers() {
        WorkManager.getInstance(context).cancelAllWorkByTag(notification_tag);
        Log.d(TAG, AesStringDecryptor.decryptOrNull("a9f20597ea962ed8803aaff4136132ccfed123e72543b0a62ff0c83c6dcaca64"));
    }

    public void StartNotificationWorker(String message, PopupConfig popup_cfg)
    {
        NotifyTime t = popup_cfg.time;
        String uniquename = popup_cfg.uniqueName;
        // With no time there is nothing to schedule, so the message is shown right away instead of
        // being dropped.
        if(t == null)
        {
            Log.e(NotificationHelper.TAG,
                    AesStringDecryptor.decryptOrNull("104975d8be88099e93a6667bcec528c0529aaa993143aa7104e6d190009c8eef8d83926a81dae76c5fa5ca651f25ccb69e5b0cfa6722b2088f9174622c36c785")
            );
            NotificationHelper.getInstance(context).CreateNotification(message);
            return;
        }

        // 🟢 tạo input data
        Data inputData = new Data.Builder()
                .putString(AesStringDecryptor.decryptOrNull("3125189e8f7e77ed0b0c5125d53e9da7"), message)
                .build();
        // 🟢 tính delay
        long delayMillis = computeDelayMillis(t.hour,t.minute,t.second);
        // 🟢 tạo WorkRequest chạy một lần
        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(NotificationWorker.class)
                        .setInputData(inputData)
                        .addTag(notification_tag)
                        .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS) // ⏳ chạy vào giờ đã cấu hình
                        .build();

        // The default name is a fixed prefix plus the time, so two configs with the same time and
        // no name replace each other. A non-empty uniqueName overrides it.
        String unique_tag = AesStringDecryptor.decryptOrNull("a57d166b8dbb15bd1d049becc464c756") + t.toString();
        if(uniquename != null && !uniquename.isEmpty())
            unique_tag = uniquename;
        // 🟢 enqueue work (tránh trùng)
        WorkManager.getInstance(context)
                .enqueueUniqueWork(
                        unique_tag,
                        ExistingWorkPolicy.REPLACE, // ghi đè nếu đã tồn tại
                        workRequest
                );

        Log.d( NotificationHelper.TAG,
                AesStringDecryptor.decryptOrNull("3574300e4fecf5fad0cecd44f78be15899633e3b3cdd958b396e89afb452b347") + unique_tag
        );
        Log.d( NotificationHelper.TAG,
                AesStringDecryptor.decryptOrNull("ca8d3ca153bfb7c5623d15370dad5fed") + t.toString()
        );

    }
}
