/*
 * Shows the device's audio genres in a list, loaded through LoaderManager with loader id 10.
 * GenreLoader runs in the background, keeps genres that have songs and deletes empty ones from the
 * media store. When loading finishes, setGenres copies the result into the adapter and starts
 * adPollTimer. Once ads are enabled, the timer either requests a native ad or places a held ad
 * into the list, then stops. genres and nativeAds are public because NativeAdLoadListener reads
 * and changes them when an ad arrives.
 */
package app.library.pager.grid;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library.LibraryFragment;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library.pager.AbsLibraryPagerRecyclerViewFragment;

import app.player.sheet.loader.AsyncMediaLoader;
import app.model.Genre;
import app.player.sheet.prefs.SongSortPrefs;
import app.player.sheet.query.GenreSongQuery;
import app.promo.AdConfig;
import app.ui.library.LibraryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows can be Genre objects or inserted native ads, so the adapter is fed raw lists.
 */
public class GenreListFragment extends AbsLibraryPagerRecyclerViewFragment implements LoaderManager.LoaderCallbacks {
    // Polls until ads are enabled, then loads a native ad once (or inserts an already loaded one)
    public CountDownTimer adPollTimer = new CountDownTimer(300000, 10) {
        public void onTick(long millisUntilFinished) {
            // Returning here skips the cancel below, so the timer keeps ticking every 10 ms until
            // ads are enabled or its 300000 ms run out.
            if (!AdConfig.adsEnabled){
                return;
            }
            // With no genres nothing is requested, and the timer is still cancelled at the end of
            // the tick.
            if (genres != null && genres.size() > 0) {
                if (nativeAds == null) {
                    nativeAds = new ArrayList<>();
                }
                // No ad is held yet, so a loader is built for the small native unit. A loaded ad
                // reaches NativeAdLoadListener, which places it in the list itself. Failures go to
                // AdFailureListener.
                if (nativeAds.size() < 1) {
                    androidx.fragment.app.FragmentActivity context = getActivity();
                    String adUnitId = AdConfig.nativeSmallId;

                    AdLoader.Builder builder;
                    AdLoader adLoader = null;
                    builder = new AdLoader.Builder(context, adUnitId);

                    NativeAdLoadListener nativeAdLoadListener = new NativeAdLoadListener(GenreListFragment.this);

                    try {
                        builder.forUnifiedNativeAd(nativeAdLoadListener);
                    } catch (Exception ignored) {
                    }

                    AdFailureListener fail = new AdFailureListener(GenreListFragment.this);
                    try {
                        builder.withAdListener(fail);
                    } catch (Exception ignored) {
                    }

                    try {
                        adLoader = builder.build();
                    } catch (Exception ignored) {
                    }

                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    if (nativeAds != null && nativeAds.size() > 0) {
                        // insert the native ad into the list at regular intervals
                        int d = 6;
                        // The counter reaches 8 at index 2 and then every seventh index. The loop
                        // reads genres.size() on each pass, so inserted ads count as rows. With 10
                        // genres, ads land at indexes 2 and 9, giving 12 rows.
                        for (int i = 0; i < genres.size(); i++) {
                            if (d == 8) {
                                genres.add(i, nativeAds.get(0));
                                d = 1;
                            }
                            d++;
                        }
                        ((LibraryAdapter) adapter).setItems(genres);
                    }
                }
            }
            // This runs on every tick where ads are enabled, so each start of the timer does the
            // ad work at most once.
            adPollTimer.cancel();
        }

        public void onFinish() {
        }
    };
    /**
     * Holds Genre objects mixed with inserted UnifiedNativeAd objects, hence the element type
     * Object.
     */
    public List<Object> genres = new ArrayList<>();
    /**
     * Only the first element is ever placed into the list.
     */
    public ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // initLoader reuses an existing loader with id 10; reload restarts that same id to query
        // again.
        LoaderManager.getInstance(this).initLoader(10, null, this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // A recreated adapter keeps the items already shown instead of starting empty.
        List dataSet = adapter == null ? new ArrayList<>() : ((LibraryAdapter) adapter).items;
        return new LibraryAdapter(((LibraryFragment) getParentFragment()).getHomeActivity(), dataSet, R.layout.item_genrese_main);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public void setGenres(List genres) {
        // Builds a fresh copy, so ads inserted later go into this list and not into the loader's
        // result.
        this.genres = new ArrayList<>();
        this.genres.addAll(genres);
        ((LibraryAdapter) adapter).setItems(this.genres);
        // Each new load result restarts the ad polling.
        adPollTimer.start();
    }

    @Override
    public void onLoaderReset(Loader loader) {
        ((LibraryAdapter) adapter).setItems(new ArrayList());
    }

    @Override
    public int getEmptyMessage() {
        return R.string.no_genres;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        setGenres((List) data);
    }

    @Override
    public Loader<List<Genre>> onCreateLoader(int id, Bundle bundle) {
        return new GenreLoader(getActivity());
    }

    @Override
    public void reload() {
        LoaderManager.getInstance(this).restartLoader(10, null, this);
    }

    public static class GenreLoader extends AsyncMediaLoader {

        public GenreLoader(Context context) {
            super(context);
        }

        @Override
        public List<Genre> loadInBackground() {
            Context context = getContext();
            // The loop reads column 0 as the id and column 1 as the name, so this order must
            // match.
            String[] projection = {"_id", "name"};
            Cursor cursor = null;
            try {
                // Sorts by the "genre_sort_order" preference, default "name". A SecurityException
                // leaves the cursor null, and an empty list is returned.
                cursor = context.getContentResolver()
                        .query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, projection, null, null,
                        SongSortPrefs.getInstance(context).prefs.getString("genre_sort_order", "name"));
            } catch (SecurityException ignored) {
            }
            ArrayList genres = new ArrayList<>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(0);
                        String name = cursor.getString(1);
                        // Runs one extra song query per genre row, so cost grows with the number
                        // of genres.
                        int songCount = GenreSongQuery.getSongs(context, id).size();
                        Genre genre = new Genre(id, name, songCount);
                        if (genre.songCount > 0) {
                            genres.add(genre);
                        } else {
                            // genres without songs are removed from the media store
                            try {
                                // Deletes by this genre's id. Any failure is only printed, and
                                // loading continues.
                                context.getContentResolver()
                                        .delete(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, "_id == " + genre.id, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } while (cursor.moveToNext());
                }
                // Closed only when the query returned a cursor.
                cursor.close();
            }
            return genres;
        }
    }

}
