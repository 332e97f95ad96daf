/*
 * Builds the media playback notification for the music service. updateNotification gathers the
 * current song, the play state and the tap and dismiss PendingIntents, then posts loadArtAndShow
 * to the service handler. loadArtAndShow starts a Glide album-art load with palette extraction and
 * sends the result to a NotificationTarget, which builds and posts the notification.
 * getServiceIntent is the helper the target uses to wrap each service action string in a
 * PendingIntent aimed at MusicService. The inherited stopped flag is cleared here and checked by
 * the target just before it posts.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.MusicViewActivity;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.service.MusicService;

import app.artwork.AlbumArtLoader;
import app.model.Song;

public class NotificationController extends MusicNotification {

    /**
     * Every call uses request code 0 and no flags, so the PendingIntents differ only by action
     * string; since Intent equality compares the action, each action string yields its own
     * PendingIntent.
     */
    public static PendingIntent getServiceIntent(NotificationController controller, String action) {
        final ComponentName serviceName = new ComponentName(controller.service, MusicService.class);
        Intent intent = new Intent(action);
        intent.setComponent(serviceName);
        return PendingIntent.getService(controller.service, 0, intent, 0);
    }

    @Override
    public synchronized void updateNotification() {
        // The flag is reset before the asynchronous art load, so the target's later check only
        // suppresses posting if something sets stopped again while the art is loading.
        stopped = false;
        final Song song = service.getCurrentSong();
        final boolean isPlaying = service.isPlaying();
        final int playButtonResId = isPlaying ? R.drawable.n_pause : R.drawable.n_play;

        Intent action = new Intent(service, MusicViewActivity.class);
        // NEW_TASK is required because the activity is started from a service context; CLEAR_TOP
        // brings an existing instance forward instead of stacking another.
        action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent clickIntent = PendingIntent.getActivity(service, 0, action, 0);
        final ComponentName serviceName = new ComponentName(service, MusicService.class);
        // Dismissing the notification sends quitservice to MusicService, the same action as the
        // Quit button, so the two resolve to equal PendingIntents.
        Intent intent = new Intent("app.musicplayer.quitservice");
        intent.setComponent(serviceName);
        final PendingIntent deleteIntent = PendingIntent.getService(service, 0, intent, 0);
        // The single dimension is passed as both width and height, so the art is requested square.
        final int bigNotificationImageSize = service.getResources().getDimensionPixelSize(R.dimen.notification_big_image_size);
        // Song, play state and intents are captured now and used later on the handler, so the
        // notification reflects the state at the moment of the update.
        service.handler.post(() -> loadArtAndShow(song, bigNotificationImageSize, playButtonResId, clickIntent, deleteIntent, isPlaying));
    }

    /**
     * The Glide request is scoped to the service, and PaletteBuilder wraps the art builder so the
     * load yields an ArtworkDrawable carrying both a bitmap and a palette, which is what
     * NotificationTarget expects.
     */
    public void loadArtAndShow(Song song, final int bigNotificationImageSize, int playButtonResId, PendingIntent clickIntent, PendingIntent deleteIntent, boolean isPlaying) {
        RequestManager mRequest = Glide.with(service);
        AlbumArtLoader.Builder albumArtLoader = new AlbumArtLoader.Builder(mRequest, song);
        albumArtLoader.withContext(service);
        new AlbumArtLoader.PaletteBuilder(albumArtLoader, service).build()
                .into(new NotificationTarget(this, bigNotificationImageSize, bigNotificationImageSize, playButtonResId, song, clickIntent, deleteIntent, isPlaying));
    }
}
