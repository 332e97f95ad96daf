/*
 * Shows the device's artists in a grid whose column count comes from saved preferences, and mixes
 * a native ad into the list. A loader with id 8 builds the artist list in the background;
 * onLoadFinished hands it to setArtists, which copies it into displayItems, gives that list to the
 * adapter and starts adInsertTimer. Once AdConfig.adsEnabled is true, the timer either requests
 * one native ad, which ArtistNativeAdListener inserts later, or inserts an ad already in
 * nativeAds, and then stops. Both lists are public so the listener can change them.
 */
package app.library.pager.grid;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promo.AdConfig;
import app.player.sheet.loader.AsyncMediaLoader;
import app.player.sheet.model.Artist;
import app.player.sheet.prefs.SongSortPrefs;
import app.player.sheet.query.MediaQuery;
import app.util.music.MusicUtil;
import app.ui.ads.ArtistAdAdapter;


import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library.LibraryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of artists in a Library Structure
 */

public class ArtistGridFragment extends ColumnsRecyclerFragment implements LoaderManager.LoaderCallbacks {

    /**
     * The list the adapter shows, artists plus any inserted ad objects; each load replaces it with
     * a new list.
     */
    public List<Object> displayItems = new ArrayList<>();
    /**
     * Unlike the album grid, this is not reset in onActivityCreated, so an ad kept from an earlier
     * load is inserted directly by the timer without a new request.
     */
    public ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // initLoader keeps an existing id 8 loader and its result; reload uses restartLoader to
        // query again.
        LoaderManager.getInstance(this).initLoader(8, null, this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Reusing the old adapter's items keeps the data when the adapter is recreated; the first
        // adapter starts with an empty list.
        List<Object> dataSet = adapter == null ? new ArrayList<>() : ((ArtistAdAdapter) adapter).items;
        // The parent fragment must be a LibraryFragment for the cast to succeed.
        return new ArtistAdAdapter(((LibraryFragment) getParentFragment()).getHomeActivity(), dataSet, R.layout.item_artist_main);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        FragmentActivity activity = getActivity();
        // columns is read from preferences only while it is 0, so the value chosen at the first
        // layout stays for this fragment instance on later calls.
        if (columns == 0) {
            // Landscape reads artist_grid_size_land and any other orientation reads
            // artist_grid_size; for example, in portrait with nothing saved the count is
            // R.integer.default_list_columns.
            int layoutRes = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 1 : 0;
            if (layoutRes != 0)
                columns = SongSortPrefs.getInstance(getActivity()).prefs.getInt("artist_grid_size_land",
                        getResources().getInteger(R.integer.default_list_columns_land));
            else
                columns = SongSortPrefs.getInstance(getActivity()).prefs.getInt("artist_grid_size",
                        getResources().getInteger(R.integer.default_list_columns));
        }
        return new GridLayoutManager(activity, columns);
    }

    @Override
    public int getEmptyMessage() {
        return R.string.no_artists;
    }

    public void setArtists(List artists) {
        displayItems = new ArrayList<>();
        // A copy, so inserting ads leaves the loader's list untouched.
        displayItems.addAll(artists);
        ((ArtistAdAdapter) adapter).setItems(displayItems);

        // Each load starts the ad step again on the new list.
        adInsertTimer.start();
    }

    public void reload() {
        // Discards the id 8 loader so the media are queried again and setArtists gets the fresh
        // result.
        LoaderManager.getInstance(this).restartLoader(8, null, this);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        setArtists((List) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        ((ArtistAdAdapter) adapter).setItems(new ArrayList<>());
    }

    @Override
    public Loader<List<Artist>> onCreateLoader(int id, Bundle args) {
        return new ArtistLoader(getActivity());
    }

    /**
     * Background loader that queries media in the artist sort order, builds songs from the cursor,
     * groups them into albums and then groups those albums into artists.
     */
    public static class ArtistLoader extends AsyncMediaLoader {
        public ArtistLoader(Context context) {
            super(context);
        }

        @Override
        public Object loadInBackground() {
            return MusicUtil.groupIntoArtists(MusicUtil.groupIntoAlbums(MediaQuery.songsFromCursor(MediaQuery.queryMedia(context, null, null,
                    MusicUtil.getArtistSortOrder(context)))));
        }
    }

    // The ad wait ends with the fragment, so it neither holds it nor runs without its activity.
    @Override
    public void onDestroy() {
        adInsertTimer.cancel();
        super.onDestroy();
    }

    // Waits until ads are enabled, then either requests a native ad or inserts an already loaded one
    public CountDownTimer adInsertTimer = new CountDownTimer(300000L, 10) {

        // Ticks every 10 ms for up to 300000 ms (five minutes); ticks before ads are enabled do
        // nothing, and onFinish is empty, so nothing more happens after that window until the next
        // start.
        public void onTick(long millisUntilFinished) {
            if (AdConfig.adsEnabled) {
                // An empty list gets no ad; the timer is still cancelled below.
                if (displayItems != null && displayItems.size() > 0) {
                    if (nativeAds == null)
                        nativeAds = new ArrayList<>();
                    // No ad is held yet, so one is requested; ArtistNativeAdListener does the
                    // insertion once it loads.
                    if (nativeAds.size() < 1) {
                        // Build a native ad loader for the configured ad unit and request one ad
                        Context context = getActivity();
                        // Stays null if build throws, and then loadAd is skipped.
                        AdLoader adLoader = null;
                        AdLoader.Builder builder = new AdLoader.Builder(context, AdConfig.adUnitId);
                        ArtistNativeAdListener loadedListener = new ArtistNativeAdListener(ArtistGridFragment.this);
                        // Each builder step has its own try, so one failing step does not stop the
                        // later ones.
                        try {
                            builder.forUnifiedNativeAd(loadedListener);
                        } catch (Exception ignored) {
                        }
                        AdListener adListener = new ArtistAdListener(ArtistGridFragment.this);
                        try {
                            builder.withAdListener(adListener);
                        } catch (Exception ignored) {
                        }
                        try {
                            adLoader = builder.build();
                        } catch (Exception e) {
                        }
                        AdRequest requestManager = new AdRequest.Builder().build();
                        if (adLoader != null) adLoader.loadAd(requestManager);
                    } else {
                        // An ad is already held, so it is placed now: i starts at 6 and an ad goes
                        // in each time i reaches 8, which is index 2 and then every seventh index.
                        if (nativeAds != null && nativeAds.size() > 0) {
                            int i = 6;
                            // size() is read on each pass, so inserted ads are counted too; with
                            // 10 artists the ad sits at indexes 2 and 9 and the list holds 12
                            // items.
                            for (int x = 0; x < displayItems.size(); x++) {
                                if (i == 8) {
                                    displayItems.add(x, nativeAds.get(0));
                                    i = 1;
                                }
                                i++;
                            }
                            ((ArtistAdAdapter) adapter).setItems(displayItems);
                        }
                    }
                }
                // Runs once ads are enabled, whichever branch ran, so each start leads to at most
                // one request or one insertion.
                adInsertTimer.cancel();
            }
        }

        public void onFinish() {
        }
    };
}
