/*
 * Supplies the three factory hooks of LastSongAddActivity, each built around this activity: a
 * LocalSongSource as the playlist, an empty-list observer and an ad listener. A static field also
 * gives other code the live instance.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;

import app.music.player.audio.core.main.lib.model.Playlist;
import app.player.sheet.model.source.LocalSongSource;
import app.promo.songadd.HistorySongAddAdListener;
import app.promo.songadd.HistorySongAddObserver;

/** Song list screen for the recently played songs (LocalSongSource). */
public class HistorySongAddActivity extends LastSongAddActivity {

    /**
     * Set in onCreate, so it points to the most recently created instance of this screen.
     */
    public static HistorySongAddActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so code run from the base class's onCreate already sees this
        // instance.
        instance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Clears the field only if it still points here. Otherwise a newer screen created before
        // this one is destroyed would lose its reference.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    protected Playlist createPlaylist() {
        // The base class takes its song list from this LocalSongSource.
        return new LocalSongSource(this);
    }

    @Override
    protected RecyclerView.AdapterDataObserver createEmptyObserver() {
        return new HistorySongAddObserver(this);
    }

    @Override
    protected AdListener createAdListener() {
        return new HistorySongAddAdListener(this);
    }
}
