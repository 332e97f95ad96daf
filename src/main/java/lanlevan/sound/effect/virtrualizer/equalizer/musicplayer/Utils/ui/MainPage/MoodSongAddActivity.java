/*
 * Reuses LastSongAddActivity and fills its factory hooks with a MoodSongPlaylist, a mood-specific
 * empty-list observer and an ad listener, each holding this activity. It tracks the live screen in
 * a static field.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;

import app.music.player.audio.core.main.lib.model.Playlist;
import app.music.player.audio.core.main.lib.model.impl.MoodSongPlaylist;
import app.promo.songadd.MoodSongAddAdListener;
import app.promo.songadd.MoodSongAddObserver;

/** Song list screen for a MoodSongPlaylist. */
public class MoodSongAddActivity extends LastSongAddActivity {

    /**
     * Set in onCreate, so it points to the most recently created instance of this screen.
     */
    public static MoodSongAddActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before the base onCreate runs, so anything reached from there can already use
        // instance.
        instance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // A newer instance may have replaced the field already, so it is cleared only when it
        // still refers to this screen.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    protected Playlist createPlaylist() {
        // A fresh MoodSongPlaylist is built for each screen instance.
        return new MoodSongPlaylist(this);
    }

    @Override
    protected RecyclerView.AdapterDataObserver createEmptyObserver() {
        return new MoodSongAddObserver(this);
    }

    @Override
    protected AdListener createAdListener() {
        return new MoodSongAddAdListener(this);
    }
}
