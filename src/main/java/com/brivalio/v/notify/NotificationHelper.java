/*
 * Builds and posts a notification whose body is a custom RemoteViews layout. On API 26 and up it
 * uses the platform Notification.Builder with a channel, and below that it uses
 * NotificationCompat.Builder. Callers create a NotificationHelper.Builder, call its fluent
 * setters, and then call build(), which registers the channel and produces the Notification. The
 * resulting helper shares the builder objects and the RemoteViews. show() then puts a bitmap into
 * the layout's iv_bg view and posts the notification under the given id.
 */
package com.brivalio.v.notify;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.brivalio.v.show.R;

public class NotificationHelper {

    private final android.app.NotificationManager notificationManager;
    /**
     * Set by Builder.build(). If the helper is constructed from a Builder that was never built,
     * this is null and show() builds it.
     */
    private Notification notification;
    /**
     * Only one of builder and compatBuilder is non-null, chosen by SDK level in the Builder
     * constructor; the other stays null.
     */
    private final Notification.Builder builder;
    private final NotificationCompat.Builder compatBuilder;
    private RemoteViews remoteViews;

    public NotificationHelper(Builder builder) {
        this.notificationManager = builder.notificationManager;
        this.notification = builder.notification;
        this.builder = builder.builder;
        this.compatBuilder = builder.compatBuilder;
        this.remoteViews = builder.remoteViews;
    }


    public void show(int notificationId, Bitmap largeBitmap) {
        // The bitmap goes into the shared RemoteViews on each call, so a later show() overwrites
        // the earlier image.
        remoteViews.setImageViewBitmap(R.id.iv_bg, largeBitmap);

        if (notification == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = builder.build();
            } else {
                notification = compatBuilder.build();
            }
        }
        // Failures from notify are printed and swallowed, so show() does not throw while posting.
        // Posting again with the same id replaces the earlier notification.
        try {
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class Builder {
        private final android.app.NotificationManager notificationManager;
        private String channelId;
        private NotificationChannel channel;
        private Notification notification;
        private Context context;
        private Notification.Builder builder;
        private NotificationCompat.Builder compatBuilder;
        private RemoteViews remoteViews;

        public Builder(Context context, android.app.NotificationManager notificationManager, String channelId, String channelName, int smallIcon) {
            this.context = context;
            this.notificationManager = notificationManager;
            this.channelId = channelId;
            // The same RemoteViews instance is handed to whichever builder is made below and later
            // to the helper, so the click intents set afterwards land on that same object.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notice_view);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is only created here. It is registered with the manager in build(),
                // which must run before the notification is posted.
                channel = new NotificationChannel(channelId, channelName, android.app.NotificationManager.IMPORTANCE_DEFAULT);
                builder = createBuilder(context, channelId);
                builder.setSmallIcon(smallIcon);
                builder.setCustomContentView(remoteViews);
            } else {
                compatBuilder = createCompatBuilder(context);
                compatBuilder.setSmallIcon(smallIcon);
                compatBuilder.setContent(remoteViews);
            }

            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), "com.garrilix.splash.activity.HomeSplashActivity");
            // The request code is random in 1 to 1000, because Math.random() * 1000 + 1 lies in
            // [1, 1001) and the cast truncates. Tapping click_lay opens the activity named by
            // class string.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 1000 + 1), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.click_lay, pendingIntent);

            Intent closeIntent = new Intent(context, BaseClickReceiver.class);
            closeIntent.setAction("notification_close_click");
            // Tapping iv_close sends the action notification_close_click as an explicit broadcast
            // to BaseClickReceiver.
            PendingIntent pendingIntentClose = PendingIntent.getBroadcast(context, (int) (Math.random() * 1000 + 1), closeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_close, pendingIntentClose);
        }

        private NotificationCompat.Builder createCompatBuilder(Context context) {
            return new NotificationCompat.Builder(context);
        }

        @TargetApi(Build.VERSION_CODES.O)
        private Notification.Builder createBuilder(Context context, String channelId) {
            return new Notification.Builder(context, channelId);
        }

        /**
         * Each setter forwards to whichever builder exists for this SDK level and returns this for
         * chaining. Calls made after build() do not change the Notification that is already
         * stored.
         */
        public Builder setAutoCancel(boolean autoCancel) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setAutoCancel(autoCancel);
            } else {
                compatBuilder.setAutoCancel(autoCancel);
            }
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setLargeIcon(icon);
            } else {
                compatBuilder.setLargeIcon(icon);
            }
            return this;
        }

        public Builder setPriority(int pri) {
            // Applied only below API 26; on newer versions the call does nothing, and importance
            // follows the channel, which is created with IMPORTANCE_DEFAULT.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                compatBuilder.setPriority(pri);
            }
            return this;
        }

        public Builder setVisibility(int visibility) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setVisibility(visibility);
            } else {
                compatBuilder.setVisibility(visibility);
            }
            return this;
        }

        public Builder setTicker(CharSequence tickerText) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setTicker(tickerText);
            } else {
                compatBuilder.setTicker(tickerText);
            }
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setOnlyAlertOnce(onlyAlertOnce);
            } else {
                compatBuilder.setOnlyAlertOnce(onlyAlertOnce);
            }
            return this;
        }


        public Builder setOngoing(boolean ongoing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setOngoing(ongoing);
            } else {
                compatBuilder.setOngoing(ongoing);
            }
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setContentIntent(intent);
            } else {
                compatBuilder.setContentIntent(intent);
            }
            return this;
        }

        /**
         * Call this after all setters. It registers the channel on API 26 and up, builds the
         * Notification, and hands it, together with the builders and RemoteViews, to a new helper.
         */
        public NotificationHelper build() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(channel);
                notification = builder.build();
            } else {
                notification = compatBuilder.build();
            }
            return new NotificationHelper(this);
        }
    }
}
