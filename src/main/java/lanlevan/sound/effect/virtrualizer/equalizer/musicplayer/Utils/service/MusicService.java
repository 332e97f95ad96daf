package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.Song;
import app.notification.MusicNotification;
import app.notification.NotificationController;
import app.player.sheet.favorites.PlayHistoryDb;

/**
 * Plays the queue with one MediaPlayer. Every change goes through notifyChange: the service
 * updates its notification and history, then broadcasts the action to the bound screens.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener {

    public static final String ACTION_TOGGLE_PAUSE = "app.musicplayer.togglepause";
    public static final String ACTION_REWIND = "app.musicplayer.rewind";
    public static final String ACTION_SKIP = "app.musicplayer.skip";
    public static final String ACTION_QUIT = "app.musicplayer.quitservice";

    public static final String META_CHANGED = "app.musicplayer.metachanged";
    public static final String PLAY_STATE_CHANGED = "app.musicplayer.playstatechanged";
    public static final String QUEUE_CHANGED = "app.musicplayer.queuechanged";

    public static final int SHUFFLE_MODE_NONE = 0;
    public static final int SHUFFLE_MODE_SHUFFLE = 1;

    public final IBinder binder = new MusicBinder();
    public ArrayList<Song> playingQueue = new ArrayList<>();
    public ArrayList<Song> originalPlayingQueue = new ArrayList<>();
    public int position = -1;
    public int shuffleMode = SHUFFLE_MODE_NONE;
    public MediaPlayer player;
    /** True while the player holds the current song's data source, prepared. */
    public boolean prepared;
    public Handler handler;
    public MediaSessionCompat mediaSession;
    public MusicNotification playingNotification;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        handler = new Handler(Looper.getMainLooper());
        mediaSession = new MediaSessionCompat(this, "MusicService");
        mediaSession.setActive(true);
        playingNotification = new NotificationController();
        playingNotification.init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_TOGGLE_PAUSE:
                    if (isPlaying()) {
                        pause();
                    } else {
                        play();
                    }
                    break;
                case ACTION_REWIND:
                    previous(true);
                    break;
                case ACTION_SKIP:
                    next(true);
                    break;
                case ACTION_QUIT:
                    pause();
                    playingNotification.stop();
                    stopSelf();
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        playingNotification.stop();
        mediaSession.release();
        player.release();
        super.onDestroy();
    }

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    public Song getCurrentSong() {
        if (position >= 0 && position < playingQueue.size()) {
            return playingQueue.get(position);
        }
        return Song.EMPTY_SONG;
    }

    /**
     * Replaces the queue. With SHUFFLE_MODE_SHUFFLE the queue is shuffled and starts at its first
     * song; originalPlayingQueue keeps the given order.
     */
    public void openQueue(List<Song> queue, int startPosition, boolean startPlaying, int shuffleMode) {
        if (queue.isEmpty()) {
            return;
        }
        originalPlayingQueue = new ArrayList<>(queue);
        playingQueue = new ArrayList<>(queue);
        this.shuffleMode = shuffleMode;
        if (shuffleMode == SHUFFLE_MODE_SHUFFLE) {
            Collections.shuffle(playingQueue);
            startPosition = 0;
        }
        notifyChange(QUEUE_CHANGED);
        setPosition(startPosition);
        if (startPlaying) {
            play();
        }
    }

    /** Inserts songs into the queue at index, for example after the current song. */
    public void addSongs(int index, List<Song> songs) {
        playingQueue.addAll(index, songs);
        originalPlayingQueue.addAll(Math.min(index, originalPlayingQueue.size()), songs);
        notifyChange(QUEUE_CHANGED);
    }

    /**
     * Makes the song at position current and prepares it, paused. A position outside the queue
     * leaves no current song and stops the player.
     */
    public void setPosition(int position) {
        boolean wasPlaying = isPlaying();
        this.position = position;
        player.reset();
        prepared = false;
        if (position >= 0 && position < playingQueue.size()) {
            try {
                player.setDataSource(getCurrentSong().data);
                player.prepare();
                prepared = true;
            } catch (Exception e) {
                // the file cannot be played; the song stays current without sound
            }
        }
        notifyChange(META_CHANGED);
        if (wasPlaying) {
            notifyChange(PLAY_STATE_CHANGED);
        }
    }

    public void play() {
        if (prepared && !player.isPlaying()) {
            player.start();
            notifyChange(PLAY_STATE_CHANGED);
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            notifyChange(PLAY_STATE_CHANGED);
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void seekTo(int millis) {
        if (prepared) {
            player.seekTo(millis);
        }
    }

    /** Progress of the current song in milliseconds. */
    public int getPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** Length of the current song in milliseconds. */
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    /**
     * Plays the next song. After the last song, force starts the queue over; without force (the
     * song ended by itself) playback stops there.
     */
    public void next(boolean force) {
        int nextPosition = position + 1;
        if (nextPosition >= playingQueue.size()) {
            if (!force) {
                notifyChange(PLAY_STATE_CHANGED);
                return;
            }
            nextPosition = 0;
        }
        setPosition(nextPosition);
        play();
    }

    /** Plays the previous song. Before the first song, force goes round to the last one. */
    public void previous(boolean force) {
        int previousPosition = position - 1;
        if (previousPosition < 0) {
            previousPosition = force ? playingQueue.size() - 1 : 0;
        }
        setPosition(previousPosition);
        play();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        next(false);
    }

    public void notifyChange(String what) {
        handleChangeInternal(what);
        sendChangeInternal(what);
    }

    /**
     * The service's own part of a change: a new current song is recorded as played, and the
     * notification follows the current song, or goes away when there is none.
     */
    public void handleChangeInternal(String what) {
        if (getCurrentSong().id == -1) {
            playingNotification.stop();
            return;
        }
        if (META_CHANGED.equals(what)) {
            PlayHistoryDb.recordPlay(this, getCurrentSong());
        }
        // The notification shows only the current song and whether it plays, which a queue change
        // alone leaves as they were.
        if (!QUEUE_CHANGED.equals(what)) playingNotification.updateNotification();
    }

    /** Tells the bound screens; BaseActivity turns the broadcast into its callbacks. */
    public void sendChangeInternal(String what) {
        sendBroadcast(new Intent(what).setPackage(getPackageName()));
    }
}
