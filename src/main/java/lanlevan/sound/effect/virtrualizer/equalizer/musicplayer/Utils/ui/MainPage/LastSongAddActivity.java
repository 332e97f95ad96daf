/*
 * Shows the songs of one playlist with play-all and play-next buttons, a shared banner ad and a
 * contextual bar. onCreate gets the playlist from createPlaylist, binds the views, sets up an
 * empty SongAddAdapter and starts loader 3. LastSongsLoader reads the songs off the main thread,
 * and onLoadFinished passes them to updateSongs, which fills the adapter and the count text.
 * onMediaStoreChanged checks the playlist again and restarts the same loader, while onLoaderReset
 * empties the list. The playlist field must be set before any loader is created, because
 * onCreateLoader reads it.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.MainPage;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialcab.MaterialCab;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.common.util.ContextUtils;

import app.ui.albums.BaseSongAdapter;
import app.ui.albums.SongAddAdapter;
import app.interfaces.ActionModeHost;
import app.player.sheet.loader.AsyncMediaLoader;
import app.music.player.audio.core.main.lib.model.Playlist;
import app.music.player.audio.core.main.lib.model.SmartPlaylist;
import app.model.Song;
import app.music.player.audio.core.main.lib.model.impl.LastSongPlaylist;
import app.playback.PlaybackController;
import app.promo.AdConfig;
import app.promo.songadd.LastSongAddAdListener;
import app.promo.songadd.LastSongAddObserver;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.app.ui.activities.base.BaseActivity;
import app.util.music.MusicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Song list screen for a LastSongPlaylist, or for the playlist that a subclass creates. Songs come
 * from loader id 3 through the LoaderManager callbacks, and startActionMode keeps at most one action mode on screen.
 */
public class LastSongAddActivity extends BaseActivity implements ActionModeHost, LoaderManager.LoaderCallbacks {
    @BindView(R.id.txt_empty)
    public TextView empty;
    @BindView(R.id.txt_title)
    public TextView txt_title;
    @BindView(R.id.artist_text)
    public TextView artist_text;
    @BindView(R.id.txt_all)
    public TextView txt_all;
    @BindView(R.id.txt_next)
    public TextView txt_next;
    /**
     * Hidden in onCreate when the playback queue is empty and shown otherwise; this is decided
     * once per creation.
     */
    @BindView(R.id.frame_layout_Mini_player)
    public FrameLayout frame_layout_Mini_player;

    /**
     * Static reference to the live plain LastSongAddActivity; onDestroy clears it only if it still
     * points at the screen being destroyed.
     */
    public static LastSongAddActivity instance;
    /**
     * Released through ContextUtils.releaseAdapter in onDestroy when not null.
     */
    public RecyclerView.Adapter savedAdapter;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Read by onCreateLoader, the menu handlers and onMediaStoreChanged; onMediaStoreChanged may
     * replace it with a freshly fetched Playlist when the stored name changes.
     */
    public Playlist playlist;
    /**
     * Most recent contextual bar; startActionMode and onBackPressed both check isActive before
     * finishing it.
     */
    public MaterialCab actionMode;
    /**
     * Holds the songs on screen; the play buttons, the shuffle item and the count text all read
     * adapter.songs.
     */
    public BaseSongAdapter adapter;

    /** The playlist this screen lists, created once in onCreate. */
    protected Playlist createPlaylist() {
        return new LastSongPlaylist(this);
    }

    /** Shows the empty text when the list has no songs. */
    protected RecyclerView.AdapterDataObserver createEmptyObserver() {
        return new LastSongAddObserver(this);
    }

    /** Records whether the shared banner loaded. */
    protected AdListener createAdListener() {
        return new LastSongAddAdListener(this);
    }

    // Called when the loader delivers songs: fills the list and updates the song count text
    public void updateSongs(List songs) {
        if (adapter != null) adapter.setSongs(songs);
        artist_text.setText(MusicUtil.getPlaylistInfoString(this, adapter.songs));
    }

    //Open New Action MOde an Dhare Current Actionmose Show to Call this Method so show Only one Action MOde
    @Override
    public MaterialCab startActionMode(int menu, MaterialCab.Callback callback) {
        // A bar that is still showing is finished first, so a new one never stacks on top of it;
        // an inactive old instance is simply replaced.
        if (actionMode != null && actionMode.isActive()) {
            actionMode.finish();
        }
        // Each call builds a fresh MaterialCab in the cab_stub view, tinted from the theme's
        // primary colour through MusicUtil.toCabColor.
        actionMode = new MaterialCab(this, R.id.cab_stub);
        actionMode.setMenu(menu);
        actionMode.setCloseDrawableRes(R.drawable.ic_close_white_24dp);
        int colour = MusicUtil.toCabColor(ContextUtils.primaryColor(this));
        actionMode.setBackgroundColor(colour);
        actionMode.start(callback);

        return actionMode;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open contextual bar and keeps the screen; only a press with no
        // active bar leaves it.
        if (actionMode != null && actionMode.isActive()) {
            actionMode.finish();
        } else {
            // Stops any running fling before the dispatcher handles back.
            recyclerView.stopScroll();
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_playlist_detail);
        ButterKnife.bind(LastSongAddActivity.this);
        // A subclass screen keeps its own instance, so this one stays on the LastSongPlaylist screen.
        if (getClass() == LastSongAddActivity.class) instance = this;
        if (PlaybackController.getQueue().isEmpty()) {
            frame_layout_Mini_player.setVisibility(View.GONE);
        } else {
            frame_layout_Mini_player.setVisibility(View.VISIBLE);
        }
        // Created before the click listeners, the title and the loader, all of which read
        // playlist.
        playlist = createPlaylist();
        txt_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays every listed song with the flag true, the same call the shuffle menu item
                // makes, then redraws the rows.
                PlaybackController.playAll(adapter.songs,true);
                adapter.notifyDataSetChanged();
            }
        });

        txt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the whole current list to PlaybackController.playNext, then redraws the
                // rows.
                PlaybackController.playNext(adapter.songs);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        // Starts with an empty list; the songs arrive later from the loader through updateSongs.
        adapter = new SongAddAdapter(this, new ArrayList<Song>(), R.layout.item_list,this);
        recyclerView.setAdapter(adapter);
        // Registered before any songs are set, so the observer also sees the first load.
        adapter.registerAdapterDataObserver((createEmptyObserver()));
        txt_title.setText((CharSequence) playlist.name);


        // Starts the song loader with id 3; its results arrive in the loader callbacks below
        LoaderManager.getInstance(this).initLoader(3, null, this);

    }


    // Releases the list and its adapters
    @Override
    public void onDestroy() {
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            // Detaching the adapter from the RecyclerView before the references are dropped means
            // the list no longer holds it.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (savedAdapter != null) {
            ContextUtils.releaseAdapter(this.savedAdapter);
            savedAdapter = null;
        }

        adapter = null;

        // Compared first, so destroying an older screen does not clear a newer one that already
        // took the static slot.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_shuffle_playlist:
                PlaybackController.playAll(adapter.songs,true);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        // Any other item from either playlist menu goes to MusicUtil.handleMenuClick with the
        // current playlist, and its result is returned.
        return MusicUtil.handleMenuClick(this, playlist, item);
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout relativeLayout = findViewById(R.id.relative_bottom);

        // AdConfig holds one banner view for the app. When adActive is false, a new banner is
        // built, sized and loaded here; otherwise the existing one is moved into this screen.
        if (!AdConfig.adActive) {
            AdConfig.newBanner(LastSongAddActivity.this);
            AdConfig.adView.setAdUnitId(AdConfig.adUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adsize;
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Width in density-independent pixels: 1080 px at density 2.75 gives 392.7, which is
            // cut to 392 for the adaptive banner size.
            float adWidth = widthPixels / density;
            adsize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(LastSongAddActivity.this, (int) adWidth);
            AdConfig.adView.setAdSize(adsize);
            relativeLayout.addView(AdConfig.adView);
            AdConfig.adView.loadAd(adRequest);

            AdConfig.adView.setAdListener(createAdListener());
        } else {
            if (AdConfig.adView != null) {
                // A View can have only one parent, so the shared banner is taken off the screen
                // that held it before addView; adding it while still attached would throw
                // IllegalStateException.
                if (AdConfig.adView.getParent() != null) {
                    ((ViewGroup) AdConfig.adView.getParent()).removeView(AdConfig.adView);
                }
                relativeLayout.addView(AdConfig.adView);
            }
        }
    }

    // Loader callback: the loader was reset, so the list is emptied
    @Override
    public void onLoaderReset(Loader loader) {
        // Skipped once onDestroy has set the adapter to null.
        if (adapter != null) {
            adapter.setSongs(new ArrayList<Song>());
            artist_text.setText(MusicUtil.getPlaylistInfoString(this, adapter.songs));
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource and string lookup of this activity goes through the context returned by
        // ContextUtils.wrap.
        super.attachBaseContext(ContextUtils.wrap(newBase));
    }

    // Smart playlists get their own menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menures;
        if (playlist instanceof SmartPlaylist) {
            menures = R.menu.menu_smart_playlist_detail;
        } else {
            menures = R.menu.menu_playlist_detail;
        }
        getMenuInflater().inflate(menures, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Loads the songs of the given playlist
    public static class LastSongsLoader extends AsyncMediaLoader {
        /**
         * Fixed at construction, so a changed playlist needs a new loader; restartLoader in
         * onMediaStoreChanged provides one.
         */
        public final Playlist playlist;

        public LastSongsLoader(Context context, Playlist playlist) {
            super(context);
            this.playlist = playlist;
        }


        @Override
        public Object loadInBackground() {
            // A smart playlist computes its own song list; any other playlist is read by its id
            // through MusicUtil.
            if (playlist instanceof SmartPlaylist) {
                return ((SmartPlaylist) playlist).getSongs(context);
            }
            return MusicUtil.getPlaylistSongs(context, playlist.id);
        }

    }

    // Loader callback: creates the song loader
    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored; the loader always uses the current playlist field.
        return new LastSongsLoader(this, playlist);
    }


    // Loader callback: the songs have been loaded
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // data is cast to List without a check; it is whatever loadInBackground returned.
        updateSongs((List) data);
    }

    // Re-checks the playlist and reloads its songs
    @Override
    public void onMediaStoreChanged() {
        super.onMediaStoreChanged();
        // Smart playlists skip the existence and name checks and go straight to the reload.
        if (!(playlist instanceof SmartPlaylist)) {
            if (!MusicUtil.doesPlaylistExist(this, playlist.id)) {
                // A deleted playlist closes the screen and returns before the loader restart.
                finish();
                return;
            }


            String newPlaylistName = MusicUtil.getPlaylistName(this, playlist.id);
            // Only a changed name causes the whole Playlist to be fetched again; replacing the
            // field before restartLoader lets the new loader see it.
            if (!newPlaylistName.equals(playlist.name)) {
                this.playlist = MusicUtil.getPlaylist(this, playlist.id);
                txt_title.setText((CharSequence) playlist.name);
            }
        }
        // Unlike initLoader in onCreate, restartLoader discards loader 3 and its data and builds a
        // new one through onCreateLoader.
        LoaderManager.getInstance(this).restartLoader(3, null, this);
    }

}
