/*
 * Shows the device's albums in a single-column grid and mixes a native ad into the list. A loader
 * with id 7 builds the album list in the background; onLoadFinished passes it to setAlbums, which
 * copies it into displayItems, hands that list to the adapter and starts adInsertTimer. Once
 * AdConfig.adsEnabled is true, the timer either requests one native ad, which
 * AlbumNativeAdListener inserts when it arrives, or inserts an ad already held in nativeAds, and
 * then stops. displayItems and nativeAds are public so those listeners can change them.
 */
package app.library.pager.grid;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promo.AdConfig;
import app.player.sheet.loader.AsyncMediaLoader;
import app.model.Album;
import app.player.sheet.query.MediaQuery;
import app.util.music.MusicUtil;
import ui.adapter.album.AlbumAdapter;


import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library.LibraryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of albums in a Library Structure
 */

public class AlbumGridFragment extends ReadyRecyclerFragment implements LoaderManager.LoaderCallbacks {
    /**
     * Ads loaded for this fragment; only the first entry is inserted, and a non-empty list makes
     * the timer insert instead of sending a request.
     */
    public ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();
    /**
     * The list currently given to the adapter, albums plus any inserted ad objects; each load
     * replaces it with a new list rather than clearing it.
     */
    public List<Object> displayItems = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Each activity creation starts with no ads, so the timer sends a fresh request instead of
        // inserting an ad from before.
        nativeAds = new ArrayList<>();
        // initLoader keeps a loader already registered under id 7 together with its last result;
        // reload restarts it instead.
        LoaderManager.getInstance(this).initLoader(7, null, this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Reusing the current adapter's items keeps the shown data when the adapter is recreated;
        // the first adapter starts with an empty list.
        List<Object> dataSet = adapter == null ? new ArrayList<>() : ((AlbumAdapter) adapter).items;
        // The parent fragment must be a LibraryFragment, or the cast fails.
        return new AlbumAdapter(((LibraryFragment) getParentFragment()).getHomeActivity(), dataSet, R.layout.item_grid_main);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // A span count of 1 puts one item in each row.
        return new GridLayoutManager(getActivity(), 1);
    }

    @Override
    public int getEmptyMessage() {
        return R.string.no_albums;
    }

    public void setAlbums(List albums) {
        displayItems = new ArrayList<>();
        // Copying into a fresh list lets ads be inserted without changing the loader's result.
        displayItems.addAll(albums);
        ((AlbumAdapter) adapter).setItems(displayItems);

        // Each new load starts the ad step again, now against the new list.
        adInsertTimer.start();
    }

    public void reload() {
        // Discards the id 7 loader and builds a new one, so the media are queried again and
        // setAlbums runs with the fresh result.
        LoaderManager.getInstance(this).restartLoader(7, null, this);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        setAlbums((List) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        ((AlbumAdapter) adapter).setItems(new ArrayList());
    }

    @Override
    public Loader<List<Album>> onCreateLoader(int id, Bundle args) {
        return new AlbumLoader(getActivity());
    }

    /**
     * Background loader that queries media in the album sort order, builds songs from the cursor
     * and groups them with groupIntoAlbums.
     */
    public static class AlbumLoader extends AsyncMediaLoader {
        public AlbumLoader(Context context) {
            super(context);
        }

        @Override
        public Object loadInBackground() {
            return MusicUtil.groupIntoAlbums(MediaQuery.songsFromCursor(MediaQuery.queryMedia(context, null, null,
                    MusicUtil.getAlbumSortOrder(context))));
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

        // Ticks every 10 ms for up to 300000 ms (five minutes); while ads are disabled a tick does
        // nothing, and onFinish is empty, so after that window no ad is tried until the next
        // start.
        public void onTick(long millisUntilFinished) {
            if (AdConfig.adsEnabled) {
                // With no items there is nothing to place an ad between, so the timer is cancelled
                // without a request.
                if (displayItems != null && displayItems.size() > 0) {
                    if (nativeAds == null)
                        nativeAds = new ArrayList<>();
                    // No ad is held yet, so one is requested; the insertion then happens in
                    // AlbumNativeAdListener when the ad loads, not on this tick.
                    if (nativeAds.size() < 1) {
                        // Build a native ad loader for the configured ad unit and request one ad
                        Context context = getActivity();
                        // Stays null if build throws, and then no request is sent.
                        AdLoader adLoader = null;
                        AdLoader.Builder builder = new AdLoader.Builder(context, AdConfig.adUnitId);
                        AlbumNativeAdListener loadedListener = new AlbumNativeAdListener(AlbumGridFragment.this);
                        // Each builder step has its own try, so a failure in one still lets the
                        // later steps run.
                        try {
                            builder.forUnifiedNativeAd(loadedListener);
                        } catch (Exception ignored) {
                        }
                        AdListener adListener = new AlbumAdListener(AlbumGridFragment.this);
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
                        // An ad is already held, so it is placed directly: i starts at 6 and an ad
                        // goes in whenever i reaches 8, which is at index 2 and then at every
                        // seventh index.
                        if (nativeAds != null && nativeAds.size() > 0) {
                            int i = 6;
                            // size() is read on each pass, so the loop also walks over inserted
                            // ads; with 10 albums the ad lands at indexes 2 and 9, giving 12
                            // items.
                            for (int x = 0; x < displayItems.size(); x++) {
                                if (i == 8) {
                                    displayItems.add(x, nativeAds.get(0));
                                    i = 1;
                                }
                                i++;
                            }
                            ((AlbumAdapter) adapter).setItems(displayItems);
                        }
                    }
                }
                // Reached on whichever branch ran once ads are enabled, so each start leads to at
                // most one request or one insertion.
                adInsertTimer.cancel();
            }
        }

        public void onFinish() {
        }
    };
}
