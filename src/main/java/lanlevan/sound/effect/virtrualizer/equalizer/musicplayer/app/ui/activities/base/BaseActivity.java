/*
 * Starts and binds MusicService in onCreate, and in onDestroy removes the media store observer,
 * the broadcast receiver and the binding in reverse order. Once bound, it puts the service in the
 * shared static PlaybackController.service, runs onServiceReady, tells every listener, then runs
 * handleIntent. Each broadcast or media store change runs the activity's own hook first and then
 * the matching callback on every listener, all on the main thread.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.app.ui.activities.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.service.MusicService;

import app.playback.PlaybackController;

/**
 * Binds MusicService for as long as it lives and turns the service's change broadcasts and the
 * media store's changes into callbacks, first on itself, then on every registered listener.
 */
public class BaseActivity extends AppCompatActivity implements ServiceConnection {

    /** The callbacks that this activity and its fragments get. */
    public interface ServiceListener {
        void onServiceConnected();

        void onMetaChanged();

        void onPlayStateChanged();

        void onMediaStoreChanged();
    }

    /**
     * Keeps listeners in the order they were added and ignores a second add of the same listener.
     */
    public final Set<ServiceListener> serviceListeners = new LinkedHashSet<>();
    public final BackPressHandler backPressHandler = new BackPressHandler();
    public final MusicStateReceiver musicStateReceiver = new MusicStateReceiver();
    /**
     * A handler on the main looper makes onChange, and so every media store callback, run on the
     * main thread.
     */
    public final MediaStoreObserver mediaStoreObserver = new MediaStoreObserver(new Handler(Looper.getMainLooper()));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MusicService.class);
        // Starting as well as binding keeps the service running after unbindService in onDestroy,
        // because a started service is not stopped when it loses its last binding.
        startService(intent);
        bindService(intent, this, Context.BIND_AUTO_CREATE);

        IntentFilter filter = new IntentFilter();
        filter.addAction(MusicService.META_CHANGED);
        filter.addAction(MusicService.PLAY_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED, available from API 33, keeps broadcasts from other apps out;
            // older versions use the overload without flags.
            registerReceiver(musicStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(musicStateReceiver, filter);
        }
        // Passing true also reports changes to any single track's uri below the audio table, not
        // only to the table uri itself.
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaStoreObserver);
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(mediaStoreObserver);
        unregisterReceiver(musicStateReceiver);
        unbindService(this);
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        PlaybackController.service = ((MusicService.MusicBinder) binder).getService();
        onServiceReady();
        // Iterates over a copy so a listener that adds or removes itself during the callback does
        // not cause a ConcurrentModificationException.
        for (ServiceListener listener : new ArrayList<>(serviceListeners)) {
            listener.onServiceConnected();
        }
        // handleIntent runs last, so it can rely on PlaybackController.service being set.
        handleIntent();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The static is cleared only here; unbindService in onDestroy does not call this method.
        PlaybackController.service = null;
    }

    public void onServiceReady() {
    }

    public void onSongChanged() {
    }

    public void onPlaybackChanged() {
    }

    public void onMediaStoreChanged() {
    }

    /** Called once the service is bound, to act on the intent that started this screen. */
    public void handleIntent() {
    }

    /** Runs the activity's default back handling. */
    public class BackPressHandler {
        public void handleBackPress() {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public class MusicStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only META_CHANGED and PLAY_STATE_CHANGED are registered, so every other intent
            // reaching here is a play state change.
            if (MusicService.META_CHANGED.equals(intent.getAction())) {
                onSongChanged();
                for (ServiceListener listener : new ArrayList<>(serviceListeners)) {
                    listener.onMetaChanged();
                }
            } else {
                onPlaybackChanged();
                for (ServiceListener listener : new ArrayList<>(serviceListeners)) {
                    listener.onPlayStateChanged();
                }
            }
        }
    }

    public class MediaStoreObserver extends ContentObserver {
        public MediaStoreObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            onMediaStoreChanged();
            for (ServiceListener listener : new ArrayList<>(serviceListeners)) {
                listener.onMediaStoreChanged();
            }
        }
    }
}
