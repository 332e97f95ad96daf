/*
 * Click handler for one library row that opens the row's Genre, reading items, iconIds and context
 * from the LibraryAdapter it was built with. When the device is online and ads are enabled, the
 * shared static AdConfig.adCounter decides whether the click opens the genre at once or shows a
 * blocking dialog and loads an interstitial. In the second case InterstitialCallback opens the
 * genre later, when the ad closes or fails to load. Offline clicks only show a toast.
 */
package app.ui.library;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import lanlevan.sound.effect.virtrualizer.equalizer.musicplayer.R;

import app.model.Genre;
import app.promo.AdConfig;
import app.util.music.MusicUtil;

public class ItemClickListener implements View.OnClickListener{
    public final LibraryAdapter adapter;
    public final int position;

    public ItemClickListener(LibraryAdapter adapter,int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the row is bound, and setItems can replace items later, so
        // the size check stops a stale position from throwing; non-Genre rows such as native ads
        // do nothing on click.
        if(position<adapter.items.size() && adapter.items.get(position)instanceof Genre){
            Genre genre= (Genre) adapter.items.get(position);
            if(AdConfig.isNetworkAvailable(adapter.context)){

                if(AdConfig.adsEnabled){
                    // Example: with the counter reset to 1 after an ad, the next four clicks raise
                    // it to 2, 3, 4 and 5 and open directly; the fifth click sees 5 and loads an
                    // ad.
                    if (AdConfig.adCounter >= 5) {
                        AdConfig.adCounter=1;
                        Dialog mydialog = new Dialog(adapter.context);
                        mydialog.setContentView(LayoutInflater.from(adapter.context).inflate(R.layout.dialog_ad, null));
                        // Not cancelable, so the dialog stays up until the callback dismisses it
                        // when the ad loads or fails to load.
                        mydialog.setCancelable(false);
                        mydialog.show();
                        mydialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                        InterstitialAd interstitial = new InterstitialAd(adapter.context);
                        interstitial.setAdUnitId(AdConfig.adUnitId);
                        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                        // Load ads into Interstitial Ads
                        interstitial.loadAd(adRequest);
                        // The callback gets this listener so it can read the adapter and position
                        // again when it opens the genre.
                        interstitial.setAdListener(new InterstitialCallback(this, mydialog, interstitial, genre));

                    } else {
                        AdConfig.adCounter = AdConfig.adCounter + 1;
                        MusicUtil.openGenre(adapter.context, genre, adapter.iconIds.get(position));

                    }
                }else {
                    MusicUtil.openGenre(adapter.context, genre, adapter.iconIds.get(position));
                }
            }else{
                Toast.makeText(adapter.context, "Please Connect Internet Connection", Toast.LENGTH_SHORT ).show();
            }


        }
    }
}
