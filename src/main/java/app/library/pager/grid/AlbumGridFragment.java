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
import app.player.sheet.model.Album;
import app.player.sheet.query.MediaQuery;
import app.player.sheet.util.MusicUtil;
import ui.adapter.album.AlbumAdapter;

import c.w.z;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import e.g.b.c.a.t.j_2;
import e.g.b.c.f.a.ji2;
import e.g.b.c.f.a.rh2;
import e.g.b.c.f.a.sa;
import e.g.b.c.f.a.uh2;
import e.g.b.c.f.a.y4;
import e.g.b.c.f.a.yh2;
import e.g.b.c.f.a.zg2;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;
import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.Utils.ui.fragments.mainactivity.library.LibraryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of albums in a Library Structure
 */

public class AlbumGridFragment extends ReadyRecyclerFragment implements LoaderManager.LoaderCallbacks {
    /**
     * Only index 0 is ever placed into the list.
     */
    public ArrayList<j_2> nativeAds = new ArrayList<>();
    /**
     * Holds albums mixed with ad objects, hence Object elements. This is the list the adapter
     * shows.
     */
    public List<Object> displayItems = new ArrayList<>();

    @Override
    public void V(Bundle savedInstanceState) {
        super.V(savedInstanceState);
        L0(true);
        // Drops any ads gathered before this point, so each creation starts with none.
        nativeAds = new ArrayList<>();
        // Loader id 7 belongs to this fragment; reload() uses the same id, and ArtistGridFragment
        // uses 8.
        LoaderManager.getInstance(this).c(7, null, this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Keeps the current adapter's items when one exists, so a new adapter does not start
        // blank.
        List<Album> dataSet = adapter == null ? new ArrayList<>() : ((AlbumAdapter) adapter).items;
        // Casts w to LibraryFragment, so any other host throws ClassCastException.
        return new AlbumAdapter(((LibraryFragment) w).getHomeActivity(), dataSet, R.layout.item_grid_main);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // A span count of 1 makes the grid lay out as a single column.
        return new GridLayoutManager(y(), 1);
    }

    @Override
    public int getEmptyMessage() {
        return R.string.no_albums;
    }

    public void setAlbums(List albums) {
        // A fresh list on each load, so ads inserted into the previous list are gone.
        displayItems = new ArrayList<>();
        displayItems.addAll(albums);
        ((AlbumAdapter) adapter).setItems(displayItems);

        // Starts the ad check after every load. It ticks every 10 ms for up to 300000 ms, which is
        // five minutes.
        adInsertTimer.start();
    }

    public void reload() {
        LoaderManager.getInstance(this).d(7, null, this);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // data must be a List, or the cast throws ClassCastException.
        setAlbums((List) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        ((AlbumAdapter) adapter).setItems(new ArrayList());
    }

    @Override
    public Loader<List<Album>> onCreateLoader(int id, Bundle args) {
        return new AlbumLoader(y());
    }

    public static class AlbumLoader extends AsyncMediaLoader {
        public AlbumLoader(Context context) {
            super(context);
        }

        @Override
        public Object j() {
            // Albums come from the audio query, ordered by the album sort setting.
            return MusicUtil.getAlbumsFromCursor(MediaQuery.ensureCursor(MediaQuery.queryAudio(context, null, null,
                    MusicUtil.getAlbumSortOrder(context))));
        }
    }

    // Waits until ads are enabled, then either requests a native ad or inserts an already loaded one
    public CountDownTimer adInsertTimer = new CountDownTimer(300000L, 10) {

        // Ticks do nothing until ads are enabled. The first enabled tick does its work and
        // cancels, so it acts once per start.
        public void onTick(long millisUntilFinished) {
            if (AdConfig.adsEnabled) {
                // With an empty list no ad is requested, and the timer still cancels below.
                if (displayItems != null && displayItems.size() > 0) {
                    if (nativeAds == null)
                        nativeAds = new ArrayList<>();
                    // With no ad held, one is requested; AlbumNativeAdListener inserts it when it
                    // arrives.
                    if (nativeAds.size() < 1) {
                        // Build a native ad loader for the configured ad unit and request one ad
                        Context context = y();
                        z.m(context, "context cannot be null");
                        yh2 sdkInstance = yh2.j;
                        rh2 appInfo = sdkInstance.b;
                        sa adapterCreator = new sa();
                        AdLoader adLoader = null;
                        ji2 builder = (ji2) new uh2(appInfo, context, AdConfig.adUnitId, adapterCreator).b((Context) context, false);
                        AlbumNativeAdListener loadedListener = new AlbumNativeAdListener(AlbumGridFragment.this);
                        try {
                            // A RemoteException is swallowed, and the loader is built without this
                            // listener.
                            builder.y2(new y4(loadedListener));
                        } catch (RemoteException ignored) {
                        }
                        AdListener adListener = new AlbumAdListener(AlbumGridFragment.this);
                        try {
                            builder.W6(new zg2(adListener));
                        } catch (RemoteException ignored) {
                        }
                        try {
                            adLoader = new AdLoader((Context) context, builder.l2());
                        } catch (RemoteException e) {
                        }
                        AdRequest requestManager = new AdRequest.Builder().build();
                        adLoader.loadAd(requestManager);
                    } else {
                        // With an ad already held, it is inserted at indexes 2, 9, 16, and so on,
                        // the same spacing AlbumNativeAdListener uses.
                        if (nativeAds != null && nativeAds.size() > 0) {
                            int i = 6;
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
                // Cancels even when the list was empty, so a later tick never retries.
                adInsertTimer.cancel();
            }
        }

        public void onFinish() {
        }
    };
}
