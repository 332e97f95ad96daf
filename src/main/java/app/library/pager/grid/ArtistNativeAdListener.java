/*
 * Receives a loaded native ad for the artist grid, stores it in the owner's nativeAds, inserts the
 * first stored ad into displayItems at the timer's spacing and gives the list to the adapter.
 */
package app.library.pager.grid;

import app.ui.ads.ArtistAdAdapter;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class ArtistNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ArtistGridFragment owner;

    public ArtistNativeAdListener(ArtistGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The ad is added before the size test, so the test passes and the list's first ad is
        // inserted, which may be an older one.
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
            ((ArtistAdAdapter) owner.adapter).setItems(owner.displayItems);
        }
    }
}
