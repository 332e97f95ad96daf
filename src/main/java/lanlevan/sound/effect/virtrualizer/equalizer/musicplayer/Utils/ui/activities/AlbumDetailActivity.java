/*
 * Shows one album: its artwork, title, artist, a summary line and its track list, plus play-all,
 * play-next and a contextual action bar. onCreate passes the launching intent's extras to the
 * loader, which reads the album id from them; the loader's result reaches showAlbum, which fills
 * the header and hands the songs to the adapter. Media-store changes and a result for request code
 * 2001 both restart the same loader. A freshly constructed Album is used whenever no loaded album
 * is available, so the views always have one to read. On each resume the shared AdConfig banner is
 * either created or moved into this screen.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialcab.MaterialCab;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.artwork.AlbumArtLoader;
import app.common.util.ContextUtils;
import app.glide.palette.ArtworkDrawable;
import app.glide.palette.ArtworkTranscoder;
import app.interfaces.ActionModeHost;
import app.player.sheet.loader.AsyncMediaLoader;
import app.model.Album;
import app.model.Song;
import app.playback.PlaybackController;
import app.player.sheet.prefs.SongSortPrefs;
import app.promo.AdConfig;
import app.ui.listeners.AlbumAdListener;
import app.ui.listeners.AlbumAdapterObserver;
import app.ui.listeners.AlbumDetailImageTarget;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.app.ui.activities.base.BaseActivity;
import app.ui.albums.AlbumAdapter;
import app.util.music.MusicUtil;

import java.util.List;

public class AlbumDetailActivity extends BaseActivity
        implements ActionModeHost, LoaderManager.LoaderCallbacks<Album> {

    /**
     * The initLoader call and both restartLoader calls use this id, so each restart replaces the
     * existing loader instead of adding one.
     */
    private static final int LOADER_ID = 1;

    @BindView(R.id.list)
    public RecyclerView recyclerView;
    @BindView(R.id.image)
    public ImageView albumArtImageView;
    @BindView(R.id.txt_title)
    public TextView txt_title;
    @BindView(R.id.artist_text)
    public TextView artist_text;
    @BindView(R.id.song_count_text)
    public TextView song_count_text;
    @BindView(R.id.txt_all)
    public TextView txt_all;
    @BindView(R.id.txt_next)
    public TextView txt_next;
    @BindView(R.id.frame_layout_Mini_player)
    public FrameLayout frame_layout_Mini_player;

    @Nullable
    public MaterialCab actionMode;
    public Album album;
    public int placeholderId;
    public AlbumAdapter adapter;
    public static AlbumDetailActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);

        ButterKnife.bind(this);
        instance = AlbumDetailActivity.this;

        // A drawable resource id read with getIntExtra; it defaults to image7 when the extra is
        // absent, and showAlbum uses it as the artwork placeholder.
        placeholderId = getIntent().getIntExtra("Thumb_Url", R.drawable.image7);

        // On a fresh activity the field is still null, so a new Album gives the adapter a song
        // list to start from before the loader delivers.
        if (album == null)
            album = new Album();

        List<Song> songs = album.songs;
        adapter = new AlbumAdapter(this, songs, R.layout.item_list, this);
        // A span count of 1 lays the grid out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        // Registered on the adapter, so it hears every change the adapter reports, including each
        // setSongs call that follows a load or reset.
        AlbumAdapterObserver emptyObserver = new AlbumAdapterObserver(this);
        adapter.registerAdapterDataObserver(emptyObserver);

        artist_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads album at click time, so the artist opened is the one from the most
                // recently shown album.
                if (album != null)
                    MusicUtil.openArtist(AlbumDetailActivity.this, album.getArtistId());
            }
        });

        // Whether the mini player shows is decided once, from the playback queue as it stands at
        // creation.
        if (PlaybackController.getQueue().isEmpty()) {
            frame_layout_Mini_player.setVisibility(View.GONE);
        } else {
            frame_layout_Mini_player.setVisibility(View.VISIBLE);
        }

        txt_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is read when clicked rather than captured, so the current track list
                // is played, and then every row is rebound.
                PlaybackController.playAll(AlbumDetailActivity.this.adapter.songs, true);
                AlbumDetailActivity.this.adapter.notifyDataSetChanged();
            }
        });

        txt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaybackController.playNext(AlbumDetailActivity.this.adapter.songs);
                AlbumDetailActivity.this.adapter.notifyDataSetChanged();
            }
        });

        // The intent's extras become the loader arguments, so they must carry the album id under
        // "extra_album_id" for onCreateLoader.
        LoaderManager.getInstance(this).initLoader(LOADER_ID, getIntent().getExtras(), this);
    }

    @Override
    public MaterialCab startActionMode(int menuRes, final MaterialCab.Callback actionModeCallback) {
        // Only one bar is kept at a time: an active one is finished before it is replaced.
        if (actionMode != null && actionMode.isActive()) {
            actionMode.finish();
        }
        actionMode = new MaterialCab(this, R.id.cab_stub);
        actionMode.setMenu(menuRes);
        actionMode.setCloseDrawableRes(R.drawable.ic_close_white_24dp);
        // The wrapper forwards each of the three callbacks unchanged to the caller's callback and
        // returns its result.
        actionMode.start(new MaterialCab.Callback() {
            @Override
            public boolean onCabFinished(MaterialCab actionMode) {
                return actionModeCallback.onCabFinished(actionMode);
            }

            @Override
            public boolean onCabCreated(MaterialCab actionMode, Menu menu) {
                return actionModeCallback.onCabCreated(actionMode, menu);
            }

            @Override
            public boolean onCabItemClicked(MenuItem menuItem) {
                return actionModeCallback.onCabItemClicked(menuItem);
            }

        });
        return actionMode;
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly, without the close-the-bar step used in
        // onOptionsItemSelected elsewhere.
        finish();
    }

    @Override
    public void onMediaStoreChanged() {
        super.onMediaStoreChanged();
        // Restarts with the same extras, so the same album id is queried again.
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, getIntent().getExtras(), this);
    }

    @Override
    public void onDestroy() {
        // Compares before clearing, so a newer instance created before this one is destroyed stays
        // set.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        RelativeLayout relativeLayout = findViewById(R.id.relative_bottom);

        // When no ad is active, a new banner is created, sized, attached and loaded; otherwise the
        // existing shared banner is moved here.
        if (!AdConfig.adActive) {
            AdConfig.newBanner(this);
            AdConfig.adView.setAdUnitId(AdConfig.adUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Screen width in density-independent units for the anchored adaptive banner, for
            // example 1440 px at density 3.5 gives 411.43, which is truncated to 411.
            int adWidth = (int) (widthPixels / density);

            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            AdConfig.adView.setAdSize(adSize);

            relativeLayout.addView(AdConfig.adView);
            AdConfig.adView.loadAd(adRequest);
            AdConfig.adView.setAdListener(new AlbumAdListener(this));
        } else {
            // The banner may still belong to another screen's layout, and addView throws for a
            // view that already has a parent, so it is detached first.
            if (AdConfig.adView != null) {
                if (AdConfig.adView.getParent() != null) {
                    ((ViewGroup) AdConfig.adView.getParent()).removeView(AdConfig.adView);
                }
                relativeLayout.addView(AdConfig.adView);
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextUtils.wrap(newBase));
    }

    @Override
    public void onLoadFinished(Loader<Album> loader, Album data) {
        showAlbum(data);
    }

    @Override
    public void onLoaderReset(Loader<Album> loader) {
        // Drops the loaded album and shows a new Album's songs, so nothing from the reset loader
        // stays referenced.
        album = new Album();
        adapter.setSongs(album.songs);
    }

    public void showAlbum(Album album) {
        // Stored first; a null result is then replaced by a new Album, so the rest of the method
        // reads it without further null checks.
        this.album = album;

        RequestManager requestManager = Glide.with(this);
        if (this.album == null)
            this.album = new Album();
        // Artwork is requested for the album's first song, and signatureFor keys the cached image
        // to that song.
        Song song = this.album.getFirstSong();
        // Read from SongSortPrefs' preferences, falling back to false when the key was never set.
        boolean ignoreMediaStoreArtwork = SongSortPrefs.getInstance(this).prefs
                .getBoolean("ignore_media_store_artwork", false);
        BitmapRequestBuilder<?, ArtworkDrawable> request = AlbumArtLoader.createRequest(requestManager, song, ignoreMediaStoreArtwork)
                .asBitmap()
                .transcode(new ArtworkTranscoder(this), ArtworkDrawable.class);
        // Disk caching is off for this request, and placeholderId shows until the transcoded
        // ArtworkDrawable reaches the target.
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.placeholder(this.placeholderId);
        request.animate(android.R.anim.fade_in);
        request.signature(AlbumArtLoader.signatureFor(song));
        request.dontAnimate();
        request.into(new AlbumDetailImageTarget(this, albumArtImageView));

        txt_title.setText(this.album.getTitle());
        artist_text.setText(this.album.getArtistName());
        // Builds one line in the form "count | total duration | year", with each part formatted by
        // MusicUtil from this album.
        song_count_text.setText(new StringBuilder().append("").append(MusicUtil.formatSongCount(this, this.album.songs.size())).append(" | ").append(MusicUtil.formatDuration(MusicUtil.getTotalDuration(this, this.album.songs))).append(" | ").append(MusicUtil.formatYear(this.album.getYear())).toString());
        // The adapter is updated last, after the header reflects the same album.
        adapter.setSongs(this.album.songs);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2001 triggers a reload, which also passes RESULT_OK back to whichever
        // screen started this one.
        if(requestCode == 2001){
            LoaderManager.getInstance(this).restartLoader(LOADER_ID, getIntent().getExtras(), this);
            setResult(android.app.Activity.RESULT_OK);
        }
    }

    @Override
    public Loader<Album> onCreateLoader(int id, Bundle bundle) {
        // The bundle is the intent extras given to initLoader or restartLoader, and the album id
        // is read from it.
        return new AlbumLoader(this, bundle.getLong("extra_album_id"));
    }

    /**
     * Loads a single album by the id it was constructed with.
     */
    public static class AlbumLoader extends AsyncMediaLoader<Album> {
        public final long albumId;


        public AlbumLoader(Context context, long albumId) {
            super(context);
            this.albumId = albumId;
        }

        @Override
        public Album loadInBackground() {
            return MusicUtil.getAlbum(context, albumId);
        }
    }
}
