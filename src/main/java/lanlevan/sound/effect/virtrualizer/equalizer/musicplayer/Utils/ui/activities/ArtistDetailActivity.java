/*
 * Shows one artist's songs under a header image, the artist's name and a count and duration
 * summary, with actions to play them all or queue them next. onCreate binds the views, sets up an
 * adapter over an Artist built with no arguments, and starts loader 2 with the intent extras.
 * ArtistLoader looks up the artist by the "extra_artist_id" long, and onLoadFinished passes the
 * result to showArtist, which fills the image, list and labels. Loader 2 is restarted when the
 * media store changes or a child activity returns RESULT_OK, and a reset swaps in an empty Artist.
 * onResume moves a shared banner view into this layout.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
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
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import app.common.util.ContextUtils;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.interfaces.ActionModeHost;
import app.ui.albums.ArtistSongAdapter;
import app.artwork.ArtistRequestFactory;
import app.glide.palette.ArtworkDrawable;
import app.glide.palette.ArtworkTranscoder;
import app.player.sheet.loader.AsyncMediaLoader;
import app.player.sheet.model.Artist;
import app.model.Song;
import app.playback.PlaybackController;
import app.promo.AdConfig;
import app.ui.listeners.ArtistAdListener;
import app.ui.listeners.ArtistDetailImageTarget;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.app.ui.activities.base.BaseActivity;
import app.util.music.MusicUtil;

import java.util.List;

public class ArtistDetailActivity extends BaseActivity implements ActionModeHost, LoaderManager.LoaderCallbacks<Artist> {
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this activity, so an
     * older instance's teardown cannot null out a newer one.
     */
    public static ArtistDetailActivity instance;
    public Artist artist;
    public ArtistSongAdapter songAdapter;
    public int thumbResId;
    @BindView(R.id.image)
    public ImageView artistImage;
    @BindView(R.id.list)
    public RecyclerView songListView;
    @BindView(R.id.artist_text)
    public TextView artist_text;
    @BindView(R.id.txt_title)
    public TextView txt_title;
    @BindView(R.id.txt_all)
    public TextView txt_all;
    @BindView(R.id.txt_next)
    public TextView txt_next;
    @BindView(R.id.song_count_text)
    public TextView song_count_text;
    @BindView(R.id.frame_layout_Mini_player)
    public FrameLayout frame_layout_Mini_player;
    /**
     * Latest cab from startActionMode; null until the first one starts, and checked by
     * onBackPressed.
     */
    public MaterialCab actionMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_detail);
        instance = ArtistDetailActivity.this;
        ButterKnife.bind(this);
        // Falls back to R.drawable.image7 when the intent has no "Thumb_Url" extra; the id is kept
        // for use as the request's placeholder in showArtist.
        this.thumbResId = getIntent().getIntExtra("Thumb_Url", R.drawable.image7);
        // The mini player frame's visibility is decided once, from the playback queue as it is
        // when the activity is created.
        if (PlaybackController.getQueue().isEmpty()) {
            frame_layout_Mini_player.setVisibility(View.GONE);
        } else {
            frame_layout_Mini_player.setVisibility(View.VISIBLE);
        }
        this.txt_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays whatever list the adapter holds; before the loader delivers, this is the
                // list of the argument-less Artist. notifyDataSetChanged makes the adapter rebind
                // every row after the queue changes.
                PlaybackController.playAll(ArtistDetailActivity.this.songAdapter.songs, true);
                ArtistDetailActivity.this.songAdapter.notifyDataSetChanged();
            }
        });
        this.txt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaybackController.playNext(ArtistDetailActivity.this.songAdapter.songs);
                ArtistDetailActivity.this.songAdapter.notifyDataSetChanged();
            }
        });
        // No code here assigns artist before onCreate, so a fresh activity always takes this
        // branch; the placeholder gives the adapter a starting list until showArtist replaces it.
        if (this.artist == null) {
            this.artist = new Artist();
        }
        List<Song> songs = this.artist.getSongs();
        this.songAdapter = new ArtistSongAdapter(this, songs, this);
        this.songListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.songListView.setAdapter(this.songAdapter);
        // Id 2 is shared with the restartLoader calls below, and the intent extras become the
        // bundle that onCreateLoader reads. If loader 2 already exists, for example after a
        // configuration change, initLoader reuses it and redelivers its last result instead of
        // loading again.
        LoaderManager.getInstance(this).initLoader(2, getIntent().getExtras(), this);
    }

    /**
     * Runs when the loader delivers: replaces the artist, requests its artwork into artistImage
     * with thumbResId as its placeholder, then refreshes the list and labels.
     */
    public void showArtist(Artist artist) {
        this.artist = artist;
        RequestManager requestManager = Glide.with(this);
        // The artwork is decoded as a bitmap and transcoded by ArtworkTranscoder, so
        // ArtistDetailImageTarget receives an ArtworkDrawable.
        BitmapRequestBuilder<?, ArtworkDrawable> request = ArtistRequestFactory.createRequest(requestManager, artist, false).asBitmap()
                .transcode(new ArtworkTranscoder(this), ArtworkDrawable.class);
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.placeholder(thumbResId);
        request.priority(Priority.HIGH);
        // Integer.MIN_VALUE for both sides is Glide's original-size marker, so the image is not
        // scaled to the view's measured size.
        request.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        // The signature is part of the cache key, so with DiskCacheStrategy.ALL a cached image is
        // reused only while ArtistRequestFactory returns the same signature for this artist.
        request.signature(ArtistRequestFactory.signatureFor(artist));
        request.dontAnimate();
        request.into(new ArtistDetailImageTarget(this, this.artistImage));
        // into() only starts the request, so the list and labels below are filled right away
        // rather than after the image arrives.
        this.songAdapter.setSongs(artist.getSongs());
        // Appending to a StringBuilder turns a null name into the text "null" rather than passing
        // null to setText.
        this.artist_text.setText(new StringBuilder().append("").append(artist.getName()).toString());
        this.txt_title.setText(new StringBuilder().append("").append(artist.getName()).toString());
        // The summary is the formatted song count, then " | ", then the formatted sum of the song
        // durations. For an artist with no songs, both parts are computed from an empty list.
        this.song_count_text.setText(new StringBuilder().append("").append(MusicUtil.formatSongCount(this, artist.getSongs().size())).append(" | ").append(MusicUtil.formatDuration(MusicUtil.getTotalDuration(this, artist.getSongs()))).toString());
    }

    /**
     * Only the newest cab is kept in actionMode, which onBackPressed checks; a previous one that is
     * active gets finish() before it is replaced.
     */
    @Override
    public MaterialCab startActionMode(int menuRes, MaterialCab.Callback callback) {
        if (actionMode != null && actionMode.isActive()) {
            actionMode.finish();
        }
        // The cab is attached at the cab_stub view, so the activity layout must contain that id.
        MaterialCab cab = new MaterialCab(this, R.id.cab_stub);
        cab.setMenu(menuRes);
        cab.setCloseDrawableRes(R.drawable.ic_close_white_24dp);
        // Forwards every callback to the caller's callback.
        cab.start(new MaterialCab.Callback() {
            @Override
            public boolean onCabFinished(MaterialCab finishedCab) {
                return callback.onCabFinished(finishedCab);
            }

            @Override
            public boolean onCabCreated(MaterialCab createdCab, Menu menu) {
                return callback.onCabCreated(createdCab, menu);
            }

            @Override
            public boolean onCabItemClicked(MenuItem item) {
                return callback.onCabItemClicked(item);
            }
        });
        this.actionMode = cab;
        return cab;
    }

    @Override
    public void onMediaStoreChanged() {
        super.onMediaStoreChanged();
        // Discards the current loader 2 and loads the artist again from the same extras, so media
        // store edits reach the screen through showArtist.
        LoaderManager.getInstance(this).restartLoader(2, getIntent().getExtras(), this);
    }

    @Override
    public void attachBaseContext(Context context) {
        // Every call on the activity's base context goes through the context that
        // ContextUtils.wrap returns.
        super.attachBaseContext(ContextUtils.wrap(context));
    }

    @Override
    public Loader<Artist> onCreateLoader(int id, Bundle bundle) {
        // The intent must carry extras, because the bundle is dereferenced directly. A missing
        // "extra_artist_id" yields 0 from getLong.
        return new ArtistLoader(this, bundle.getLong("extra_artist_id"));
    }

    @Override
    public void onLoadFinished(Loader loader, Artist obj) {
        // Every load and reload of loader 2 ends here, so showArtist can run several times over
        // one activity's life.
        showArtist((Artist) obj);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open cab first; only when none is active does the press reach the
        // inherited backPressHandler.
        if (actionMode != null && actionMode.isActive()) {
            actionMode.finish();
        } else {
            backPressHandler.handleBackPress();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // After a reset the old Artist must no longer be shown, so an empty one takes its place
        // and the adapter gets its song list.
        this.artist = new Artist();
        this.songAdapter.setSongs(this.artist.getSongs());
    }

    /**
     * Being static, the loader holds no reference to the activity, only the id captured in
     * onCreateLoader.
     */
    public static class ArtistLoader extends AsyncMediaLoader<Artist> {
        public final long artistId;

        public ArtistLoader(Context context, long artistId) {
            super(context);
            this.artistId = artistId;
        }

        @Override
        public Artist loadInBackground() {
            return MusicUtil.getArtist(this.context, this.artistId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results leave the loaded data as is.
        if (resultCode == RESULT_OK) {
            LoaderManager.getInstance(this).restartLoader(2, getIntent().getExtras(), this);
        }
    }

    @Override
    public void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout relativeLayout = findViewById(R.id.relative_bottom);
        // AdConfig keeps one banner view shared across screens. When adActive is false, a new
        // banner is created, sized, attached and loaded here; otherwise the existing one is moved
        // into this layout.
        if (!AdConfig.adActive) {
            AdConfig.newBanner(this);
            AdConfig.adView.setAdUnitId(AdConfig.adUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The anchored adaptive size takes the width in dp: a 1080-pixel-wide screen at
            // density 2.625 gives (int)(1080 / 2.625) = 411.
            AdConfig.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
            relativeLayout.addView(AdConfig.adView);
            AdConfig.adView.loadAd(adRequest);
            AdConfig.adView.setAdListener(new ArtistAdListener(this));
        } else {
            ViewGroup viewGroup = AdConfig.adView;
            // Nothing is shown when no banner has been created yet.
            if (viewGroup != null) {
                // A view can have only one parent, so the banner is detached from the screen that
                // last showed it; addView would throw otherwise.
                if (viewGroup.getParent() != null) {
                    ((ViewGroup) AdConfig.adView.getParent()).removeView(AdConfig.adView);
                }
                relativeLayout.addView(AdConfig.adView);
            }
        }
    }

}
