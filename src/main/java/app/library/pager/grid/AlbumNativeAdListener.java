/*
 * Receives a loaded native ad for the album grid, stores it in the owner's nativeAds, inserts the
 * first stored ad into displayItems at the spacing the timer uses and hands the list to the
 * adapter.
 */
package app.library.pager.grid;

import ui.adapter.album.AlbumAdapter;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Album ad listener
 */
public class AlbumNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final AlbumGridFragment owner;

    public AlbumNativeAdListener(AlbumGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Because the ad is added before the size test, the test passes and the first stored ad is
        // inserted, which need not be this one.
        owner.nativeAds.add(nativeAd);
        if (owner.nativeAds != null && owner.nativeAds.size() > 0) {
            // Insert the first loaded ad into the list at regular intervals
            int i = 6;
            for (int x = 0; x < owner.displayItems.size(); x++) {
                if (i == 8) {
                    owner.displayItems.add(x, owner.nativeAds.get(0));
                    i = 1;
                }
                i++;
            }
            ((AlbumAdapter) owner.adapter).setItems(owner.displayItems);
        }
    }
}
