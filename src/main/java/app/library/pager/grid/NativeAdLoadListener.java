/*
 * Handles a loaded native ad for GenreListFragment. It appends the ad to the fragment's nativeAds
 * and places the first held ad into genres at index 2 and every seventh index after. It then
 * pushes the list to the adapter. For example, 10 genres become 12 rows.
 */
package app.library.pager.grid;

import app.ui.library.LibraryAdapter;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final GenreListFragment fragment;

    public NativeAdLoadListener(GenreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        fragment.nativeAds.add(nativeAd);
        if (fragment.nativeAds == null || fragment.nativeAds.size() <= 0)
            return;
        // insert the native ad into the list at regular intervals
        int d = 6;
        // genres.size() is re-read on each pass, so the ads already inserted count as rows when
        // spacing the next ones.
        for (int i = 0; i < fragment.genres.size(); i++) {
            if (d == 8) {
                fragment.genres.add(i, fragment.nativeAds.get(0));
                d = 1;
            }
            d++;
        }
        ((LibraryAdapter) fragment.adapter).setItems(fragment.genres);
    }
}
