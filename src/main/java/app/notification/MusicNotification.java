/*
 * Base for MusicService's playing notification. init stores the service, gets the notification
 * manager and, on Android O and later, creates the low-importance channel. Subclasses build the
 * notification in updateNotification and post it with postNotification under one fixed id, so each
 * post replaces the one before. init must run before stop or postNotification, because both use
 * the manager it sets.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.service.MusicService;

/**
 * The playing notification of MusicService, posted on the "playing_notification" channel.
 */
public abstract class MusicNotification {

    public static final int NOTIFICATION_ID = 1;
    public static final String NOTIFICATION_CHANNEL_ID = "playing_notification";

    public MusicService service;
    public NotificationManager notificationManager;
    /** Set by stop, so an artwork load that finishes later posts nothing. */
    public boolean stopped;

    public synchronized void init(MusicService service) {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Playing notification", NotificationManager.IMPORTANCE_LOW);
            // Keeps the ongoing playback notification from showing a launcher badge.
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public abstract void updateNotification();

    public synchronized void stop() {
        stopped = true;
        notificationManager.cancel(NOTIFICATION_ID);
    }

    public void postNotification(Notification notification) {
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
