package com.raltevo.translatordevice.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.raltevo.translatordevice.app.ITourBudsApplication;

/**
 * Posts and cancels the app's notifications; ChannelBuilder builds notification channels.
 */
public class NotificationUtils {
    /**
     * Channel created at start-up for incoming calls (see ITourBudsApplication).
     */
    public static final String CALL_CHANNEL_ID = "CallRing_channel_1";

    private static volatile NotificationUtils mInstance;
    private final Context context;
    private final NotificationManager manager;

    private NotificationUtils(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationUtils getInstance() {
        if (mInstance == null) {
            synchronized (NotificationUtils.class) {
                if (mInstance == null) {
                    mInstance = new NotificationUtils(ITourBudsApplication.getInstance());
                }
            }
        }
        return mInstance;
    }

    /**
     * Shows a high-priority (heads-up) notification on the call channel.
     */
    public void notifyHeadUp(int notifyId, PendingIntent pendingIntent, int smallIcon, int largeIcon,
                             String ticker, String subText, String title, String content,
                             boolean sound, boolean vibrate, boolean lights) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CALL_CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setTicker(ticker)
                .setSubText(subText)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setAutoCancel(true);
        int defaults = 0;
        if (sound) defaults |= Notification.DEFAULT_SOUND;
        if (vibrate) defaults |= Notification.DEFAULT_VIBRATE;
        if (lights) defaults |= Notification.DEFAULT_LIGHTS;
        builder.setDefaults(defaults);
        try {
            manager.notify(notifyId, builder.build());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void cancelNoti(int notifyId) {
        manager.cancel(notifyId);
    }

    /**
     * Builder for a NotificationChannel (API 26+).
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static class ChannelBuilder {
        private final NotificationChannel channel;
        private Uri soundUri;
        private boolean enableSound = true;

        public ChannelBuilder(String groupId, String channelId, String channelName, int importance) {
            channel = new NotificationChannel(channelId, channelName, importance);
            channel.setGroup(groupId);
        }

        public ChannelBuilder setByPassDnd(boolean bypass) {
            channel.setBypassDnd(bypass);
            return this;
        }

        public ChannelBuilder setSoundUri(Uri uri) {
            this.soundUri = uri;
            return this;
        }

        public ChannelBuilder setLightColor(int color) {
            channel.setLightColor(color);
            return this;
        }

        public ChannelBuilder setShowBadge(boolean show) {
            channel.setShowBadge(show);
            return this;
        }

        public ChannelBuilder setEnableLight(boolean enable) {
            channel.enableLights(enable);
            return this;
        }

        public ChannelBuilder setEnableSound(boolean enable) {
            this.enableSound = enable;
            return this;
        }

        public ChannelBuilder setEnableVibrate(boolean enable) {
            channel.enableVibration(enable);
            return this;
        }

        public ChannelBuilder setVisibility(int visibility) {
            channel.setLockscreenVisibility(visibility);
            return this;
        }

        public NotificationChannel build() {
            if (!enableSound) {
                channel.setSound(null, null);
            } else if (soundUri != null) {
                channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            return channel;
        }
    }
}
