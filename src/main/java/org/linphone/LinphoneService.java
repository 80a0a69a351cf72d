/*
 * onCreate builds the LinphoneManager and then publishes the service; onDestroy unpublishes it
 * before tearing the manager down, so isReady is true only between the two. The service is
 * started, never bound. It moves to the foreground only when asked through the
 * ForceStartForeground extra.
 */
package org.linphone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/** Hosts the SIP core (LinphoneManager) for the life of the service. */
public final class LinphoneService extends Service {
    private static final String CHANNEL_ID = "linphone_service";
    private static final int NOTIFICATION_ID = 1;

    private static volatile LinphoneService sInstance;
    private LinphoneManager mLinphoneManager;

    public static boolean isReady() {
        LinphoneService service = sInstance;
        // Reads the volatile field once, so a concurrent onDestroy cannot null it between the
        // check and the use.
        return service != null && service.mLinphoneManager != null;
    }

    public static LinphoneService instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLinphoneManager = new LinphoneManager(getApplicationContext());
        sInstance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A sticky restart delivers a null intent, so the service then stays in the background.
        if (intent != null && intent.getBooleanExtra("ForceStartForeground", false)) {
            startForeground(NOTIFICATION_ID, createNotification());
        }
        return START_STICKY;
    }

    private Notification createNotification() {
        CharSequence title = getApplicationInfo().loadLabel(getPackageManager());
        Notification.Builder builder;
        // Android 8.0 and later need a channel for the notification; creating one that already
        // exists with this id adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(android.R.drawable.sym_action_call)
                .setContentTitle(title)
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        // Unpublished first, so isReady turns false before the calls are terminated.
        sInstance = null;
        if (mLinphoneManager != null) {
            mLinphoneManager.destroy();
            mLinphoneManager = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
