/*
 * Full-screen player activity that shows the playback state held by PlaybackController and turns
 * incoming intents into play requests. handleIntent resolves a voice search, a content or file
 * Uri, or a playlist, album or artist id into a song list and passes it to PlaybackController. The
 * overridden callbacks, including onProgressUpdate from progressHandler, then refresh the title,
 * artist, play/pause and favorite icons, the seek bar and the background artwork. onCreate must
 * run first, because it binds every view field that these refresh methods write to. Banner and
 * interstitial ads rely on static state in AdConfig and on the static adDismissed flag, which
 * every instance shares.
 */
package lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import app.common.util.ContextUtils;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.service.MusicService;

import app.model.Song;
import app.playback.PlaybackController;
import app.player.sheet.playback.ProgressHandler;
import app.player.sheet.MusicAdListener;
import app.player.sheet.RecentSongsSheet;
import app.player.sheet.RingtoneSheet;
import app.player.sheet.SongDetailsSheet;
import app.player.sheet.favorites.FavoritesDb;
import app.player.sheet.query.MediaQuery;
import app.util.music.MusicUtil;
import app.player.sheet.prefs.SongSortPrefs;
import app.artwork.AlbumArtLoader;
import app.glide.BaseImageTarget;
import app.glide.palette.ArtworkTranscoder;
import app.glide.palette.ArtworkDrawable;
import app.player.sheet.seek.SeekBarListener;
import app.promo.AdConfig;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.app.ui.activities.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicViewActivity extends BaseActivity implements ProgressHandler.ProgressListener{

    /**
     * Static, so once the interstitial shown on a back press has been closed, later back presses
     * in any instance of this activity skip the ad and finish at once. A failed ad load sets it
     * back to false.
     */
    public static  boolean adDismissed = false;


    public ImageView drawerButton,shareButton;
    public ImageView playPauseButton,editButton;
    public ImageView nextButton,favoriteButton;
    public ImageView backButton,previousButton;
    public ImageView infoButton, backgroundImage;
    public ProgressHandler progressHandler;
    public SeekBar progressSlider;
    public TextView currentTimeText, artistText;
    public TextView titleText;
    /**
     * Artwork key of the song whose art is in backgroundImage. onProgressUpdate compares it with
     * the current song's key to decide whether loadArtwork must run again. onCreate sets it before
     * the first load.
     */
    public String lastArtworkKey;

    @Override
    public void onServiceReady() {

        MusicService service = PlaybackController.service;
    }


    @Override
    public void onSongChanged() {
        // Only the two icons are refreshed here; the title, artist, seek bar and artwork are
        // refreshed on each progress tick in onProgressUpdate.
        updatePlayPauseIcon();
        PlaybackController.currentSong();
        updateFavoriteIcon();

    }

    @Override
    public void onPlaybackChanged() {
        // Same refresh as onSongChanged, run when the playing state changes.
        updatePlayPauseIcon();
        PlaybackController.currentSong();
        updateFavoriteIcon();
    }

    @Override
    public  void onPause() {
        super.onPause();
        // Clears the messages with code 1 queued on progressHandler. This pairs with
        // progressHandler.start() in onResume, so updates restart each time the activity comes
        // back to the front.
        progressHandler.removeMessages(1);
    }

    @Override
    public  void onResume() {
        super.onResume();
        progressHandler.start();

        final RelativeLayout adcontainer = findViewById(R.id.relative_bottom);
        // AdConfig keeps one shared banner view. When no banner is active yet, a new one is
        // created, sized and loaded here; otherwise the existing view is moved into this
        // activity's container.
        if (!AdConfig.adActive) {
            AdConfig.newBanner(this);
            AdConfig.adView.setAdUnitId(AdConfig.bannerId);
            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            float widthPixels = outMetrics.widthPixels;
            // Adaptive banners are sized in dp. For example, 1080 px wide at density 2.75 gives
            // 392.7, which the int cast truncates to 392 dp.
            int widthDp = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp);
            AdConfig.adView.setAdSize(adSize);
            adcontainer.addView(AdConfig.adView);
            AdConfig.adView.loadAd(adRequest);
            AdConfig.adView.setAdListener(new MusicAdListener(MusicViewActivity.this));
        } else {
            if (AdConfig.adView != null) {
                // A view can have only one parent, and addView throws if it already has one, so
                // the shared banner is first detached from the screen it was last shown on.
                if (AdConfig.adView.getParent() != null)
                    ((ViewGroup) AdConfig.adView.getParent()).removeView(AdConfig.adView);
                adcontainer.addView(AdConfig.adView);
            }
        }
    }


    @Override
    public void handleIntent() {
        // The icons are refreshed before the intent is read, so they match the current state even
        // when the intent carries nothing to play.
        updatePlayPauseIcon();
        PlaybackController.currentSong();
        updateFavoriteIcon();
        Intent intent = getIntent();
        if (intent == null) return;

        Uri mediaUri = intent.getData();
        String mimeType = intent.getType();
        boolean handled = false;
        String action = intent.getAction();

        // The search branch is not exclusive: a Uri, playlist, album or artist in the same intent
        // is still processed below it.
        if (action != null && intent.getAction().equals(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH)) {
            //voice or focus search

            List<Song> searchResults;
            Bundle extras = intent.getExtras();
            String query = extras.getString(SearchManager.QUERY, null);

            String artistName = extras.getString(MediaStore.EXTRA_MEDIA_ARTIST, null);
            String albumName = extras.getString(MediaStore.EXTRA_MEDIA_ALBUM, null);
            String titleName = extras.getString(MediaStore.EXTRA_MEDIA_TITLE, null);

            // Each step of the cascade below lowercases and trims its inputs to match the
            // lower(column) comparisons in the selection, and runs only while the earlier steps
            // found nothing. The order is artist+album+title, artist+title, album+title, then
            // artist, album and title alone, then the free query text compared with artist, album
            // and title, and last MediaQuery.searchAll.
            searchResults = new ArrayList<>();
            // first try to find an exact match
            if (artistName != null && albumName != null && titleName != null) {
                searchResults = MediaQuery.songsFromCursor(MediaQuery.queryMedia(this,
                        "lower(" + MediaStore.Audio.AudioColumns.ARTIST + ") = ? AND " +
                                "lower(" + MediaStore.Audio.AudioColumns.ALBUM + ") = ? AND " +
                                "lower(" + MediaStore.Audio.AudioColumns.TITLE + ") = ?",
                        new String[]{artistName.toLowerCase().trim(), albumName.toLowerCase().trim(),
                                titleName.toLowerCase().trim()}));
            }
            if (searchResults.isEmpty()) {
                if (artistName != null && titleName != null) {
                    searchResults = MediaQuery.songsFromCursor(MediaQuery.queryMedia(this,
                            "lower(" + MediaStore.Audio.AudioColumns.ARTIST + ") = ? AND " +
                                    "lower(" + MediaStore.Audio.AudioColumns.TITLE + ") = ?",
                            new String[]{artistName.toLowerCase().trim(), titleName.toLowerCase().trim()}));
                }
                if (searchResults.isEmpty()) {
                    if (albumName != null && titleName != null) {
                        searchResults = MediaQuery.songsFromCursor(MediaQuery.queryMedia(this,
                                "lower(" + MediaStore.Audio.AudioColumns.ALBUM + ") = ? AND " +
                                        "lower(" + MediaStore.Audio.AudioColumns.TITLE + ") = ?",
                                new String[]{albumName.toLowerCase().trim(), titleName.toLowerCase().trim()}));
                    }
                    if (searchResults.isEmpty()) {
                        if (artistName != null) {
                            searchResults = MediaQuery.songsFromCursor(MediaQuery.queryMedia(this,
                                    "lower(" + MediaStore.Audio.AudioColumns.ARTIST + ") = ?",
                                    new String[]{artistName.toLowerCase().trim()}));
                        }
                        if (searchResults.isEmpty()) {
                            if (albumName != null) {
                                searchResults = MediaQuery.songsFromCursor(MediaQuery.queryMedia(this,
                                        "lower(" + MediaStore.Audio.AudioColumns.ALBUM + ") = ?",
                                        new String[]{albumName.toLowerCase().trim()}));
                            }
                            if (searchResults.isEmpty()) {
                                if (titleName != null) {
                                    searchResults = MediaQuery.songsFromCursor(MediaQuery.queryMedia(this,
                                            "lower(" + MediaStore.Audio.AudioColumns.TITLE + ") = ?",
                                            new String[]{titleName.toLowerCase().trim()}));
                                }
                                if (searchResults.isEmpty()) {
                                    // fall back to the query as a search string
                                    searchResults = MediaQuery.songsFromCursor(MediaQuery.queryMedia(this,
                                            "lower(" + MediaStore.Audio.AudioColumns.ARTIST + ") = ?",
                                            new String[]{query.toLowerCase().trim()}));
                                    if (searchResults.isEmpty()) {
                                        searchResults = MediaQuery.songsFromCursor(MediaQuery.queryMedia(this,
                                                "lower(" + MediaStore.Audio.AudioColumns.ALBUM + ") = ?",
                                                new String[]{query.toLowerCase().trim()}));

                                        if (searchResults.isEmpty()) {
                                            searchResults = MediaQuery.songsFromCursor(MediaQuery.queryMedia(this,
                                                    "lower(" + MediaStore.Audio.AudioColumns.TITLE + ") = ?",
                                                    new String[]{query.toLowerCase().trim()}));
                                            if (searchResults.isEmpty()) {
                                                searchResults = MediaQuery.searchAll(this, query);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // shuffle mode 1 opens the results as a shuffled queue
            if (PlaybackController.service!=null?PlaybackController.service.shuffleMode == 1:false) {
                PlaybackController.playAll(searchResults, true);
            }else{
                // Used when the service is not bound or its shuffle mode is anything other than 1:
                // the results are played in order, starting at index 0.
                PlaybackController.playSongsAt(searchResults, 0, true);
            }
            // Set even when the search found nothing, so the intent is still cleared at the end.
            handled = true;
        }

        // Any non-empty Uri marks the intent as handled, even when no service is bound or no song
        // matches it.
        if (mediaUri != null && mediaUri.toString().length() > 0) {
            handled=true;

            if (PlaybackController.service != null) {
                // A non-null result from the id lookup, even an empty one, skips the path-based
                // fallbacks below.
                List<Song> songToPlay = null;

                if (mediaUri.getScheme() != null && mediaUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)
                        && mediaUri.getAuthority() != null) {
                    String id = null;

                    // The part after the first colon of the document id is taken as the MediaStore
                    // id; for example, audio:42 gives 42.
                    if (mediaUri.getAuthority().equals("com.android.providers.media.documents")) {
                        // Media App Documents UI
                        id = DocumentsContract.getDocumentId(mediaUri).split(":")[1];
                    } else if (mediaUri.getAuthority().equals(MediaStore.AUTHORITY)) {
                        // Media store
                        id = mediaUri.getLastPathSegment();
                    }

                    if (id != null) {
                        songToPlay = MediaQuery.songsFromCursor(MediaQuery.queryMedia(PlaybackController.service,
                                AudioColumns._ID + "=?", new String[]{id}));
                    }
                }

                if (songToPlay == null) {
                    // try to get the path for the Uri
                    File f = null;
                    if (mediaUri.getAuthority() != null && mediaUri.getAuthority()
                            .equals("com.android.externalstorage.documents")) {
                        // The limit of 2 keeps any later colons inside the relative path. For
                        // example, /document/primary:Music/a.mp3 gives Music/a.mp3, which is
                        // resolved against the external storage root.
                        String content = mediaUri.getPath().split(":", 2)[1];

                        f = new File(Environment.getExternalStorageDirectory(), content);
                    }

                    if (f == null) {
                        String path = null;
                        Cursor cursor = null;
                        // Asks the Uri's provider for its file path column. Any failure, such as a
                        // provider without that column, makes getColumnIndexOrThrow or query
                        // throw; the exception is swallowed and path stays null.
                        try {
                            cursor = PlaybackController.service.getContentResolver()
                                    .query(mediaUri, new String[]{AudioColumns.DATA}, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                path = cursor.getString(cursor.getColumnIndexOrThrow(AudioColumns.DATA));
                            }
                        } catch (Exception e) {
                            // no path available, fall back to the Uri path below
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                        if (path != null) {
                            f = new File(path);
                        }
                    }
                    if (f == null && mediaUri.getPath() != null) {
                        // fall back to the raw Uri path
                        f = new File(mediaUri.getPath());
                    }

                    if (f != null) {
                        // look the file up by its absolute path
                        Cursor songPathQuery = MediaQuery.queryMedia(PlaybackController.service,
                                AudioColumns.DATA + "=?", new String[]{f.getAbsolutePath()});

                        // The file is matched against MediaStore's data column, so only files the
                        // media store has already indexed are found.
                        songToPlay = MediaQuery.songsFromCursor(songPathQuery);
                    }
                }

                if (songToPlay != null) {
                    if (!songToPlay.isEmpty()) {

                        PlaybackController.playSongsAt(songToPlay, 0, true);
                    }

                }
            }

        } else if (MediaStore.Audio.Playlists.CONTENT_TYPE.equals(mimeType)) {
            // Used for all playlists
            int id = (int) readLongExtra(intent, "playlistId", "playlist");
            // These type branches run only when the intent has no Uri. readLongExtra returns -1
            // when neither the long extra nor a numeric string extra is present, so a negative id
            // means the playlist cannot be identified.
            if (id >= 0) {
                // position defaults to 0, the first song of the list.
                int position = intent.getIntExtra("position", 0);
                // The playlist songs are copied into a new ArrayList before they are queued.
                List<Song> list = new ArrayList<>(MusicUtil.getPlaylistSongs(this, id));
                PlaybackController.playSongsAt(list, position, true);

                handled = true;
            }
        } else if (MediaStore.Audio.Albums.CONTENT_TYPE.equals(mimeType)) {
            // Used for all albums. If the album id is missing or -1, we can't identify the album
            int id = (int) readLongExtra(intent, "albumId", "album");
            if (id >= 0) {
                int position = intent.getIntExtra("position", 0);
                // The album's song list is queued as it is, starting at the given position.
                List<Song> list = MusicUtil.getAlbum(this, id).songs;
                PlaybackController.playSongsAt(list, position, true);
                handled = true;
            }
        } else if (MediaStore.Audio.Artists.CONTENT_TYPE.equals(mimeType)) {
            // Used for all artists. If the artist id is missing or -1, we can't identify the artist
            int id = (int) readLongExtra(intent, "artistId", "artist");
            if (id >= 0) {
                int position = intent.getIntExtra("position", 0);
                List<Song> list = MusicUtil.getArtist(this, id).getSongs();
                PlaybackController.playSongsAt(list, position, true);
                handled = true;
            }
        }
        if (handled) {
            // Make sure to process intent only once
            setIntent(new Intent());

        }
    }

    /**
     * Formats milliseconds as zero-padded mm:ss, with seconds and minutes each taken modulo 60.
     * For example, 125000 ms gives s = 5 and m = 2, so the result is 02:05.
     */
    public static String formatDuration(long duration) {
        long h, s, m;
        s = (duration / 1000) % 60;
        m = (duration / 60000) % 60;
        h = (duration / 3600000);
        int  M = (int)m;
        int  S = (int)s;

        StringBuilder sb;
        String Minutes, Second;

        // Zero and single-digit values get a leading 0 (7 becomes 07), while 10 to 59 are used as
        // they are; seconds follow the same rule below.
        if(M==0){
            sb = new StringBuilder();
            sb.append("0");
            Minutes = sb + "" + M;
        }else {
            if(M < 10) {

                sb = new StringBuilder();
                sb.append("0");
                Minutes = sb + "" + M;
            }else {
                Minutes = "" + M;
            }
        }

        if(S==0){
            sb = new StringBuilder();
            sb.append("0");
            Second = sb + "" + S;
        }else {
            if(S < 10) {

                sb = new StringBuilder();
                sb.append("0");
                Second = sb + "" + S;
            }else
            {
                Second = "" + S;
            }
        }

        return Minutes+":"+Second;

    }
    /**
     * Looks up the current song's id in FavoritesDb on every call, and onProgressUpdate calls it
     * on every tick.
     */
    public void updateFavoriteIcon(){
        if(FavoritesDb.getInstance(this).isFavorite(PlaybackController.currentSong().id)) {
            favoriteButton.setImageResource(R.drawable.select_fav);
        } else   {
            favoriteButton.setImageResource(R.drawable.vfavourite);
        }

    }


    /**
     * Returns the long extra named id when it is 0 or more; otherwise tries to parse the string
     * extra named name as a decimal number. For example, a long extra of 5 gives 5; no long extra
     * and the string 17 gives 17; the string abc leaves -1.
     */
    public final long readLongExtra(Intent intent, String id, String name) {
        // prefer the long extra, fall back to a numeric string extra
        long idvalue = intent.getLongExtra(id, -1);
        if (idvalue < 0) {
            String idstring = intent.getStringExtra(name);
            if (idstring != null) {
                try {
                    idvalue = Long.parseLong(idstring);
                } catch (NumberFormatException nfe) {

                }
            }
        }
        return idvalue;
    }


     public void updatePlayPauseIcon(){
        if(!PlaybackController.isPlaying()){
            playPauseButton.setImageResource(R.drawable.vplay);
        }
        else {
            playPauseButton.setImageResource(R.drawable.vpause);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // ContextUtils.wrap is applied to the base context before the activity attaches it, so
        // this activity's resource lookups go through the wrapped context.
        super.attachBaseContext(ContextUtils.wrap(newBase));
    }

    @Override
    public void onProgressUpdate(int currentPosition, int maxDuration) {
        // The max is set before the progress because SeekBar clamps progress to its current max.
        // Setting the progress first could cut it down to the previous song's length.
        progressSlider.setMax(maxDuration);
        progressSlider.setProgress(currentPosition);

        // For example, 65000 of 200000 ms is shown as " (01:05 | 03:20)".
        final String songProgress  = formatDuration(currentPosition);
        final String songDuration  = formatDuration(maxDuration);

        currentTimeText.setText(" ("+songProgress + " | " + songDuration +")");
        // Title and artist are rewritten on every tick, so a song change shows up within one
        // update.
        titleText.setText(PlaybackController.currentSong().title);
        artistText.setText(PlaybackController.currentSong().artistName);
        PlaybackController.currentSong();
        updateFavoriteIcon();

        // Only a changed artwork key triggers a reload. Each reload first picks a new
        // placeholderIndex from 0 to 5, which loadArtwork uses to pick from AdConfig.placeholders.
        if(lastArtworkKey!=PlaybackController.currentSong().artworkKey){
            lastArtworkKey = PlaybackController.currentSong().artworkKey;
            AdConfig.placeholderIndex = new Random().nextInt(6);
            loadArtwork(PlaybackController.currentSong(), backgroundImage);
        }


    }

    @Override
    public void onProgressReset() {
    }

    @Override
    public void onBackPressed() {


        // Without a network connection, only a toast is shown and the activity stays open. With a
        // connection, the activity finishes at once when ads are disabled or an interstitial has
        // already been closed.
        if (AdConfig.isNetworkAvailable(this)) {
            if (AdConfig.adsEnabled) {
                if (!adDismissed) {

                    // A non-cancelable dialog with a transparent window background is shown while
                    // the interstitial loads; onAdLoaded and onAdFailedToLoad dismiss it.
                    final Dialog dialog = new Dialog(this);
                   final  LayoutInflater inflater = LayoutInflater.from(this);
                    final View view = inflater.inflate(R.layout.dialog_ad, null);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    InterstitialAd interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(AdConfig.adUnitId);
                    AdRequest request = new AdRequest.Builder()
                            .build();
                    interstitialAd.loadAd(request);
                    final InterstitialAd finalInterstitialAd = interstitialAd;
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                            // Closing the ad records the dismissal for all later back presses and
                            // then ends the activity.
                            MusicViewActivity.adDismissed = true;
                            finish();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadError) {

                            // A load failure removes the loading dialog and finishes without an
                            // ad, leaving adDismissed false so later back presses try again.
                            dialog.dismiss();
                            adDismissed = false;
                            finish();

                        }

                        @Override
                        public void onAdLeftApplication() {



                        }

                        @Override
                        public void onAdLoaded() {
                            // The loading dialog is removed before the ad is shown.
                            dialog.dismiss();

                            // only show the ad while the activity is at least started
                            if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                finalInterstitialAd.show();
                            }

                        }

                        @Override
                        public void onAdOpened() {


                        }

                        @Override
                        public void onAdClicked() {


                        }
                    });

                } else {

                    finish();
                }
            } else {

                finish();
            }
        } else {

            Toast.makeText(this, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.music_player_activity);
        backgroundImage = findViewById(R.id.img_bg);
        // Recording the key before the first load means onProgressUpdate reloads the artwork only
        // once the song's key changes.
        lastArtworkKey=PlaybackController.currentSong().artworkKey;
        loadArtwork(PlaybackController.currentSong(), backgroundImage);


        // ProgressHandler receives this activity as its ProgressListener; onResume starts it and
        // onPause clears its queue.
        progressHandler = new ProgressHandler(this);
        shareButton   = findViewById(R.id.img_share);
        drawerButton   = findViewById(R.id.img_drawer);
        backButton   = findViewById(R.id.img_back);
        artistText   = findViewById(R.id.mini_player_artist);
        favoriteButton = findViewById(R.id.img_fav);
        progressSlider = findViewById(R.id.player_progress_slider);
        currentTimeText = findViewById(R.id.player_song_current_progress);
        titleText  = findViewById(R.id.mini_player_title);
        playPauseButton = findViewById(R.id.img_play_pos);
        nextButton  = findViewById(R.id.img_next);
        previousButton  = findViewById(R.id.img_prev);
        infoButton  = findViewById(R.id.img_info);
        editButton  = findViewById(R.id.img_edit);


        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RecentSongsSheet, RingtoneSheet and SongDetailsSheet are all shown under this
                // same fragment tag.
                RecentSongsSheet dialogFragment = new RecentSongsSheet();
                dialogFragment.show (getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RingtoneSheet dialogFragment = new RingtoneSheet();
                dialogFragment.show (getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The icon is switched immediately rather than waiting for onPlaybackChanged. Until
                // the service is bound the tap does nothing.
                if (PlaybackController.service == null) return;
                if(!PlaybackController.isPlaying()){
                    playPauseButton.setImageResource(R.drawable.vpause);
                    PlaybackController.service.play();
                }else {
                    PlaybackController.service.pause();
                    playPauseButton.setImageResource(R.drawable.vplay);
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MusicUtil builds the share intent for the current song, and the system chooser
                // lets the user pick the app to share to.
                startActivity(Intent.createChooser(MusicUtil.createShareIntent(PlaybackController.currentSong(),MusicViewActivity.this), null));
            }
        });
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SongDetailsSheet dialogFragment = new SongDetailsSheet(PlaybackController.currentSong());
                dialogFragment.show (getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // In both branches the icon is switched before the database changes, so it shows
               // the new state at once.
               if(FavoritesDb.getInstance(MusicViewActivity.this).isFavorite(PlaybackController.currentSong().id)){
                   favoriteButton.setImageResource(R.drawable.vfavourite);
                   FavoritesDb.getInstance(MusicViewActivity.this).remove(PlaybackController.currentSong().id);
              }else {
                   favoriteButton.setImageResource(R.drawable.select_fav);
                   FavoritesDb favoritesDb = FavoritesDb.getInstance(MusicViewActivity.this);
                   long songId = PlaybackController.currentSong().id;
                   Cursor cursor = null;
                   // No row is written when the song id is -1.
                   if (songId != -1L) {
                       SQLiteDatabase database = favoritesDb.getWritableDatabase();
                       // The remove, the insert and the trimming all run inside one transaction on
                       // the FavoritesDb database.
                       database.beginTransaction();
                       try {
                           // remove is called for this song before the new row is inserted.
                           favoritesDb.remove(songId);
                           ContentValues values = new ContentValues(2);
                           values.put("song_id", songId);
                           // time_played holds the current time in epoch milliseconds, which
                           // orders the entries for the trimming below.
                           values.put("time_played", System.currentTimeMillis());
                           database.insert("Like", null, values);
                           // keep only the newest 100 entries
                           try {
                               cursor = database.query("Like", new String[]{"time_played"}, null, null, null,
                                       null, "time_played ASC");
                               // Rows are read oldest first. With more than 100 rows, the cursor
                               // moves to index count - 100, which is the oldest row to keep: for
                               // 103 rows that is index 3, and the delete removes the rows timed
                               // before it, leaving 100. Rows sharing that exact time are kept as
                               // well.
                               if (cursor != null && cursor.getCount() > 100) {
                                   cursor.moveToPosition(cursor.getCount() - 100);
                                   database.delete("Like", "time_played < ?",
                                           new String[]{String.valueOf(cursor.getLong(0))});
                               }
                           } finally {
                               if (cursor != null) {
                                   cursor.close();
                               }
                           }
                       } finally {
                           database.setTransactionSuccessful();
                           database.endTransaction();
                       }
                   }
               }
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PlaybackController.service!=null){
                    // Taps made before the service is bound do nothing.
                    PlaybackController.service.previous(true);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaybackController.playNextSong();
            }
        });
        final SeekBarListener seekBarListener = new SeekBarListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. setProgress in onProgressUpdate also fires this callback,
                // but with fromUser false.
                if (fromUser) {
                    if (PlaybackController.service != null) {
                        PlaybackController.service.seekTo(progress);
                    }
                    // The display is refreshed right away from the service position instead of
                    // waiting for the next tick; -1 is passed when no service is bound.
                    onProgressUpdate(PlaybackController.service != null ? PlaybackController.service.getPosition() : -1, PlaybackController.getDuration());
                }
                // The play/pause icon is refreshed on every change, including those caused by
                // setProgress in onProgressUpdate.
                updatePlayPauseIcon();
            }


        };
        progressSlider.setOnSeekBarChangeListener(seekBarListener);

    }
    /**
     * Builds a Glide request for the song's album art through AlbumArtLoader, decodes it as a
     * bitmap and transcodes it into an ArtworkDrawable, then sets the result on imageView. A null
     * imageView skips the load.
     */
    public void loadArtwork(Song song, final ImageView imageView) {
        if (imageView==null){
            return;
        }
        RequestManager requestManager = Glide.with(this);
        // The ignore_media_store_artwork preference, false by default, is passed to AlbumArtLoader
        // along with the song.
        boolean ignoreMediaStore = SongSortPrefs.getInstance(this)
                .prefs.getBoolean("ignore_media_store_artwork", false);
        // The index comes from AdConfig.placeholderIndex, which onProgressUpdate sets to a random
        // value from 0 to 5 before each reload.
        int placeholder = AdConfig.placeholders[AdConfig.placeholderIndex];
        BitmapRequestBuilder<?, ArtworkDrawable> request = AlbumArtLoader
                .createRequest(requestManager, song, ignoreMediaStore)
                .asBitmap()
                .transcode(
                        new ArtworkTranscoder(this),
                        ArtworkDrawable.class
                );

        // Disk caching is turned off, and the per-song signature keeps results for different songs
        // apart in Glide's cache keys.
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.placeholder(placeholder);
        request.animate(android.R.anim.fade_in);
        request.signature(AlbumArtLoader.signatureFor(song));
        request.into(new BaseImageTarget(imageView) {
                    @Override
                    public void setResource(Drawable result) {
                        // The loaded ArtworkDrawable is set directly on the view.
                        imageView.setImageDrawable(result);
                    }

                    @Override
                    public void setPlaceholder(int placeholder) {

                    }
                });

    }
}
