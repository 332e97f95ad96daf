/*
 * Receives failure callbacks from a native ad loader and only builds a message string from the
 * error; the fragment argument is not stored.
 */
package app.library.pager.grid;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdFailureListener extends AdListener {
    public AdFailureListener(GenreListFragment listFragment) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        String msg = "onAdFailedToLoad: " + error;
    }
}
