/*
 * WorkManager job that NotificationScheduler runs once its delay ends. It reads the message from
 * input data under the same key the scheduler writes and shows it through NotificationHelper. It
 * returns success after showing it, so WorkManager does not retry a job that finishes normally.
 */
package app.module.notify.worker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.app.strings.AesStringDecryptor;

import app.module.notify.NotificationHelper;

public class NotificationWorker extends Worker {
    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String message = getInputData().getString(AesStringDecryptor.decryptOrNull("3125189e8f7e77ed0b0c5125d53e9da7"));
        Log.d( NotificationHelper.TAG,
                AesStringDecryptor.decryptOrNull("d27639ef4a5128532dc095126e77eaa69b3c8d2acb7dd6eb21aaf6cc7097cf07fb4ad7e5dc06d8602cfcdc7108842138")
        );
        NotificationHelper.getInstance(getApplicationContext()).CreateNotification(message);
        return Result.success();
    }
}
