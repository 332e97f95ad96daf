/*
 * Shows a playlist's songs in a vertical list, loads them through a loader, and offers play-all,
 * play-next and a contextual action bar. onCreate binds the views, builds the playlist and the
 * adapter, then starts the loader. The loader's onLoadFinished feeds showSongs, and
 * onMediaStoreChanged restarts the loader so the list follows media changes. The adapter must
 * exist before the loader starts, because the loader callbacks write into it. On each resume the
 * banner view held in AdConfig is either created or moved into this screen.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialcab.MaterialCab;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.common.util.ContextUtils;

import app.interfaces.ActionModeHost;
import app.player.sheet.loader.AsyncMediaLoader;
import app.music.player.audio.core.main.lib.model.Playlist;
import app.music.player.audio.core.main.lib.model.SmartPlaylist;
import app.model.Song;
import app.model.playlist.DefaultPlaylist;
import app.playback.PlaybackController;
import app.promo.AdConfig;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.app.ui.activities.base.BaseActivity;
import app.promo.songadd.TopTrackerSongAddAdListener;
import app.promo.songadd.TopTrackerSongAddObserver;
import app.ui.albums.BaseSongAdapter;
import app.ui.albums.SongAddAdapter;
import app.util.music.MusicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own loader callback for a song list and as the host that builds the contextual
 * action bar in startActionMode.
 */
public class TopTrackerSongAddActivity extends BaseActivity
        implements ActionModeHost, LoaderManager.LoaderCallbacks<List<Song>> {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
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
    @BindView(R.id.frame_layout_Mini_player)
    public FrameLayout frame_layout_Mini_player;


    /**
     * Null until the first startActionMode call, and it keeps pointing at a bar even after that
     * bar finishes, which is why callers also check isActive.
     */
    @Nullable
    public MaterialCab actionMode;

    public Playlist playlist;

    /**
     * Passed to ContextUtils.releaseAdapter and then dropped in onDestroy whenever it is set.
     */
    public RecyclerView.Adapter pendingAdapter;

    public BaseSongAdapter adapter;

    /**
     * initLoader and restartLoader both use this id, so a restart replaces the existing loader
     * instead of adding a second one.
     */
    private static final int LOADER_ID = 3;

    /**
     * Set to the most recently created instance in onCreate, and cleared when that one is destroyed.
     */
    public static TopTrackerSongAddActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_detail);
        ButterKnife.bind(this);
        // Set before the rest of setup, and onDestroy clears it only while it still points at this
        // instance.
        instance = TopTrackerSongAddActivity.this;

        // Whether the mini player shows is decided once, from the playback queue as it stands at
        // creation.
        if (PlaybackController.getQueue().isEmpty()) {
            frame_layout_Mini_player.setVisibility(View.GONE);
        } else {
            frame_layout_Mini_player.setVisibility(View.VISIBLE);
        }

        playlist = new DefaultPlaylist(this);

        txt_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads adapter.songs at click time, so whatever list is shown when tapped is sent
                // to playback, and then every row is rebound.
                PlaybackController.playAll(adapter.songs, true);
                adapter.notifyDataSetChanged();
            }
        });

        txt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaybackController.playNext(adapter.songs);
                adapter.notifyDataSetChanged();
            }
        });

        // Must run before initLoader, because onLoadFinished goes through showSongs, which writes
        // into adapter.
        setUpRecyclerView();

        txt_title.setText(playlist.name);
        // If a loader with this id already exists, LoaderManager reuses it instead of calling
        // onCreateLoader, and delivers its last result.
        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open contextual bar, and only when none is active does it stop the
        // list's scroll and fall through to the default back handling.
        if (actionMode != null && actionMode.isActive()) {
            actionMode.finish();
        } else {
            recyclerView.stopScroll();
            // default back handling of the activity
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the animator and adapter from the list before dropping the view, so the list no
        // longer refers to them.
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (pendingAdapter != null) {
            ContextUtils.releaseAdapter(pendingAdapter);
            pendingAdapter = null;
        }

        adapter = null;

        // Compares before clearing, so a newer instance that was created before this one is
        // destroyed, as happens on recreation, stays set.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Smart playlists get their own menu resource, and every other playlist gets the regular
        // one.
        getMenuInflater().inflate(
                playlist instanceof SmartPlaylist ? R.menu.menu_smart_playlist_detail : R.menu.menu_playlist_detail,
                menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_shuffle_playlist:
                PlaybackController.playAll(adapter.songs, true);
                return true;
            default:
                // Any item not handled above goes to MusicUtil.handleMenuClick with the current
                // playlist, and its boolean tells the framework whether the click was consumed.
                return MusicUtil.handleMenuClick(this, playlist, item);
        }
    }

    void setUpRecyclerView() {

        // Vertical and not reversed, so the first song is at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with an empty list; the real songs arrive later through setSongs from the loader
        // callbacks.
        adapter = new SongAddAdapter(
                this,
                new ArrayList<Song>(),
                R.layout.item_list,
                this
        );
        recyclerView.setAdapter(adapter);

        // Registered on the adapter, so it hears every change the adapter reports, including the
        // updates made by the loader callbacks.
        TopTrackerSongAddObserver emptyObserver = new TopTrackerSongAddObserver(this);
        adapter.registerAdapterDataObserver(emptyObserver);
    }

    public void showSongs(@NonNull List<Song> songs) {
        if (adapter != null)
            adapter.setSongs(songs);

        // The subtitle is computed from adapter.songs after the update, so it describes the list
        // that was just set.
        artist_text.setText(MusicUtil.getPlaylistInfoString(this, adapter.songs));
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        // Captures the playlist held at this moment; since onMediaStoreChanged replaces the field
        // before restarting, a renamed playlist reaches the new loader.
        return new SongListLoader(this, playlist);
    }

    @Override
    public void onLoadFinished(Loader<List<Song>> loader, List<Song> data) {
        showSongs(data);
    }

    @Override
    public void onLoaderReset(Loader<List<Song>> loader) {
        if (adapter != null) {
            // Swaps in a fresh empty list so the adapter holds nothing from the reset loader, then
            // resets the subtitle to match.
            adapter.setSongs(new ArrayList<Song>());

            artist_text.setText(MusicUtil.getPlaylistInfoString(this, adapter.songs));
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context before it is attached, so everything later resolved through this
        // activity's context goes through the wrapped one.
        super.attachBaseContext(ContextUtils.wrap(newBase));
    }

    @Override
    public void onMediaStoreChanged() {
        super.onMediaStoreChanged();
        // Smart playlists skip the existence and name checks, which both look the playlist up by
        // playlist.id.
        if (!(playlist instanceof SmartPlaylist)) {
            if (!MusicUtil.doesPlaylistExist(this, playlist.id)) {
                // The playlist no longer exists, so the activity closes, and returning here keeps
                // the loader from restarting on a finishing activity.
                finish();
                return;
            }
            // On a rename the whole playlist is read again and the title is refreshed from it.
            if (!MusicUtil.getPlaylistName(this, playlist.id).equals(playlist.name)) {
                playlist = MusicUtil.getPlaylist(this, playlist.id);
                txt_title.setText(playlist.name);
            }
        }
        // Restarts rather than inits, so the songs are queried again even though a loader with
        // this id already exists.
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        RelativeLayout relativeLayout = findViewById(R.id.relative_bottom);

        // When no ad is active, a new banner is created, sized to the screen, attached and loaded;
        // otherwise the existing shared banner is moved into this layout.
        if (!AdConfig.adActive) {
            AdConfig.newBanner(this);
            AdConfig.adView.setAdUnitId(AdConfig.adUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Converts the screen width to density-independent units for the anchored adaptive
            // size, for example 1080 px at density 2.625 gives 411.43, which is truncated to 411.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

            AdConfig.adView.setAdSize(adSize);

            relativeLayout.addView(AdConfig.adView);
            AdConfig.adView.loadAd(adRequest);
            AdConfig.adView.setAdListener(new TopTrackerSongAddAdListener(this));
        } else {
            // A view can have only one parent, so the banner is detached from any earlier layout
            // first; otherwise addView throws.
            if (AdConfig.adView != null) {
                if (AdConfig.adView.getParent() != null) {
                    ((ViewGroup) AdConfig.adView.getParent()).removeView(AdConfig.adView);
                }
                relativeLayout.addView(AdConfig.adView);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public MaterialCab startActionMode(int menuRes, MaterialCab.Callback actionModeCallback) {
        // Only one bar is kept at a time: an active one is finished before it is replaced.
        if (actionMode != null && actionMode.isActive()) {
            actionMode.finish();
        }
        actionMode = new MaterialCab(this, R.id.cab_stub);
        actionMode.setMenu(menuRes);
        actionMode.setCloseDrawableRes(R.drawable.ic_close_white_24dp);
        // The bar's background is the theme's primary color passed through MusicUtil.toCabColor.
        actionMode.setBackgroundColor(MusicUtil.toCabColor(ContextUtils.primaryColor(this)));
        actionMode.start(actionModeCallback);
        return actionMode;
    }

    /**
     * Loads the songs of one playlist, captured when the loader is constructed.
     */
    public static class SongListLoader extends AsyncMediaLoader<List<Song>> {
        public final Playlist playlist;

        public SongListLoader(Context context, Playlist playlist) {
            super(context);
            this.playlist = playlist;
        }

        @Override
        public List<Song> loadInBackground() {
            // Smart playlists produce their own songs, and any other playlist is queried by its
            // id.
            if (playlist instanceof SmartPlaylist) {
                return ((SmartPlaylist) playlist).getSongs(context);
            } else {
                return MusicUtil.getPlaylistSongs(context, playlist.id);
            }
        }
    }
}
