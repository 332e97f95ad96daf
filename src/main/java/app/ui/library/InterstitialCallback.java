package app.ui.library;

import android.app.Dialog;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import app.model.Genre;
import app.util.music.MusicUtil;

/**
 * Finishes a click that went to an interstitial. Both onAdClosed and onAdFailedToLoad open the genre, and only
 * onAdFailedToLoad and onAdLoaded dismiss the waiting dialog.
 */
public class InterstitialCallback extends com.google.android.gms.ads.AdListener {
    public final ItemClickListener clickListener;
    public final Dialog dialog;
    public final InterstitialAd interstitial;
    public final Genre genre;

    public InterstitialCallback(ItemClickListener clickListener, Dialog dialog, InterstitialAd interstitial, Genre genre){
        this.clickListener=clickListener;
        this.dialog=dialog;
        this.interstitial=interstitial;
        this.genre=genre;
    }
    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdClosed() {
        LibraryAdapter adapter=clickListener.adapter;
        MusicUtil.openGenre(adapter.context,genre,adapter.iconIds.get(clickListener.position));

    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        dialog.dismiss();
        LibraryAdapter adapter=clickListener.adapter;
        MusicUtil.openGenre(adapter.context, genre, adapter.iconIds.get(clickListener.position));
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {
        dialog.dismiss();
        // interstitial.show() runs only when the compared state is at or past STARTED.
        if(clickListener.adapter.context.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.STARTED)>=0){
            interstitial.show();
        }
    }


}
