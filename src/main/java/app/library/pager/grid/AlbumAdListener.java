/*
 * Listener for the album grid's native ad request that reacts only to load failures, turning the
 * error into a message string.
 */
package app.library.pager.grid;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AlbumAdListener extends AdListener {
   public AlbumAdListener(AlbumGridFragment owner) {
      super();
   }

   @Override
   public void onAdFailedToLoad(LoadAdError loadAdError) {
      String got = "onAdFailedToLoad: " + loadAdError;
   }
}
