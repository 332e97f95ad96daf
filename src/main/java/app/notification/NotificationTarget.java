/*
 * Receives the asynchronous album-art result and turns it into the playback notification.
 * onResourceReady passes the artwork bitmap and a palette colour, while onLoadFailed passes no
 * bitmap and a transparent colour. Both paths end in showNotification, which substitutes a
 * placeholder image, builds previous, play/pause, next and quit actions aimed at MusicService,
 * applies media style, and hands the notification to the controller unless it was stopped
 * meanwhile. All song and intent data is fixed at construction, so each target shows the state
 * captured when its update was requested.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.glide.palette.ArtworkDrawable;
import app.model.Song;
import app.promo.AdConfig;
import app.player.sheet.prefs.SongSortPrefs;

public class NotificationTarget extends SimpleTarget<ArtworkDrawable> {

    public final int playPauseIcon;
    public final Song song;
    public final PendingIntent contentIntent;
    public final PendingIntent deleteIntent;
    /**
     * Also drives setOngoing, so a paused notification can be swiped away while a playing one
     * cannot.
     */
    public final boolean playing;

    public final NotificationController controller;

    /**
     * Width and height go to SimpleTarget, which makes Glide decode the art at that size.
     */
    public NotificationTarget(final NotificationController controller, final int width, final int height, int playPauseIcon, Song song, PendingIntent contentIntent, PendingIntent deleteIntent, boolean playing) {
        super(width, height);
        this.controller = controller;
        this.playPauseIcon = playPauseIcon;
        this.song = song;
        this.contentIntent = contentIntent;
        this.deleteIntent = deleteIntent;
        this.playing = playing;
    }

    /**
     * Fallback chain: the muted colour is used if present, else the vibrant colour, else 0; for
     * example, a palette with no muted swatch but a vibrant one yields the vibrant colour.
     */
    @Override
    public void onResourceReady(ArtworkDrawable resource, GlideAnimation<? super ArtworkDrawable> glideAnimation) {
        // background color is taken from the artwork's palette
        showNotification(resource.bitmap, resource.palette.getMutedColor(resource.palette.getVibrantColor(0)));
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Color.TRANSPARENT is 0, the same value the success path falls back to when the palette
        // has neither swatch.
        showNotification(null, Color.TRANSPARENT);
    }

    public void showNotification(Bitmap art, int bgColor) {
        // A missing bitmap is replaced by the AdConfig.placeholders drawable at
        // AdConfig.randomIndex, so the failure path still shows an image.
        if (art == null)
            art = BitmapFactory.decodeResource(controller.service.getResources(), AdConfig.placeholders[AdConfig.randomIndex]);
        NotificationCompat.Action actionPlayPause = new NotificationCompat.Action(playPauseIcon, controller.service.getString(R.string.action_play_pause),
                NotificationController.getServiceIntent(controller, "app.musicplayer.togglepause"));
        NotificationCompat.Action actionPrevious = new NotificationCompat.Action(R.drawable.un_preview, controller.service.getString(R.string.action_previous),
                NotificationController.getServiceIntent(controller, "app.musicplayer.rewind"));
        NotificationCompat.Action actionNext = new NotificationCompat.Action(R.drawable.un_next, controller.service.getString(R.string.action_next),
                NotificationController.getServiceIntent(controller, "app.musicplayer.skip"));
        NotificationCompat.Action actionQuit = new NotificationCompat.Action(R.drawable.close_oo, controller.service.getString(R.string.action_quit),
                NotificationController.getServiceIntent(controller, "app.musicplayer.quitservice"));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(controller.service, "playing_notification")
                .setSmallIcon(R.drawable.ic_notification)
                .setSubText(song.albumName)
                .setLargeIcon(art)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .setContentTitle(song.title)
                .setContentText(song.artistName)
                .setOngoing(playing)
                .setShowWhen(false)
                .addAction(actionPrevious)
                .addAction(actionPlayPause)
                .addAction(actionNext)
                .addAction(actionQuit);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compact-view indexes follow the addAction order above: 0 previous, 1 play/pause, 2
            // next; quit (index 3) shows only in the expanded view, so reordering addAction calls
            // changes which buttons appear here.
            MediaStyle mediaStyle = new MediaStyle()
                    .setMediaSession(controller.service.mediaSession.getSessionToken())
                    .setShowActionsInCompactView(0, 1, 2);

            // Public visibility shows the full title and controls on the lock screen.
            builder.setStyle(mediaStyle)
                    .setVisibility(Notification.VISIBILITY_PUBLIC);
            // The tint is applied only up to API 26 and only when the colored_notification
            // preference is true, which is also the value used when it has never been set.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O && SongSortPrefs.getInstance(controller.service).prefs.getBoolean("colored_notification", true))
                builder.setColor(bgColor);
        }
        // Checked after building and just before posting, so a service that stopped while the art
        // was loading does not get a stale notification back.
        if (controller.stopped) {
            return;
        }
        controller.postNotification(builder.build());
    }
}
