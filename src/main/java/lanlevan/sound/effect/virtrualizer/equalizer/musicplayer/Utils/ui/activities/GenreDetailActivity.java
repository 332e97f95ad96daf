/*
 * Lists the songs of the Genre passed under "extra_genre", with a header image from the
 * "Thumb_Url" int extra and a play-all action on txt_shuffle. onCreate binds the views, sets up a
 * fast-scrolling list around an empty BaseSongAdapter, and starts loader 4. GenreSongsLoader
 * queries songs by genre id, and onLoadFinished hands them to showSongs. Loader 4 restarts when
 * the media store changes, and a reset empties the list. onDestroy detaches and nulls the adapter
 * and list view, so showSongs and onLoaderReset check songAdapter for null.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialcab.MaterialCab;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.interfaces.ActionModeHost;
import app.common.util.ContextUtils;
import app.ui.albums.BaseSongAdapter;
import app.player.sheet.loader.AsyncMediaLoader;
import app.model.Genre;
import app.model.Song;
import app.player.sheet.query.GenreSongQuery;
import app.playback.PlaybackController;
import app.promo.AdConfig;
import app.ui.listeners.GenreAdListener;
import app.ui.listeners.GenreAdapterObserver;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.app.ui.activities.base.BaseActivity;
import app.util.music.MusicUtil;

import java.util.ArrayList;
import java.util.List;

public class GenreDetailActivity extends BaseActivity implements ActionModeHost, LoaderManager.LoaderCallbacks<List<Song>> {
    /**
     * Cleared in onDestroy only while it still points at this activity.
     */
    public static GenreDetailActivity instance;
    public BaseSongAdapter songAdapter;
    public Genre genre;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(android.R.id.empty)
    public TextView empty;
    @BindView(R.id.header)
    public TextView header;
    @BindView(R.id.txt_shuffle)
    public TextView txt_shuffle;
    @BindView(R.id.image_views)
    public ImageView image_views;
    public RecyclerView.Adapter wrappedAdapter;
    public MaterialCab actionMode;
    @BindView(R.id.frame_layout_Mini_player)
    public FrameLayout frame_layout_Mini_player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genre_detail);
        instance = GenreDetailActivity.this;
        ButterKnife.bind(this);
        if (PlaybackController.getQueue().isEmpty()) {
            frame_layout_Mini_player.setVisibility(View.GONE);
        } else {
            frame_layout_Mini_player.setVisibility(View.VISIBLE);
        }

        // Falls back to R.drawable.image7 without the extra; here the id is shown directly rather
        // than used as a loading placeholder.
        int intExtra = getIntent().getIntExtra("Thumb_Url", R.drawable.image7);
        image_views.setImageResource(intExtra);
        // The intent must carry extras holding a Genre under "extra_genre", since its name is read
        // here and its id in the loader without null checks.
        this.genre = (Genre) getIntent().getExtras().getParcelable("extra_genre");
        this.header.setText(this.genre.name);
        // The cast requires recycler_view in activity_genre_detail to be a FastScrollRecyclerView;
        // the theme's accent color is passed to the fast-scroll setup.
        MusicUtil.setupFastScroll(this, (FastScrollRecyclerView) this.recyclerView, ContextUtils.accentColor(this));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The screen has an adapter with an empty list before loader 4 delivers.
        this.songAdapter = new BaseSongAdapter(this, new ArrayList(), R.layout.item_list, true);
        this.recyclerView.setAdapter(this.songAdapter);
        // GenreAdapterObserver receives this adapter's change notifications, including the
        // notifyDataSetChanged that follows play-all.
        GenreAdapterObserver observer = new GenreAdapterObserver(this);
        this.songAdapter.registerAdapterDataObserver(observer);
        this.txt_shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaybackController.playAll(songAdapter.songs, true);
                GenreDetailActivity.this.songAdapter.notifyDataSetChanged();
            }
        });
        // Null args are enough because onCreateLoader takes the genre from the field, which must
        // therefore be assigned above before this call.
        LoaderManager.getInstance(this).initLoader(4, null, this);
    }

    @Override
    public void onDestroy() {
        // The adapter is detached from the list before both references are dropped, ahead of
        // super.onDestroy.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
        if (wrappedAdapter != null) {
            ContextUtils.releaseAdapter(wrappedAdapter);
            this.wrappedAdapter = null;
        }
        // With songAdapter null, a later showSongs or onLoaderReset does nothing.
        this.songAdapter = null;
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public MaterialCab startActionMode(int menuRes, MaterialCab.Callback callback) {
        if (actionMode != null && actionMode.isActive()) {
            actionMode.finish();
        }
        MaterialCab cab = new MaterialCab(this, R.id.cab_stub);
        cab.setMenu(menuRes);
        cab.setCloseDrawableRes(R.drawable.ic_close_white_24dp);
        // Unlike the artist screen, this cab gets a background derived from the theme's primary
        // color and receives the caller's callback directly.
        cab.setBackgroundColor(MusicUtil.toCabColor(ContextUtils.primaryColor(this)));
        cab.start(callback);
        this.actionMode = cab;
        return cab;
    }

    public void showSongs(List<Song> list) {
        if (songAdapter != null) {
            songAdapter.setSongs(list);
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(ContextUtils.wrap(context));
    }

    @Override
    public void onBackPressed() {
        if (actionMode != null && actionMode.isActive()) {
            actionMode.finish();
        } else {
            // Any running scroll or fling is stopped before backPressHandler handles the press.
            this.recyclerView.stopScroll();
            backPressHandler.handleBackPress();
        }
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle bundle) {
        // The id and bundle are not used; the loader captures the current genre field.
        return new GenreSongsLoader(this, this.genre);
    }

    @Override
    public void onLoadFinished(Loader<List<Song>> loader, List<Song> obj) {
        showSongs(obj);
    }

    @Override
    public void onMediaStoreChanged() {
        super.onMediaStoreChanged();
        // Reloads with the same genre, so media store edits reach the list through showSongs.
        LoaderManager.getInstance(this).restartLoader(4, null, this);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if (songAdapter != null) {
            // An empty list, not null, is handed over so the adapter always has a list to size.
            songAdapter.setSongs(new ArrayList());
        }
    }

    /**
     * Static, so the loader keeps only the Genre and no reference to the activity.
     */
    public static class GenreSongsLoader extends AsyncMediaLoader<List<Song>> {

        public final Genre genre;

        public GenreSongsLoader(Context context, Genre genre) {
            super(context);
            this.genre = genre;
        }

        @Override
        public List<Song> loadInBackground() {
            return GenreSongQuery.getSongs(this.context, this.genre.id);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout relativeLayout = findViewById(R.id.relative_bottom);
        // Same shared-banner handling as the artist screen: a new banner is built and sized from
        // the width in dp when adActive is false, otherwise the existing one is detached from its
        // old parent and added here.
        if (!AdConfig.adActive) {
            AdConfig.newBanner(this);
            AdConfig.adView.setAdUnitId(AdConfig.adUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            AdConfig.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
            relativeLayout.addView(AdConfig.adView);
            AdConfig.adView.loadAd(adRequest);
            AdConfig.adView.setAdListener(new GenreAdListener(this));
        } else {
            ViewGroup viewGroup = AdConfig.adView;
            if (viewGroup != null) {
                if (viewGroup.getParent() != null) {
                    ((ViewGroup) AdConfig.adView.getParent()).removeView(AdConfig.adView);
                }
                relativeLayout.addView(AdConfig.adView);
            }
        }
    }
}
