/*
 * Ad listener for the artist grid's native ad request; it handles only load failures, turning the
 * error into a message string.
 */
package app.library.pager.grid;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class ArtistAdListener extends AdListener {
   public ArtistAdListener(ArtistGridFragment owner) {
      super();
   }

   @Override
   public void onAdFailedToLoad(LoadAdError loadAdError) {
      String got = "onAdFailedToLoad: " + loadAdError;
   }
}
