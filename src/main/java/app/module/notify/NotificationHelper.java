/*
 * Posts plain text notifications titled with the app's label, on a single channel from Android 8
 * onward. One instance is built from the first context passed and keeps its application context;
 * contexts passed later are ignored. Ids count up from 1 for the life of the instance, so each
 * post adds a new notification instead of replacing the previous one.
 */
package app.module.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import lorbeTo.uVn05d6af0052e61fbc.uVnb205759f3de61e31.uVnefb1fea7ae60b7bf.R;

public class NotificationHelper {
    public static final String TAG = "NotificationHelper";
    private static final String CHANNEL_ID = "app_notify";

    private static NotificationHelper instance;
    private final Context context;
    private int nextId = 1;

    private NotificationHelper(Context c) {
        context = c.getApplicationContext();
    }

    public static NotificationHelper getInstance(Context c) {
        if (instance == null) {
            instance = new NotificationHelper(c);
        }
        return instance;
    }

    /**
     * Posts a notification showing the message, each under its own id.
     */
    public void CreateNotification(String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same values does nothing, so doing
            // it on every post is harmless; the channel's visible name is its id.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder
                .setSmallIcon(R.drawable.unoti_icon_small)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message)
                .setAutoCancel(true)
                .build();
        // Post-increment uses the current id and then advances it: the first post gets 1, the next
        // 2.
        manager.notify(nextId++, notification);
        Log.d(TAG, "Notification posted: " + message);
    }
}
